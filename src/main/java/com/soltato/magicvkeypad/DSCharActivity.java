/*
 * Shows a virtual keypad whose character and number keys are placed from random row values, tracks
 * the entered input in a shared MagicVKeypadResult, and reports the result to a listener when the
 * user confirms or cancels. onCreate builds a resource lookup, reads the intent extras, then
 * generates new random rows or reapplies saved ones. It then creates the keys, wires the
 * listeners, sizes the keyboard area and adds a hidden enlarged-key preview. The listener classes
 * are built with this activity, and the package-private methods and fields below work on the same
 * result object. Confirm and cancel set a button type (10 or 11), call the listener and finish.
 */
package com.soltato.magicvkeypad;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class DSCharActivity extends FragmentActivity {

    /**
     * Shared by every handler: holds the encrypted input, the masking string, the dummy data, the
     * random row values, the field name and the button type.
     */
    MagicVKeypadResult magicVKeypadResult;
    ImageButton[] keyCpNum = null;
    ImageButton[] keyCpChar = null;
    ImageButton keyShift = null;
    TextView charInsertPin = null;
    TextView rowCharInsertPin = null;
    ImageButton bigButton = null;
    ImageButton insertBoxDelete = null;
    ImageButton rowInsertBoxDelete = null;
    private LinearLayout insertBox = null;
    /**
     * maskingValue decrypts this field in mode 0, not the result's encrypted data. It is replaced
     * in end-to-end mode on confirm and nulled by setPinReset.
     */
    byte[] encData = null;
    String blank = "";
    String dummyData = "";
    private String fieldName = "";
    /**
     * -1 means the intent gave no limit. setInitialValue caps it at 120 when end-to-end mode is
     * on.
     */
    int pinMaxLength = -1;
	/**
	 * setInitialValue overwrites this default with the "masking" extra, which falls back to 0.
	 * maskingValue handles modes 0 to 3 only.
	 */
	int maskingSetting = 1;
	/**
	 * When false, onCreate adds FLAG_SECURE to the window. The intent extra falls back to false.
	 */
	private Boolean screenshot = true;
	private Boolean portraitFixed = false;
	/**
	 * maskingValue does nothing while this is false. Both confirm and cancel clear it before
	 * notifying the listener.
	 */
	Boolean isCharOrNum = true;
	Boolean isEnglish = true;
	Boolean isSmallLetter = true;
	Boolean isFirstTouch = true;
	private Intent intent = null;
	Handler mHandler = null;
	KeypadSetting charkeySetting = null; // 발생된 키패드 정보
	private StatusBarInfo statusBar = null; // 상태표시줄 정보
	/**
	 * Handed to charkeySetting.setRandomCount in onCreate.
	 */
	private int numberOfRandom = 2; // 화면에 표시할 랜덤키의 개수
    CryptoUtil cryptoUtil = null;
	ResourceIdLookup searchResourceID = null;
	private MagicVKeypadOnClickInterface mActivityOnClickInterface;
	int numberOfShiftClick = 0;

	private RelativeLayout charActivity = null;
	private PhoneInfo phoneInfo = null;
	private boolean accessibilityEnabled = false;

    /**
     * Decrypts the current input only so those bytes can be cleared afterwards. The encrypted data
     * and dummy data are emptied before the callback, so the listener gets a result of type 11
     * with no input. The decrypted buffer is wiped after the callback returns, and then the
     * activity finishes.
     */
    final void clickCancelButton() {
    	// 취소 버튼 이벤트 처리
    	isCharOrNum = false;
    	byte[] decData = null;

        // 입력값을 복호한 뒤 버퍼를 비운다
        if(magicVKeypadResult.getEncryptData() != null)
        {
            decData = cryptoUtil.decryptData(magicVKeypadResult.getEncryptData(),null);
        }
        magicVKeypadResult.setEncryptData((byte[])null);
        magicVKeypadResult.setDummyData("");

    	magicVKeypadResult.setButtonType(11);
    	mActivityOnClickInterface.onMagicVKeypadClick(magicVKeypadResult);
    	MagicVKeypadUtil.clearBuffer(decData);
    	finish();
    }

    /**
     * Any end-to-end re-encryption must finish before the listener reads the result, which is why
     * it runs before the button type and callback.
     */
    final void clickConfirmButton() {
    	// 확인 버튼 이벤트 처리
    	isCharOrNum = false;

        setE2EEncDataIfExistPubKey();
    	
    	magicVKeypadResult.setButtonType(10);
    	mActivityOnClickInterface.onMagicVKeypadClick(magicVKeypadResult);
    	finish();
    }
    
    /**
     * Requires charkeySetting to hold random rows 1 to 4, each with at least two values, and row 3
     * with at least four. Only the third row (index 2) fills all four slots. In rows 0, 1 and 3,
     * slots 2 and 3 stay null; for example, charAllRow[0][2] is null.
     */
    final Integer[][] getAllRandomValue() {
    	// 모든 랜덤 키의 RandValue 값을 리턴
    	Integer[][] charAllRow = new Integer[4][4];
    	
    	for (int i = 0; i < 4; i++) {
			for(int j = 0; j < 2; j++) {
				charAllRow[i][j] = charkeySetting.getRandomRow(i+1).get(j);
			}
			
	    	if (i == 2) {
				for(int k = 2; k < 4; k++) {
					charAllRow[i][k] = charkeySetting.getRandomRow(i+1).get(k);
				}
	    	}
		}

		return charAllRow;
    }

    /**
     * charActivity must already be set by setInitialValue. The preview starts GONE and with
     * wrap-content size; setBigButton later gives it its real size, position and images.
     */
    private void makeBigButton() {
    	// 키패드 누를시 큰 그림이 나타나는 버튼 생성
    	bigButton = new ImageButton(this);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bigButton.setLayoutParams(layoutParam);

		charActivity.addView(bigButton);
		bigButton.setVisibility(View.GONE);
	}

	/**
	 * Field initializers run at construction, before onCreate, so the listener only receives the
	 * activity reference at this point.
	 */
	private View.OnClickListener mOnclickListener = new ShiftDeleteClickListener(this);

    /**
     * Each call appends one generated dummy chunk to the result's dummy data. It then rebuilds the
     * masking string for the current mode and writes it to both text views, the portrait one and
     * the landscape one.
     */
    final void maskingValue() {
    	DummyDataGenerator dummyDataGen = new DummyDataGenerator();
    	insertBoxDelete.setVisibility(View.VISIBLE);
    	rowInsertBoxDelete.setVisibility(View.VISIBLE);
        
        if (isCharOrNum) {

        	dummyData = magicVKeypadResult.getDummyData();
        	dummyData += dummyDataGen.generate();
        	magicVKeypadResult.setDummyData(dummyData);
        	
        	blank = magicVKeypadResult.getMaskingValue();

        	// The whole value is decrypted from encData and shown as plain text. The decrypted
        	// bytes and ByteStringUtil.buffer are cleared straight after display.
        	if (maskingSetting == 0) {// none masking
                byte[] decData = null;
                decData = cryptoUtil.decryptData(encData, null);
                blank = ByteStringUtil.toStringFromBytes(decData);

                rowCharInsertPin.setText(blank);
                charInsertPin.setText(blank);

                MagicVKeypadUtil.clearBuffer(decData);
                ByteStringUtil.buffer = "";

        	} else if (maskingSetting == 1) {// mask every character
        		// One ● is added per call, so the shown length follows the number of key presses.
        		blank += "\u25CF";

                rowCharInsertPin.setText(blank);
                charInsertPin.setText(blank);

        	} else if (maskingSetting == 2) {// last value shown, earlier values masked
                String lastChar = "";
        		
        		// The previously shown last character is turned into ● before the new one is
        		// added. For example, "●a" becomes "●●" and then "●●b". On the first key the
        		// stored mask is empty, so the string is just the new character.
        		if (magicVKeypadResult.getMaskingValue().length() > 0) {
        			blank = blank.substring(0, blank.length() - 1);
        			blank += "\u25CF";
        		}
        		
        		lastChar = KeypadSetting.encodeBytes(cryptoUtil.encodeData(magicVKeypadResult.getEncryptData()));
        		blank += lastChar;

                rowCharInsertPin.setText(blank);
                charInsertPin.setText(blank);

        	} else if (maskingSetting == 3) {// last value shown, then masked after a delay
        		String totalPW = "";

        		// The new character is displayed, but the stored string already has it replaced by
        		// ●. MaskingDelayTask runs after 1000 ms, so the views keep showing the character
        		// until then.
        		totalPW = KeypadSetting.encodeBytes(cryptoUtil.encodeData(magicVKeypadResult.getEncryptData()));
                blank += totalPW;

                rowCharInsertPin.setText(blank);
                charInsertPin.setText(blank);


        		blank = blank.substring(0, blank.length() - 1);
        		blank += "\u25CF";

        		mHandler.postDelayed(new MaskingDelayTask(this), 1000);
        	}

        	// In every mode the stored masking value becomes the new string. The next call builds
        	// on it, so in mode 3 it starts from the masked form.
        	magicVKeypadResult.setMaskingValue(blank);
        }
    }

	/**
	 * Clears the local copies and the result together, so that maskingValue and the restored
	 * display in onCreate both start from empty. The delete buttons are hidden because there is
	 * nothing left to erase.
	 */
	final void setPinReset() {
		// 화면에 보이는 마스킹값, 암호화된 데이터, dummyData를 reset
		encData = null;

		blank = "";
		dummyData = "";
		
		magicVKeypadResult.setEncryptData((byte[])null);
		magicVKeypadResult.setMaskingValue(blank);
		magicVKeypadResult.setDummyData(dummyData);

        rowCharInsertPin.setText(blank);
        charInsertPin.setText(blank);

        insertBoxDelete.setVisibility(View.GONE);
        rowInsertBoxDelete.setVisibility(View.GONE);
	}

    /**
     * isSetting selects the pressed or normal background. The font image comes from key table 204
     * for non-English keys, using CPNum+12 when isSetting is false. For English keys it uses table
     * 203 when isSetting is true, otherwise 201 for lower case or 202 for upper case.
     */
    final void setBigButton(float x, float y, final ImageButton buttonKey, Boolean isSetting, int CPNum) {
        // 키패드 누를시 큰 그림이 나타나는 버튼 이미지 변화 생성
        int keyHeight = buttonKey.getHeight();
        int keyWidth = buttonKey.getWidth();
        int bigButtonId = 0;
        int fontId = 0;

        if (isSetting){
            bigButtonId = searchResourceID.getDrawableId(searchResourceID.bigButtonPressedKey);
        } else {
            bigButtonId = searchResourceID.getDrawableId(searchResourceID.bigButtonNormalKey);
        }
        if (!isEnglish) {
            if (isSetting){
                fontId = charkeySetting.getKeyImageId(204, CPNum);
            } else {
                fontId = charkeySetting.getKeyImageId(204, CPNum+12);
            }
        } else {
            if( isSetting ){
                fontId = charkeySetting.getKeyImageId(203, CPNum);
            } else {
                if( isSmallLetter ){
                    fontId = charkeySetting.getKeyImageId(201, CPNum);
                } else {
                    fontId = charkeySetting.getKeyImageId(202, CPNum);
                }
            }
        }

        // 큰 그림 버튼은 키보다 높이 1/5, 너비 1/2 만큼 크다
        keyHeight = keyHeight + keyHeight / 5;
        // For example, a 100×80 key gives a preview of 150×96.
        keyWidth = keyWidth + (keyWidth/2);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            int tmpMLeft = buttonKey.getLeft();
            ViewGroup viewGroup = (ViewGroup) (buttonKey).getParent();
            // The key's parent must be a LinearLayout, or this cast throws. Keys in the fourth
            // character row use a reference point one key width further right.
            if (((LinearLayout) viewGroup).getId() == searchResourceID.getViewId("char_forth_line")) {
                tmpMLeft += buttonKey.getWidth();
            }
            // In landscape, a touch more than 30 px right of the reference point snaps x back to
            // it.
            if(x-tmpMLeft > 30) {
                x = tmpMLeft;
            }
        }
        // The preview is moved left by a quarter of the original key width. For example, with
        // x=200 and a key width of 100, mLeft is 175.
        int mLeft = (int)(x - buttonKey.getWidth() / 4);
        // The preview is raised by its full enlarged height above the touch point, after taking
        // off the status bar height and keyboard offset 5. For example, with y=900, a status bar
        // of 60, a height of 96 and an offset of 20, mTop is 724.
        int mTop = (int)(y - statusBar.getHeight() - keyHeight) - (int) charkeySetting.getKeyboardOffset(5);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                keyWidth,
                keyHeight
        );

        layoutParam.leftMargin = mLeft;
        layoutParam.topMargin = mTop;
        bigButton.setLayoutParams(layoutParam);

        bigButton.setBackgroundResource(bigButtonId);
        bigButton.setImageResource(fontId);
        bigButton.invalidate();
    }

    final private View.OnClickListener mButtonOnClickListener = new ButtonOnClickListener(this);

	private View.OnClickListener keypadClickListener = new KeypadClickListener(this);

    /**
     * Writes each byte as two lowercase hex digits followed by a space; the &0xff keeps the value
     * in 0 to 255. For example, {0x0A, (byte)0xFF} gives "0a ff ", and an empty array gives "".
     */
    String byteArrayToHex(byte[] arrayByteValue) {
        StringBuilder sb = new StringBuilder();
        for (byte b : arrayByteValue)
            sb.append(String.format("%02x ", b&0xff));
        return sb.toString();
    }

    private View.OnTouchListener keypadTouchListener = new KeypadTouchListener(this);

	/**
	 * Every looked-up button is used without a null check, so the layout must contain all nine
	 * ids. The local insertBox here is a button and is separate from the insertBox layout field.
	 */
	private void setClickListener() {
		// 각 버튼 이벤트 처리 리스너 설정
        
        ImageButton insertBox = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId1));
    	ImageButton key33Shift = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId2));
    	ImageButton Keyshift = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId3));
    	ImageButton charKeyDeleted = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId4));
        ImageButton keyEraseAll = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId5));
        Button confirm = (Button) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId6));
        Button cancel = (Button) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId7));
        ImageButton numberShift = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId8));
        ImageButton numberKeyDeleted = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.buttonId9));

        keyShift.setOnClickListener(mOnclickListener);
        insertBoxDelete.setOnClickListener(mOnclickListener);
        rowInsertBoxDelete.setOnClickListener(mOnclickListener);

        key33Shift.setOnClickListener(mOnclickListener);
        keyEraseAll.setOnClickListener(mOnclickListener);
    	Keyshift.setOnClickListener(mOnclickListener);
    	charKeyDeleted.setOnClickListener(mOnclickListener);
        numberShift.setOnClickListener(mOnclickListener);
        numberKeyDeleted.setOnClickListener(mOnclickListener);

        cancel.setOnClickListener(mButtonOnClickListener);
        confirm.setOnClickListener(mButtonOnClickListener);
        insertBox.setOnClickListener(mOnclickListener);

        // When a screen reader is on, the keys get click listeners. Otherwise they get touch
        // listeners. keyCpChar and keyCpNum must already be created, and accessibilityEnabled must
        // already be set.
        if (this.accessibilityEnabled) {
            for (int i = 0; i < keyCpChar.length; i++) {
                keyCpChar[i].setOnClickListener(keypadClickListener);
            }
            for (int i = 0; i < keyCpNum.length; i++) {
                keyCpNum[i].setOnClickListener(keypadClickListener);
            }
        } else {
            for (int i = 0; i < keyCpChar.length; i++) {
                keyCpChar[i].setOnTouchListener(keypadTouchListener);
            }
            for (int i = 0; i < keyCpNum.length; i++) {
                keyCpNum[i].setOnTouchListener(keypadTouchListener);
            }
        }
        charKeyDeleted.setOnLongClickListener(new KeyLongClickListener(this));
	}

    /**
     * Must run after setContentView, because it looks up views, and before makeBigButton and
     * setKeyboardSize, which use the views it stores. The local intent hides the intent field.
     */
    private void setInitialValue() {
    	charkeySetting = new KeypadSetting(this);
    	mHandler = new Handler();
    	statusBar = new StatusBarInfo(this);
    	cryptoUtil = new CryptoUtil();
        phoneInfo = new PhoneInfo(this);
        magicVKeypadResult = new MagicVKeypadResult();
        Intent intent = getIntent();

    	fieldName = intent.getStringExtra("fieldName");
        maskingSetting = intent.getIntExtra("masking", 0);
        pinMaxLength = intent.getIntExtra("maxLength", -1);
        screenshot = intent.getBooleanExtra("screenshot", false);
        portraitFixed = intent.getBooleanExtra("portraitFixed", false);
        String logoTitle = intent.getStringExtra("logoTitle");
        String subTitle = intent.getStringExtra("subTitle");

        if(fieldName != null) {
            magicVKeypadResult.setFieldName(fieldName);
        }

        if(DSVirtualKeyPad.isE2EEnabled()) {
            // For example, a missing limit (-1) or a limit of 200 becomes 120, while a limit of 50
            // is kept.
            if (pinMaxLength == -1 || pinMaxLength > 120) {
                pinMaxLength = 120;
            }
        }
        charActivity = (RelativeLayout) findViewById(searchResourceID.getViewId(
                searchResourceID.charActivityKey));
        insertBox = (LinearLayout) findViewById(
                searchResourceID.getViewId(searchResourceID.insertBoxKey));
        charInsertPin = (TextView) findViewById(
                searchResourceID.getViewId(searchResourceID.charInsertPinKey));
        rowCharInsertPin = (TextView) findViewById(
                searchResourceID.getViewId(searchResourceID.rowCharInsertPinKey));
        keyShift = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.keyShiftKey));
        insertBoxDelete = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.insertBoxDeleteKey));
        rowInsertBoxDelete = (ImageButton) findViewById(
                searchResourceID.getViewId(searchResourceID.rowInsertBoxDeleteKey));
        // 로고 image view 와 custom title 뷰
        ImageView titleIconView = (ImageView) findViewById(searchResourceID.getViewId("title"));
        LinearLayout customLogoTitle = (LinearLayout) findViewById(searchResourceID.getViewId("title_custom"));
        TextView fieldSubTitle = (TextView) findViewById(searchResourceID.getViewId("char_sub_title"));

        //layout을 visible 상태로 만들어 title을 표시한다
        if (logoTitle != null && !logoTitle.equals("")){
            TextView customTitle = (TextView) findViewById(searchResourceID.getViewId("custom_title_tv"));
            customTitle.setText(logoTitle);
            customLogoTitle.setVisibility(View.VISIBLE);
            titleIconView.setVisibility(View.GONE);
        }else {
            customLogoTitle.setVisibility(View.GONE);
            titleIconView.setVisibility(View.VISIBLE);
        }

        //sub title이 있는 경우에만 sub title을 표시한다
        if (subTitle != null && !subTitle.equals("")) {
            fieldSubTitle.setText(subTitle);
            fieldSubTitle.setVisibility(View.VISIBLE);
        }else {
            fieldSubTitle.setText("");
        }
    }

    /**
     * In end-to-end mode the input is decrypted and encrypted again with the one-argument
     * encryptData. The new bytes are stored in encData and in the result. If there is no input
     * yet, it returns at once. Outside end-to-end mode the decryption is done only to produce a
     * buffer to wipe. In both cases the decrypted bytes are cleared at the end.
     */
    private void setE2EEncDataIfExistPubKey() {
        byte[] decData = null;

        // e2e mode는 확인했을 때 다시 암호화한 값을 결과에 저장
        // e2e mode가 아닌 경우, 복호한 뒤 버퍼를 비운다
        if (DSVirtualKeyPad.isE2EEnabled()) {
            if(magicVKeypadResult.getEncryptData() == null) return;

            decData = cryptoUtil.decryptData(magicVKeypadResult.getEncryptData(),null);
            encData = cryptoUtil.encryptData(decData);
            magicVKeypadResult.setEncryptData(encData);
        } else {
            decData = cryptoUtil.decryptData(magicVKeypadResult.getEncryptData(),null);
        }

        MagicVKeypadUtil.clearBuffer(decData);
    }
    
    private void setKeyboardSize() {
    	View viewKeyboardArea = null;
		viewKeyboardArea= findViewById(searchResourceID.getViewId(searchResourceID.keyboardAreaKey));

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewKeyboardArea.getLayoutParams();
		
		// The input box is hidden first, so only a landscape phone layout shows it again.
		insertBox.setVisibility(View.GONE);

    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics metrics = null;
            RelativeLayout.LayoutParams paramsInsertbox = null;
            int actualScreenHeight = 0;
            int inputHeight = 0;

            metrics = getResources().getDisplayMetrics();
            paramsInsertbox = (RelativeLayout.LayoutParams) insertBox.getLayoutParams();
            actualScreenHeight = metrics.heightPixels;

            // On a landscape tablet the keyboard gets half the screen height and the input box
            // stays hidden. On a landscape phone the input box gets one eighth of the height and
            // the keyboard gets the rest. For example, a height of 1080 gives 135 and 945.
            if (phoneInfo.isTablet()) {
                params.height = actualScreenHeight / 2;
            } else {
                inputHeight = actualScreenHeight / 8;

                paramsInsertbox.height = inputHeight;
                insertBox.setLayoutParams(paramsInsertbox);

                insertBox.setVisibility(View.VISIBLE);

                params.height = actualScreenHeight - inputHeight;
            }
            viewKeyboardArea.setLayoutParams(params);
            viewKeyboardArea.invalidate();
            viewKeyboardArea.setClickable(true);
            // Each landscape call attaches a new touch listener, which replaces the previous one.
            viewKeyboardArea.setOnTouchListener(new KeyboardAreaTouchListener(this));
    	} else{
    		// In portrait the keyboard area wraps its content, which undoes any landscape height
    		// on rotation.
    		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    		viewKeyboardArea.setLayoutParams(params);
            viewKeyboardArea.invalidate();
    	}
    }

    /**
     * Despite its name, this only stores the screen-reader state. setClickListener reads that
     * state to pick click or touch listeners for the keys.
     */
    public void isAccessibilityEnabled() {
        accessibilityEnabled = MagicVKeypadUtil.getInstance().isScreenReaderOn(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard and input box sizes depend on orientation, so they are recomputed for each
        // configuration change.
        setKeyboardSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchResourceID = new ResourceIdLookup(this);
        // The lookup must exist before setContentView and every other view lookup that follows.
        setContentView(searchResourceID.getLayoutId(searchResourceID.layoutKey));

        mActivityOnClickInterface = MagicVKeypad.listener; // interface for sending result data
        
        setInitialValue();
        
        isAccessibilityEnabled();
        // 랜덤 키 발생 또는 기존 랜덤 값 적용
        if (magicVKeypadResult.getCharRandomValue() == null) {
			charkeySetting.generateRandomValues();
			
			magicVKeypadResult.setCharRadomValue(getAllRandomValue());
        } else {
        	Integer[][] charAllRow = magicVKeypadResult.getCharRandomValue();

        	charkeySetting.applyRandomValues(charAllRow);
        }

        charkeySetting.setRandomCount(numberOfRandom);

        // 숫자 키패드 생성
        keyCpNum = charkeySetting.createNumKeys();
        
        // 문자 키패드 생성
        keyCpChar = charkeySetting.createCharKeys();

        // Must come after both key arrays are created, because it attaches listeners to each of
        // their elements.
        setClickListener();
        
        insertBox.setVisibility(View.GONE);
        
        setKeyboardSize();
        
        // 큰 그림 버튼 생성
        makeBigButton();

        // Images are applied only after the keys exist. The case-specific calls below may then
        // replace them.
        charkeySetting.applyKeyImages(keyCpNum, keyCpChar);
        
        if (!screenshot) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (portraitFixed) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Button type 202 restores upper-case English keys. Type 204 restores lower-case images
        // with isEnglish cleared, which makes setBigButton use table 204.
        if (magicVKeypadResult.getButtonType() == 202) {
            charkeySetting.applyUpperCaseImages(keyCpNum, keyCpChar);
            isEnglish = true;
            isSmallLetter = false;
        } else if (magicVKeypadResult.getButtonType() == 204) {
            charkeySetting.applyLowerCaseImages(keyCpNum, keyCpChar);
            isEnglish = false;
            isSmallLetter = true;
        }
        // An input already present in the result is shown again in both text views, along with the
        // delete buttons.
        if (magicVKeypadResult.getMaskingValue().length() > 0) {
            insertBoxDelete.setVisibility(View.VISIBLE);
            rowInsertBoxDelete.setVisibility(View.VISIBLE);
            charInsertPin.setText(magicVKeypadResult.getMaskingValue());
            rowCharInsertPin.setText(magicVKeypadResult.getMaskingValue());
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();

        if (activityManager!=null)
            activityManager.getMemoryInfo(mInfo);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
