/*
 * Holds an immutable digit result that can be passed between Android components as a Parcelable.
 * writeToParcel writes label, rectangle and confidence, and the private Parcel constructor reads
 * them back in exactly that order, so the two must change together; CREATOR is how Android
 * rebuilds it.
 */
package com.skplanet.imgproc.creditcardrecognizer;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/** One digit read from a card image: its label, where it stands and how sure the reader is. */
public class RecognizedDigit implements Parcelable {
	private final int label;
	private final Rect rect;
	private final float confidence;

	public RecognizedDigit(int label, Rect rect, float confidence) {
		this.label = label;
		this.rect = rect;
		this.confidence = confidence;
	}

	private RecognizedDigit(Parcel in) {
		label = in.readInt();
		// Rect's class loader lets readParcelable rebuild the rectangle; a rect written as null
		// comes back as null.
		rect = in.readParcelable(Rect.class.getClassLoader());
		confidence = in.readFloat();
	}

	public int getLabel() {
		return label;
	}

	public Rect getRect() {
		return rect;
	}

	public float getConfidence() {
		return confidence;
	}

	public static final Creator<RecognizedDigit> CREATOR = new Creator<RecognizedDigit>() {
		@Override
		public RecognizedDigit createFromParcel(Parcel in) {
			return new RecognizedDigit(in);
		}

		@Override
		public RecognizedDigit[] newArray(int size) {
			return new RecognizedDigit[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(label);
		dest.writeParcelable(rect, flags);
		dest.writeFloat(confidence);
	}
}
