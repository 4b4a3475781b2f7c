package com.soltato.magicvkeypad;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * DSVirtualKeyPad 인스턴스를 공유하기 위한 싱글턴 util객체
 */
public class MagicVKeypadUtil {

	private final AtomicInteger idCounter = new AtomicInteger(1);

	private DSVirtualKeyPad virtualKeyPad = null;

	private static MagicVKeypadUtil instance;

	/**
	 * Created lazily under a lock. After release(), the next call builds a new util and a new
	 * DSVirtualKeyPad.
	 */
	static synchronized MagicVKeypadUtil getInstance() {
		if (instance == null) {
			instance = new MagicVKeypadUtil();
			instance.virtualKeyPad = new DSVirtualKeyPad();
		}

		return instance;
	}

	/**
	 * 버퍼를 0으로 clear한다.
	 * @param sIn
	 */
	static public synchronized void clearBuffer(byte[] sIn) {
		if (sIn != null) {
			for (int i = 0; i < sIn.length; i++) {
				sIn[i] = 0;
			}
		}
	}

	/**
	 * E2E 사용 가능 여부 확인
	 * @return
	 */
	private boolean checkAvailable() {
		if (!DSVirtualKeyPad.isE2EEnabled()) {
			return false;
		}
		return true;
	}

	/**
	 * Getter
	 * @return
	 */
	final DSVirtualKeyPad getVirtualKeyPad() {
		return this.virtualKeyPad;
	}

	/**
	 * SDK인스턴스(DSVirtualKeyPad)를 release하고 싱글턴 인스턴스를 해제한다.
	 */
	final void release() {
		virtualKeyPad.release();
		// Dropping the singleton makes the next getInstance call start fresh.
		instance = null;
	}

	/**
	 * View ID를 생성한다.
	 * @return
	 */
	public int generateViewId() {
		return View.generateViewId();
	}

	/**
	 * 터치 탐색(스크린 리더) 사용 여부
	 * @return
	 */
	public boolean isScreenReaderOn(Context context) {
		// "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
		return ((AccessibilityManager) context.getSystemService("accessibility")).isTouchExplorationEnabled();
	}

	/**
	 * 라이선스 검사 및 DSVirtualKeyPad 초기화
	 * @return 0 성공, 그 외 실패 (예외 발생 시 1)
	 */
	final int initKeypad(Context context, String initKey, String str) {

		// Starts at 1 so that an exception below is reported as a failed license.
		int nKeypadKey = 1; // no License

		try {
			// Without a native library directory, the keypad loads by itself. Otherwise it uses
			// the given directory.
			if (str == null) {
				nKeypadKey = virtualKeyPad.loadAndVerify(context, initKey);
			} else {
				nKeypadKey = virtualKeyPad.initWithNativeDir(context, initKey, str);
			}
		} catch (Exception E) {
			E.printStackTrace();
		}

		return nKeypadKey;
	}

	/**
	 * E2E 공개키 설정 메서드
	 * @param encodedStr
	 */
	final void setPublicKey(byte[] encodedStr, boolean option) throws Exception {
		// Logs only the key length.
		Logger.debug("MagicVKeypad", "setPublickeyForE2E() publicKey : " + encodedStr.length);

		virtualKeyPad.setE2EPublicKey(encodedStr, option);
	}
}
