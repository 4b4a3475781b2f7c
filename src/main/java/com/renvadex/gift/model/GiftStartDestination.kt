/*
 * Turns a launching intent's extras into a gift destination. The constructor parses the intent
 * once and stores two things: the first phone number with dashes stripped, and a starting point.
 * getDestinationUri maps that starting point to a URI, and findContact looks the number up in the
 * device contacts. Parceling writes only the wrapped intent, and CREATOR passes it back through
 * the constructor, so the parsed fields are rebuilt by parsing again rather than copied.
 */
package com.renvadex.gift.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.contact.Contact
import com.renvadex.util.AppLog

@StabilityInferred(parameters = 0)
class GiftStartDestination(private var intent: Intent?) : Parcelable {
    var phoneNumber: String = ""
        private set
    var startingPoint: GiftStartingPoint = GiftStartingPoint.NONE
        private set

    init {
        parseIntent(intent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftStartDestination> = object : Parcelable.Creator<GiftStartDestination> {
            override fun createFromParcel(parcel: Parcel): GiftStartDestination {
                // The parsed fields are not in the parcel; reading the intent back and running the
                // constructor recomputes them.
                return GiftStartDestination(parcel.readParcelable<Intent>(GiftStartDestination::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<GiftStartDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Queries the phone lookup table with the URL-encoded number and takes the display name from
     * the first row. A missing row, a null cursor or any exception falls through to a contact with
     * an empty name and the same phone.
     */
    fun findContact(context: Context): Contact {
        try {
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
            context.contentResolver.query(uri, arrayOf("_id", "display_name"), null, null, null).use { cursor ->
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    return Contact().apply {
                        name = cursor.getString(cursor.getColumnIndex("display_name"))
                        this.phone = phoneNumber
                    }
                }
            }
        } catch (exception: Exception) {
            AppLog.logger.logThrowable(exception)
        }

        return Contact().apply {
            name = ""
            this.phone = phoneNumber
        }
    }

    fun getDestinationUri(): Uri {
        return when (startingPoint) {
            GiftStartingPoint.RCS_GIFT -> Uri.parse("http://www.shop.example/connect/Gateway.tmall?XSITE=1001457662")
            GiftStartingPoint.T_GIFT, GiftStartingPoint.NONE -> Uri.parse("")
        }
    }

    /**
     * Only dashes are removed: "010-1234-5678" becomes "01012345678", while spaces or brackets
     * stay.
     */
    private fun normalizePhone(phone: String?): String {
        return if (phone != null) {
            phone.replace("-", "")
        } else {
            ""
        }
    }

    private fun parseIntent(intent: Intent?) {
        if (intent == null) return

        // Only intents flagged as coming from the message app are parsed; any other intent leaves
        // the starting point at NONE.
        if (intent.getBooleanExtra("EXTRA_KEY_FROM_MESSAGE_APP", false)) {
            try {
                intent.getIntExtra("EXTRA_KEY_PLUGIN_VERSION", -1)
                intent.getLongExtra("EXTRA_KEY_PLUGIN_AVAILABLE_MAX_SIZE", -1L)
                val phoneNumbers = intent.getStringArrayListExtra("EXTRA_KEY_PHONE_NUMBER") ?: emptyList<String>()

                // Only the first number is used; with ["02-555-0100", "031-555-0199"] the phone
                // becomes "025550100" and the starting point RCS_GIFT.
                if (phoneNumbers.isNotEmpty()) {
                    phoneNumber = normalizePhone(phoneNumbers[0])
                    startingPoint = GiftStartingPoint.RCS_GIFT
                } else {
                    startingPoint = GiftStartingPoint.NONE
                }
            } catch (exception: Exception) {
                startingPoint = GiftStartingPoint.NONE
                AppLog.logger.logThrowable(exception)
            }
        } else {
            startingPoint = GiftStartingPoint.NONE
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(intent, flags)
    }
}
