/*
 * Shows a swipeable month grid for picking a check-in and check-out date pair, or a single
 * departure date in one-day mode, and reports each completed choice through CalendarCallback.
 * Dates are held as yyyyMMdd integers, so plain integer comparison matches calendar order. A day
 * tap or a public setter goes through setPeriod, which stores the pair and calls renderMonth.
 * renderMonth fills in a missing half of the range, rebuilds the day list and the week rows, and
 * tags each cell with its CalendarDay for the shared click listener. displayedMonth is kept on day
 * 1 and mutated in place by the month buttons.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.tracker.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.renvadex.util.Logger;

public class CustomCalendarView extends FrameLayout {
	private static final String LOG_TAG = "CustomCalendarView";

	// 달력이 시작하는 요일 정의
	public static int firstDayOfWeek = Calendar.SUNDAY;

	// 날짜 선택 가능 여부 (일정기간만)
	public boolean hasSalesPeriod;
	// 날짜 선택 가능 시작 날짜
	public int minDate;
	// 날짜 선택 가능 마지막 날짜
	public int maxDate;
	// 체크인 날짜
	public int checkInDate;
	// 체크아웃 날짜
	public int checkOutDate;
	// 선택 가능한 날짜들
	public ArrayList<Integer> salesDates;

	// 출발일 하루만 선택하는 모드
	private boolean oneDayMode;
	// 체크인 / 체크아웃 중 어느 쪽을 설정하는지 나타내는 상태값
	private boolean isCheckInSetting;

	private TextView titleView;
	private LinearLayout checkInLayout;
	private LinearLayout checkOutLayout;
	private LinearLayout calendarLayout;

	// 달력에 표시되는 날짜 목록
	private ArrayList<CalendarDay> days;
	/**
	 * Mutated in place by prevMonth and nextMonth and read by renderMonth; it must stay on day 1
	 * because renderMonth takes the first cell's weekday from it.
	 */
	Calendar displayedMonth;
	private CalendarCallback callback;

	private Context context;

	public CustomCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	/**
	 * Yields the whole days from date1 to date2, negative when date2 is earlier; any unparseable
	 * value, such as 0, makes the string helper return "0", so the result is 0.
	 */
	public static int dayDiff(int date1, int date2){
		return Integer.parseInt(dayDiffString(String.valueOf(date1), String.valueOf(date2)));
	}

	public static String dayDiffString(String strDate1, String strDate2) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

	        // Millisecond difference integer-divided by one day, so any remainder is truncated
	        // toward zero.
	        return String.valueOf((format.parse(strDate2).getTime()-format.parse(strDate1).getTime())/(24*60*60*1000));
		} catch (Exception e) {
            Logger.error(LOG_TAG, e);
			return "0";
		}
	}

	// 기준 날짜와 더하거나 뺀 값의 날짜를 출력
	public static String addDaysToDate(String strDate, int days){
		try {
	        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();

			Date date = format.parse(strDate);
			c.setTime(date);

	        // Calendar.add rolls over month and year ends, so adding 1 to the last day of a month
	        // gives the first of the next; on a parse failure the method returns "0", which
	        // callers parse to 0.
	        c.add(Calendar.DATE, days);
	        Date returnDate = c.getTime();

	        date.getTime();

	        return format.format(returnDate);
		} catch (Exception e) {
            Logger.error(LOG_TAG, e);
			return "0";
		}
	}

	/**
	 * Rebuilds the whole grid from scratch; month must be positioned on day 1, since its
	 * DAY_OF_WEEK is taken as the weekday of the first cell.
	 */
	private void renderMonth(Calendar month) {
		// 요일 구하기
		int currentDayOfMonth = month.get(Calendar.DAY_OF_WEEK);
		// 현재월의 마지막날
		int currentMonthMaxDate = month.getActualMaximum(Calendar.DATE);
		// Steps back one month only to read that month's length, then steps forward again; because
		// the day is 1 no clamping occurs. The first leading cell is prevMonthMaxDate minus the
		// leading count plus 1: a month starting on Wednesday (4) after a 30-day month gives 28,
		// 29, 30.
		month.add(Calendar.MONTH, -1);
		// 이전월의 마지막날
		int prevMonthMaxDate = month.getActualMaximum(Calendar.DATE);
		month.add(Calendar.MONTH, 1);

		// 첫주의 이전월 마지막 채움
		int prevMonthDate = prevMonthMaxDate - (currentDayOfMonth - Calendar.SUNDAY) + 1;

		// 체크인 또는 체크아웃만 설정된 경우 나머지 날짜를 하루 차이로 채움
		if(!oneDayMode) {
			// With only one end of a range set, the other end is filled one day away and the
			// callback fires here, so every setPeriod(d, 0) or setPeriod(0, d) in two-day mode
			// ends with a one-night range reported from this point.
			if (checkOutDate > 0 && checkInDate == 0) {
				checkInDate = Integer.parseInt(addDaysToDate(String.valueOf(checkOutDate), -1));
				if (callback != null) {
					callback.onPeriodChanged(String.valueOf(checkInDate), String.valueOf(checkOutDate));
				}
			} else if (checkInDate > 0 && checkOutDate <= 0) {
				checkOutDate = Integer.parseInt(addDaysToDate(String.valueOf(checkInDate), 1));
				if (callback != null) {
					callback.onPeriodChanged(String.valueOf(checkInDate), String.valueOf(checkOutDate));
				}
			}
		}
		
		days.clear();
		titleView.setText(displayedMonth.get(Calendar.YEAR) + "." + String.format("%02d", displayedMonth.get(Calendar.MONTH) + 1));
		// Today as a yyyyMMdd int, comparable directly with CalendarDay dates and minDate.
		int todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));

		// 첫주를 채우기위해 이전월 추가. 일요일로 시작한다면 이전월을 채울필요 없음
		if(currentDayOfMonth != firstDayOfWeek) {
			// One leading cell per weekday before the first: Sunday needs none, Saturday needs
			// six.
			for(int i = 0; i < currentDayOfMonth - Calendar.SUNDAY; i++) {
				CalendarDay cd = new CalendarDay();
				cd.setDayText(Integer.toString(prevMonthDate+i));
				cd.setCurrentMonth(false);
				// Calendar.MONTH is zero-based, so the raw value is already the previous month's
				// one-based number; January (0) goes to the else branch and uses December of the
				// prior year.
				if(displayedMonth.get(Calendar.MONTH) > 0) {
					cd.setDate(Integer.toString(displayedMonth.get(Calendar.YEAR)) + String.format("%02d", (displayedMonth.get(Calendar.MONTH))) + String.format("%02d", (prevMonthDate+i)));
				} else {
					cd.setDate((displayedMonth.get(Calendar.YEAR)-1) + "12" + String.format("%02d", (prevMonthDate+i)));
				}
				days.add(cd);
			}
		}

		// 당월 채움
		for(int i = 1; i <= currentMonthMaxDate; i++) {
			CalendarDay cd = new CalendarDay();
			cd.setDayText(Integer.toString(i));
			cd.setCurrentMonth(true);
			cd.setDate(Integer.toString(displayedMonth.get(Calendar.YEAR))+String.format("%02d", (displayedMonth.get(Calendar.MONTH) + 1)) + String.format("%02d", i));

			days.add(cd);
		}

		int endIndex = days.size();
		// 주를 만들기 위해 나머지 빈칸 채움. 채울 숫자는 1부터
		int days2Add = endIndex % 7 == 0 ? endIndex : endIndex / 7 * 7 + 7;
		// Pads to a full week; days2Add is the cell count rounded up to a multiple of 7. A 31-day
		// month starting on Wednesday has 3 + 31 = 34 cells, rounded to 35, so one trailing day
		// numbered 1 is added; a count already divisible by 7 adds none.
		for(int i = 1; i < days2Add - (currentMonthMaxDate + currentDayOfMonth - 1) + 1; i++) {
			CalendarDay cd = new CalendarDay();
			cd.setDayText(Integer.toString(i));
			cd.setCurrentMonth(false);
			if (displayedMonth.get(Calendar.MONTH) < 11) {
				cd.setDate(Integer.toString(displayedMonth.get(Calendar.YEAR)) + String.format("%02d", (displayedMonth.get(Calendar.MONTH) + 2)) + String.format("%02d", i));
			} else {
				cd.setDate((displayedMonth.get(Calendar.YEAR) + 1) + "01" + String.format("%02d", i));
			}

			days.add(cd);
		}

		// 주간 레이아웃 생성
		final LinearLayout calendarContainer = (LinearLayout) findViewById(R.id.container);
		// Old rows are removed so that re-rendering replaces the grid instead of appending to it.
		calendarContainer.removeAllViews();

		// Each pass inflates one week row; days.size() is always a multiple of 7, so days.get(it +
		// j) stays in range.
		for(int j = 0; j < days.size(); j+=7) {
			final View row = LayoutInflater.from(context).inflate(R.layout.calendar_row, null);
			calendarContainer.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			TextView inOutTv[] = new TextView[7];
			inOutTv[0] = (TextView) row.findViewById(R.id.text1);
			inOutTv[1] = (TextView) row.findViewById(R.id.text2);
			inOutTv[2] = (TextView) row.findViewById(R.id.text3);
			inOutTv[3] = (TextView) row.findViewById(R.id.text4);
			inOutTv[4] = (TextView) row.findViewById(R.id.text5);
			inOutTv[5] = (TextView) row.findViewById(R.id.text6);
			inOutTv[6] = (TextView) row.findViewById(R.id.text7);

			FrameLayout inOutLayout[] = new FrameLayout[7];
			inOutLayout[0] = (FrameLayout) row.findViewById(R.id.text_bg1);
			inOutLayout[1] = (FrameLayout) row.findViewById(R.id.text_bg2);
			inOutLayout[2] = (FrameLayout) row.findViewById(R.id.text_bg3);
			inOutLayout[3] = (FrameLayout) row.findViewById(R.id.text_bg4);
			inOutLayout[4] = (FrameLayout) row.findViewById(R.id.text_bg5);
			inOutLayout[5] = (FrameLayout) row.findViewById(R.id.text_bg6);
			inOutLayout[6] = (FrameLayout) row.findViewById(R.id.text_bg7);

			final TextView checkStateTv[] = new TextView[7];
			checkStateTv[0] = (TextView) row.findViewById(R.id.text1_check);
			checkStateTv[1] = (TextView) row.findViewById(R.id.text2_check);
			checkStateTv[2] = (TextView) row.findViewById(R.id.text3_check);
			checkStateTv[3] = (TextView) row.findViewById(R.id.text4_check);
			checkStateTv[4] = (TextView) row.findViewById(R.id.text5_check);
			checkStateTv[5] = (TextView) row.findViewById(R.id.text6_check);
			checkStateTv[6] = (TextView) row.findViewById(R.id.text7_check);

			final View rLayout[] = new View[7];
			rLayout[0] = row.findViewById(R.id.layout1);
			rLayout[1] = row.findViewById(R.id.layout2);
			rLayout[2] = row.findViewById(R.id.layout3);
			rLayout[3] = row.findViewById(R.id.layout4);
			rLayout[4] = row.findViewById(R.id.layout5);
			rLayout[5] = row.findViewById(R.id.layout6);
			rLayout[6] = row.findViewById(R.id.layout7);

			for(int it = 0; it < 7; it++) {
				CalendarDay day = days.get(it + j);

				// The tag set below lets the shared dayClickListener recover this cell's
				// CalendarDay.
				rLayout[it].setOnClickListener(dayClickListener);
				inOutTv[it].setText(day.getDayText());
				day.setWeekdayIndex(it);

				// 선택가능기간 처리
				int currentDayDate = todayDate;
				// The lower bound for selection is the later of today and minDate.
				if(minDate > currentDayDate) {
					currentDayDate = minDate;
				}
				// When a sales list is active it alone decides selectability and minDate and
				// maxDate are ignored; salesDates is only read here, and hasSalesPeriod is only
				// set true after setSalesPeriod has filled the list.
				if(hasSalesPeriod) {
					boolean isHad = false;
					for(int sd = 0; sd <  salesDates.size(); sd++) {
						if(salesDates.get(sd).equals(day.getDate())) {
							isHad = true;
						}
					}
					if(isHad) {
						// 판매 날짜에 포함된 경우에만 선택가능
						day.setSelectable(true);
					} else {
						day.setSelectable(false);
					}
				} else {
					// 선택가능기간(minDate) 이전날짜인 경우 선택 불가능
					if (day.getDate() < currentDayDate) {
						day.setSelectable(false);
					}
					// 선택가능기간(maxDate) 이후날짜인 경우 선택 불가능
					if(maxDate > 0 && day.getDate() > maxDate) {
						day.setSelectable(false);
					}
				}

				// 체크인(1) / 체크아웃(2) / 사이 기간(3) 표시
				if(day.getDate() == checkInDate) {
					day.setCheckState(1);
				} else if(day.getDate() == checkOutDate) {
					day.setCheckState(2);
				}

				// A strictly-between day is overwritten to state 3; a day equal to check-in or
				// check-out never falls in this range, so it keeps state 1 or 2.
				if(checkInDate > 0 && checkOutDate > 0) {
					if(day.getDate() > checkInDate && day.getDate() < checkOutDate) {
						day.setCheckState(3);
					}
				}

				rLayout[it].setTag(day);

				// Later calls overwrite earlier ones: the unselectable grey replaces the
				// other-month grey, and the check-in or check-out styling below replaces today's
				// label and background.
				if(!day.isCurrentMonth()) {
					inOutTv[it].setTextColor(Color.parseColor("#777777"));
				}

				if(!day.isSelectable()) {
					inOutTv[it].setTextColor(Color.parseColor("#aaaaaa"));
				}

				if(day.getDate() == todayDate) {
					inOutTv[it].setBackgroundResource(R.drawable.bg_detail_calendar_today);
					checkStateTv[it].setText("오늘");
					checkStateTv[it].setTextColor(Color.parseColor("#ff272f"));
				}

				// In one-day mode only state 1 is styled, so any check-out or in-between days get
				// no highlight.
				if(oneDayMode) {
					if(day.getCheckState() == 1) {
						inOutTv[it].setTextColor(Color.parseColor("#ffffff"));
						inOutTv[it].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						inOutTv[it].setBackgroundResource(R.drawable.bg_detail_calendar_date);
						checkStateTv[it].setText("출발");
						checkStateTv[it].setTextColor(Color.parseColor("#28a9ff"));
					}
				} else {
					if(day.getCheckState() > 0) {
						if(day.getCheckState() == 1) {
							inOutTv[it].setTextColor(Color.parseColor("#ffffff"));
							inOutTv[it].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
							inOutTv[it].setBackgroundResource(R.drawable.bg_detail_calendar_date);
							checkStateTv[it].setText("체크인");
							checkStateTv[it].setTextColor(Color.parseColor("#28a9ff"));

							// With a proper range, the check-in cell switches to the date02
							// background and its frame gets the period_right band without padding,
							// so it joins the in-between days.
							if(checkInDate < checkOutDate) {
									inOutTv[it].setBackgroundResource(R.drawable.bg_detail_calendar_date02);
									inOutLayout[it].setBackgroundResource(R.drawable.bg_calendar_period_right);
									inOutLayout[it].setPadding(0, 0, 0, 0);
							}
						} else if(day.getCheckState() == 2) {
							inOutTv[it].setTextColor(Color.parseColor("#ffffff"));
							inOutTv[it].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
							inOutTv[it].setBackgroundResource(R.drawable.bg_detail_calendar_date);
							checkStateTv[it].setText("체크아웃");
							checkStateTv[it].setTextColor(Color.parseColor("#28a9ff"));

							// The check-out cell gets the period_left band only when a check-in
							// exists before it.
							if(checkInDate > 0 && checkInDate < checkOutDate) {
									inOutLayout[it].setBackgroundResource(R.drawable.bg_calendar_period_left);
									inOutLayout[it].setPadding(0, 0, 0, 0);
							}
						} else {
								// State 3: the full period band fills the in-between day's frame
								// edge to edge.
								inOutLayout[it].setBackgroundResource(R.drawable.bg_calendar_period);
								inOutLayout[it].setPadding(0, 0, 0, 0);
						}
					}
				}
			}
		}
	}

	private Calendar prevMonth(Calendar month) {
		// this gets a clean start point !!!!!!!!!!!!!!!!!!!
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		// Resetting to day 1 first keeps add() from clamping, as when a 31st would land in a
		// shorter month. The title written here uses a different format and is replaced by
		// renderMonth in the click handlers.
		month.add(Calendar.MONTH, -1);
		titleView.setText(displayedMonth.get(Calendar.YEAR) + "년 " + String.format("%02d", displayedMonth.get(Calendar.MONTH) + 1) + "월");

		return month;
	}

	private Calendar nextMonth(Calendar month) {
		// this gets a clean start point !!!!!!!!!!!!!!!!!!!
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		month.add(Calendar.MONTH, 1);
		titleView.setText(displayedMonth.get(Calendar.YEAR) + "년 " + String.format("%02d", displayedMonth.get(Calendar.MONTH) + 1) + "월");

		return month;
	}

	/**
	 * Order matters: the layout must be inflated before the findViewById calls, and days,
	 * displayedMonth and the reset fields must exist before the first renderMonth.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_custom_calender, this);

		ImageView prevBtn = (ImageView) findViewById(R.id.btn_before_month);
		ImageView nextBtn = (ImageView) findViewById(R.id.btn_next_month);
		checkInLayout = (LinearLayout) findViewById(R.id.check_in_layout);
		checkOutLayout = (LinearLayout) findViewById(R.id.check_out_layout);
		calendarLayout = (LinearLayout) findViewById(R.id.calendar_view_layout);

		titleView = (TextView) findViewById(R.id.gv_calendar_activity_tv_title);

		prevBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					prevMonth(displayedMonth);
					renderMonth(displayedMonth);
				} catch (Exception e) {
	                Logger.error(LOG_TAG, e);
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					nextMonth(displayedMonth);
					renderMonth(displayedMonth);
				} catch (Exception e) {
	                Logger.error(LOG_TAG, e);
				}
			}
		});

		// The tabs only toggle their selected state and reveal the calendar; which end a tap sets
		// is decided by isCheckInSetting, changed only through setIsCheckInSetting or reset.
		checkInLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					checkInLayout.setSelected(true);
					checkOutLayout.setSelected(false);

					if(calendarLayout.getVisibility() == View.GONE) {
						setCalendarViisiblilty(true);
					}
				} catch (Exception e) {
	                Logger.error(LOG_TAG, e);
				}
			}
		});

		checkOutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					checkInLayout.setSelected(false);
					checkOutLayout.setSelected(true);

					if(calendarLayout.getVisibility() == View.GONE) {
						setCalendarViisiblilty(true);
					}
				} catch (Exception e) {
	                Logger.error(LOG_TAG, e);
				}
			}
		});
		
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					if(callback != null) {
						callback.onClose();
					}
				} catch(Exception e) {
					Logger.error(LOG_TAG, e);
				}
			}
		});

		days = new ArrayList<CalendarDay>();

		// Starts on the first day of the current month.
		displayedMonth = Calendar.getInstance();
		displayedMonth.set(Calendar.DATE, 1);

		reset();
		renderMonth(displayedMonth);
	}

	public boolean getIsCheckinSetting() {
		return isCheckInSetting;
	}

	/**
	 * Clears the range, bounds and one-day mode and makes taps set check-in again; it does not
	 * redraw or touch the sales list.
	 */
	public void reset(){
		minDate = 0;
		maxDate = 0;
		checkInDate = 0;
		checkOutDate = 0;
		oneDayMode = false;
		isCheckInSetting = true;
	}

	public void setPeriod(int checkInDate, int checkOutDate) {
		// Ranges of more than 30 nights are rejected with a toast and nothing changes. When one
		// side is 0 the parse fails and dayDiff returns 0, so partial ranges always pass, as do
		// reversed ones.
		if(30 < CustomCalendarView.dayDiff(checkInDate, checkOutDate)) {
			Toast.makeText(context, "30박까지만 가능합니다", Toast.LENGTH_LONG).show();
			return;
		}

		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;

		// A partial range in two-day mode does not fire here; renderMonth completes it and fires
		// the callback instead.
		if(callback != null && (oneDayMode || (checkInDate != 0 && checkOutDate != 0))) {
			callback.onPeriodChanged(String.valueOf(checkInDate), String.valueOf(checkOutDate));
		}
		renderMonth(displayedMonth);
	}

	public void setVisibleDivider(boolean visible) {
		View divider = findViewById(R.id.calendar_divider);
		if(visible) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes effect on the next render; nothing is redrawn here.
	 */
	public void setIsOneDay(boolean oneDay) {
		this.oneDayMode = oneDay;
	}
	
	/**
	 * Hiding makes the tab divider INVISIBLE rather than GONE.
	 */
	public void setCalendarViisiblilty(boolean isVisible) {
		if(isVisible) {
			((LinearLayout)findViewById(R.id.calendar_view_layout)).setVisibility(VISIBLE);
			findViewById(R.id.check_in_divider).setVisibility(VISIBLE);
			findViewById(R.id.check_out_divider).setVisibility(VISIBLE);
			findViewById(R.id.tab_divider).setVisibility(VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.calendar_view_layout)).setVisibility(GONE);
			findViewById(R.id.check_in_divider).setVisibility(GONE);
			findViewById(R.id.check_out_divider).setVisibility(GONE);
			findViewById(R.id.tab_divider).setVisibility(INVISIBLE);
		}
	}

	public void setIsCheckInSetting(boolean isCheckIn) {
		this.isCheckInSetting = isCheckIn;
	}

	public void setCustomCalendarViewCallback(CalendarCallback callback) {
		this.callback = callback;
	}

	// 기간 변경 / 닫기 콜백
	public interface CalendarCallback {
		public void onPeriodChanged(String checkInDate, String checkOutDate);
		public void onClose();
	}

	/**
	 * Taps on cells that are not selectable are ignored; any exception is logged rather than
	 * thrown into the UI.
	 */
	OnClickListener dayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ClickTracker.trackClick(v);
			try {
				CalendarDay day = (CalendarDay) v.getTag();

				if(day.isSelectable()){
					// 선택 가능 날짜 처리
					if(oneDayMode){
						setPeriod(day.getDate(), day.getEndDate());
						if(Logger.isDebugEnabled()){
							Toast.makeText(context, "출발일 : " + String.valueOf(day.getDate()), Toast.LENGTH_SHORT).show();
						}	
					} else if(isCheckInSetting) {
						// Both branches clear check-out, so setting a check-in always produces a
						// one-night range once renderMonth fills the next day.
						if(checkOutDate != 0 && day.getDate() >= checkOutDate) {
							// 체크인날짜가 체크아웃날짜보다 뒷순서인 경우. 체크아웃날짜는 0으로 초기화
							setPeriod(day.getDate(), 0);
							if(Logger.isDebugEnabled()) Toast.makeText(context, "체크인 : " + day.getDate(), Toast.LENGTH_SHORT).show();
						} else {
							// 체크인날짜가 체크아웃날짜보다 앞순서인 경우에도 체크아웃날짜는 0으로 초기화
							setPeriod(day.getDate(), 0);
							if(Logger.isDebugEnabled()) Toast.makeText(context, "체크인 : " + day.getDate(), Toast.LENGTH_SHORT).show();
						}
					} else {
						// A check-out on or before the current check-in drops the check-in, and
						// renderMonth sets it to the day before the new check-out.
						if(checkInDate != 0 && day.getDate() <= checkInDate) {
							// 체크아웃날짜가 체크인날짜보다 앞순서인 경우. 체크인날짜는 0으로 초기화
							setPeriod(0, day.getDate());
							if(Logger.isDebugEnabled()) Toast.makeText(context, "체크아웃 : " + day.getDate(), Toast.LENGTH_SHORT).show();
						} else {
							// 체크아웃날짜가 체크인날짜보다 뒷순서인 경우. 체크인날짜 유지
							setPeriod(checkInDate, day.getDate());
							if(Logger.isDebugEnabled()) Toast.makeText(context, "체크아웃 : " + day.getDate(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
	            Logger.error(LOG_TAG, e);
			}
		}
	};

	/**
	 * Each entry must be a yyyyMMdd number; a non-numeric entry makes Integer.parseInt throw out
	 * of this method. An empty array turns the sales filter off without redrawing.
	 */
	public void setSalesPeriod(String[] dates) {
		salesDates = new ArrayList<Integer>();
		for(int i = 0; i < dates.length; i++) {
			salesDates.add(Integer.parseInt(dates[i]));
		}

		if(!salesDates.isEmpty()) {
			hasSalesPeriod = true;
			renderMonth(displayedMonth);
		} else {
			hasSalesPeriod = false;
		}
	}
}
