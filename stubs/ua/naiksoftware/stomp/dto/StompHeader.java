// Stand-in for StompProtocolAndroid (NaikSoftware, served only from JitPack, not reachable here): a
// STOMP frame header, a key and a value.
package ua.naiksoftware.stomp.dto;

public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
