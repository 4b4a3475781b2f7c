package com.ixlefen.android.rkmetrics.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormats {
	
	// seoulDateFormat이 스레드 별로 각각 인스턴스를 가지게 된다.
	public static final ThreadLocal<SimpleDateFormat> seoulDateFormat =  new ThreadLocal<SimpleDateFormat>() {

		// seoulDateFormat에 대한 initial value를 정해준다. SimpleDateFormat의 timezone은 서울로 한다.
		// DateFormat에 대한 recycle을 아래와 같이 ThreadLocal을 두어서 구현하게 된다.
		// 즉, seoulDateFormat에 SimpleDateFormat에 대한 인스턴스가 각 스레드마다 가지게 된다.
		@Override
		public SimpleDateFormat initialValue() {
			// Gives 17 characters: 4 for the year, 2 each for month, day, hour, minute and second,
			// then 3 for milliseconds. Locale.US keeps the digits ASCII whatever the device locale
			// is.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
			return format;
		}

	};
	
	// localDateFormat이 스레드 별로 각각 인스턴스를 가지게 된다.
	public static final ThreadLocal<SimpleDateFormat> localDateFormat =  new ThreadLocal<SimpleDateFormat>() {

		// localDateFormat에 대한 initial value를 정해준다. 단말의 localtime을 기준으로 timezone 설정
		// DateFormat에 대한 recycle을 아래와 같이 ThreadLocal을 두어서 구현하게 된다.
		// 즉, localDateFormat에 SimpleDateFormat에 대한 인스턴스가 각 스레드마다 가지게 된다.
		@Override
		public SimpleDateFormat initialValue() {
			// No zone is set, so each instance uses the default time zone in effect when the
			// thread first calls get().
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
			return format;
		}

	};

	
	/**
	 * nano second 단위의 경과 시간을 milli second로 변환
	 * @param startTime	: 시작시간
	 * @param endTime	: 끝나는 시간
	 * @return
	 */
	public static long elapsedMillis(long startTime, long endTime) {

		// Integer division truncates, so 2,500,000 ns gives 2 ms. The result is negative if
		// endTime precedes startTime.
		return (endTime - startTime) / 1000000;
	}

	
	/**
	 * seoulDateFormat에 대한 SimpleDateFormat을 반환한다.
	 * @return
	 */
	public static DateFormat getSeoulDateFormat() {
		return seoulDateFormat.get();
	}

	
	/**
	 * localDateFormat에 대한 SimpleDateFormat을 반환한다.
	 * @return
	 */
	public static DateFormat getLocalDateFormat() {
		return localDateFormat.get();
	}

}
