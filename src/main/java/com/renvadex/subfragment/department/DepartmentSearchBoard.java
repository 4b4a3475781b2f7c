/*
 * Provides a search bar view with an edit field, a search button and a delete button, and turns a
 * typed keyword into an in-app URL request. Touch, editor-action, button and back-key callbacks
 * are wired in initView. They lead either to the focus and keyboard helpers or to startSearch,
 * which trims the text and hands it to search. updateData has to supply the API URL template
 * first; until it does, search opens nothing. The edit field is kept in a static field, so every
 * instance works on the field of the most recently built board.
 */
package com.renvadex.subfragment.department;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.gnb.GnbHelper;
import com.renvadex.manager.AppManager;
import com.renvadex.tracker.Tracker;
import com.renvadex.util.Logger;
import com.renvadex.view.CustomEditText;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DepartmentSearchBoard extends FrameLayout {

	/**
	 * Static and reassigned by each initView call, so it points at the last board's edit field;
	 * getSearchEdit exposes it to the text watcher and to outside callers.
	 */
	public static CustomEditText searchEdit = null;
	public ImageButton deleteButton;
	public String searchApiUrl;
	/**
	 * Gates updateData so that only the first call with data reads the URL and the initial text;
	 * later calls just refocus the field.
	 */
	public boolean isFirst = true;

	public DepartmentSearchBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(inflater);
	}

	public DepartmentSearchBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(inflater);
	}

	public DepartmentSearchBoard(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(inflater);
	}

	public void requestEditFocus() {
		if(searchEdit != null) {
			if(!searchEdit.isFocused()) {
				searchEdit.requestFocus();
			}
		}
	}

	/**
	 * A null view falls back to the search field. Clearing focus also makes the focus listener
	 * hide the cursor. The result receiver only reacts to a shown result, so here it just logs.
	 */
	public void hideKeyboard(View view) {
		try {
            if (view == null) {
				view = searchEdit;
            }

			if(view != null) {
				view.clearFocus();
				searchEdit.setCursorVisible(false);
				Context context = view.getContext();
				if(context != null) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new SoftInputResultReceiver());
				}
			}
		} catch (Exception ex) {
			Logger.error("DepartmentSearchBoard", ex);
		}
	}

	/**
	 * Always asks for the keyboard on the search field, whatever view is passed. The view only
	 * supplies the context and must be non-null. SHOW_IMPLICIT is a request the system may
	 * decline.
	 */
	public void showKeyboard(final View view) {
        if(view != null) {
			try {
				Context context = view.getContext();
				if(context != null) {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT, new SoftInputResultReceiver());
                }
			} catch (Exception ex) {
				Logger.error("DepartmentSearchBoard", ex);
			}
        }
    }

	/**
	 * Needs both a non-empty keyword and a non-empty searchApiUrl from updateData; otherwise
	 * nothing is opened. Encoding or open failures are logged, not thrown.
	 */
	public synchronized void search(String paramKeyword) {
		try {
			searchEdit.clearFocus();
			if (paramKeyword != null && paramKeyword.length() > 0) {
				String searchKeyword = URLEncoder.encode(paramKeyword, "utf-8");
				searchKeyword = URLEncoder.encode(searchKeyword, "utf-8");

				if(searchApiUrl != null && searchApiUrl.length() > 0) {
                    // Every {{searchKeyword}} placeholder in the template is replaced; a template
                    // without one passes through unchanged.
                    String url = searchApiUrl.replace("{{searchKeyword}}", searchKeyword);
					url = URLEncoder.encode(url, "utf-8");
                    String requstUrl = "app://departmentStore/"+url+"/nopush";
					AppManager.getInstance().openUrl(requstUrl);
					Logger.debug("DepartmentSearchBoard", "Depart. Request search url=" + requstUrl);
				}
			}
		} catch (Exception ex) {
			Logger.error("DepartmentSearchBoard", ex);
		}
	}

	/**
	 * Null or blank input only logs the prompt text; nothing is shown to the user here.
	 */
	public void startSearch(String paramKeyword) {
		if(paramKeyword != null) paramKeyword = paramKeyword.trim();

		String keyword = paramKeyword;
		String msg = null;

		if(keyword != null && keyword.length() > 0) {
			search(keyword);
		} else {
			msg = "검색어를 입력해 주세요.";
			Logger.debug("DepartmentSearchBoard", msg);
		}
	}

	/**
	 * Clearing the text fires the text watcher, which hides this delete button. The field then
	 * regains focus and the keyboard so the user can retype.
	 */
	public void onDeleteClick(View v) {
		Logger.info("DepartmentSearchBoard", "onClick delete");
		Tracker.sendClick(v);
        searchEdit.setText("");
        requestEditFocus();
        showKeyboard(searchEdit);
    }

    /**
     * Returning true consumes every touch, so the field's own touch handling never runs. On finger
     * lift, GnbHelper is hidden if it is showing, and focus and keyboard are then driven manually.
     */
    public boolean onEditTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if(GnbHelper.isShowing()) {
					GnbHelper.hide();
				}
				requestEditFocus();
                showKeyboard(searchEdit);
                break;
        }
        return true;
    }

    /**
     * Blank or whitespace-only text is ignored; otherwise the keyboard is hidden before the
     * trimmed text is searched.
     */
    public void onSearchClick(View v) {
		Tracker.sendClick(v);
		try {
			if (searchEdit != null && searchEdit.getText().toString().trim().length() > 0) {
				hideKeyboard(searchEdit);
				startSearch(searchEdit.getText().toString().trim());
			}
		} catch (Exception e) {
			Logger.error("DepartmentSearchBoard", e);
		}
	}

	/**
	 * Returns true only when the search action fires with non-blank text. Other actions and blank
	 * input fall through to the field's default handling.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean b = false;
		try {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (searchEdit.getText().toString().trim().length() > 0) {
					hideKeyboard(searchEdit);
					startSearch(searchEdit.getText().toString().trim());
					b = true;
				}
			}
		} catch (Exception e) {
			Logger.error("DepartmentSearchBoard", e);
		}

		return b;
	}

    public void onBackKeyPreIme(CustomEditText custedit) {
        Logger.info("DepartmentSearchBoard", "onBackKeyPreIme");
        hideKeyboard(custedit);
    }

    public static CustomEditText getSearchEdit() {
        return searchEdit;
    }

    public void initView(LayoutInflater inflater) {
		View v = inflater.inflate(LayoutRes.cell_department_deal_navi_search_tab, null);
		addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView searchBtn = (TextView)v.findViewById(IdRes.searchBtn);
		searchEdit = (CustomEditText)v.findViewById(IdRes.input_edit);

        deleteButton = (ImageButton)v.findViewById(IdRes.deleteBtn);
        deleteButton.setOnClickListener(v1 -> onDeleteClick(v1));

        searchEdit.setOnTouchListener((v1, event) -> onEditTouch(v1, event));

        searchBtn.setOnClickListener(v1 -> onSearchClick(v1));

        // The action key shows as search, so onEditorAction receives IME_ACTION_SEARCH.
        // IME_FLAG_NO_EXTRACT_UI keeps the field itself in view instead of a full-screen edit box.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchEdit.setOnEditorActionListener((v1, actionId, event) -> onEditorAction(v1, actionId, event));
        searchEdit.setListener(v1 -> onBackKeyPreIme(v1));
        searchEdit.setOnFocusChangeListener((v1, hasFocus) -> {
            if(!hasFocus) {
                searchEdit.setCursorVisible(false);
            } else {
                searchEdit.setCursorVisible(true);
            }
        });


		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Visibility follows the trimmed text, so "  " hides the button while " a" shows
				// it. This also runs for the programmatic setText calls in updateData and
				// onDeleteClick.
				if(getSearchEdit() != null) {
					String searchKeyword = getSearchEdit().getText().toString().trim();
					if(getDeleteButton() != null) {
						getDeleteButton().setVisibility(searchKeyword.length() > 0 ? VISIBLE : GONE);
					}
				}
			}
		});

    }

	/**
	 * Reads "apiUrl" and "text" with optString, so a missing key becomes an empty string; a
	 * missing apiUrl leaves search opening nothing.
	 */
	public void updateData(JSONObject data) {
		try {
			if (searchEdit != null && deleteButton != null && data != null) {
				if (!isFirst) {
					Logger.debug("DepartmentSearchBoard", "> updateData is not first. requestFocusTo");
					requestEditFocus();
					return;
				}
				searchApiUrl = data.optString("apiUrl");
				String searchKeyword = data.optString("text");
				// With initial text, the cursor moves to its end. With none, the delete button is
				// hidden and the focus task is rescheduled 200 ms out, after removing any pending
				// copy so only one runs.
				if (searchKeyword != null && searchKeyword.length() > 0) {
					searchEdit.setText(searchKeyword);
					searchEdit.setSelection(searchEdit.length());
				} else {
                    deleteButton.setVisibility(GONE);
                    handler.removeCallbacks(restoreFocusTask);
					handler.postDelayed(restoreFocusTask, 200);
                }
				Logger.debug("DepartmentSearchBoard", "> updateData searchKeyword=" + searchKeyword + ", isFirst=" + isFirst);
				isFirst = false;
			}
		} catch (Exception ex) {
			Logger.error("DepartmentSearchBoard", ex);
		}
	}

    /**
     * Bound to the constructing thread's looper. It runs the delayed focus task and delivers
     * keyboard results to SoftInputResultReceiver.
     */
    public Handler handler = new Handler();
    public Runnable restoreFocusTask = new Runnable() {
        @Override
        public void run() {

            // GNB가 떠 있으면 닫기
            if(GnbHelper.isShowing()) {
                GnbHelper.hide();
            }

            // 최초로드시 포커스 있도록
            requestEditFocus();

            // 키보드 올라오기
            showKeyboard(searchEdit);
        }
    };

    @Override
    public void onDetachedFromWindow() {
        Logger.debug("DepartmentSearchBoard", "DepartmentSearchBoard > onDetachedFromWindow");
        try {
            // Dropping the pending focus task stops it from raising the keyboard after the view
            // has left the window.
            handler.removeCallbacks(restoreFocusTask);
            hideKeyboard(searchEdit);
        } catch (Exception ex) {
            Logger.error("DepartmentSearchBoard", ex);
        }
        super.onDetachedFromWindow();
    }

    private ImageButton getDeleteButton() {
    	return deleteButton;
	}

	/**
	 * Receives results on handler. Only RESULT_SHOWN leads to hiding GnbHelper, so other results
	 * merely log their code.
	 */
	@SuppressLint("ParcelCreator")
	public class SoftInputResultReceiver extends ResultReceiver {
        public SoftInputResultReceiver() {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            Logger.debug("DepartmentSearchBoard", "> showSoftInput resultCode=" + resultCode);

            if(resultCode == InputMethodManager.RESULT_SHOWN && GnbHelper.isShowing()) {
				// 키보드가 올라갔을 때 GNB 삭제
				GnbHelper.hide();
			}
        }
    }
}
