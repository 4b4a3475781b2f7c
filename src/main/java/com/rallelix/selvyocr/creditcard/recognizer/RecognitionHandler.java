/*
 * Delivers ImageRecognizer outcomes on the handler's looper thread: message 1 calls onError with
 * arg1, and message 2 calls onFinish with the recognizer's current result. The literal cases
 * mirror ImageRecognizer's private message codes, and a null listener drops the message.
 */
package com.rallelix.selvyocr.creditcard.recognizer;

import android.os.Handler;
import android.os.Message;

class RecognitionHandler extends Handler {
    final ImageRecognizer recognizer;

    public RecognitionHandler(final ImageRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                final int errorCode = msg.arg1;
                if(ImageRecognizer.getListener(recognizer)!=null){
                    ImageRecognizer.getListener(recognizer).onError(errorCode);
                }
                break;

            case 2:
                if(ImageRecognizer.getListener(recognizer)!=null) {
                    ImageRecognizer.getListener(recognizer).onFinish(ImageRecognizer.getResult(recognizer));
                }
                break;
        }
    }
}
