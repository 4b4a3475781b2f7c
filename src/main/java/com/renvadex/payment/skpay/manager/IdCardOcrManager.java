/*
 * Starts an ID-document OCR screen inside the host app's package and, after it returns, converts
 * the recognised document into a JSON string. buildOcrResultJson is meant for the matching
 * activity result, but it reads the document data from the shared holder's current entry, not from
 * the Intent. Each field getter is given the host package name. A type code selects one of three
 * layouts, and every layout ends with three Base64 image fields.
 */
package com.renvadex.payment.skpay.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.renvadex.idcardocr.result.IdCardOcrResultData;
import com.renvadex.idcardocr.result.IdCardOcrResultHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdCardOcrManager {
    public static final IdCardOcrManager instance = new IdCardOcrManager();

    public final void startOcrActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // The target is named by class inside the caller's own package, so the OCR activity must
        // be declared in the host app's manifest.
        intent.setClassName(activity.getPackageName(), "com.renvadex.idcardocr.activity.SelvyOCRActivity");
        intent.putExtra("", activity.getPackageName());
        // The outcome arrives in the activity's onActivityResult with this requestCode; pass its
        // resultCode and Intent on to buildOcrResultJson.
        activity.startActivityForResult(intent, requestCode);
    }

    public final String buildOcrResultJson(Activity activity, int resultCode, Intent data) {
        // A cancelled screen or a missing Intent yields an empty JSON object rather than null, so
        // callers can always parse the result.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return "{}";
        }
        // The Intent is only checked for presence; the data comes from the holder, so a null
        // holder entry also yields "{}".
        IdCardOcrResultData current = IdCardOcrResultHolder.getCurrent();
        if (current == null) {
            return "{}";
        }
        String packageName = activity.getPackageName();
        byte[] photo = current.getPhoto(packageName);
        byte[] secondary = current.getSecondary(packageName);
        byte[] tertiary = current.getTertiary(packageName);
        // NO_PADDING drops trailing '=' characters and NO_WRAP keeps the output on one line; for
        // example, 4 bytes encode to 6 characters instead of 8.
        String imageBase64 = Base64.encodeToString(photo, Base64.NO_PADDING | Base64.NO_WRAP);
        String maskedImageBase64 = Base64.encodeToString(secondary, Base64.NO_PADDING | Base64.NO_WRAP);
        String faceImageBase64 = Base64.encodeToString(tertiary, Base64.NO_PADDING | Base64.NO_WRAP);
        String name = current.getName(packageName);
        String registrationNumber = current.getRegistrationNumber(packageName);
        String issueDate = current.getIssueDate(packageName);
        try {
            JSONObject jsonObject = null;
            // A driver licence wins if both flags are set; anything that is neither a licence nor
            // a foreigner registration is treated as an ID card.
            if (current.isDriverLicense()) {
                String licenseAptitudeDate = current.getLicenseAptitudeDate(packageName);
                String licenseType = current.getLicenseType(packageName);
                String licenseNumber = current.getLicenseNumber(packageName);
                String organization = current.getOrganization(packageName);
                JSONObject driverLicenseJson = new JSONObject();
                driverLicenseJson.put("type", "02");
                driverLicenseJson.put("userName", name);
                driverLicenseJson.put("licenseNumber", licenseNumber);
                driverLicenseJson.put("date", issueDate);
                driverLicenseJson.put("organization", organization);
                driverLicenseJson.put("licenseAptitudeDate", licenseAptitudeDate);
                driverLicenseJson.put("licenseType", licenseType);
                driverLicenseJson.put("image", imageBase64);
                driverLicenseJson.put("maskedImage", maskedImageBase64);
                jsonObject = driverLicenseJson;
            } else if (current.isForeignerRegistration()) {
                String nation = current.getNation(packageName);
                String residentStatus = current.getResidentStatus(packageName);
                JSONObject foreignerJson = new JSONObject();
                foreignerJson.put("type", "03");
                foreignerJson.put("userName", name);
                foreignerJson.put("", registrationNumber);
                foreignerJson.put("date", issueDate);
                foreignerJson.put("nation", nation);
                foreignerJson.put("residentStatus", residentStatus);
                jsonObject = foreignerJson;
            } else {
                String organization = current.getOrganization(packageName);
                JSONObject idCardJson = new JSONObject();
                idCardJson.put("type", "01");
                idCardJson.put("userName", name);
                idCardJson.put("", registrationNumber);
                idCardJson.put("date", issueDate);
                idCardJson.put("organization", organization);
                jsonObject = idCardJson;
            }
            // Shared tail for all three layouts; in the licence layout image and maskedImage were
            // already put, and these puts replace them with the same strings.
            jsonObject.put("image", imageBase64);
            jsonObject.put("maskedImage", maskedImageBase64);
            jsonObject.put("faceImage", faceImageBase64);
            String json = jsonObject.toString();
            return json;
        } catch (JSONException e) {
            // sneakyThrow never returns; writing throw here only lets the compiler accept that the
            // method ends, and the original JSONException propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception leaves as itself without
        // being wrapped.
        throw (T) thrown;
    }
}
