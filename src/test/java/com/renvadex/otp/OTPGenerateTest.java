package com.renvadex.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.quateren.aotp.lib.Account;
import com.quateren.base.crypto.android.Base64Util;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Camouflage;

/**
 * The app's OTP job: OTPManager reads the activation data of the OTP server and turns it into the provisioning
 * response; the card in it goes into the OTP library that OTPManager set up (the app has no provisioning call of its
 * own), and OTPManager generates a code for the member's account. The card holds the RFC 4226 test key (HOTP),
 * masked with the auth number as its key-encryption secret.
 */
@RunWith(RobolectricTestRunner.class)
public class OTPGenerateTest {
    @Test
    public void generatingTakesTheCardsNextHotpCode() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        OTPManager manager = OTPManager.getInstance();
        manager.initOTP(context);
        String authNo = manager.getPIN();

        byte[] mask = MessageDigest.getInstance("SHA-256").digest(authNo.getBytes("UTF-8"));
        String key = new String(Base64Util.encode(Camouflage.apply("12345678901234567890".getBytes("UTF-8"), mask)));
        JSONObject etcInfo = new JSONObject().put("Status", "success").put("UserIdentity", "bob").put("ReqId", "r1")
                .put("Type", "hotp").put("DisplayName", "Bob").put("ValidityEndtime", "4102444800")
                .put("Card", "::USER=bob::TYPE=hotp::MPL_=0::UDK_=" + URLEncoder.encode(key, "UTF-8") + "::");
        assertTrue(manager.parseActiveData(context,
                new JSONObject().put("errCode", "0").put("apiResponse", new JSONObject().put("etcInfo", etcInfo)).toString()));
        Account account = manager.mOTPLibrary.provisionAccount(manager.ActiveStringDataConvertXmlFormat(),
                OTPURLDefines.getOTPActiveURL(authNo), authNo, null);
        assertTrue(manager.parseSettingData(context, new JSONObject().put("mOTPInfo", new JSONObject())
                .put("memberInfo", new JSONObject().put("id", account.getId())).toString()));

        manager.generateOTP();
        assertEquals(account.getId(), manager.mOTPAccount.getId());
        // The job used counter 0 (755224); the stored card goes on with counter 1.
        assertEquals("287082", manager.mOTPLibrary.generateOTP(account.getId(), null, new Hashtable()));
    }
}
