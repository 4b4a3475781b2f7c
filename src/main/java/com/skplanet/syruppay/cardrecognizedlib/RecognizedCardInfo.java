/*
 * Holds one card recognition result: the card type, the number split into up to four groups, the
 * expiry split into two parts, and the angle, plus per-digit rects and confidences. It is built
 * either from a recognizer CardInfo or from given strings, and travels through a Parcel or as
 * JSON. Confidences are stored flat, and each getter slices out its group by summing the lengths
 * of the earlier groups.
 */
package com.skplanet.syruppay.cardrecognizedlib;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.skplanet.imgproc.creditcardrecognizer.CardInfo;
import com.skplanet.imgproc.creditcardrecognizer.RecognizedDigit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognizedCardInfo implements Parcelable {

	private String mType = "";
	private String[] mDigits = new String[] { "", "", "", "" };
	private String[] mValidNum = new String[] { "", "" };

	/**
	 * Fixed capacity: 20 card-number confidences and 4 date confidences, indexed by digit
	 * position.
	 */
	private float[] mDigitsConfidenceValues = new float[20];
	private float[] mValidNumConfidenceValues = new float[4];

	private ArrayList<Rect> mDigitsRect = new ArrayList<Rect>();
	private ArrayList<Rect> mValidNumRect = new ArrayList<Rect>();

	private int mAngle = 0;

	public RecognizedCardInfo(int angle, CardInfo cardInfo) {

		// card info
		if (cardInfo.getTypeString() != null)
			mType = cardInfo.getTypeString();

		mAngle = angle;

		ArrayList<RecognizedDigit> numbers = cardInfo.number;
		ArrayList<RecognizedDigit> dates = cardInfo.date;

		RecognizedDigit digit;
		int idx = 0;
		// The format entries give the index at which each new group starts. With format [4, 8, 12]
		// and 16 digits, indices 0–3 go to group 0, 4–7 to group 1, 8–11 to group 2 and 12–15 to
		// group 3.
		for (int i = 0; i < numbers.size(); i++) {
			if (idx < cardInfo.format.size())
				if (i == Integer.valueOf(cardInfo.format.get(idx)).intValue())
					idx++;

			digit = numbers.get(i);
			mDigits[idx] += digit.getLabel();
			mDigitsRect.add(digit.getRect());
			mDigitsConfidenceValues[i] = digit.getConfidence();
		}

		if (dates != null)
			for (int i = 0; i < dates.size(); i++) {

				digit = dates.get(i);

				// The first two date digits form mValidNum[0] and the rest form mValidNum[1].
				if (i <= 1)
					mValidNum[0] += digit.getLabel();
				else
					mValidNum[1] += digit.getLabel();
				mValidNumRect.add(digit.getRect());
				mValidNumConfidenceValues[i] = digit.getConfidence();
			}
	}

	/**
	 * This constructor leaves the rect lists empty and the confidences zero, and keeps the
	 * caller's arrays by reference.
	 */
	public RecognizedCardInfo(int angle, String type, String[] digits,
			String[] validNum) {

		mAngle = angle;
		mType = type;
		mDigits = digits;
		mValidNum = validNum;
	}

	public RecognizedCardInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Reads in exactly the order writeToParcel writes. The string and float arrays are filled into
	 * the existing ones, so their lengths must match what was written.
	 */
	private void readFromParcel(Parcel in) {
		mAngle = in.readInt();
		mType = in.readString();
		in.readStringArray(mDigits);
		in.readStringArray(mValidNum);

		// readTypedList refills the existing, still-empty lists.
		in.readTypedList(mDigitsRect, Rect.CREATOR);
		in.readTypedList(mValidNumRect, Rect.CREATOR);

		in.readFloatArray(mDigitsConfidenceValues);
		in.readFloatArray(mValidNumConfidenceValues);

	}

	public String getType() {
		return mType;
	}

	public String[] getDigits() {
		return mDigits;
	}

	public ArrayList<Rect> getDigitsRect() {
		return mDigitsRect;
	}

	public String[] getValidNum() {
		return mValidNum;
	}

	public ArrayList<Rect> getValidNumRect() {
		return mValidNumRect;
	}

	/**
	 * The slice starts after all earlier groups. For example, with groups "1234" and "5678", index
	 * 1 starts at 4 and copies confidences 4 to 7; an empty group returns an empty array.
	 */
	public float[] getDigitsConfidenceValues(int index) {
		if (index < 0 || index >= mDigits.length)
			throw new ArrayIndexOutOfBoundsException("length=" + mDigits.length
					+ ", index=" + index);

		int start = 0;
		for (int i = 0; i < index; i++)
			start += mDigits[i].length();

		int len = mDigits[index].length();

		float[] values;
		if (len == 0)
			values = new float[] {};
		else {
			values = new float[len];
			System.arraycopy(mDigitsConfidenceValues, start, values, 0,
					len);
		}

		return values;
	}

	public float[] getValidNumConfidenceValues(int index) {

		if (index < 0 || index >= mValidNum.length)
			throw new ArrayIndexOutOfBoundsException("length=" + mValidNum.length
					+ ", index=" + index);

		int start = 0;
		for (int i = 0; i < index; i++)
			start += mValidNum[i].length();

		int len = mValidNum[index].length();

		float[] values;
		if (len == 0)
			values = new float[] {};
		else {
			values = new float[len];
			System.arraycopy(mValidNumConfidenceValues, start,
					values, 0, len);
		}

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(mAngle);
		dest.writeString(mType);
		dest.writeStringArray(mDigits);
		dest.writeStringArray(mValidNum);

		dest.writeTypedList(mDigitsRect);
		dest.writeTypedList(mValidNumRect);

		dest.writeFloatArray(mDigitsConfidenceValues);
		dest.writeFloatArray(mValidNumConfidenceValues);
	}
	
	/**
	 * Only rotation, type, digits and validNum are written; rects and confidences are left out. On
	 * a JSON error the stack trace is printed and whatever was already added is returned.
	 */
	public String toJsonString() {
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("rotation", mAngle);
			jsonObject.put("type", mType);
		
			JSONArray jsonArray = new JSONArray();
			for(String str:mDigits)
				jsonArray.put(str);

			jsonObject.put("digits", jsonArray);

			jsonArray = new JSONArray();
			for(String str:mValidNum)
				jsonArray.put(str);

			jsonObject.put("validNum", jsonArray);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return jsonObject.toString();
	}

	// Creator
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// Used by Parcel to rebuild an instance through the Parcel constructor.
		public RecognizedCardInfo createFromParcel(Parcel in) {
			return new RecognizedCardInfo(in);
		}

		public RecognizedCardInfo[] newArray(int size) {
			return new RecognizedCardInfo[size];
		}
	};
}
