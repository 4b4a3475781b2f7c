/*
 * Holds one movie's metadata and two maps from quality-type keys such as TYPE_MQ to stream URLs.
 * getMovieUrlRtsp reads aMovies and getMovieUrlHls reads iMovies, and each returns null when its
 * map is unset or lacks the key. The play count is a string that defaults to "0", and the running
 * time is an int that defaults to 0.
 */
package com.renvadex.deals.moviepopup;

import java.util.Map;

public class MovieComponent {
	
	public static final String TYPE_LQ = "LQ";
	public static final String TYPE_HQ = "HQ";
	public static final String TYPE_MQ = "MQ";
	public static final String TYPE_C1 = "C1";

	private String movieNo;
	
	private String movieImgUrl;
	
	private String moviePlayCnt = "0";
	
	private int movieRunningTime = 0;
	
	private Map<String, String> aMovies;
	
	private Map<String, String> iMovies;
	
	public String getMovieUrlRtsp(String type) {
		return aMovies == null ? null : aMovies.get(type);
	}
	
	public String getMovieUrlHls(String type) {
		return iMovies == null ? null : iMovies.get(type);
	}

	public Map<String, String> getaMovies() {
		return aMovies;
	}

	public void setaMovies(Map<String, String> aMovies) {
		this.aMovies = aMovies;
	}

	public Map<String, String> getiMovies() {
		return iMovies;
	}

	public void setiMovies(Map<String, String> iMovies) {
		this.iMovies = iMovies;
	}
	
	/**
	 * Empty means either map is unset, even if the other one holds URLs; a map that is set but has
	 * no entries does not count as empty.
	 */
	public boolean isEmpty() {
		return aMovies == null || iMovies == null ;
	}

	public int getMovieRunningTime() {
		return movieRunningTime;
	}

	public void setMovieRunningTime(int movieRunningTime) {
		this.movieRunningTime = movieRunningTime;
	}

	public String getMovieImgUrl() {
		return movieImgUrl;
	}

	public void setMovieImgUrl(String movieImgUrl) {
		this.movieImgUrl = movieImgUrl;
	}

	public String getMovieNo() {
		return movieNo;
	}

	public void setMovieNo(String movieNo) {
		this.movieNo = movieNo;
	}
	
	public String getMoviePlayCnt() {
		return moviePlayCnt;
	}

	public void setMoviePlayCnt(String moviePlayCnt) {
		this.moviePlayCnt = moviePlayCnt;
	}

}
