/*
 * Singleton front end to native card recognition. Loading the class loads the
 * SyrupPayCardRecognizer library and builds the single instance. init hands an AssetManager to
 * native setup and then sets the shared flag. The recognize methods let native code fill a
 * CardInfo supplied by the caller.
 */
package com.skplanet.imgproc.creditcardrecognizer;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class CreditCardRecognizer {
    /**
     * The flag is static, so isInit reports setup for the whole process. It stays false until
     * initTorch returns inside init.
     */
    private static boolean initialized;
    private static CreditCardRecognizer mRecognizer;

    static {
        System.loadLibrary("SyrupPayCardRecognizer");
        mRecognizer = new CreditCardRecognizer();
    }

    public static CreditCardRecognizer getInstance() {
        return mRecognizer;
    }

    private CreditCardRecognizer() {
        initialized = false;
    }

    public static boolean isInit() {
        return initialized;
    }

    public void init(AssetManager assets) {
        initTorch(assets);
        initialized = true;
    }

	public CardInfo recognizeCreditCard(Bitmap in, int rotation, CardInfo result) {
        // Returns the same CardInfo that was passed in when native code reports success, and null
        // otherwise.
        return doRecognizeCreditCard(in, rotation, result) ? result : null;
	}

	public CardInfo recognizeNumber(Bitmap in, int rotation, CardInfo result) {
		return doRecognizeNumber(in, rotation, result) ? result : null;
	}
	public boolean recognizeNumberRaw(Bitmap in, int rotation, CardInfo result) {
		return doRecognizeNumber(in, rotation, result);
	}
	public CardInfo recognizeDate(Bitmap in, int rotation, CardInfo result) {
		// The native success flag is dropped here, so the caller gets result back even when
		// recognition fails.
		doRecognizeDate(in, rotation, result);
		return result;
	}

	private native void initTorch(AssetManager assets);
	private native boolean doRecognizeCreditCard(Bitmap in, int rotation, CardInfo cardInfo);
	private native boolean doRecognizeDate(Bitmap in, int rotation, CardInfo cardInfo);
	private native boolean doRecognizeNumber(Bitmap in, int rotation, CardInfo cardInfo);
}
