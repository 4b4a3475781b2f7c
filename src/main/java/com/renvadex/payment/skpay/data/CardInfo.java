/*
 * Carries four card-number string parts, month and year strings and an int statusCode, each mapped
 * by @JsonField to a JSON key of the same name.
 */
package com.renvadex.payment.skpay.data;

import com.renvadex.core.json.parser.model.field.annotation.JsonField;

public class CardInfo {
    @JsonField(value = "cardNumber1")
    public String cardNumber1;

    @JsonField(value = "cardNumber2")
    public String cardNumber2;

    @JsonField(value = "cardNumber3")
    public String cardNumber3;

    @JsonField(value = "cardNumber4")
    public String cardNumber4;

    @JsonField(value = "month")
    public String month;

    @JsonField(value = "year")
    public String year;

    @JsonField(value = "statusCode")
    public int statusCode;

    /**
     * Stores each argument unchanged with no validation, so null or malformed parts are kept as
     * given.
     */
    public CardInfo(String cardNumber1, String cardNumber2, String cardNumber3, String cardNumber4, String month, String year, int statusCode) {
        this.cardNumber1 = cardNumber1;
        this.cardNumber2 = cardNumber2;
        this.cardNumber3 = cardNumber3;
        this.cardNumber4 = cardNumber4;
        this.month = month;
        this.year = year;
        this.statusCode = statusCode;
    }
}
