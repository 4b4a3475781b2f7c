/*
 * Maps JSON user profile data: mdn, carriers, gender, birthday and name, all held as plain
 * strings.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class UserInfo {

    @JsonField("mdn")
    public String mdn;

    @JsonField("carriers")
    public String carriers; // SKT, LGU, KT

    @JsonField("gender")
    public String gender;

    @JsonField("birthday")
    public String birthday;

    @JsonField("name")
    public String name;

}
