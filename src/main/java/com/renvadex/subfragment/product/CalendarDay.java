package com.renvadex.subfragment.product;

/**
 * One cell of CustomCalendarView. The date is set as yyyyMMdd text and read back as a number, so
 * days compare with < and >.
 */
public class CalendarDay {
	private String dayText;
	private boolean currentMonth;
	private int date;
	private int endDate;
	private boolean selectable;
	private int checkState;
	private int weekdayIndex;

	public String getDayText() {
		return dayText;
	}

	public void setDayText(String dayText) {
		this.dayText = dayText;
	}

	public boolean isCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(boolean currentMonth) {
		this.currentMonth = currentMonth;
	}

	public int getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = Integer.parseInt(date);
	}

	public int getEndDate() {
		return endDate;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public void setWeekdayIndex(int weekdayIndex) {
		this.weekdayIndex = weekdayIndex;
	}
}
