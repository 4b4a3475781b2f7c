/*
 * Holds the step names of a multi-step progress display, plus the current step index and its
 * percent, both starting at 0. PhotoReviewProgressDialog reads and advances these package-private
 * fields directly.
 */
package com.renvadex.review.photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoReviewProgressData {
	List<String> progressName  = new ArrayList<String>();
	int selectedProgressIndex = 0;
	int selectedProgressPercent = 0;
	
	/**
	 * The names are copied into the list, so later changes to the array are not seen.
	 */
	public PhotoReviewProgressData(String[] strProgresNames){
		for( int i=0; i< strProgresNames.length; i++) {
			progressName.add(strProgresNames[i]);
		}
	}
	public List<String> getProgressName() {
		return progressName;
	}
	public void setProgressName(List<String> progressName) {
		this.progressName = progressName;
	}
	public int getSelectedProgressIndex() {
		return selectedProgressIndex;
	}
	public void setSelectedProgressIndex(int selectedProgressIndex) {
		this.selectedProgressIndex = selectedProgressIndex;
	}
	public int getSelectedProgressPercent() {
		return selectedProgressPercent;
	}
	public void setSelectedProgressPercent(int selectedProgressPercent) {
		this.selectedProgressPercent = selectedProgressPercent;
	}
	
}
