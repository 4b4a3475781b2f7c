/*
 * Holds one recognition result and carries it across Parcels: the card type as an enum ordinal,
 * the recognized number and date digits, a format list and an eight-int corners array. The field
 * order written in writeToParcel is the order the private Parcel constructor reads back, so the
 * two must change together.
 */
package com.skplanet.imgproc.creditcardrecognizer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CardInfo implements Parcelable {

	public enum CardType {
		None,
		UATP,
		Amex,
		JCB,
		VISA,
		Master,
		Maestro,
		Diners,
		China,
		Local,
	}

	public static final String TAG = "CardInfo";

	/**
	 * Stores a CardType ordinal as a plain int, so 0 means None and 4 means VISA.
	 */
	public int type;
	public ArrayList<RecognizedDigit> number;
	public ArrayList<RecognizedDigit> date;
	public int[] corners;
	public ArrayList<Integer> format;
	
	
	public CardInfo() {
		super();
		type = CardType.None.ordinal();
		number = null;
		date = null;
		corners = new int[8];
	}

	public void setInfo(int type, ArrayList<RecognizedDigit> number, ArrayList<RecognizedDigit> date) {
		this.type = type;
		this.number = number;
		this.date = date;
	}

	public void setNumber(ArrayList<RecognizedDigit> number) {
		this.number = number;
	}

	public void setDate(ArrayList<RecognizedDigit> date) {
		this.date = date;
	}

	public void setFormat(ArrayList<Integer> format) {
		this.format = format;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String getTypeString() {
		// The bounds 0 and 9 match the ten CardType constants. For example, type 3 gives "JCB" and
		// 12 gives "type error : 12".
		if(type < 0 || type > 9) {
			return "type error : "+type;
		} else {
			return CardType.values()[type].toString();
		}
	}

	public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
		@Override
		public CardInfo createFromParcel(Parcel in) {
			return new CardInfo(in);
		}

		@Override
		public CardInfo[] newArray(int size) {
			return new CardInfo[size];
		}
	};

	private CardInfo(Parcel in) {
		type = in.readInt();
		// The lists are created before readTypedList, which fills an existing list rather than
		// returning one.
		number = new ArrayList<RecognizedDigit>();
		in.readTypedList(number, RecognizedDigit.CREATOR);
		date = new ArrayList<RecognizedDigit>();
		in.readTypedList(date, RecognizedDigit.CREATOR);
		// This is an unchecked cast of the value that writeSerializable stored, so the Integer
		// list round-trips through Java serialization.
		format = (ArrayList<Integer>) in.readSerializable();
		corners = in.createIntArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeTypedList(number);
		dest.writeTypedList(date);
		dest.writeSerializable(format);
		dest.writeIntArray(corners);
	}
}
