/*
 * Maps a JSON web page entry that holds a url and a title.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class WebPageInfo {

    @JsonField("url")
    public String url;

    @JsonField("title")
    public String title;

}
