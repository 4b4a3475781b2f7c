/*
 * Front object of the keypad SDK. The app calls initializeMagicVKeypad first, which runs the
 * license check once through the shared MagicVKeypadUtil. It then adjusts settings through public
 * fields or setters and calls startNumKeypad or startCharKeypad. Each start call passes the
 * license result to the listener and continues only when it is 0. It then either launches a
 * full-screen activity with the settings as intent extras, or initialises and shows one half-mode
 * keypad object. keypadType (100 number, 200 character) and the three layout flags steer
 * closeKeypad, isKeyboardOpen, getEncryptData and configurationChanged to that same keypad object.
 */
package com.soltato.magicvkeypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MagicVKeypad {
	private final String version = "1.4.3";
	private Context context = null;
	
	// 100: 숫자 입력기, 200: 영문 입력기
	private int keypadType;
	/**
	 * Static, so every instance shares the listener, and each start call overwrites it with the
	 * one it was given.
	 */
	static MagicVKeypadOnClickInterface listener;
	/**
	 * True until initializeMagicVKeypad runs the license check; finalizeMagicVKeypad sets it back
	 * to true so the next initialization checks again.
	 */
	private Boolean needsLicenseCheck;
	private MagicVKeypadOnClickInterface defaultClickListener;

	/**
	 * Created in the constructor and set to null by finalizeMagicVKeypad; each half-mode start
	 * uses exactly one of these.
	 */
	private CharKeypad charKeypad = null;
	private DefaultKeypad defaultKeypad = null;
	private NumWidgetKeypad numWidgetKeypad = null;
	private TranslucentKeypad translucentKeypad = null;
	private FourLinesKeypad fourLinesKeypad = null;
	private MagicVKeypadUtil util;

	/**
	 * Passed to half-mode number keypads; the start overload without a view resets it to null.
	 */
	private View view = null;

	/**
	 * Read at each start call, so changes apply only to the next keypad opened.
	 */
	public int maxLength;
	public int masking;
	public boolean screenshot;
	public boolean portraitFixed;
	public boolean useReplace;
	public boolean bIsFullMode;
	public boolean bIsMultiClick;
	public String fieldName;
	public String logoTitle;
	public String subTitle;
	public boolean bIsNumRight;
	public boolean bUseToolbar;
	private SpeakerHelper speakerHelper;
	boolean useSpeaker;

	/**
	 * setHalfNumType sets at most one of these. If several are set directly, the dispatch code
	 * prefers widget, then translucent, then four-line.
	 */
	public boolean useNumWidget;
	public boolean useTranslucent;
	public boolean useFourLines;

	/**
	 * The license value it reports is static in MagicVKeypadResult, so all instances see the last
	 * value set.
	 */
	private MagicVKeypadResult result = null;

	/**
	 * When non-null, the license check initialises with this native directory instead of the plain
	 * load-and-verify path.
	 */
	private String nativeLibDir = null;

	/**
	 * -1 until checked, 0 on success, any other value is failure; later initialize calls reuse it
	 * while needsLicenseCheck is false.
	 */
	private int licenseCode = -1;

	private Intent intent = null;

	// 입력 가능한 최대 길이
	static final int MAX_STR_LENGTH = 120;

	/**
	 * keypadType 0 means no half-mode keypad has been started, so close and open checks skip every
	 * keypad until a start call sets 100 or 200.
	 */
	public MagicVKeypad() {
		keypadType = 0;
		needsLicenseCheck = true;
		defaultClickListener = new DefaultClickListener(this);
		charKeypad = new CharKeypad();
		defaultKeypad = new DefaultKeypad();
		numWidgetKeypad = new NumWidgetKeypad();
		translucentKeypad = new TranslucentKeypad();
		fourLinesKeypad = new FourLinesKeypad();

		util = MagicVKeypadUtil.getInstance();

		result = new MagicVKeypadResult();

		speakerHelper = new SpeakerHelper();

		maxLength = MAX_STR_LENGTH;
		masking = -1;
		screenshot = false;
		portraitFixed = false;
		useReplace = true;
		bIsFullMode = false;
		bIsMultiClick = false;
		fieldName = null;
		logoTitle = null;
		subTitle = null;

		bIsNumRight = false;
		bUseToolbar = true;

		useNumWidget = false;
		useTranslucent = false;
		useFourLines = false;
	}

	// 입력기를 닫습니다.
	public void closeKeypad() {
		// Only the keypad family recorded by the last half-mode start is closed; with keypadType 0
		// just the buffer clear and speaker stop run.
		if (keypadType == 100) {

			if (useNumWidget) {
				numWidgetKeypad.close();
			} else if (useTranslucent) {
				translucentKeypad.close();
			} else if (useFourLines) {
				fourLinesKeypad.close();
			} else {
				defaultKeypad.close();
			}

			// The remaining close work is posted to the main looper, so it runs on the UI thread
			// after this call returns.
			new Handler(Looper.getMainLooper()).post(new CloseDefaultRunnable(this));
		} else if (keypadType == 200) {
			charKeypad.close();

			new Handler(Looper.getMainLooper()).post(new CloseCharRunnable(this));
		}

		MagicVKeypadUtil.clearBuffer(null);
		speakerHelper.stop();
	}

	/**
	 * 화면 전환을 감지합니다.
	 * @param newConfig
	 */
	public void configurationChanged(Configuration newConfig) {
		// Full mode runs in its own activity, so only half-mode keypads receive the change; widget
		// and translucent number keypads get nothing, and the four-line layout falls through to
		// defaultKeypad.
		if (bIsFullMode == false) {
			if (keypadType == 200) {
				charKeypad.onConfigurationChanged(newConfig);
			} else if (useNumWidget || useTranslucent) {
				// 위젯형, 반투명 입력기는 별도 처리 없음
			} else {
				defaultKeypad.onConfigurationChanged(newConfig);
			}
		}
	}

	// SDK 리소스 해제
	//
	// 생성된 입력기 객체를 해제합니다.
	public void finalizeMagicVKeypad() {
		// Closes before the keypad objects are nulled below, while they can still be reached.
		if (isKeyboardOpen()) {
			closeKeypad();
		}

		// initKey is non-null only after initializeMagicVKeypad; release also clears the util
		// singleton, so the next getInstance builds a new one.
		if (initKey != null) {
			util.release();
		}
		initKey = null;

		needsLicenseCheck = true;

		if (charKeypad != null) {
			charKeypad.release();
		}
		this.charKeypad = null;
		this.defaultKeypad = null;
		this.numWidgetKeypad = null;
		this.translucentKeypad = null;
		this.fourLinesKeypad = null;
		this.speakerHelper = null;

		// masking, bUseToolbar and the half-mode layout flags are not reset here and keep their
		// values.
		maxLength = MAX_STR_LENGTH;

		screenshot = false;
		portraitFixed = false;
		useReplace = true;
		bIsFullMode = false;
		bIsMultiClick = false;
		fieldName = null;
		logoTitle = null;
		subTitle = null;
		useSpeaker = false;

		MagicVKeypadUtil.clearBuffer(null);
	}

	// E2E 암호문 복호화
	/**
	 * @param byteData 암호문
	 * @return 복호화된 데이터, 실패 시 null
	 */
	public byte[] getDecryptData(byte[] byteData) {

		Logger.debug("MagicVKeypad", "getDecryptData() called");
		byte[] bData = null;

		try {
			// Uses the SDK instance held by the shared util; any exception is logged and returned
			// as null.
			bData = util.getVirtualKeyPad().decryptData(byteData);
		} catch (Exception e) {
			Logger.error("MagicVKeypad", e.getMessage());
			return null;
		}

		return bData;

	}

	// 난수화 더미 값 확인
	//
	// intent에 "dummyData" 값으로 전달된 값을 반환합니다.
	public String getDummyData(Intent intent) {
		// getStringExtra returns null when the extra is absent.
		return intent.getStringExtra("dummyData");
	}

	// E2E 암호문 획득
	//
	// @return E2E로 암호화된 입력값
	public byte[] getEncryptData() {
		// Any keypadType other than 100, including 0 before a start call, reads from the character
		// keypad.
		if (keypadType == 100) {
			if (useNumWidget) {
				return numWidgetKeypad.getEncryptData();
			} else if (useTranslucent) {
				return translucentKeypad.getEncryptData();
			} else if (useFourLines) {
				return fourLinesKeypad.getEncryptData();
			} else {
				return defaultKeypad.getEncryptData();
			}
		} else {
			return charKeypad.getEncryptData();
		}
	}

	// 입력기 식별자 확인
	//
	// @return 입력기 호출시 명시한 식별자(fieldName)
	public String getFieldName() {
		return this.fieldName;
	}

	// SDK 초기화 및 라이선스 검사
	//
	// 최초 1회만 라이선스 검사를 진행합니다.
	//
	// @return 라이선스 검사 결과
	// true 성공
	// false 실패
	public boolean initializeMagicVKeypad(Context context, String initKey) {

		this.context = context;
		this.initKey = initKey;

		// Runs only on the first call after construction or finalize; later calls reuse
		// licenseCode even if initKey differs.
		if (needsLicenseCheck) {
			licenseCode = util.initKeypad(this.context, initKey, nativeLibDir);
			needsLicenseCheck = false;
		}

		boolean ret = false;
		// Example: the util returns 0, so the shared license value becomes 0 and start calls open
		// keypads; 1, the util's value on an exception, makes start calls only report failure.
		if (licenseCode == 0) {
			result.isLicenseSuccess(true);
			ret = true;
		} else {
			result.isLicenseSuccess(false);
			ret = false;
		}

		return ret;

	}

	// 입력기의 FullMode 설정 확인
	//
	// @return
	// true FullMode 설정
	// false HalfMode 설정
	public boolean isFullMode() {
		return this.bIsFullMode;
	}

	// 입력기가 열려 있는지 확인합니다.
	//
	// @return
	// true 입력기 동작중
	// false 입력기 미동작중
	public Boolean isKeyboardOpen() {
		// A null object for the enabled layout falls through to the later checks and finally
		// defaultKeypad; after finalize every object is null, so false is returned.
		if (keypadType == 100) {
			if (useNumWidget) {
				if (numWidgetKeypad != null)
					return numWidgetKeypad.isOpen();
			}
			if (useTranslucent) {
				if (translucentKeypad != null)
					return translucentKeypad.isOpen();
			}
			if (useFourLines) {
				if (fourLinesKeypad != null)
					return fourLinesKeypad.isOpen();
			}
			if (defaultKeypad != null)
				return defaultKeypad.isOpen();
		} else if (keypadType == 200) {
			if (charKeypad != null)
				return charKeypad.isOpen();
		}

		return false;
	}

	// 입력기 식별자 설정 (기본값 - null)
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setFullMode(Boolean bool) {
		this.bIsFullMode = bool;
	}

	// HalfMode 입력기의 툴바 숨김 설정
	public void setHalfModeToolbarHidden(boolean hidden) {
		if (hidden) {
			bUseToolbar = false;
		} else {
			bUseToolbar = true;
		}
	}

	// HalfMode 숫자 입력기 형태 설정
	// 0: 기본, 1: 위젯, 2: 반투명, 3: 4줄
	public void setHalfNumType(int type) {
		// Values outside 0 to 3 leave the current layout flags unchanged.
		if (type == 0) {
			useNumWidget = false;
			useTranslucent = false;
			useFourLines = false;
		} else if (type == 1) {
			useNumWidget = true;
			useTranslucent = false;
			useFourLines = false;
		} else if (type == 2) {
			useNumWidget = false;
			useTranslucent = true;
			useFourLines = false;
		} else if (type == 3) {
			useNumWidget = false;
			useTranslucent = false;
			useFourLines = true;
		}
	}

	public void setMasking(int masking) {
		this.masking = masking;
	}

	/**
	 * <p>
	 * 0보다 작거나 최대 길이(120)보다 큰 값을 설정하면 최대 길이로 설정된다.
	 * </p>
	 * @param maxLength 최대 입력 길이
	 */
	public void setMaxLength(int maxLength) {
		// Example: 200 or -5 becomes 120, while 0 and 50 are kept as given.
		if (maxLength < 0 || maxLength > MAX_STR_LENGTH) {
			this.maxLength = MAX_STR_LENGTH;
		} else {
			this.maxLength = maxLength;
		}
	}

	// 멀티 터치 사용 여부 (기본값 - false)
	public void setMultiClick(boolean bool) {
		this.bIsMultiClick = bool;
	}

	/**
	 * The path is read only during the license check, so it must be set before
	 * initializeMagicVKeypad.
	 */
	public void setNativeLibDir(String nativeLibDir) {
		this.nativeLibDir = nativeLibDir;
	}

	// 숫자 입력기 useReplace 설정 (기본값 - true)
	public void setNumUseReplace(Boolean bool) {
		this.useReplace = bool;
	}

	public void setPortraitFixed(boolean ret) {
		this.portraitFixed = ret;
	}

	// 서버 공개키값 설정
	//
	// E2E 암호화에 사용할 서버의 공개키(publicKey)를 설정합니다.
	public void setPublickeyForE2E(String publicKey, boolean option) throws Exception {
		Logger.debug("MagicVKeypad", "setPublickeyForE2E() publicKey : " + publicKey);
		// The key string is decoded to bytes before reaching the SDK; decode or SDK errors
		// propagate to the caller.
		util.setPublicKey(ByteStringUtil.decode(publicKey), option);
	}

	// 입력기의 스크린샷 설정 값
	public void setScreenshot(boolean bool) {
		if (bool == true) {
			this.screenshot = true;
		} else {
			this.screenshot = false;
		}
	}

	// FullMode 입력기에 전달할 서브 타이틀 텍스트 설정
	public void setSubTitleText(String subTitle) {
		this.subTitle = subTitle;
	}

	// FullMode 입력기에 전달할 타이틀 텍스트 설정
	public void setTitleText(String logoTitle) {
		this.logoTitle = logoTitle;
	}

	/**
	 * Passing false only clears this flag; the static speaker setting in SpeakerHelper is left as
	 * it was.
	 */
	public void setUseSpeaker(boolean bool) {
		this.useSpeaker = bool;

		if (this.useSpeaker == true) {
			SpeakerHelper.setSpeakerEnabled(true);
		}
	}

	// 영문 입력기 호출
	// FullMode이면 DSCharActivity를 띄우고, 아니면 HalfMode 입력기를 띄웁니다.
	// 호출 시 먼저 onMagicVKeypadClick(MagicVKeypadResult result)로 라이선스 결과가 전달됩니다.
	public void startCharKeypad(MagicVKeypadOnClickInterface listener) {

		MagicVKeypad.listener = listener;
		// Called before the license test, so the listener learns the result even when no keypad
		// opens.
		listener.onMagicVKeypadClick(this.result);
		this.view = null;
		if (this.result.getLicenseResult() == 0) {

			// Uses the context stored by initializeMagicVKeypad, which must be an Activity for the
			// full-mode cast below.
			speakerHelper.prepare(context);

			if (this.isKeyboardOpen()) {
				this.closeKeypad();
			}
			if (bIsFullMode == true) {
				intent = new Intent(context, DSCharActivity.class);
				intent.putExtra("fieldName", this.fieldName);
				intent.putExtra("masking", this.masking);
				intent.putExtra("maxLength", this.maxLength);
				intent.putExtra("screenshot", this.screenshot);
				intent.putExtra("portraitFixed", this.portraitFixed);
				intent.putExtra("logoTitle", this.logoTitle);
				intent.putExtra("subTitle", this.subTitle);

				((Activity) context).startActivity(intent);
			} else {
				// Set before init so closeKeypad and isKeyboardOpen now target the character
				// keypad.
				keypadType = 200;

				// The keypad recorded by keypadType was already closed above; this also closes a
				// default or widget keypad left open.
				if (defaultKeypad.isOpen()) {
					defaultKeypad.close();
				} else if (numWidgetKeypad.isOpen()) {
					numWidgetKeypad.close();
				}

				charKeypad.init(context, listener, this.fieldName, this.masking, this.maxLength, bUseToolbar);

				charKeypad.show();
			}
		}

	}

	// 숫자 입력기 호출
	// FullMode이면 DSNumActivity를 띄우고, 아니면 설정된 형태의 HalfMode 입력기를 띄웁니다.
	// 호출 시 먼저 onMagicVKeypadClick(MagicVKeypadResult result)로 라이선스 결과가 전달됩니다.
	public void startNumKeypad(MagicVKeypadOnClickInterface listener) {

		MagicVKeypad.listener = listener;
		listener.onMagicVKeypadClick(this.result);
		// Clears a view stored by the other overload so half-mode keypads receive null.
		this.view = null;
		if (this.result.getLicenseResult() == 0) {

			speakerHelper.prepare(context);

			if (bIsFullMode == true) {
				intent = new Intent(context, DSNumActivity.class);
				intent.putExtra("fieldName", this.fieldName);
				intent.putExtra("masking", this.masking);
				intent.putExtra("maxLength", this.maxLength);
				intent.putExtra("screenshot", this.screenshot);
				intent.putExtra("useReplace", this.useReplace);
				intent.putExtra("portraitFixed", this.portraitFixed);
				intent.putExtra("logoTitle", this.logoTitle);
				intent.putExtra("subTitle", this.subTitle);
				intent.putExtra("multiTouch", this.bIsMultiClick);

				// Closes any half-mode keypad so it does not stay open under the full-screen
				// activity.
				if (this.isKeyboardOpen()) {
					this.closeKeypad();
				}
				((Activity) context).startActivity(intent);
			} else {

				keypadType = 100;

				if (charKeypad.isOpen()) {
					charKeypad.close();
				}

				// Widget and translucent layouts take no masking or toolbar setting; four-line
				// takes useReplace but not masking.
				if (useNumWidget) {

					numWidgetKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, view);
					numWidgetKeypad.show();
				} else if (useTranslucent) {

					translucentKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, view);
					translucentKeypad.show();
				} else if (useFourLines) {
					fourLinesKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, useReplace,
							view);
					fourLinesKeypad.show();
				} else {

					defaultKeypad.init(context, listener, this.fieldName, this.masking, this.maxLength, bUseToolbar,
							this.useReplace, bIsMultiClick, bIsNumRight, view);
					defaultKeypad.show();
				}
			}
		}
	}

	/**
	 * Set by initializeMagicVKeypad; finalizeMagicVKeypad releases the util only when it is
	 * non-null.
	 */
	private String initKey = null;

	/**
	 * 입력기 설정 상태값과 useSpeaker 상태값을 초기화합니다.
	 */
	private void resetState() {
		maxLength = MAX_STR_LENGTH;
		screenshot = false;
		portraitFixed = false;
		useReplace = true;
		bIsFullMode = false;
		bIsMultiClick = false;
		fieldName = null;
		logoTitle = null;
		subTitle = null;
		useSpeaker = false;

		MagicVKeypadUtil.clearBuffer(null);

	}

	/**
	 * 숫자 입력기를 호출하는 메서드
	 * 전달한 View는 HalfMode 입력기에 함께 전달된다.
	 *<p>
	 * Note) 
	 * 	   <br>- 입력기 호출 이전 initializeMagicVKeypad() 메서드 호출 필요
	 *</p>
	 * 
	 * @param listener 결과를 전달받을 onMagicVKeypadClick(MagicVKeypadResult result)
	 * @param view HalfMode 입력기에 전달할 View
	 **/
	public void startNumKeypad(MagicVKeypadOnClickInterface listener, View view) {

		MagicVKeypad.listener = listener;
		listener.onMagicVKeypadClick(this.result);
		// Kept in the field so isKeyboardOpen and the half-mode init below use the caller's view;
		// the rest matches the overload without a view.
		this.view = view;
		if (this.result.getLicenseResult() == 0) {

			speakerHelper.prepare(context);

			if (bIsFullMode == true) {
				intent = new Intent(context, DSNumActivity.class);
				intent.putExtra("fieldName", this.fieldName);
				intent.putExtra("masking", this.masking);
				intent.putExtra("maxLength", this.maxLength);
				intent.putExtra("screenshot", this.screenshot);
				intent.putExtra("useReplace", this.useReplace);
				intent.putExtra("portraitFixed", this.portraitFixed);
				intent.putExtra("logoTitle", this.logoTitle);
				intent.putExtra("subTitle", this.subTitle);
				intent.putExtra("multiTouch", this.bIsMultiClick);

				if (this.isKeyboardOpen()) {
					this.closeKeypad();
				}

				((Activity) context).startActivity(intent);
			} else {

				keypadType = 100;

				if (charKeypad.isOpen()) {
					charKeypad.close();
				}

				if (useNumWidget) {

					numWidgetKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, this.view);
					numWidgetKeypad.show();
				} else if (useTranslucent) {

					translucentKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, this.view);
					translucentKeypad.show();
				} else if (useFourLines) {
					fourLinesKeypad.init(context, listener, this.fieldName, this.maxLength, bIsMultiClick, useReplace,
							this.view);
					fourLinesKeypad.show();
				} else {

					defaultKeypad.init(context, listener, this.fieldName, this.masking, this.maxLength, bUseToolbar,
							this.useReplace, bIsMultiClick, bIsNumRight, this.view);
					defaultKeypad.show();

				}
			}
		}
	}

	/**
	 * <pre>
	 * 버전 정보를 나타낸다.
	 * </pre>
	 */
	public String getVersion() {
		return version;
	}
}
