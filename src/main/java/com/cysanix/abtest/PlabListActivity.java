/*
 * Debug screen with two tabs, each built when TabHost asks createTabContent for it. One tab lists
 * A/B experiments from ABTestManager's experiment query. The other shows event log lines read
 * through FileUtils. Experiment rows let a user force a variation with the set buttons, clear a
 * forced one with delete, or hand an experiment key and variation name back to the caller with the
 * go buttons, which ends the activity with result code 432. The event tab can clear the log and
 * switch each line to jsonToHtml rendering. Every list refresh goes through notifyDataSetChanged
 * on one of the two adapters held in fields.
 */
package com.cysanix.abtest;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cysanix.abtest.util.AbTestUtils;
import com.cysanix.abtest.util.FileUtils;

import java.util.ArrayList;

public class PlabListActivity extends TabActivity implements TabHost.TabContentFactory{

	/**
	 * Assigned when the experiment tab is first populated. The set and delete click handlers call
	 * notifyDataSetChanged on it, so they depend on that tab having been built.
	 */
	public BaseAdapter expAdapter = null;
	public BaseAdapter eventAdapter;
	/**
	 * Event log lines read when the event tab is built. The adapter reads this list directly, and
	 * the reset button empties it in place.
	 */
	public ArrayList<String> logs = null;
	public ListView eventListView;

	// 결과 반환 함수
	public void returnResult(String expKey, String variation) {
		// The caller receives result code 432 with the extras expKey and variation, and then this
		// activity closes.
		Intent data = new Intent();
		data.putExtra("expKey", expKey);
		data.putExtra("variation", variation);
		setResult(432, data);
		finish();
	}

	public boolean jsonMode = false; 	// 이벤트 로그의 json을 특정형식으로 이쁘게 출력할지 여부

	@Override
	public View createTabContent(String tag) {
		// Each tag returns a view that onCreate has already inflated; any other tag yields null.
		if (tag.equals("exp")) {
			populateExpTab();
			return findViewById(ViewIds.exp_tab);

		} else if (tag.equals("event")) {
			populateEventTab();
			return findViewById(ViewIds.event_tab);
		}
		return null;
	}

	/**
	 * These letters back the button tags setA/goA through setE/goE, so at most five variations get
	 * buttons.
	 */
	public final String[] variations = {	"A","B","C","D","E" };

	public final void populateExpTab() {
		ListView lv = (ListView) findViewById(ViewIds.exp_list_view);
		lv.setAdapter(expAdapter = new BaseAdapter() {
			public Object getItem(int position) {
				return null;
			}
			public long getItemId(int position) {
				return 0;
			}
			public int getCount() {
				int out = 0;
				try {
					// Any failure in the query is swallowed, and the list then shows zero rows.
					out = ABTestManager.getInstance().getExperimentQuery().getExperimentCount();
				} catch (Exception e) {
				}
				return out;
			}
			public View getView(final int position, View out, ViewGroup parent) {
				// The row2 toggle listener is attached only when a row is first inflated. A
				// recycled row keeps it, and it captures that row's own view.
				if (out == null) {
					final View row = out = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.abtest_list_exp_item, null);
					out.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int visibility = View.GONE;
							try {
								visibility = row.findViewById(ViewIds.row2).getVisibility();
							} catch (Exception e) {
								AbTestUtils.logException(e);
								return;
							}
							try {
								if (visibility == View.VISIBLE) {
									row.findViewById(ViewIds.row2).setVisibility(View.GONE);
								} else {
									row.findViewById(ViewIds.row2).setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								AbTestUtils.logException(e);
							}
						}
					});
				}

				// The index is mirrored, so position 0 shows the last experiment key. With 5
				// experiments, position 0 maps to key index 4.
				final String testId = ABTestManager.getInstance().getExperimentQuery().getExperimentKeyAt(getCount()-position-1);
				// One less than the query's variation count. For a count of 3 this is 2, so the A
				// and B buttons are shown and C to E are hidden.
				final int variationCount = ABTestManager.getInstance().getExperimentQuery().getVariationCount(testId)-1;

				int i=0;
				// A,B,C,D,E...
				for (String var: variations) {
					// variation 개수만큼 보여주기
					if (i < variationCount) {
						out.findViewWithTag("set"+var).setVisibility(View.VISIBLE);
						out.findViewWithTag("go" +var).setVisibility(View.VISIBLE);
					} else {
						out.findViewWithTag("set"+var).setVisibility(View.GONE);
						out.findViewWithTag("go" +var).setVisibility(View.GONE);
					}

					i++;
				}
				((TextView)out.findViewById(ViewIds.testId)).setText(testId);
				((TextView)out.findViewById(ViewIds.testRate)).setText(ABTestManager.getInstance().getExperimentQuery().getVariationRates(testId));
				((TextView)out.findViewById(ViewIds.testStatus)).setText(ABTestManager.getInstance().getExperimentQuery().getExperimentDescription(testId));
				((TextView)out.findViewById(ViewIds.gaTestName)).setText("테스트명 = " + ABTestManager.getInstance().getExperimentQuery().getExperimentSummary(testId));
				String type = ABTestManager.getInstance().getVariationName(testId, true);
				((TextView)out.findViewById(ViewIds.testType)).setText(type);


				// Collapsing the detail row on every bind keeps a recycled row from showing the
				// expanded state of a previous row.
				out.findViewById(ViewIds.row2).setVisibility(View.GONE);

				// Listeners are reattached on every bind, so a recycled row's buttons point at
				// this row's experiment and index.
				for (i=0; i<variationCount; i++) {
					out.findViewWithTag("set"+variations[i]).setOnClickListener(new SetClickListener(testId, i));
					out.findViewWithTag("go" +variations[i]).setOnClickListener(new GoClickListener(testId, i));
				}

				final View deleteRow = out;
				out.findViewById(ViewIds.deleteBtn).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Clearing the forced variation before refreshing the label and the list
						// makes them show whichever variation the query now reports as active.
						ABTestManager.getInstance().getExperimentQuery().resetExperiment(testId);
						((TextView)deleteRow.findViewById(ViewIds.deleteBtn)).setText("강제설정 삭제 : 현재 - " + ABTestManager.getInstance().getExperimentQuery().getActiveVariationName(testId));
						expAdapter.notifyDataSetChanged();
					}
				});

				// 각자의 강제설정 리셋기능 보여주기
				((TextView)out.findViewById(ViewIds.deleteBtn)).setText("강제설정 삭제 : 현재 - " + ABTestManager.getInstance().getExperimentQuery().getActiveVariationName(testId));

				return out;
			}
		});
	}

	public final void populateEventTab() {
		// The log is read once here. The adapter shows this snapshot, which only the reset button
		// below changes.
		logs = FileUtils.readLog(this);
		eventListView = (ListView) findViewById(ViewIds.event_list_view);

		eventListView.setAdapter(eventAdapter = new BaseAdapter() {
			public int getCount() {
				return logs.size();
			}
			public Object getItem(int position) {
				return logs.get(position);
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(int position, View out, ViewGroup parent) {
				if (out == null) {
					out = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.abtest_list_log_item, null);
				}

				TextView tv = ((TextView)out.findViewById(ViewIds.text));

				String text = logs.get(position);
				// jsonMode is read at each bind, so flipping the checkbox and notifying the
				// adapter re-renders the visible lines.
				if (jsonMode) {
					text = jsonToHtml(text);
					tv.setText(Html.fromHtml(text));
				} else {
					tv.setText(text);
				}
				return out;
			}
		});	// Adapter

		((CheckBox)findViewById(ViewIds.checkbox_json)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				jsonMode = isChecked;
				eventAdapter.notifyDataSetChanged();
			}
		});
		findViewById(ViewIds.btn_reset_log).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both the stored log and the in-memory list, so the emptied view matches
				// the stored state.
				FileUtils.clearLog(PlabListActivity.this);
				logs.removeAll(logs);
				eventAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Pretty-prints JSON as HTML. Outside strings, commas and brackets break lines, and each
	 * nesting level adds six &nbsp;. For example, {"a":1} becomes {<br> + 6 &nbsp; +
	 * "a"&nbsp;:&nbsp;1<br>}.
	 */
	public static String jsonToHtml(String in) {
		StringBuilder out = new StringBuilder();
		String tab = "";
		boolean inStr = false;
		boolean escape = false;
		for (int i=0; i<in.length(); i++) {	// json -> text
			char c = in.charAt(i);
			// A backslash toggles escape, so a pair of backslashes cancels out. A quote toggles
			// string state only when it is not escaped.
			if (c == '\"') {
				if (!escape) { inStr = !inStr; }
			} else if (c == '\\') {
				escape = !escape;
			} else {
				escape = false;
			}
			// Characters inside strings or after a backslash are copied unchanged, so commas or
			// brackets inside values do not break lines.
			if (inStr || escape) {
				out.append(c);
			} else {
				if (c == ',') { out.append(c + "<br>" + tab); }
				else if (c == ':') { out.append("&nbsp;" + c + "&nbsp;"); }
				else if (c == '[' || c == '{') {
					out.append(c + "<br>");
					tab += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
					out.append(tab);
				} else if (c == ']' || c == '}') {
					tab = tab.replaceFirst("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", ""); // 들여쓰기 한 단계 제거
					// The indent is removed before the break, so a closing bracket lines up with
					// the line that opened it.
					out.append("<br>" + tab + c);
				} else {
					out.append(c);
				}
			}
		}
		String str = out.toString();
		// Wraps the "e" key and the quoted value that follows it in two font colors.
		str = str.replaceAll("(\"e\")[^:]*:[^\"]*(\"[^\"]+\")", "<font color='#4CAF50'>$1</font>&nbsp;:&nbsp;<font color='#3F51B5'>$2</font>");
		// Colors any quoted string shaped like text|digits|1|text.
		str = str.replaceAll("(\"[^\\\"]+\\|\\d+\\|1\\|[^\\\"]+\")", "<font color='#F44336'>$1</font>");
		// Colors only quoted keys at the first nesting level, because a deeper line has more
		// &nbsp; before its quote than this pattern allows.
		str = str.replaceAll("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(\"[^\\\"]+\")", "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#4CAF50'>$1</font>");
		return str;
	}

	/**
	 * Forces experimentId to the variation found at variationIndex in the query's order, then
	 * refreshes the experiment list.
	 */
	public class SetClickListener implements android.view.View.OnClickListener {
		public String experimentId;
		public int variationIndex;
		public SetClickListener(String experimentId, int variationIndex) {
			this.experimentId = experimentId;
			this.variationIndex = variationIndex;
		}
		public void onClick(View v) {
			ABTestManager.getInstance().getExperimentQuery().setVariation(experimentId, ABTestManager.getInstance().getExperimentQuery().getVariationNameAt(experimentId, variationIndex));
			expAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hands experimentId and the name of the variation at variationIndex back to the caller
	 * through returnResult.
	 */
	public class GoClickListener implements android.view.View.OnClickListener {
		public String experimentId;
		public int variationIndex;
		public GoClickListener(String experimentId, int variationIndex) {
			this.experimentId = experimentId;
			this.variationIndex = variationIndex;
		}
		public void onClick(View v) {
			// 선택한 test id와 variation값을 결과로 돌려주고 종료
			returnResult(experimentId, ABTestManager.getInstance().getExperimentQuery().getVariationNameAt(experimentId, variationIndex));

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TabHost tabHost = getTabHost();
		// The tab layout is inflated into the tab content area before any tab is added, so the ids
		// that createTabContent looks up exist.
		LayoutInflater.from(this).inflate(LayoutIds.abtest_list_activity, tabHost.getTabContentView(), true);
		// Both tabs use this activity as their content factory, keyed by the tags exp and event.
		tabHost.addTab(tabHost.newTabSpec("exp").setIndicator("AB테스트 목록").setContent(this));
		tabHost.addTab(tabHost.newTabSpec("event").setIndicator("이벤트 전송 로그").setContent(this));
	}
}
