/*
 * Enumerates search input kinds, each holding a string equal to its constant name.
 */
package com.renvadex.search;

public enum SearchType {
    TEXT("TEXT"), BARCODE("BARCODE"), QRCODE("QRCODE"), VOICE("VOICE");

    private String value;
    public String getValue(){
        return value;
    }

    SearchType(String type){
        value = type;
    }

}
