/*
 * Shows a month-by-month calendar in a ViewPager and lets the user pick either a
 * check-in/check-out range or a single day, with every date held as a yyyyMMdd integer. The
 * adapter built in initPager creates each page, tags it with a Calendar set to the first day of
 * its month, and hands it to drawCalendar. drawCalendar fills the shared days list, styles each
 * cell from the selection fields, and then refreshes the header labels. A tap on a day reads the
 * CalendarDay tag and updates the selection through selectRange. It then switches which end is
 * being edited, and refreshMonthViews redraws every live page, so values set through the public
 * fields and setters show only on the next draw.
 */
package com.renvadex.subfragment.product.tour;

import com.renvadex.R;
import widget.CalendarDay;
import widget.InfoDialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.util.Logger;
import common.MaxBoundaryDialog;

import com.renvadex.intro.Intro;
import com.renvadex.view.pager.LoopPagerAdapter;

import device.ScreenInfo;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import display.DisplayUtil;

import com.renvadex.tracker.ClickTracker;

public class CustomCalendarExtendsView extends FrameLayout {
    /**
     * Shared by setHolidayMap and setSalesPeriod; setSalesPeriod decides hasSalesPeriod from this
     * map's size, whichever setter filled it.
     */
    public  HashMap holidayMap = new HashMap();
    /**
     * Lower bound as yyyyMMdd; drawCalendar uses the later of this and today, so the default of 0
     * leaves today as the earliest selectable day.
     */
    public int minDate;
    /**
     * Upper bound as yyyyMMdd; 0 means no upper bound.
     */
    public int maxDate;
    /**
     * Selected dates as yyyyMMdd, where 0 means not chosen yet; drawCalendar compares cell dates
     * against both.
     */
    public int selectedCheckIn;
    public int selectedCheckOut;
    /**
     * When true, drawCalendar marks every cell unselectable, ignoring minDate and maxDate.
     */
    public boolean hasSalesPeriod;
    protected Context context;
    private boolean oneDay;
    private boolean isCheckInSetting;
    /**
     * Cells of the page currently being drawn, in grid order: trailing days of the previous month,
     * then this month, then leading days of the next month.
     */
    private ArrayList days;
    private TextView checkInLabel;
    private TextView checkInDateView;
    private TextView checkOutLabel;
    private TextView checkOutDateView;
    private LinearLayout checkInLayout;
    private LinearLayout checkOutLayout;
    private String infoUrl;

    public interface CustomCalendarViewCallback {
    }

    /**
     * Page count of the pager; with monthOffset at 5000, positions 0 to 9999 reach 5000 months
     * back and 4999 months ahead of the current month.
     */
    private int maxMonths = 10000;
    // pager position that shows the current month
    private int monthOffset = 5000;
    LoopPagerAdapter monthAdapter;
    ViewPager monthPager;

    private static final String TAG = "CustomCalendarExtendsView";
    /**
     * Sunday-first, so getWeekdayName can index it with DAY_OF_WEEK minus one.
     */
    final String[] weekdayNames = {"일", "월", "화", "수", "목", "금", "토"};

    /**
     * Day count between two yyyyMMdd integers, taken through diffDays; returns 0 when either value
     * fails to parse.
     */
    public static int daysBetween(int startDate, int endDate) {
        return Integer.parseInt(diffDays(String.valueOf(startDate), String.valueOf(endDate)));
    }

    /**
     * Converts both strings to midnight times and divides the millisecond gap by 86400000,
     * truncating; two days apart gives 172800000 / 86400000 = 2, and a reversed order gives a
     * negative count.
     */
    public static String diffDays(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date st = sdf.parse(startDate);
            Date en = sdf.parse(endDate);
            long diff = en.getTime() - st.getTime();
            return String.valueOf(diff / 86400000);
        } catch (Exception e) {
            Logger.log(TAG, e);
            return "0";
        }
    }

    /**
     * Shifts a yyyyMMdd string by amount days through Calendar, so month and year rollover are
     * handled; a parse failure yields "0".
     */
    public static String addDays(String inputDate, int amount) {
        try {
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFmt.parse(inputDate));
            calendar.add(Calendar.DATE, amount);
            return dateFmt.format(calendar.getTime());
        } catch (Exception e) {
            Logger.log(TAG, e);
            return "0";
        }
    }

    /**
     * Expects calendar on the first day of a month, as instantiateItem sets it; the numeric fields
     * are 7 = DAY_OF_WEEK, 5 = DAY_OF_MONTH, 2 = MONTH and 1 = YEAR.
     */
    private void drawCalendar(ViewGroup viewGroup, Calendar calendar) {
        if (viewGroup != null && calendar != null) {
            int startDay = calendar.get(7);
            int lastDay = calendar.getActualMaximum(5);
            // Steps back a month only to read its length, then steps forward again so the calendar
            // is left on its original month.
            calendar.add(2, -1);
            int prevLastDay = calendar.getActualMaximum(5);
            calendar.add(2, 1);
            // Grid columns run Sunday to Saturday; a month starting on Wednesday (4) gets 3
            // leading cells, and with a 30-day previous month they read 28, 29, 30.
            int leadingDays = startDay - 1;
            int firstLeadingDay = prevLastDay - (leadingDays - 1);
            this.days.clear();
            ((TextView) viewGroup.findViewById(R.id.gv_calendar_activity_tv_title)).setText(calendar.get(1) + "." + String.format("%02d", new Object[]{Integer.valueOf(calendar.get(2) + 1)}));
            int todayInt = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
            // days of the previous month filling the first week
            if (startDay != 1) {
                for (int i4 = 0; i4 < leadingDays; i4++) {
                    int day = firstLeadingDay + i4;
                    CalendarDay cd = new CalendarDay();
                    cd.setDayText(Integer.toString(day));
                    cd.setCurrentMonth(false);
                    // MONTH is zero-based, so the raw value already equals the previous month's
                    // one-based number; in January (0) the leading days belong to December of the
                    // year before.
                    if (calendar.get(2) > 0) {
                        cd.setDate(Integer.toString(calendar.get(1)) + String.format("%02d", new Object[]{Integer.valueOf(calendar.get(2))}) + String.format("%02d", new Object[]{Integer.valueOf(day)}));
                    } else {
                        cd.setDate(Integer.toString(calendar.get(1) - 1) + "12" + String.format("%02d", new Object[]{Integer.valueOf(day)}));
                    }
                    this.days.add(cd);
                }
            }
            for (int i5 = 1; i5 <= lastDay; i5++) {
                CalendarDay cd2 = new CalendarDay();
                cd2.setDayText(Integer.toString(i5));
                cd2.setCurrentMonth(true);
                cd2.setDate(Integer.toString(calendar.get(1)) + String.format("%02d", new Object[]{Integer.valueOf(calendar.get(2) + 1)}) + String.format("%02d", new Object[]{Integer.valueOf(i5)}));
                this.days.add(cd2);
            }
            // round up to whole weeks and fill the rest with days of the next month
            int remainDay = this.days.size() % 7;
            // Rounds the cell count up to whole weeks; 3 leading days plus 31 gives 34 cells, so
            // totalCells is 35.
            int totalCells = (this.days.size() / 7) * 7;
            if (remainDay != 0) {
                totalCells += 7;
            }
            // Runs totalCells minus the days already added, since that size equals lastDay +
            // startDay - 1; for 35 cells and 34 days this adds one day, numbered 1.
            for (int i7 = 1; i7 < totalCells - ((lastDay + startDay) - 1) + 1; i7++) {
                CalendarDay cd3 = new CalendarDay();
                cd3.setDayText(Integer.toString(i7));
                cd3.setCurrentMonth(false);
                // MONTH + 2 is next month's one-based number; December (11) rolls to January of
                // the next year.
                if (calendar.get(2) < 11) {
                    cd3.setDate(Integer.toString(calendar.get(1)) + String.format("%02d", new Object[]{Integer.valueOf(calendar.get(2) + 2)}) + String.format("%02d", new Object[]{Integer.valueOf(i7)}));
                } else {
                    cd3.setDate(Integer.toString(calendar.get(1) + 1) + "01" + String.format("%02d", new Object[]{Integer.valueOf(i7)}));
                }
                this.days.add(cd3);
            }
            int screenWidth = ScreenInfo.getInstance().getScreenWidth();
            ViewGroup child = (LinearLayout) viewGroup.findViewById(R.id.container);
            int i = 0;
            while (i < this.days.size()) {
                // Reuses an existing row for week i / 7 when the container already has one, so
                // redraws of the same page don't add rows; only missing rows are inflated and
                // appended.
                View row = (child.getChildCount() <= 0 || child.getChildCount() <= i / 7) ? LayoutInflater.from(this.context).inflate(R.layout.calendar_row_extends, null) : child.getChildAt(i / 7);
                if (child.getChildCount() <= i / 7) {
                    child.addView(row, new LinearLayout.LayoutParams(-1, -2));
                }
                TextView[] dayViews = {(TextView) row.findViewById(R.id.text1), (TextView) row.findViewById(R.id.text2), (TextView) row.findViewById(R.id.text3), (TextView) row.findViewById(R.id.text4), (TextView) row.findViewById(R.id.text5), (TextView) row.findViewById(R.id.text6), (TextView) row.findViewById(R.id.text7)};
                TextView[] checkViews = {(TextView) row.findViewById(R.id.text1_check), (TextView) row.findViewById(R.id.text2_check), (TextView) row.findViewById(R.id.text3_check), (TextView) row.findViewById(R.id.text4_check), (TextView) row.findViewById(R.id.text5_check), (TextView) row.findViewById(R.id.text6_check), (TextView) row.findViewById(R.id.text7_check)};
                View[] layouts = {row.findViewById(R.id.layout1), row.findViewById(R.id.layout2), row.findViewById(R.id.layout3), row.findViewById(R.id.layout4), row.findViewById(R.id.layout5), row.findViewById(R.id.layout6), row.findViewById(R.id.layout7)};
                for (int i8 = 0; i8 < 7; i8++) {
                    // Each cell is one seventh of the screen width; gravity 81 is bottom with
                    // horizontal center.
                    layouts[i8].getLayoutParams().width = screenWidth / 7;
                    layouts[i8].getLayoutParams().height = -2;
                    layouts[i8].setBackgroundResource(R.drawable.bg_none);
                    checkViews[i8].setText("");
                    checkViews[i8].setTextColor(Color.parseColor("#6867e7"));
                    checkViews[i8].setGravity(81);
                    // Column 0 is Sunday and gets the red day color.
                    if (i8 == 0) {
                        dayViews[i8].setTextColor(Color.parseColor("#ff6060"));
                    } else {
                        dayViews[i8].setTextColor(Color.parseColor("#666666"));
                    }
                }
                for (int i9 = 0; i9 < 7; i9++) {
                    // Reads seven cells per row; the grid always holds whole weeks, so i + i9
                    // stays inside days.
                    CalendarDay cd = (CalendarDay) this.days.get(i + i9);
                    layouts[i9].setOnClickListener(this.dayClickListener);
                    dayViews[i9].setText(cd.getDayText());
                    cd.setWeekday(i9);
                    // The effective floor is the later of minDate and today.
                    int dateMin = this.minDate > todayInt ? this.minDate : todayInt;
                    if (hasSalesPeriod) {
                        cd.setSelectable(false);
                    } else {
                        if (cd.getDate() < dateMin) {
                            cd.setSelectable(false);
                        }
                        if (this.maxDate > 0 && cd.getDate() > this.maxDate) {
                            cd.setSelectable(false);
                        }
                    }
                    // Selection type 1 marks check-in, 2 check-out and 3 a day strictly between
                    // them; type 3 only applies once both ends are set.
                    if (cd.getDate() == this.selectedCheckIn) {
                        cd.setSelectionType(1);
                    } else if (cd.getDate() == this.selectedCheckOut) {
                        cd.setSelectionType(2);
                    }
                    if (this.selectedCheckIn > 0 && this.selectedCheckOut > 0 && cd.getDate() > this.selectedCheckIn && cd.getDate() < this.selectedCheckOut) {
                        cd.setSelectionType(3);
                    }
                    // The click listener reads this tag back, so the cell's CalendarDay must be
                    // attached before any tap.
                    layouts[i9].setTag(cd);
                    // Days outside the month and unselectable days both get the grey text, or
                    // light red on Sundays.
                    if (!cd.isCurrentMonth()) {
                        if (i9 == 0) {
                            dayViews[i9].setTextColor(Color.parseColor("#ffafaf"));
                        } else {
                            dayViews[i9].setTextColor(Color.parseColor("#cccccc"));
                        }
                    }
                    if (!cd.isSelectable()) {
                        if (i9 == 0) {
                            dayViews[i9].setTextColor(Color.parseColor("#ffafaf"));
                        } else {
                            dayViews[i9].setTextColor(Color.parseColor("#cccccc"));
                        }
                    }
                    // Styling below runs after the today look, so a selected end replaces its text
                    // color and label.
                    if (cd.getDate() == todayInt) {
                        layouts[i9].setBackgroundResource(R.drawable.bg_today);
                        dayViews[i9].setTextColor(Color.parseColor("#ffffff"));
                        checkViews[i9].setText("TODAY");
                        checkViews[i9].setTextColor(Color.parseColor("#ffffff"));
                    }
                    // Single-day mode only relabels the start day; it doesn't set the range
                    // backgrounds.
                    if (this.oneDay) {
                        if (cd.getSelectionType() == 1) {
                            dayViews[i9].setTextColor(Color.parseColor("#ffffff"));
                            checkViews[i9].setText("START");
                            checkViews[i9].setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else if (cd.getSelectionType() > 0) {
                        if (cd.getSelectionType() == 1) {
                            dayViews[i9].setTextColor(Color.parseColor("#ffffff"));
                            // The single variants of the check-in and check-out backgrounds are
                            // used while the other end is still 0.
                            if (this.selectedCheckIn <= 0 || this.selectedCheckOut <= 0) {
                                layouts[i9].setBackgroundResource(R.drawable.bg_in_single);
                            } else {
                                layouts[i9].setBackgroundResource(R.drawable.bg_in);
                            }
                            checkViews[i9].setText("IN");
                            // Gravity 83 is bottom-left and 85 below is bottom-right, so IN and
                            // OUT sit toward the range interior.
                            checkViews[i9].setGravity(83);
                            checkViews[i9].setTextColor(Color.parseColor("#ffffff"));
                        } else if (cd.getSelectionType() == 2) {
                            dayViews[i9].setTextColor(Color.parseColor("#ffffff"));
                            if (this.selectedCheckIn <= 0 || this.selectedCheckOut <= 0) {
                                layouts[i9].setBackgroundResource(R.drawable.bg_out_single);
                            } else {
                                layouts[i9].setBackgroundResource(R.drawable.bg_out);
                            }
                            checkViews[i9].setText("OUT");
                            checkViews[i9].setGravity(85);
                            checkViews[i9].setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            layouts[i9].setBackgroundColor(Color.parseColor("#e8e8f4"));
                            layouts[i9].startAnimation(AnimationUtils.loadAnimation(Intro.instance, R.anim.fade_in));
                            checkViews[i9].setGravity(81);
                        }
                    } else if (!getIsCheckinSetting() && this.selectedCheckIn > 0 && cd.getDate() > 0 && this.selectedCheckOut == 0 && daysBetween(this.selectedCheckIn, cd.getDate()) > 30) {
                        dayViews[i9].setTextColor(Color.parseColor("#cccccc"));
                    }
                }
                i += 7;
            }
            // Runs once per drawn page, so refreshMonthViews updates the header once for each live
            // page.
            updateDateLabels();
        }
    }

    /**
     * Splits a yyyyMMdd string into year, month and day joined by separator; the input needs at
     * least 8 characters or substring throws.
     */
    public static String formatDate(String str, String separator) {
        return str.substring(0, 4) + separator + str.substring(4, 6) + separator + str.substring(6, 8);
    }

    /**
     * Layout-inflated constructor; initView builds the header and the pager.
     */
    public CustomCalendarExtendsView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
        initView(context2);
    }

    /**
     * Shared by every day cell; the tag holds the CalendarDay set by drawCalendar.
     */
    View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            try {
                CalendarDay cd = (CalendarDay) v.getTag();
                if (cd.isSelectable()) {
                    // Single-day mode sends the cell's own end date, so one tap sets both ends.
                    if (CustomCalendarExtendsView.this.oneDay) {
                        CustomCalendarExtendsView.this.selectRange(cd.getDate(), cd.getEndDate());
                    } else if (CustomCalendarExtendsView.this.isCheckInSetting) {
                        if (CustomCalendarExtendsView.this.selectRange(cd.getDate(), 0)) {
                            CustomCalendarExtendsView.this.setIsCheckInSetting(false);
                        }
                    } else if (CustomCalendarExtendsView.this.selectedCheckIn != 0 && cd.getDate() <= CustomCalendarExtendsView.this.selectedCheckIn) {
                        if (CustomCalendarExtendsView.this.selectRange(0, cd.getDate())) {
                            CustomCalendarExtendsView.this.setIsCheckInSetting(true);
                        }
                    } else if (CustomCalendarExtendsView.this.selectRange(CustomCalendarExtendsView.this.selectedCheckIn, cd.getDate())) {
                        CustomCalendarExtendsView.this.setIsCheckInSetting(true);
                    }
                }
                // Redraws even when the day was not selectable or the selection was rejected.
                CustomCalendarExtendsView.this.refreshMonthViews();
            } catch (Exception e) {
                Logger.log(CustomCalendarExtendsView.TAG, e);
            }
        }
    };

    /**
     * Inflates the header and pager into this view, wires the two header tabs that switch the
     * edited end, then resets the selection state.
     */
    private void initView(Context context2) {
        LayoutInflater.from(context2).inflate(R.layout.layout_custom_calender_extends, this);
        this.checkInLayout = (LinearLayout) findViewById(R.id.check_in_layout);
        this.checkOutLayout = (LinearLayout) findViewById(R.id.check_out_layout);
        this.checkInLabel = (TextView) findViewById(R.id.check_in_text);
        this.checkInDateView = (TextView) findViewById(R.id.check_in_date);
        this.checkOutLabel = (TextView) findViewById(R.id.check_out_text);
        this.checkOutDateView = (TextView) findViewById(R.id.check_out_date);
        initPager();

        // Tapping either header tab only changes which end the next day tap sets; the selected
        // dates stay as they are.
        this.checkInLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CustomCalendarExtendsView.this.setIsCheckInSetting(true);
                    CustomCalendarExtendsView.this.refreshMonthViews();
                } catch (Exception e) {
                    Logger.log(CustomCalendarExtendsView.TAG, e);
                }
            }
        });
        this.checkOutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CustomCalendarExtendsView.this.setIsCheckInSetting(false);
                    CustomCalendarExtendsView.this.refreshMonthViews();
                } catch (Exception e) {
                    Logger.log(CustomCalendarExtendsView.TAG, e);
                }
            }
        });
        this.days = new ArrayList();
        // Sets the flags directly without updateSelectionStyle, so the header tabs keep their
        // layout colors until a setter runs.
        resetState();
        findViewById(R.id.part29Question).setOnClickListener(v -> showInfoDialog(v));
    }

    /**
     * Records the tap and closes the dialog; used as the info dialog's close callback.
     */
    private static void dismissDialog(InfoDialog dialog, View view) {
        ClickTracker.trackClick(view);
        dialog.dismiss();
    }

    /**
     * Opens an info dialog showing content from infoUrl, whose close action calls dismissDialog.
     */
    private void showInfoDialog(View v) {
        ClickTracker.trackClick(v);
        try {
            final InfoDialog dialog = new InfoDialog(Intro.instance);
            dialog.setContent("예약구분", this.infoUrl, clicked -> dismissDialog(dialog, clicked));
            dialog.show();
        } catch (Exception e) {
            Logger.log(TAG, e);
        }
    }

    /**
     * Returns true and stores both ends only when the span is at most 30 nights and, outside
     * check-in mode, the current check-in is not after the new check-out. A 31-night span shows
     * the toast and changes nothing.
     */
    private boolean selectRange(int checkIn, int checkOut) {
        if (30 < daysBetween(checkIn, checkOut)) {
            Toast.makeText(this.context, "30박까지만 가능합니다", Toast.LENGTH_LONG).show();
            return false;
        } else if (getIsCheckinSetting() || this.selectedCheckIn <= checkOut) {
            this.selectedCheckIn = checkIn;
            this.selectedCheckOut = checkOut;
            return true;
        } else {
            new MaxBoundaryDialog(Intro.instance, "체크아웃 날짜는 체크인 날짜 이전 날짜는 선택할 수 없습니다.").show(Intro.instance);
            return false;
        }
    }

    /**
     * Range mode only; single-day mode hides this header in setIsOneDay.
     */
    private void updateDateLabels() {
        if (!this.oneDay) {
            if (this.selectedCheckIn == 0) {
                // A missing check-in is filled with the day before check-out while its label stays
                // blank; a check-out on day 15 gives a check-in on day 14.
                this.selectedCheckIn = Integer.parseInt(addDays(String.valueOf(this.selectedCheckOut), -1));
                this.checkInDateView.setText("");
            } else {
                this.checkInDateView.setText(formatDate(String.valueOf(this.selectedCheckIn), ".") + " (" + getWeekdayName(String.valueOf(this.selectedCheckIn)) + ")");
            }
            if (this.selectedCheckOut == 0) {
                this.checkOutDateView.setText("");
            } else {
                this.checkOutDateView.setText(formatDate(String.valueOf(this.selectedCheckOut), ".") + " (" + getWeekdayName(String.valueOf(this.selectedCheckOut)) + ")");
            }
            // Shows the night count such as "3박" when both ends are set, else a dash.
            if (this.selectedCheckIn > 0 && this.selectedCheckOut > 0) {
                ((TextView) findViewById(R.id.check_in_out_diff_day)).setText(diffDays(String.valueOf(this.selectedCheckIn), String.valueOf(this.selectedCheckOut)) + "박");
            } else {
                ((TextView) findViewById(R.id.check_in_out_diff_day)).setText("-박");
            }
        }
    }

    /**
     * Highlights the header tab of the end being edited with the accent divider, text color and
     * active icon, and dims the other.
     */
    private void updateSelectionStyle() {
        if (getIsCheckinSetting()) {
            findViewById(R.id.check_in_divider).setBackgroundColor(Color.parseColor("#8584f3"));
            findViewById(R.id.check_out_divider).setBackgroundColor(Color.parseColor("#d1d1d6"));
            this.checkInLabel.setTextColor(Color.parseColor("#6a69eb"));
            this.checkInLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_departure, 0, 0, 0);
            this.checkOutLabel.setTextColor(Color.parseColor("#999999"));
            this.checkOutLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrival_off, 0, 0, 0);
            return;
        }
        findViewById(R.id.check_in_divider).setBackgroundColor(Color.parseColor("#d1d1d6"));
        findViewById(R.id.check_out_divider).setBackgroundColor(Color.parseColor("#8584f3"));
        this.checkInLabel.setTextColor(Color.parseColor("#999999"));
        this.checkInLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_departure_off, 0, 0, 0);
        this.checkOutLabel.setTextColor(Color.parseColor("#6a69eb"));
        this.checkOutLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrival, 0, 0, 0);
    }

    /**
     * Only pages the pager currently holds as children are redrawn; pages built later draw
     * themselves from the current state.
     */
    private void refreshMonthViews() {
        for (int i = 0; i < this.monthPager.getChildCount(); i++) {
            View v = this.monthPager.getChildAt(i);
            // The Calendar tag set in instantiateItem tells month pages apart from other children.
            if (!(v == null || !(v instanceof ViewGroup) || v.getTag() == null)) {
                Object tag = v.getTag();
                if (tag instanceof Calendar) {
                    drawCalendar((ViewGroup) v, (Calendar) tag);
                }
            }
        }
    }

    public boolean getIsCheckinSetting() {
        return this.isCheckInSetting;
    }

    /**
     * Builds the month pager and opens it on monthOffset, so the first page shown is the current
     * month.
     */
    public void initPager() {
        int screenWidth = ScreenInfo.getInstance().getScreenWidth();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        this.monthPager = pager;
        // Fits six square rows plus 86dp for the page header; a 1080-pixel-wide screen gives 1080
        // / 7 = 154 per row, so 924 pixels plus 86dp.
        pager.getLayoutParams().height = (int) ((((float) ((screenWidth / 7) * 6)) + DisplayUtil.dpToPx(86.0f, Intro.instance)));
        this.monthAdapter = new LoopPagerAdapter(new PagerAdapter() {
            public int getCount() {
                return CustomCalendarExtendsView.this.maxMonths;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                ViewGroup pager2 = null;
                try {
                    pager2 = (ViewGroup) LayoutInflater.from(CustomCalendarExtendsView.this.getContext()).inflate(R.layout.layout_custom_calender_pager, null);
                    // Position 5001 gives monthDiff 1, the month after the current one.
                    int monthDiff = position - CustomCalendarExtendsView.this.monthOffset;
                    Calendar cal = Calendar.getInstance();
                    // Pins the day to the 1st before adding months, so drawCalendar gets a month
                    // start and a shorter target month can't shift the result.
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
                    cal.add(Calendar.MONTH, monthDiff);
                    pager2.setTag(cal);
                    CustomCalendarExtendsView.this.drawCalendar(pager2, cal);
                    ((TextView) pager2.findViewById(R.id.gv_calendar_activity_tv_title)).setText(cal.get(Calendar.YEAR) + "." + String.format("%02d", new Object[]{Integer.valueOf(cal.get(Calendar.MONTH) + 1)}));
                    pager2.findViewById(R.id.btn_before_month).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v);
                                // The previous and next buttons stop at the first page and at
                                // maxMonths.
                                if (CustomCalendarExtendsView.this.monthPager.getCurrentItem() > 0) {
                                    ViewPager viewPager = CustomCalendarExtendsView.this.monthPager;
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                                }
                            } catch (Exception e) {
                                Logger.log(CustomCalendarExtendsView.TAG, e);
                            }
                        }
                    });
                    pager2.findViewById(R.id.btn_next_month).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v);
                                if (CustomCalendarExtendsView.this.monthPager.getCurrentItem() < CustomCalendarExtendsView.this.maxMonths) {
                                    ViewPager viewPager = CustomCalendarExtendsView.this.monthPager;
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }
                            } catch (Exception e) {
                                Logger.log(CustomCalendarExtendsView.TAG, e);
                            }
                        }
                    });
                    // Returns null when inflation or drawing throws; destroyItem and
                    // isViewFromObject rely on the returned object being the page view itself.
                    container.addView(pager2, 0);
                } catch (Exception e2) {
                    Logger.log(CustomCalendarExtendsView.TAG, e2);
                }
                return pager2;
            }

            // Removes the same view instantiateItem added, keeping only nearby pages in memory.
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
        });
        // Looping is off, so positions map straight to monthOffset-based month offsets.
        this.monthAdapter.setLoopEnabled(false);
        this.monthPager.setAdapter(this.monthAdapter);
        // Jumps to the current month without a scroll animation.
        this.monthPager.setCurrentItem(this.monthOffset, false);
        this.monthPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Parses a yyyyMMdd string into a Calendar, turning the one-based month into Calendar's
     * zero-based month. DAY_OF_WEEK (7) runs 1 for Sunday to 7 for Saturday, so subtracting one
     * gives the name index.
     */
    public String getWeekdayName(String yyyyMMdd) {
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.valueOf(yyyyMMdd.substring(0, 4)).intValue(), Integer.valueOf(yyyyMMdd.substring(4, 6)).intValue() - 1, Integer.valueOf(yyyyMMdd.substring(6, 8)).intValue());
        return this.weekdayNames[cal.get(7) - 1];
    }

    /**
     * Clears bounds and selection, leaves single-day mode off and starts editing on check-in;
     * nothing is redrawn or restyled here.
     */
    public void resetState() {
        this.minDate = 0;
        this.maxDate = 0;
        this.selectedCheckIn = 0;
        this.selectedCheckOut = 0;
        this.oneDay = false;
        this.isCheckInSetting = true;
    }

    /**
     * A null map keeps the previous one.
     */
    public void setHolidayMap(HashMap<String, Object> holidayMap) {
        if (holidayMap != null) {
            this.holidayMap = holidayMap;
        }
    }

    public void setInfoURL(String infoURL) {
        this.infoUrl = infoURL;
    }

    /**
     * Goes through updateSelectionStyle so the header tabs always match the edited end.
     */
    public void setIsCheckInSetting(boolean isCheckInSetting2) {
        this.isCheckInSetting = isCheckInSetting2;
        updateSelectionStyle();
    }

    /**
     * Range mode hides the guide and single-day mode hides the check-in/check-out header; neither
     * branch shows the other view again.
     */
    public void setIsOneDay(boolean oneDay2) {
        this.oneDay = oneDay2;
        if (!oneDay2) {
            findViewById(R.id.part29Guide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.check_in_out_container).setVisibility(View.GONE);
        }
    }

    /**
     * A null argument keeps the current holidayMap, possibly one set by setHolidayMap, and any
     * non-empty map turns on hasSalesPeriod.
     */
    public void setSalesPeriod(HashMap<String, Object> holidayMap) {
        if (holidayMap != null) {
            this.holidayMap = holidayMap;
        }
        if (this.holidayMap.size() > 0) {
            this.hasSalesPeriod = true;
        } else {
            this.hasSalesPeriod = false;
        }
    }

    public void setCustomCalendarViewCallback(CustomCalendarViewCallback callback) {
    }
}
