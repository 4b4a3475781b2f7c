/*
 * Holds user id, device id, sex and age; Sex carries the numeric code 1 or 2.
 */
package com.lannotra.pointplus;

/**
 * 광고 요청에 붙는 사용자 정보
 */
public class UserProfile {
    public enum Sex {
        MALE(1), FEMALE(2);

        public final int value;

        Sex(int value) {
            this.value = value;
        }
    }

    public String id;
    public String deviceId;
    public Sex sex;
    public int age;
}
