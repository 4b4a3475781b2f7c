package zh;

/**
 * The kinds of chat message, each with the code that the chat relay sends in a message's "type".
 * Kinds whose code no message of this SDK names have none (null) and are never parsed from a code.
 * <p>
 * A structured template's view type is 10000 + STRUCTURED_TEMPLATE.ordinal() + the template's
 * number; a scrap (link preview) adds 10000 and a postback answer adds 100000.
 */
public enum ChatType {
    TEXT("T"),
    IMAGE("I"),
    PRODUCT("P"),
    RECOM_PRODUCT("R"),
    RECOM_PRODUCT_SELLER(null),
    RECOM_PRODUCT_FRIEND(null),
    COUPON("C"),
    ORDER("O"),
    ACK("A"),
    FAKE("F"),
    NEWFAKE(null),
    INVITE("*J"),
    EXIT("*X"),
    STRUCTURED_TEMPLATE("S"),
    STRUCTURED_TEMPLATE_PUSH("GS"),
    STRUCTURED_TEMPLATE_NOT_PUSH(null),
    STRUCTURED_TEMPLATE_ENCRYPT(null),
    UNKNOWN(null);

    private static final int SCRAP_OFFSET = 10000;
    private static final int POSTBACK_OFFSET = 100000;

    private final String code;

    ChatType(String code) {
        this.code = code;
    }

    /** The kind for a message's type code; UNKNOWN for a code no kind has. */
    public static ChatType fromCode(String code) {
        if (code != null) {
            for (ChatType type : values()) {
                if (code.equals(type.code)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    public static boolean isPostbackType(int viewType) {
        return viewType >= POSTBACK_OFFSET;
    }

    public static boolean isScrapType(int viewType) {
        return viewType % POSTBACK_OFFSET >= SCRAP_OFFSET + SCRAP_OFFSET;
    }
}
