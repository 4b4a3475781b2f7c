package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

import java.util.ArrayList;

/**
 * Nesting runs member, then serviceContext, then customer, paymentMethods and the rest. Any level
 * may be null, so check each one before descending.
 */
public class ResAuthenticate {


    @JsonField("authenticatedContext")
    public String authenticatedContext;

    /**
     * Boxed, like needToPinSetting, so null is possible and differs from false.
     */
    @JsonField("dormantMember")
    public Boolean dormantMember;

    @JsonField("member")
    public ResAuthenticate.Member member;

    public static class Member {

        @JsonField("serviceContext")
        public ResAuthenticate.ServiceContext serviceContext;

        @JsonField("userName")
        public String userName;

        @JsonField("carrierType")
        public String carrierType;

    }


    public static class ServiceContext {

        @JsonField("identifier")
        public String identifier; // 고객 식별 번호

        @JsonField("status")
        public String status; // API 상태 active: 결제 가능\nunder-review: 검토중\nargument-raised: 사용자 동의 필요

        @JsonField("customer")
        public ResAuthenticate.Customer customer;

        @JsonField("softwareApplications")
        public ArrayList<ResAuthenticate.SoftwareApplication> softwareApplications;

        @JsonField("paymentMethods")
        public ArrayList<PaymentMethod> paymentMethods;

        @JsonField("needToPinSetting")
        public Boolean needToPinSetting; // 결제 비밀번호 설정 필요 강제 변수

        @JsonField("service")
        public ResAuthenticate.Service service;

    }

    public static class Customer {

        @JsonField("identifier")
        public String identifier; // 고객 식별 번호

        @JsonField("joined")
        public String joined; // 서비스 가입 일자 ISO 8601

        @JsonField("merchant")
        public ResAuthenticate.Merchant merchant;

    }

    public static class Merchant {

        @JsonField("identifier")
        public String identifier; // 회원 식별 번호

    }


    public static class SoftwareApplication {

        @JsonField("identifier")
        public String identifier;

        @JsonField("supportingData")
        // payment: 결제 가능
        // deal: 선물 가능
        // etc...
        public String supportingData;

        /**
         * When category holds JSON text as in the example below, it stays a raw String and needs
         * its own parse to read nickname.
         */
        @JsonField("category")
        // {\"nickname\": \"noname\"}: 톡닉네임이 보이는 경우
        // etc...
        public String category;

        @JsonField("applicationSuite")
        // active: 활성화 상태
        // dormancy: 휴면 상태
        // etc...
        public String applicationSuite;

    }


    public static class Service {

        @JsonField("identifier")
        public String identifier;

    }

}
