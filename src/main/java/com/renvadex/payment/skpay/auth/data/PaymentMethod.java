package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

/**
 * One entry of ResAuthenticate.ServiceContext.paymentMethods.
 */
public class PaymentMethod {

    @JsonField("name")
    public String name;

    @JsonField("alternateName")
    public String alternateName;

    /**
     * 카드: card.credit-card, 포인트: reward-point:or.p2m.polypay, 스캔페이: scanpay
     */
    @JsonField("identifier")
    public String identifier;

    /**
     * 카드의 경우 16자리 마스킹, 포인트 사용의 경우 잔여포인트가 들어옴, 스캔페이 등록하지 않은 경우 null
     */
    @JsonField("maskedPrimaryAccountNumber")
    public String maskedPrimaryAccountNumber;

    /**
     * floorLimit, balance and inStock are primitive int, so a missing key reads as 0, never null.
     */
    @JsonField("floorLimit")
    public int floorLimit;

    @JsonField("balance")
    public int balance;

    @JsonField("providerIdentifier")
    public String providerIdentifier;

    @JsonField("providerName")
    public String providerName;

    /**
     * 선택한 결제수단: true, 선택하지 않은 결제수단: false
     */
    @JsonField("primary")
    public Boolean primary;

    @JsonField("availability")
    public Availability availability;

    @JsonField("category")
    public String category;

    @JsonField("type")
    public String type;

    @JsonField("inStock")
    public int inStock;

    @JsonField("registered")
    public String registered;

    /**
     * chargeable and availability are nested objects and may be null.
     */
    @JsonField("chargeable")
    public Chargeable chargeable;

    @JsonField("brandIdentifier")
    public String brandIdentifier;

    /**
     * 톡결제인 경우: true, 기본은 false로 들어옴
     */
    @JsonField("lastPaid")
    public Boolean lastPaid;

    /**
     * primary, lastPaid, secondAuth and lastCharge are boxed Boolean and may be null; compare with
     * Boolean.TRUE.equals.
     */
    @JsonField("secondAuth")
    public Boolean secondAuth;

    @JsonField("lastCharge")
    public Boolean lastCharge;

    /**
     * C000: 정상
     */
    @JsonField("paymentStatusCode")
    public String paymentStatusCode;

    public static class Availability {

        @JsonField("identifier")
        public String identifier;

        @JsonField("description")
        public String description;

    }

    public static class Chargeable {

        @JsonField("available")
        public Boolean available;

        /**
         * 최종 사용자에게 표현되는 값
         */
        @JsonField("description")
        public String description;

    }

}
