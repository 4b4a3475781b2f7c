/*
 * Runs a compact search screen where a keyword can come from typing, from voice recognition or
 * from a camera scan, and every path ends in startSearch, which hands the keyword to Intro with a
 * "search" start option and closes this screen. While text is typed, a RecommendWordXML task
 * fetches suggestions from a web API on a background thread, then fills twenty rows on the UI
 * thread: popular words in rows 0-9 and recommended words in rows 10-19. The click listeners
 * installed by setRecommendSearch read the same two activity lists, so a row does something only
 * once a completed response has filled its list. The isOnKeyboard_ flag tracks whether the search
 * box is in its wide editing layout or its narrow one with voice and QR buttons, and Loding_ lets
 * the first text change expand the box once until the next onPause. Voice results come back
 * through onActivityResult with request 2001, and scanner results with request 2000, which go on
 * to handleActivityResultQRBarcode.
 */
package com.renvadex.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.code.CameraPreviewActivity;
import com.renvadex.code.QRCodeDetailActivity;
import com.renvadex.intro.Intro;
import com.renvadex.search.BarcodeSearchTask;
import com.renvadex.search.BarcodeSearchTask.BarcodeSearchTaskListener;
import com.renvadex.search.recentkeyword.RecentSearchVO;
import com.renvadex.search.SearchManager;
import com.renvadex.search.SearchType;

import org.xmlpull.v1.XmlPullParser;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.renvadex.hybrid.activity.HBBaseActivity;
import skt.tmall.mobile.hybrid.util.HBProcessUtil;
import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.view.CustomEditText;
import skt.tmall.mobile.view.CustomEditText.CustomEditTextListener;

/**
 * Search screen that swaps the search box between a narrow layout showing the voice and QR buttons
 * and a wide layout showing the search button.
 */
public class WidgetActivity extends HBBaseActivity {

    private static final String TAG = "11st-WidgetActivity";

    private Mobile11stApplication app_;
    private CustomEditText searchEdit_;
    private ImageView editTextDelete_, searchVoice_, searchQrcode_, searchText_;
    /**
     * True while the box is in its wide editing layout; a touch or the first text change sets it,
     * and a back press before the keyboard closes clears it.
     */
    private boolean isOnKeyboard_;
    /**
     * Latest text reported by onTextChanged; it builds the suggestion query, decides whether rows
     * are clickable, and gives the span to highlight in each suggestion.
     */
    private String currentTypedText_;
    /**
     * Suggestion task now running, if any; it is cancelled before a new one starts and when a
     * search begins, so an older response cannot overwrite newer rows.
     */
    private RecommendWordXML recommendWordXml_;
    /**
     * Words from PopularKeyWord elements, shown in rows 0-9; the list is emptied on each text
     * change and on delete, so stale rows do nothing when clicked.
     */
    private ArrayList<String> frontRecommendWordList_ = new ArrayList<String>();
    /**
     * Words from RecommendKeyWord elements, shown in rows 10-19, kept in step with
     * frontRecommendWordList_.
     */
    private ArrayList<String> backRecommendWordList_ = new ArrayList<String>();
    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; it is
     * passed to the XML fetch that runs on the background thread.
     */
    private Handler networkAlertHandler_ = new Handler();

    /**
     * Twenty row view IDs; the position in this array is the row index that onPostExecute and the
     * click listeners map to a list entry (0-9 front, 10-19 back at index minus 10).
     */
    private final int[] recommendWordList_ = new int[] {
            R.id.recommend_word0, R.id.recommend_word1, R.id.recommend_word2,
            R.id.recommend_word3, R.id.recommend_word4, R.id.recommend_word5,
            R.id.recommend_word6, R.id.recommend_word7, R.id.recommend_word8,
            R.id.recommend_word9, R.id.recommend_word10, R.id.recommend_word11,
            R.id.recommend_word12, R.id.recommend_word13, R.id.recommend_word14,
            R.id.recommend_word15, R.id.recommend_word16, R.id.recommend_word17,
            R.id.recommend_word18, R.id.recommend_word19 };

    /**
     * Guards the expansion in afterTextChanged so it runs only for the first change after creation
     * or after the last onPause.
     */
    private boolean Loding_ = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        app_ = (Mobile11stApplication) getApplication();
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_activity);

        // init looks views up by ID, so it must run after the layout is set.
        init();
    }

    /**
     * This override and the other lifecycle overrides below only log and defer to the base class.
     */
    @Override
    protected void onResume() {
        Trace.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Trace.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Trace.i(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onStop() {
        Trace.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Trace.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Reached from onActivityResult for request 2000, which both the camera screen and the QR
     * detail screen use; it branches on the custom result code that comes back.
     */
    @Override
    protected void handleActivityResultQRBarcode(int requestCode, int resultCode, Intent data) {
        if (resultCode == 4001) {
            // data is not null here because onActivityResult returns early on null data.
            String barcodeValue = data.getExtras().getString("CODE_VALUE");
            if (barcodeValue != null) {
                int barcodeType = 1; //1:일반상품, 0:도서
                // Values starting with 978 or 979 are sent as type 0, all others as type 1; for
                // example "9791234567890" gives 0 and "8801234567890" gives 1.
                if (barcodeValue.startsWith("978") || barcodeValue.startsWith("979")) {
                    // isbn
                    barcodeType = 0;
                }

                BarcodeSearchTask barcodeSearchTask = new BarcodeSearchTask(barcodeType,
                        barcodeValue);
                // The lookup runs asynchronously; on success the returned string, not the raw
                // scanned code, becomes the BARCODE search keyword.
                barcodeSearchTask.setListener(new BarcodeSearchTaskListener() {

                    @Override
                    public void onSuccess(String data) {
                        startSearch(SearchType.BARCODE, data);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Toast.makeText(WidgetActivity.this, R.string.does_not_decode_barcode, Toast.LENGTH_SHORT)
                                .show();
                    }
                });

                barcodeSearchTask.execute();
            }
        } else if (resultCode == 4002) {
            // The scanned value goes into recent-search history before it is checked, so it is
            // recorded whether it is shown in a detail screen or opened.
            String codeValue = data.getExtras().getString("CODE_VALUE");
            if (codeValue != null) {

                // history add
                RecentSearchVO mRecentSearchVO = new RecentSearchVO();
                mRecentSearchVO.setSearchType(SearchType.QRCODE);
                mRecentSearchVO.setSearchDate(new Date());
                mRecentSearchVO.setKeyword(codeValue);
                SearchManager.getInstance().addRecentSearch(this, mRecentSearchVO);

                if (codeValue.startsWith("http") == false && codeValue.startsWith("market://") == false) {
                    // 현재시간 구하기
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "M\uc6d4 d\uc77c HH:mm:ss", Locale.KOREA);
                    String res = formatter.format(new Date());

                    Intent i = new Intent(this, QRCodeDetailActivity.class);
                    i.putExtra("CODE_DATA", codeValue);
                    i.putExtra("CODE_TIME", res);
                    // Request code 2000 again, so whatever the detail screen returns comes back
                    // through this same method.
                    startActivityForResult(i, 2000);

                } else {

                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(codeValue));
                    startActivity(intent);
                }
            }
        } else if (resultCode == 4003) {
            // This result code skips history and the detail screen and searches the value directly
            // as a QR code.
            String codeValue = data.getExtras().getString("CODE_VALUE");
            if (codeValue != null) {
                startSearch(SearchType.QRCODE, codeValue);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Trace.e(TAG, "onActivityResult requestCode : " + requestCode + ",  resultCode : "
                + resultCode);

        // Returning on null data covers a cancelled voice prompt and lets the QR handler call
        // data.getExtras() directly.
        if (data == null)
            return;

        if (requestCode == 2001
                && resultCode == RESULT_OK) {
            // 음성 검색
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Handle the results
            if (matches != null && matches.size() > 0) {
                // The recognizer orders its candidates by confidence, so the first one is taken as
                // the spoken keyword.
                String strResult = matches.get(0);
                startSearch(SearchType.VOICE, strResult);
            }
            return;
            
        } else if (requestCode == 2000) {
            // Forwarded whatever the result code; the handler acts only on 4001, 4002 and 4003 and
            // ignores any other code.
            handleActivityResultQRBarcode(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onPause() {
        Trace.i(TAG, "onPause");
        super.onPause();
        // Clearing the flag lets the next text change after returning to this screen replay the
        // expand animation.
        Loding_ = false;
    }

    /**
     * Looks up the views and attaches every listener; onCreate calls it after the layout is set.
     */
    private void init() {
        isOnKeyboard_ = false;
        searchEdit_ = (CustomEditText) findViewById(R.id.widget_activity_search_edit);
        editTextDelete_ = (ImageView) findViewById(R.id.edit_text_delete);
        searchVoice_ = (ImageView) findViewById(R.id.search_voice);
        searchQrcode_ = (ImageView) findViewById(R.id.search_qrcode);
        searchText_ = (ImageView) findViewById(R.id.search_text);

        editTextDelete_.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged, which blanks all twenty rows and
                // hides this button.
                searchEdit_.setText("");
                frontRecommendWordList_.clear();
                backRecommendWordList_.clear();
            }
        });

        // Handles a back press that arrives while the soft keyboard is still up, collapsing the
        // box to its narrow layout.
        searchEdit_.setListener(new CustomEditTextListener() {

            @Override
            public void onBackKeyPreIme(CustomEditText view) {

                // Only the wide state collapses, so a second back press does not replay the
                // animations.
                if (isOnKeyboard_) {
                    isOnKeyboard_ = false;
                    searchEdit_.setCursorVisible(false);
                    findViewById(R.id.edit_bg1).clearAnimation();
                    editTextDelete_.setVisibility(View.GONE);

                    Animation modify = AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_edit_translate1);
                    // Fill-after keeps the background at the animation's end position instead of
                    // snapping back.
                    modify.setFillAfter(true);

                    modify.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            FrameLayout layout = (FrameLayout) findViewById(R.id.edit_layout);
                            // Narrow layout: 320 by 45 scaled units with a 13-unit left margin,
                            // against 374 wide when expanded.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(changePxToDp(320),
                                    changePxToDp(45));
                            lp.setMargins(changePxToDp(13), 0, 0, 0);
                            layout.setLayoutParams(lp);

                            Animation img_modify = AnimationUtils.loadAnimation(WidgetActivity.this,
                                    R.anim.search_edit_translate1);
                            img_modify.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                   
                                	// The delete button returns only after the buttons finish
                                	// sliding in, and only for non-blank text.
                                	if(searchEdit_.getText().toString().trim().compareTo("")!=0)
                                		editTextDelete_.setVisibility(View.VISIBLE);
                                    
                                }
                            });

                            searchVoice_.startAnimation(img_modify);
                            searchVoice_.setVisibility(View.VISIBLE);

                            searchQrcode_.startAnimation(img_modify);
                            searchQrcode_.setVisibility(View.VISIBLE);

                        }
                    });

                    findViewById(R.id.edit_bg1).startAnimation(modify);
                    searchText_.setVisibility(View.GONE);
                    searchText_.startAnimation(AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_btn_translate0));

                    String editString = searchEdit_.getText().toString();
                    // Text made only of spaces is cleared on collapse, for example "   " becomes
                    // "", which takes the empty path in onTextChanged.
                    if (editString.length() > 0 && editString.trim().length() == 0) {
                        searchEdit_.setText("");
                    }
                }
            }
        });

        /** 에디트텍스트 터치시 이벤트 */
        searchEdit_.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the first touch in the narrow state expands the box; later touches skip
                // straight to returning false.
                if (isOnKeyboard_ == false) {
                    isOnKeyboard_ = true;
                    searchEdit_.setCursorVisible(true);
                    editTextDelete_.setVisibility(View.GONE);

                    FrameLayout layout = (FrameLayout) findViewById(R.id.edit_layout);
                    // Wide layout, 374 by 45 scaled units, leaving room for the search button
                    // instead of voice and QR.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(changePxToDp(374),
                            changePxToDp(45));
                    lp.setMargins(changePxToDp(13), 0, 0, 0);
                    layout.setLayoutParams(lp);

                    Animation animation = AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_edit_translate0);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            if(searchEdit_.getText().toString().trim().compareTo("")!=0)
                        		editTextDelete_.setVisibility(View.VISIBLE);
                            searchText_.setVisibility(View.VISIBLE);
                            searchText_.startAnimation(AnimationUtils.loadAnimation(
                                    WidgetActivity.this, R.anim.search_btn_translate1));
                        }
                    });

                    // The background animates while the voice and QR buttons are hidden and slide
                    // out; the search button appears only when the background animation ends.
                    findViewById(R.id.edit_bg1).startAnimation(animation);

                    searchVoice_.setVisibility(View.GONE);
                    searchVoice_.startAnimation(AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_btn_translate0));

                    searchQrcode_.setVisibility(View.GONE);
                    searchQrcode_.startAnimation(AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_btn_translate0));

                    // The suggestion rows are shown from the first expansion on; nothing here
                    // hides them again.
                    if (findViewById(R.id.recommend_list).getVisibility() != View.VISIBLE) {
                        findViewById(R.id.recommend_list).setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the touch to the EditText itself, so focus, cursor
                // placement and the keyboard still work.
                return false;
            }
        });

        searchEdit_.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the lists first means a row click during the fetch finds no word and
                // does nothing.
                frontRecommendWordList_.clear();
                backRecommendWordList_.clear();

                currentTypedText_ = s.toString();
                // Non-empty text shows the delete button and starts a fresh lookup, cancelling any
                // earlier one.
                if (currentTypedText_.length() > 0) {
                    editTextDelete_.setVisibility(View.VISIBLE);

					CharSequence web_url = getText(R.string.web_url);
					CharSequence open_api_key = getText(R.string.open_api_key);
                    if (recommendWordXml_ != null) {                        
                        recommendWordXml_.cancel(true);
                    }
                    recommendWordXml_ = new RecommendWordXML();
                    try {
						// The keyword is URL-encoded as EUC-KR, so for example "a b" is sent as
						// "a+b"; the base address and key come from string resources.
						URL feedUrl = new URL(web_url+"?key="+open_api_key+"&apiCode=SearchKeyWord&option=AutoKeyWord"+"&keyword="+URLEncoder.encode(
								currentTypedText_, "EUC-KR"));
                        recommendWordXml_.execute(feedUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    editTextDelete_.setVisibility(View.GONE);
                    // Empty text blanks every row, since no response is pending for it.
                    for (int i = 0; i < recommendWordList_.length; i++) {
                        ((TextView) findViewById(recommendWordList_[i])).setText("");
                    }
                }
                // Runs on both paths so rows are clickable only while there is typed text.
                setRecommendSearch();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This first change performs the same expansion as a touch, even when a touch has
                // already expanded the box.
                if (Loding_ == false) {
                    Loding_ = true;

                    // Marks the wide state so a later back press collapses it.
                    isOnKeyboard_ = true;

                    FrameLayout layout = (FrameLayout) findViewById(R.id.edit_layout);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(changePxToDp(374),
                            changePxToDp(45));
                    lp.setMargins(changePxToDp(13), 0, 0, 0);
                    layout.setLayoutParams(lp);

                    Animation animation = AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_edit_translate0);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        	if(searchEdit_.getText().toString().trim().compareTo("")!=0)
                        		editTextDelete_.setVisibility(View.VISIBLE);
                            searchText_.setVisibility(View.VISIBLE);
                            searchText_.startAnimation(AnimationUtils.loadAnimation(
                                    WidgetActivity.this, R.anim.search_btn_translate1));
                        }
                    });
                    findViewById(R.id.edit_bg1).startAnimation(animation);

                    searchVoice_.setVisibility(View.GONE);
                    searchVoice_.startAnimation(AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_btn_translate0));

                    searchQrcode_.setVisibility(View.GONE);
                    searchQrcode_.startAnimation(AnimationUtils.loadAnimation(WidgetActivity.this,
                            R.anim.search_btn_translate0));

                    if (findViewById(R.id.recommend_list).getVisibility() != View.VISIBLE) {
                        findViewById(R.id.recommend_list).setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        searchQrcode_.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 배터리가 5% 이하면 QR코드가 실행되지 않고 안내 토스트가 표시됨
                if(HBProcessUtil.getBatteryLevel(WidgetActivity.this)<=5)
                {
                	Toast.makeText(WidgetActivity.this, R.string.battery_low_qrbarcode, Toast.LENGTH_SHORT).show();
                }
                else
                {
                	Intent i = new Intent(WidgetActivity.this, CameraPreviewActivity.class);
					// CODE_MODE 2 and request code 2000 route the scan result into
					// handleActivityResultQRBarcode.
					i.putExtra("CODE_MODE",
							2);
					startActivityForResult(i,
							2000);
                }
			}
        });

        searchText_.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is ignored by startSearch, so this click does
                // nothing.
                startSearch(SearchType.TEXT, searchEdit_.getText().toString());
            }
        });

        // Hidden at start; the text watcher and animation ends show it once text exists.
        editTextDelete_.setVisibility(View.GONE);

        initVoiceRecognizer();
    }

    /**
     * Checks once whether any activity handles speech recognition and stores 1 or 0 in the voice
     * button's tag for its click handler.
     */
    private void initVoiceRecognizer() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (list.size() != 0) {
            searchVoice_.setTag(1);
        } else {
            searchVoice_.setTag(0);
        }

        searchVoice_.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds an Integer, which is unboxed here and compared with 1.
                if (((Integer)v.getTag())==1) {
                    startVoiceRecognitionActivity();
                } else {
                    Toast.makeText(getBaseContext(),
                            "[Google 음성검색] 어플을 마켓에서 설치하셔야 합니다.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Repeats the availability check when the user taps the button, then launches free-form
     * recognition under request code 2001, the code onActivityResult treats as voice.
     */
    private void startVoiceRecognitionActivity() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        Integer is_ok;
        if (list.size() != 0) {
            is_ok = 1;
        } else {
            is_ok = 0;
        }

        if (is_ok == 1) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "검색어를 말하세요.");
            startActivityForResult(intent, 2001);
        } else {
            Toast.makeText(this, "[Google 음성검색] 어플을 마켓에서 설치하셔야 합니다.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Enables or disables all twenty rows based on currentTypedText_; the words themselves are
     * written later in onPostExecute.
     */
    private void setRecommendSearch() {

        for (int i = 0; i < recommendWordList_.length; ++i) {
            // The loop index is copied into a final local so each row's anonymous listener keeps
            // its own value.
            final int index = i;

            if (currentTypedText_.length() > 0) {
                findViewById(recommendWordList_[i]).setSoundEffectsEnabled(true);
                findViewById(recommendWordList_[i]).setBackgroundResource(R.drawable.recommend_bg_row);

                findViewById(recommendWordList_[i]).setOnClickListener(new OnClickListener() {
                	
                    @Override
                    public void onClick(View v) {
                        // Rows 0-9 read the front list and rows 10-19 the back list at index minus
                        // 10; for example row 13 reads backRecommendWordList_.get(3).
                        if(index<10)
                        {
                        	// The size check makes a row with no word yet, or with fewer results
                        	// than rows, ignore the click.
                        	if(frontRecommendWordList_.size() > index && frontRecommendWordList_.get(index)!=null && frontRecommendWordList_.get(index).trim().compareTo("")!=0)
                        		startSearch(SearchType.TEXT, frontRecommendWordList_.get(index));
                        }
                        else
                        {
                            if(index>=10 && index<20 && backRecommendWordList_.size() > index-10 && backRecommendWordList_.get(index-10)!=null && backRecommendWordList_.get(index-10).trim().compareTo("")!=0)
                            	startSearch(SearchType.TEXT, backRecommendWordList_.get(index-10));
                        }
                    }
                });
            } else {
                // Listeners from earlier runs stay attached, but with empty text both lists have
                // just been cleared, so their size checks fail.
                findViewById(recommendWordList_[i]).setSoundEffectsEnabled(false);
                findViewById(recommendWordList_[i]).setBackgroundResource(
                        R.drawable.img_transparent);
            }
        }
    }

    private void startSearch(SearchType searchType, String keyword) {
        // Null, empty or whitespace-only keywords are ignored and the screen stays open.
        if (keyword != null && keyword.trim().length() > 0) {

            // Clearing the text fires the text watcher's empty path, which blanks the rows; the
            // running fetch is then cancelled so a late response cannot refill them.
            searchEdit_.setText("");

            if (recommendWordXml_ != null) {
                recommendWordXml_.cancel(true);
            }

            Intent intent = new Intent(WidgetActivity.this, Intro.class);
            // If Intro is already in the task, the activities above it are cleared and that
            // instance gets the intent instead of a new copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("start_option", "search");
            // The search type goes across as its value from getValue(), with the keyword under
            // "searchValue".
            intent.putExtra("searchType", searchType.getValue());
            intent.putExtra("searchValue", keyword);
            
            startActivity(intent);
            // Finishing removes this screen, so back does not return to it after a search.
            finish();
        }
    }

    /**
     * 키보드 설정
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down half of an Enter press starts a search; every key event still reaches the
        // base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                startSearch(SearchType.TEXT, searchEdit_.getText().toString());
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 추천키워드 수신 설정
     * 
     */
    private class RecommendWordXML extends AsyncTask<URL, String, String> {

        /**
         * Filled on the background thread and copied into the activity lists in onPostExecute on
         * the UI thread, so click listeners only ever see a finished result.
         */
        private final ArrayList<String> frontWords_ = new ArrayList<String>();
        private final ArrayList<String> backWords_ = new ArrayList<String>();

        public RecommendWordXML() {
        }

        /**
         * Returns "NetworkFail" when the fetch fails, "Fail" on any exception, and otherwise the
         * success string; onPostExecute tests only for the two failure strings.
         */
        @Override
        protected String doInBackground(URL... urls) {
            String status = "Complate";

            try {
                frontWords_.clear();
                backWords_.clear();

                boolean bKeyFind = false;
                boolean bPopular = true;
                URL feedUrl = urls[0];
                LoadXmlData xmlReader = new LoadXmlData();
                // A false result ends the task early; on true the reader's parser is ready at the
                // start of the document.
                if(!NetworkExceptionProcessor.processXml(WidgetActivity.this, feedUrl, xmlReader, networkAlertHandler_, 1)) {
                	status = "NetworkFail";
                	return status;
                }
                
                // Pull-parser loop: each pass handles the current event, then advances to the next
                // one until the end of the document.
                int Status_ck = xmlReader.parser.getEventType();
                String strName;
                while (Status_ck != XmlPullParser.END_DOCUMENT) {
                    switch (Status_ck) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                    	strName = xmlReader.parser.getName();
                        // On a PopularKeyWord start tag the parser advances one event; if that is
                        // a Word tag, the next text event is taken as a popular word.
                        if (strName.compareTo("PopularKeyWord") == 0) {
                            bPopular = true;
                            xmlReader.parser.next();
                            strName = xmlReader.parser.getName();
                            // Only the Word directly following each PopularKeyWord or
                            // RecommendKeyWord start tag is marked, so each wrapper element yields
                            // at most one word.
                            if (strName.compareTo("Word") == 0) {
                                bKeyFind = true;
                            }
                        } else if (strName.compareTo("RecommendKeyWord") == 0) {
                            bPopular = false;
                            xmlReader.parser.next();
                            strName = xmlReader.parser.getName();
                            if (strName.compareTo("Word") == 0) {
                                bKeyFind = true;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        // The flag is used once, so only the first text after a marked Word is
                        // stored, going to the front or back list by the last wrapper seen.
                        if (bKeyFind) {
                            bKeyFind = false;
                            if (bPopular) {
                                frontWords_.add(xmlReader.parser.getText());
                            } else {
                                backWords_.add(xmlReader.parser.getText());
                            }
                        }
                        break;
                    }
                    Status_ck = xmlReader.parser.next();
                }

            } catch (RuntimeException e) {
                // Any parsing exception gives "Fail", so onPostExecute leaves the rows as they
                // were.
                status = "Fail";
                Trace.e(TAG, "Failed in parsing RecommendWordXML", e);
            } catch (Exception e) {
                status = "Fail";
                Trace.e(TAG, "Failed in parsing RecommendWordXML", e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
        	// Runs on the UI thread and is not called for a cancelled task, so only the latest
        	// request's results reach the rows.
        	try
        	{
				if (result.contentEquals("NetworkFail") == false && result.contentEquals("Fail") == false) {
				                    frontRecommendWordList_.clear();
				                    frontRecommendWordList_.addAll(frontWords_);
				                    backRecommendWordList_.clear();
				                    backRecommendWordList_.addAll(backWords_);
				                    int i;
				                    // All twenty rows are blanked first, so rows past the new word
				                    // count stay empty.
				                    for (i = 0; i < recommendWordList_.length; ++i) {
				                        ((TextView) findViewById(recommendWordList_[i])).setText("");
				                    }
				
				                    // At most ten front words are shown in rows 0-9; any further
				                    // words stay in the list but no row shows them.
				                    for (i = 0; i < 10; ++i) {
				                        if (i < frontRecommendWordList_.size()) {
				                            String strText = frontRecommendWordList_.get(i);
				                            int index = i;
				
				                            if (currentTypedText_.compareTo("") != 0
				                                    && currentTypedText_ != null) {
				                                // The first occurrence of the typed text is colored
				                                // red (ARGB 0xFFFF0000); for example typing "ph"
				                                // with the word "iphone" gives start 1 and colors
				                                // the span from 1 to 3.
				                                int rstart_num = strText.indexOf(currentTypedText_);
				                                if (rstart_num == -1) {
				                                    ((TextView) findViewById(recommendWordList_[index]))
				                                            .setText(strText);
				                                } else {
				                                    int rend_num = currentTypedText_.length();
				
				                                    SpannableStringBuilder sp = new SpannableStringBuilder(
				                                            strText);
				                                    sp.setSpan(new ForegroundColorSpan(
				                                            0xFFFF0000), rstart_num, rstart_num + rend_num,
				                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				                                    ((TextView) findViewById(recommendWordList_[index]))
				                                            .setText(sp);
				                                }
				                            } else {
				                                ((TextView) findViewById(recommendWordList_[index]))
                                        			.setText("");
				                            }
				                        }
				                    }
				
				                    // Same display logic for recommended words, offset by ten to
				                    // use rows 10-19.
				                    for (i = 0; i < 10; ++i) {
				                        if (i < backRecommendWordList_.size()) {
				                            String strText = backRecommendWordList_.get(i);
				                            int index = i + 10;
				                            if (currentTypedText_.compareTo("") != 0
				                                    && currentTypedText_ != null) {
				                                int rstart_num = strText.indexOf(currentTypedText_);
				                                if (rstart_num == -1) {
				                                    ((TextView) findViewById(recommendWordList_[index]))
				                                            .setText(strText);
				                                } else {
				                                    int rend_num = currentTypedText_.length();
				
				                                    SpannableStringBuilder sp = new SpannableStringBuilder(
				                                            strText);
				                                    sp.setSpan(new ForegroundColorSpan(
				                                            0xFFFF0000), rstart_num, rstart_num + rend_num,
				                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				                                    ((TextView) findViewById(recommendWordList_[index]))
				                                            .setText(sp);
				                                }
				                            } else {
				                                ((TextView) findViewById(recommendWordList_[index]))
                                        			.setText("");
				                            }
				                        }
				                    }
				}
        	}catch (RuntimeException e) {
        		Trace.e(TAG, "Failed in parsing RecommendWordXML", e);
            } catch (Exception e) {
            	Trace.e(TAG, "Failed in parsing RecommendWordXML", e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Scales a value by the display density over 240 and rounds it; at 240 dpi it is unchanged, at
     * 480 dpi 320 becomes 640, and at 160 dpi 45 becomes 30.
     */
    public int changePxToDp(int px) {

        // The display metrics are read again on every call, and every layout change here calls
        // this three times.
        WindowManager mWmgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dmetric = new DisplayMetrics();
        mWmgr.getDefaultDisplay().getMetrics(dmetric);

        float dpscale_ = dmetric.densityDpi;

        final int iDp = Math.round(px * (dpscale_ / 240));

        Trace.e(TAG, "dp value : " + iDp + " / density : " + dpscale_);

        return iDp;

    }

}
