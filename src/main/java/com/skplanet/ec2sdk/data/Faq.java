package com.skplanet.ec2sdk.data;

/** One question of the chat's FAQ sheet. */
public class Faq {
    public String title;

    public Faq(String title) {
        this.title = title;
    }
}
