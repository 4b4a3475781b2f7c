/*
 * Holds two keyword strings, one for a left slot and one for a right slot, through plain getters
 * and setters.
 */
package com.renvadex.search;

public class PopularKeywordVO {

    private String leftKeyword;
    private String rightKeyword;

    public String getLeftKeyword() {
        return leftKeyword;
    }
    public void setLeftKeyword(String leftKeyword) {
        this.leftKeyword = leftKeyword;
    }
    public String getRightKeyword() {
        return rightKeyword;
    }
    public void setRightKeyword(String rightKeyword) {
        this.rightKeyword = rightKeyword;
    }
}
