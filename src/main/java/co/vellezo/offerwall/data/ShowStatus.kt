/*
 * Status codes, where Gson maps the JSON values "0", "1" and "-1" to these constants.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class ShowStatus(val value: Int) {
    @SerializedName("0")
    ALL(0),
    @SerializedName("1")
    COMPLETED(1),
    @SerializedName("-1")
    TESTER(-1);
}
