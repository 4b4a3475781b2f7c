/*
 * Keeps the first and latest ticket of a run, counts tickets and completions, and derives a capped
 * count-to-rate ratio from the latest ticket.
 */
package com.quavifen.api;

public class TrafficStats2 {
	public QuaviFenConfig config = null;
	public Ticket first = new Ticket();
	public Ticket last = new Ticket();
	public int count = 0, completeCount = 0;
	public float ratio = 0;

	public void add(Ticket t) {
		if(count == 0) first = t.clone();
		last = t.clone();
		++count;
	}

	public void markComplete() { ++completeCount; }

	public void reset() {
		count = completeCount = 0;
		ratio = 0;
		first.clear();
		last.clear();
	}

	public int getCompleteCount() { return completeCount; }
	public float getLastRate() { return last.getRate(); }
	public int getLastCount() { return last.getCount(); }
	public float getRatio() {
		// A rate of zero or below counts as 1, so count 50 with rate 0 gives 50.
		float lastRate = getLastRate() > 0 ? getLastRate() : 1;
		float r = getLastCount()/lastRate;
		// 처음 계산된 비율을 상한으로 사용
		if (ratio == 0) ratio = r;
		// If the first result was 10 and a later one is 25, this returns 10 until reset clears the
		// cap.
		if (r > ratio) r = ratio;
		return r;
	}

	public void setConfig(QuaviFenConfig v) { this.config = v; }
}
