package com.soltato.magicvkeypad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Random;

/**
 * <p><strong>DSNumActivity</strong>는 숫자형 키패드 액티비티</p>
 */
public class DSNumActivity extends FragmentActivity {
	/**
	 * 0~9 숫자 키 버튼 (세로 키패드)
	 */
	ImageButton[] numKey = new ImageButton[10];
	/** 0~9 숫자 키 버튼 (가로 키패드) */
	ImageButton[] rowNumKey = new ImageButton[10];
	
	/**
	 * 입력된 값을 화면에 보여주는 뷰.
	 * 마스킹 설정에 따라 원문, '●' 또는 마지막 글자가 보이는 문자열로 표현된다.
	 */
	TextView insertPin = null;
	TextView rowInsertPin = null;
	
	/**
	 * 화면에 표시되는 마스킹 문자열
	 * @see #masking()
	 */
	String blank = "";
	
	/**
	 * 입력할 때마다 덧붙는 더미 문자열
	 * @see MagicVKeypadResult#getDummyData()
	 */
	String dummyData = "";
	
	private String fieldName  = "";
	
	/**
	 * 최대 입력 길이
	 */
	int pinMaxLength = -1;
	
	/** 
	 * 마스킹 설정값.
	 * 0: 원문 표시, 1: 모두 '●', 2: 마지막 글자만 표시, 3: 마지막 글자 표시 후 지연 처리
	 */
	private int maskingSetting = 0;
	
	/**
	 * 현재 문자를 입력 받은건지 구분지어주는 변수
	 */
	boolean isCharOrNum = true;
	
	/**
	 * 스크린샷 허용 여부
	 */
	private boolean screenshot = false;
	
	/**
	 * 화면 세로 고정 여부
	 */
	private boolean portraitFixed = false;
	
	/**
	 * MultiTouch 여부 변수
	 * 
	 * @see #setClickListner()
	 */
	private boolean bIsMultiTouch = false;
	
	/**
	 * 키패드를 담을 레이아웃 변수
	 */
	private LinearLayout keypad = null;
	
	private LinearLayout rowKeypad = null;
	
	/**
	 * 액티비티 화면 레이아웃.
	 * 화면 방향에 따라 <code>setVisibility()</code> 값을 바꾸기 위해 멤버변수로 둔다.
	 */
	private LinearLayout activityView = null;
	
	/**
	 * Activity 인자값 전달을 위한 Intent 변수
	 */
	private Intent intent = null;
	
	/**
	 * 마스킹 동작에 대한 처리를 위한 Handler 변수
	 */
	Handler mHandler = null;
	
	/**
	 * 키패드를 관리하는 KeypadSetting 변수
	 */
	KeypadSetting numkeySetting = null;
	
	/**
	 * 리소스 이름으로 resource id를 검색하는 객체.
	 */
	ResourceIdLookup searchResourceID = null;
	
	/**
	 * 재배열(replace) 버튼 활성/비활성 설정값
	 */
	boolean useReplace = true;
	
	/** 재배열(replace) 버튼 */
	ImageButton key_replace = null;
	
	ImageButton rowKey_replace = null;
	
	ImageButton insertBoxDelete = null;
	
	ImageButton rowInsertBoxDelete = null;
	ImageButton key_delete = null;

	CryptoUtil cryptoUtil = null;
	/**
	 * 단말 정보
	 */
	private PhoneInfo phoneInfo = null;
	
	/**
	 * 입력 결과를 저장하는 결과 객체.
	 * @see MagicVKeypadResult
	 */
	MagicVKeypadResult magicVKeypadResult = null;
	
	/**
	 * 키패드 동작 결과를 전달받는 interface
	 * @see MagicVKeypadOnClickInterface
	 */
	MagicVKeypadOnClickInterface mActivityOnClickInterface = null;

	/**
	 * 숫자 키 하나하나에 사용되는 클릭 리스너.
	 * @see #numKey
	 * @see #rowNumKey
	 * @see #mOnMultiTouchListener
	 */
	private final View.OnClickListener mOnClickListener = new KeyClickListener(this);

	/** 멀티터치 이벤트 발생 시 적용되는 리스너 플래그 변수 */
	boolean isDragOutside = false;
	
	/** 멀티터치 사용 시 숫자 키에 적용되는 리스너
	 * @see DSNumActivity#isDragOutside
	 * @see #numKey
	 * @see #rowNumKey
	 * @see #mOnClickListener
	 */
	private final View.OnTouchListener mOnMultiTouchListener = new KeyMultiTouchListener(this);
	
	/**
	 * Button 형태 버튼들의 클릭 리스너.
	 * @see #setClickListner()
	 */
	private View.OnClickListener numButtonOnClickListener = new NumButtonClickListener(this);
	
	/**
	 * key_delete 등 일부 버튼에 적용된 롱클릭 리스너.
	 * @see #setClickListner()
	 */
	private View.OnLongClickListener numOnLongClickListener = new NumLongClickListener(this);
	
	/**
	 * 삭제, 재배열 등 ImageButton 형태 버튼들의 클릭 리스너.
	 */
	private final View.OnClickListener numOnClickListener = new NumOnClickListener(this);
	
	/**
	 *  0~9 중 서로 다른 세 개의 인덱스를 랜덤하게 고른다.
	 *  lastInputValue, random1, random2와 같은 값은 제외한다.
	 */
	final int[] getRandomKeypadIndex(int lastInputValue) {
		// Returns three distinct indices in 0–9, none equal to lastInputValue, random1 or random2.
		// A rejected draw is retried by stepping i back, so with at most three exclusions, seven
		// candidates always remain.
		int[] randomValue = new int[3];
		Random rand = new Random();
		
		int pickUpValue = 0;
		int i, j;
		
		for (i = 0; i < randomValue.length; i++) {
			//배열 범위 내에서 랜덤값 생성
			pickUpValue = rand.nextInt(10);
			randomValue[i] = pickUpValue;
			
			// 제외할 값과 같으면 i를 감소시켜 다시 뽑는다.
			if(pickUpValue == lastInputValue 
					|| pickUpValue == random1
					|| pickUpValue == random2) {
				// Stepping i back makes the for-increment revisit this slot, so the rejected value
				// is overwritten on the next draw.
				i--;
			}
			
			// 이전에 뽑은 값과 중복되면 다시 뽑는다.
			for (j = 0; j < i; j++) {
				if(randomValue[i] == randomValue[j]) {
					i--;
				}
			}
		}
		return randomValue;
	}
	
	
	/**
	 * 마스킹 설정에 따라 표시할 문자열을 만들어 화면과 결과 객체에 반영하는 메소드.
	 * @see #isCharOrNum
	 * @see #maskingSetting
	 */
	final void masking() {
		//지우기버튼 다시 설정
		insertBoxDelete.setVisibility(ImageButton.VISIBLE);
		// The delete buttons are shown again here after setPinReset hid them.
		rowInsertBoxDelete.setVisibility(ImageButton.VISIBLE);
		
		// When isCharOrNum is false, nothing is changed: display, masking value and dummy data
		// stay as they are.
		if(isCharOrNum) {
			//저장된 더미 문자열에 새 더미 문자열을 붙인다.
			dummyData = magicVKeypadResult.getDummyData();
			// One random string is appended per call to the stored dummy data, so it grows with
			// every accepted key.
			dummyData += KeypadSetting.randomString(0,10);
			
			//저장된 마스킹 문자열
			blank = magicVKeypadResult.getMaskingValue();
			//0: 원문 표시
			if(maskingSetting == 0) {
				//마스킹하지 않으면 전체 암호화 값을 변환해 표시
				byte[] baTemp = cryptoUtil.transform(encData, null);
				// Mode 0 rebuilds the whole display from encData instead of appending. The
				// temporary buffer is cleared right after conversion.
				blank = ByteStringUtil.toStr(baTemp);
				MagicVKeypadUtil.clearBuffer(baTemp);
				//원본 문자열 임시저장값 초기화
				ByteStringUtil.tempString = "";
			}
			//1: 모두 '●'
			else if(maskingSetting == 1) {
				//새로 들어온 문자는 무조건 '●' 한개만 붙여줌
				blank += "\u25CF";
			}
			//2: 마지막 글자만 표시
			else if(maskingSetting == 2) {
				//기존 마스킹 값이 있으면
				if(magicVKeypadResult.getMaskingValue().length() > 0) {
					//마지막 글자를 '●'로 바꾸고
					blank = blank.substring(0, blank.length() -1);
					// This turns the previously visible last character into '●' before the new one
					// is appended, e.g. "●●3" plus 5 becomes "●●●5".
					blank += "\u25CF";
				} 
				//새 입력 글자를 붙인다.
				blank += KeypadSetting.toDisplayString(cryptoUtil.encodeBytes(magicVKeypadResult.getEncryptData()));
			}
			//3: 마지막 글자 표시 후 지연 처리
			else if(maskingSetting == 3) {
				//새 입력 글자를 붙인다.
				blank += KeypadSetting.toDisplayString(cryptoUtil.encodeBytes(magicVKeypadResult.getEncryptData()));
			} 
			
			//화면에 띄워주고
			rowInsertPin.setText(blank);
			// In mode 3 the screen gets the text with the last character still visible, before the
			// stored copy is masked below.
			insertPin.setText(blank);
			
			if(maskingSetting == 3) {
				//저장할 값은 마지막 글자를 '●'로 바꾸고 1초 후 처리한다.
				blank = blank.substring(0, blank.length() -1);
				blank+="\u25CF";
				mHandler.postDelayed(new MaskingRunnable(this), 1000L);
			}
			// The stored masking value is what onCreate and the orientation handlers read back
			// into blank.
			magicVKeypadResult.setMaskingValue(blank);
			magicVKeypadResult.setDummyData(dummyData);
		}
	}
	
	/** 
	 * 키패드 레이아웃이 가지고 있는 버튼들의 클릭 리스너 등록.
	 * @see #onCreate(Bundle)
	 */
	private void setClickListner() {
		
		// The found views are used without null checks, so every id must exist in the inflated
		// layout.
		key_delete = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.keyDeleteId));
		Button numButtonA = (Button) findViewById(searchResourceID.getId(searchResourceID.numButtonAId));
		Button numButtonB = (Button) findViewById(searchResourceID.getId(searchResourceID.numButtonBId));
		key_replace = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.keyReplaceId));
		ImageButton keyLongPress = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.keyLongPressId));
		ImageButton keyButtonA = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.keyButtonAId));
		ImageButton keyButtonB = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.keyButtonBId));
		//10키 가로형태
		rowKey_replace= (ImageButton) findViewById(searchResourceID.getId(searchResourceID.rowKeyReplaceId));
		
		insertBoxDelete = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.insertBoxDeleteId));
		rowInsertBoxDelete = (ImageButton) findViewById(searchResourceID.getId(searchResourceID.rowInsertBoxDeleteId));
		
		key_delete.setOnClickListener(numOnClickListener);
		numButtonA.setOnClickListener(numButtonOnClickListener);
		numButtonB.setOnClickListener(numButtonOnClickListener);
		key_replace.setOnClickListener(numOnClickListener);
		insertBoxDelete.setOnClickListener(numOnClickListener);
		rowInsertBoxDelete.setOnClickListener(numOnClickListener);
		keyLongPress.setOnClickListener(numOnClickListener);
		keyButtonA.setOnClickListener(numOnClickListener);
		keyButtonB.setOnClickListener(numOnClickListener);
		rowKey_replace.setOnClickListener(numOnClickListener);
		//롱클릭
		key_delete.setOnLongClickListener(numOnLongClickListener);
		keyLongPress.setOnLongClickListener(numOnLongClickListener);
		
		//키패드 버튼 중 numKey 버튼들 클릭 시
		for(int index = 0; index < numKey.length; index++) {
			// Each number key gets either the touch listener or the click listener, never both.
			// rowNumKey is indexed by numKey.length, so both arrays must be the same length.
			if (bIsMultiTouch == true) {
				numKey[index].setOnTouchListener(mOnMultiTouchListener);
				rowNumKey[index].setOnTouchListener(mOnMultiTouchListener);
			} else {
				numKey[index].setOnClickListener(mOnClickListener);
				rowNumKey[index].setOnClickListener(mOnClickListener);
			}
		}
	}
	
	byte[] encData;

	/** 
	 * E2E가 설정되어 있으면 암호화 데이터를 변환해 encData와 결과 객체에 저장한다.
	 * 설정되어 있지 않으면 변환 결과를 바로 지운다.
	 */
	final void setE2EEncDataIsExistPubKey() {
		if(DSVirtualKeyPad.isE2EEnabled() == false) {
			// With E2E off, the transform result is cleared straight away and encData is left
			// unchanged.
			MagicVKeypadUtil.clearBuffer(cryptoUtil.transform(magicVKeypadResult.getEncryptData(), null));
		} else {
			// With E2E on but no encrypted data yet, nothing is changed.
			if (magicVKeypadResult.getEncryptData() == null) {
				return;
			}
			byte[] baTemp = cryptoUtil.transform(magicVKeypadResult.getEncryptData(), null);
			// encData and the result hold the same wrapped array.
			encData = cryptoUtil.wrap(baTemp);
			magicVKeypadResult.setEncryptData(encData);
			//원본 임시 버퍼 초기화
			MagicVKeypadUtil.clearBuffer(baTemp);
		}
	}
	
	/**
	 * Intent로 전달된 설정값과 필요한 변수들을 초기화함.</br>
	 * 참조 변수들은 클릭 리스너 부여 전에 생성해야 한다.
	 */
	private void setInitialValue() {
		//View.OnClickListener 부여시 초기화 되야 할 친구들
		mHandler = new Handler();
		// KeypadSetting must exist before initKeys and setupKeys use it.
		numkeySetting = new KeypadSetting(this);	//처음에 반드시 생성
		cryptoUtil = new CryptoUtil();
		phoneInfo = new PhoneInfo(this);
		magicVKeypadResult = new MagicVKeypadResult();
		
		Intent intent = getIntent();
		//필드 이름
		fieldName = intent.getStringExtra("fieldName");
		//마스킹 방식
		maskingSetting = intent.getIntExtra("masking", 0);
		//최대 입력 길이
		pinMaxLength = intent.getIntExtra("maxLength", -1);
		//스크린샷 허용 여부
		screenshot = intent.getBooleanExtra("screenshot", false);
		//replace 표시 여부
		useReplace = intent.getBooleanExtra("useReplace", true);
		//세로 고정 여부
		portraitFixed = intent.getBooleanExtra("portraitFixed", false);
		//멀티 터치 사용
		bIsMultiTouch = intent.getBooleanExtra("multiTouch", false);
		
		//타이틀 명칭
		final String title = intent.getStringExtra("logoTitle");
		//서브 타이틀 명칭
		final String subTitle = intent.getStringExtra("subTitle");
		
		// getStringExtra returns null when the extra is absent; the result then keeps its own
		// field name.
		if(fieldName != null) magicVKeypadResult.setFieldName(fieldName);
		
		if (DSVirtualKeyPad.isE2EEnabled()) {
			// With E2E, the length is capped at 120. An absent extra (-1) also becomes 120.
			// Without E2E, -1 is kept.
			if(pinMaxLength == -1 || pinMaxLength > 120) {
				pinMaxLength = 120;
			}
		}
		
			/* XML layout */
		insertPin = (TextView) findViewById(searchResourceID.getId(searchResourceID.insertPinId));
		rowInsertPin = (TextView) findViewById(searchResourceID.getId(searchResourceID.rowInsertPinId));
		keypad = (LinearLayout) findViewById(searchResourceID.getId(searchResourceID.keypadId));
		rowKeypad = (LinearLayout) findViewById(searchResourceID.getId(searchResourceID.rowKeypadId));
		activityView = (LinearLayout) findViewById(searchResourceID.getId(searchResourceID.activityViewId));

		//키패드 숫자버튼 
		rowNumKey = numkeySetting.initRowKeys(rowNumKey);
		// The arrays are replaced by what initKeys returns, so the listener loop sees these
		// instances.
		numKey = numkeySetting.initKeys(numKey);
		
		ImageView titleView = (ImageView) findViewById(searchResourceID.getId("title")); 
		LinearLayout custom_title = (LinearLayout) findViewById(searchResourceID.getId("title_custom"));
		TextView cusTitle = (TextView) findViewById(searchResourceID.getId("num_sub_title"));
		
		// A non-empty title replaces the logo image with the custom title view.
		if(title != null && !title.equals("")) {
			TextView title_tv = (TextView) findViewById(searchResourceID.getId("custom_title_tv"));
			title_tv.setText(title);
			custom_title.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
		} else {
			custom_title.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
		}
		
		if(subTitle != null && !subTitle.equals("")) {
			//sub-title
			cusTitle.setText(subTitle);
			cusTitle.setVisibility(View.VISIBLE);
		} else {
			// An empty subtitle only clears the text; its visibility stays as the layout sets it.
			cusTitle.setText("");
		}
	}
	
	/**
	 * 현재 화면이 Portrait(세로형)인지 Landscape(가로형)인지에 따라
	 * 키패드 레이아웃을 설정하는 메소드.
	 * 
	 * @see #keypad
	 * @see #rowKeypad
	 * @see PhoneInfo#isTablet()
	 * @see #onCreate(Bundle)
	 * @see #onConfigurationChanged(Configuration)
	 */
	private void setKeyboardShape() {
		//가로모드
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// blank is re-read from the result so the display string follows the stored masking
			// value.
			blank = magicVKeypadResult.getMaskingValue();
			keypad.setVisibility(View.GONE);
			rowKeypad.setVisibility(View.VISIBLE);
			// Phones hide the activity view in landscape; tablets show it again below.
			activityView.setVisibility(View.GONE);
			rowKeypad.invalidate();

			// 가로형태로 보여지는 키패드가 Phone|Tablet이냐를 구분하여 layout조정한다.
			if (phoneInfo.isTablet()) {
				LinearLayout hiddenLayout = (LinearLayout) findViewById(searchResourceID.getId(searchResourceID.hiddenLayoutId));
				activityView.setVisibility(View.VISIBLE);
				hiddenLayout.setVisibility(View.GONE);

				// Tablet의 경우 키패드 높이를 직접 설정한다.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rowKeypad.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				int keyboardMargin = getResources().getDisplayMetrics().heightPixels;
				int tmpWidth = getResources().getDisplayMetrics().widthPixels;
				if (tmpWidth > 2048) {
					tmpWidth /= 15;
				} else {
					tmpWidth /= 20;
				}
				// Height is half the screen height minus 1/15 of the width when the width is over
				// 2048, otherwise minus 1/20. E.g. 1920x1200 gives 600 - 96 = 504.
				keyboardMargin = keyboardMargin / 2 - tmpWidth;
				params.height = keyboardMargin;
				rowKeypad.setLayoutParams(params);
			}
		} 
		//세로모드
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			//실제 화면크기(픽셀)
			int screenSizeWidth = this.getResources().getDisplayMetrics().widthPixels;
			int screenSizeHeight = this.getResources().getDisplayMetrics().heightPixels;
			int keysize = screenSizeWidth / 8;
			int keykeywidth = 6 * keysize;
			//키패드 초기 바인딩
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keypad.getLayoutParams();
			//키패드 맨 아래로 위치
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			//키패드 높이 설정
			params.height = keykeywidth;
			//화면 가로의 3/4가 세로의 절반을 넘으면 가로의 2/5로 줄인다.
			int screenThreeOfTwo = screenSizeWidth / 4 * 3;
			// Integer math. E.g. 1080x2340: keysize 135, 810 ≤ 1170, so height 675. E.g.
			// 1536x2048: 1152 > 1024, so height 307 * 2 = 614.
			if(screenThreeOfTwo > screenSizeHeight / 2) {
				params.height = (screenSizeWidth / 5) * 2;
			} else {
				params.height = screenThreeOfTwo - keysize;
			}
			keypad.setLayoutParams(params);
			rowKeypad.setVisibility(View.GONE);
			keypad.setVisibility(View.VISIBLE);
			activityView.setVisibility(View.VISIBLE);
			keypad.invalidate();
		}
	}
	
	/** 
	 * 입력값과 마스킹 문자열을 초기 상태로 되돌리는 메소드
	 * @see #setE2EEncDataIsExistPubKey()
	 */
	final void setPinReset() {
		encData = null;
		blank = "";
		dummyData = "";
		magicVKeypadResult.setEncryptData((byte[])null);
		// encData, masking value and dummy data are reset together so the result and the screen
		// stay consistent.
		magicVKeypadResult.setMaskingValue(blank);
		magicVKeypadResult.setDummyData(dummyData);
		// 입력값 초기화
		MagicVKeypadUtil.clearBuffer(null);
		rowInsertPin.setText(blank);
		insertPin.setText(blank);
		// Hidden until masking() shows them again.
		insertBoxDelete.setVisibility(ImageButton.GONE);
		rowInsertBoxDelete.setVisibility(ImageButton.GONE);
	}
	
	/** 
	 * 번호 버튼들의 화면해설자를 위한 내용설명 부여(shuffle되어도 상관없도록)<br>
	 * @see #onCreate(Bundle)
	 */
	final void settingContentDescription() {
		for (int i = 0; i < numKey.length; i++) {
			// The description is taken from the key order at the same index, so it follows any
			// shuffle. getKeyOrder must hold at least numKey.length Byte entries.
			String num = KeypadSetting.toDisplayString(((Byte) numkeySetting.getKeyOrder().get(i)).byteValue());
			numKey[i].setContentDescription(num);
			rowNumKey[i].setContentDescription(num);
		}
	}
	
	private int random1;
	private int random2;
	
	/**
	 * 화면의 세로와 가로 모드가 변경될 때 호출된다.<br>
	 * 바뀐 방향에 맞게 키패드 레이아웃을 다시 설정한다.
	 * 
	 * @see #setKeyboardShape()
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		//여기서 오리엔테이션에 따라 다시 작업
		 switch (newConfig.orientation) {
		 // This mirrors setKeyboardShape but uses newConfig.orientation; keep the two in step.
		 // Android only calls this for changes the manifest declares as handled; otherwise the
		 // activity is recreated through onCreate.
		 case Configuration.ORIENTATION_LANDSCAPE:
			 blank = magicVKeypadResult.getMaskingValue();
			 keypad.setVisibility(View.GONE);
			 rowKeypad.setVisibility(View.VISIBLE);
			 activityView.setVisibility(View.GONE);
			 rowKeypad.invalidate();

			 // 가로형태로 보여지는 키패드가 Phone|Tablet이냐를 구분하여 layout조정한다.
			 if (phoneInfo.isTablet()) {
				 LinearLayout hiddenLayout = (LinearLayout) findViewById(searchResourceID.getId(searchResourceID.hiddenLayoutId));
				 activityView.setVisibility(View.VISIBLE);
				 hiddenLayout.setVisibility(View.GONE);

				 // Tablet의 경우 키패드 높이를 직접 설정한다.
				 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rowKeypad.getLayoutParams();
				 params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				 int keyboardMargin = getResources().getDisplayMetrics().heightPixels;
				 int tmpWidth = getResources().getDisplayMetrics().widthPixels;
				 if (tmpWidth > 2048) {
					 tmpWidth /= 15;
				 } else {
					 tmpWidth /= 20;
				 }
				 keyboardMargin = keyboardMargin / 2 - tmpWidth;
				 params.height = keyboardMargin;
				 rowKeypad.setLayoutParams(params);
			 }
			 break;
		 case Configuration.ORIENTATION_PORTRAIT:
			 //실제 화면크기(픽셀)
			 int screenSizeWidth = this.getResources().getDisplayMetrics().widthPixels;
			 int screenSizeHeight = this.getResources().getDisplayMetrics().heightPixels;
			 int keysize = screenSizeWidth / 8;
			 int keykeywidth = 6 * keysize;
			 //키패드 초기 바인딩
			 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keypad.getLayoutParams();
			 //키패드 맨 아래로 위치
			 params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			 //키패드 높이 설정
			 params.height = keykeywidth;
			 //화면 가로의 3/4가 세로의 절반을 넘으면 가로의 2/5로 줄인다.
			 int screenThreeOfTwo = screenSizeWidth / 4 * 3;
			 if(screenThreeOfTwo > screenSizeHeight / 2) {
				 params.height = (screenSizeWidth / 5) * 2;
			 } else {
				 params.height = screenThreeOfTwo - keysize;
			 }
			 keypad.setLayoutParams(params);
			 rowKeypad.setVisibility(View.GONE);
			 keypad.setVisibility(View.VISIBLE);
			 activityView.setVisibility(View.VISIBLE);
			 keypad.invalidate();
			 break;
		 }
		 
		 super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The lookup is created before setContentView and setInitialValue, because both of them
		// resolve layout and view ids through it.
		searchResourceID = new ResourceIdLookup(this);
		setContentView(searchResourceID.getLayout(searchResourceID.activityLayoutId));

		// The listener is read once here, so a later change to MagicVKeypad.listener does not
		// reach this activity.
		mActivityOnClickInterface = MagicVKeypad.listener; 
		// setInitialValue must run before setClickListner: the key arrays it fills are the ones
		// the listener loop walks.
		setInitialValue();
		setClickListner();
		// The random value is stored in the result before setupKeys, which reads it back from
		// there.
		magicVKeypadResult.setRandomValue(KeypadSetting.randomValue());
		numkeySetting.setupKeys(numKey, rowNumKey, useReplace, magicVKeypadResult.getRandomValue());
		// This runs after setupKeys, so the descriptions match the arranged key order.
		settingContentDescription();
		
		//replace 버튼을 사용하지 않으면 비활성화하고 가린다.
		if(!useReplace) {
			key_replace.setEnabled(false);
			key_replace.setImageResource(searchResourceID.getDrawable("transparent"));
			rowKey_replace.setEnabled(false);
			rowKey_replace.setImageResource(searchResourceID.getDrawable("transparent"));
		}
		// This needs the views and phoneInfo that setInitialValue set up.
		setKeyboardShape();
		//스크린샷을 허용하지 않으면 화면 캡처를 막는다.
		if(screenshot == false) {
			// FLAG_SECURE blocks screenshots and display on non-secure screens.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		if(portraitFixed == true) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		//마스킹 값이 있으면 화면에 표시한다.
		if(magicVKeypadResult.getMaskingValue().length() > 0) { 
			insertBoxDelete.setVisibility(ImageButton.VISIBLE);
			rowInsertBoxDelete.setVisibility(ImageButton.VISIBLE);
			insertPin.setText(magicVKeypadResult.getMaskingValue());
			rowInsertPin.setText(magicVKeypadResult.getMaskingValue());
		}
	}
}
