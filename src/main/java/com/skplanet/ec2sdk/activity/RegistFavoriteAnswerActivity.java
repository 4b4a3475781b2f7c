/*
 * Lets the user keep a list of saved reply texts, add, edit and delete them, and return one of
 * them to the caller. onCreate builds the views and wires the buttons, then loads the list from
 * FavoriteAnswerManager into favoriteAnswers and the adapter. Adds, updates and deletes go through
 * manager callbacks, and the local list changes only in their onSuccess branches, which end by
 * calling notifyDataSetChanged. selectedPosition holds the last tapped row and is shifted when
 * rows are inserted at the top or removed, so the modify and OK buttons keep acting on the same
 * item.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import dialog.AlertDialogFragment;

import manager.FavoriteAnswerManager;

import java.util.ArrayList;


import adapter.AnswerListAdapter;

import com.skplanet.ec2sdk.util.DisplayUtils;

import model.FavoriteAnswer;

/**
 * 자주쓰는 답변 등록 Activity.
 */
public class RegistFavoriteAnswerActivity extends TalkPlusActivity implements View.OnClickListener {

	ListView listView;
	AnswerListAdapter adapter;
	EditText inputEdit;
	ImageButton closeButton;
	Button registButton;
	Button modifyButton;
	Button okButton;

	ArrayList<FavoriteAnswer> favoriteAnswers;
	/**
	 * -1 means no row is selected; each method that reads it checks for a negative value first.
	 */
	int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_answer);

		DisplayUtils.applyWindowStyle(getWindow());

		setupViews();
		setClickListeners();

		// Runs after setupViews, because the adapter is created there; calling setItems before it
		// would hit a null adapter.
		favoriteAnswers = FavoriteAnswerManager.getInstance(getApplicationContext())
				.getAnswers();
		adapter.setItems(favoriteAnswers);
	}

	private void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void setupViews() {
		listView = (ListView) findViewById(R.id.regist_text_listview);
		adapter = new AnswerListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Tapping a row takes the previously selected row out of edit mode and hides the
				// keyboard before the new position is recorded.
				if (selectedPosition >= 0) {
					FavoriteAnswer oldFa = adapter.getItem(selectedPosition);
					if (oldFa != null && oldFa.editing) {
						adapter.setEditing(selectedPosition, false);
						hideKeyboard(view);
					}
				}
				selectedPosition = position;
			}
		});

		listView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		adapter.setButtonListener(new AnswerListAdapter.ButtonListener() {
			@Override
			public void onButtonClick(View view) {
				int id = view.getId();
				// Row buttons carry their FavoriteAnswer as the view tag; a button without a tag
				// is ignored.
				FavoriteAnswer fa = (FavoriteAnswer) view.getTag();
				if (fa == null) return;

				if (id == R.id.button_delete) {
					deleteAnswer(fa);
				} else if (id == R.id.button_complete) {
					submitAnswer(fa);
					hideKeyboard(view);
				}
			}
		});
		adapter.setItemListener(new AnswerListAdapter.ItemListener() {
		});

		inputEdit = (EditText) findViewById(R.id.input_edit);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		registButton = (Button) findViewById(R.id.regist_button);
		modifyButton = (Button) findViewById(R.id.btn_modify);
		okButton = (Button) findViewById(R.id.btn_ok);

		// Starts disabled so an empty answer can't be registered; the watcher below enables it
		// once the field holds at least one character.
		registButton.setEnabled(false);
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					registButton.setEnabled(true);
				} else {
					registButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(final Editable s) {

				final String text = s.toString();
				// Past 100 characters an alert is shown, and the text is cut to its first 100
				// characters only when the user answers it, e.g. 103 characters become 100 with
				// the cursor at the end. That setText runs this watcher again, but the length is
				// then 100, so no second alert follows.
				if (s.length() > 100) {
					// 100글자 초과 alert 띄우기
					showAlert(getString(R.string.tp_register_favorite_answer_max_length_alert), new AlertDialogFragment.AlertCallback() {
						@Override
						public void onResult(AlertDialogFragment.AlertResult result, AlertDialogFragment.AlertOption option) {
							String newText = text.substring(0, 100);
							inputEdit.setText(newText);
							inputEdit.setSelection(inputEdit.getText().length());
						}
					});
				}
			}
		});
	}

	private void deleteAnswer(final FavoriteAnswer answer) {
		if (answer == null) return;

		FavoriteAnswerManager.getInstance(getApplicationContext())
				.deleteAnswer(answer, new FavoriteAnswerManager.FavoriteAnswerCallback() {
					@Override
					public void onFailure(Object... params) {
						showAlert(getResources().getString(R.string.tp_register_favorite_answer_delete_fail), null);
					}

					@Override
					public void onSuccess(Object... params) {
						// The index is read before removal so the selection can follow: removing
						// the selected row clears it, and removing a row above it moves it up one,
						// e.g. selected 3 and removed 1 gives 2.
						int removedIndex = favoriteAnswers.indexOf(answer);
						favoriteAnswers.remove(answer);
						if (removedIndex == selectedPosition) {
							selectedPosition = -1;
						} else if (removedIndex >= 0 && removedIndex < selectedPosition) {
							selectedPosition--;
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void modifyAnswer() {
		if (selectedPosition < 0) return;

		adapter.setEditing(selectedPosition, true);
	}

	/**
	 * Sends the selected answer's text back under send_text with result code 200; with nothing
	 * selected it finishes without setting a result.
	 */
	private void completeSelection() {
	  if (selectedPosition < 0) {
	    this.finish();
	    return;
    }
	  FavoriteAnswer fa = favoriteAnswers.get(selectedPosition);
	  if (fa == null) {
      this.finish();
	    return;
    }
	  String payload = fa.text;
		Intent data = new Intent();
		data.putExtra("send_text", payload);
		setResult(200, data);
		finish();
	}

	private void addNewAnswer() {
		String payload = inputEdit.getText().toString();
		FavoriteAnswerManager.getInstance(getApplicationContext())
				.addAnswer(payload, new FavoriteAnswerManager.FavoriteAnswerCallback() {
					@Override
					public void onFailure(Object... params) {
						String msg = (String) params[0];
						showAlert(msg, null);
					}

					@Override
					public void onSuccess(Object... params) {
						FavoriteAnswer newAnswer = (FavoriteAnswer) params[0];
						// New answers go to the top, so an existing selection moves down one row
						// to stay on the same item, e.g. 2 becomes 3.
						favoriteAnswers.add(0, newAnswer);
						if (selectedPosition >= 0) {
							selectedPosition++;
						}
						adapter.notifyDataSetChanged();
						inputEdit.setText("");
					}
				});

		// Hides the keyboard on every register tap, whatever the callback reports.
		hideKeyboard(inputEdit);
	}

	private void setClickListeners() {
		closeButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	private void submitAnswer(final FavoriteAnswer answer) {
		FavoriteAnswerManager.getInstance(getApplicationContext()).updateAnswer(answer, new FavoriteAnswerManager.FavoriteAnswerCallback() {
			@Override
			public void onFailure(Object... params) {
				String msg = RegistFavoriteAnswerActivity.this.getString(R.string.tp_register_favorite_answer_regist_fail);
				showAlert(msg, null);
			}

			@Override
			public void onSuccess(Object... params) {
				// The row leaves edit mode only on success; on failure it stays open with the
				// edited text.
				answer.editing = false;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Wraps the single message in the list that AlertDialogFragment takes, passes the result to
	 * the optional callback and then dismisses the dialog itself.
	 */
	private void showAlert(String message, AlertDialogFragment.AlertCallback callback) {
		ArrayList<String> msgs = new ArrayList<String>();
		msgs.add(message);

		final AlertDialogFragment dialog = AlertDialogFragment.newInstance(0
				, msgs
				, AlertDialogFragment.AlertStyle.e_third
				, AlertDialogFragment.AlertButtons.e_ok, false);

		dialog.setAlertCallback(new AlertDialogFragment.AlertCallback() {
			@Override
			public void onResult(AlertDialogFragment.AlertResult result, AlertDialogFragment.AlertOption option) {
				if (callback != null) {
					callback.onResult(result, option);
				}
				dialog.dismiss();
			}
		});
		dialog.show(getSupportFragmentManager(), "alert");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Closing returns code 400, which the caller can tell apart from the 200 sent by
		// completeSelection.
		if (id == R.id.btn_close) {
			setResult(400);
			finish();
		} else if (id == R.id.regist_button) {
			addNewAnswer();
		} else if (id == R.id.btn_modify) {
			modifyAnswer();
		} else if (id == R.id.btn_ok) {
			completeSelection();
		}
	}
}
