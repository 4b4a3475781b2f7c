/*
 * Holds the queue client settings: on/off flags, scheme, host and port of the default queue
 * server, retry counts, cookie key name, service and action ids, timeout, bypass, polling
 * interval, batch size, and rank, position and total-wait counters. All fields are public and set
 * by plain setters with no validation. getInstance hands out one shared object, and clone produces
 * an independent copy through copyFrom.
 */
package com.quavifen.api;

/**
 * 넷퍼넬 설정값 저장
 *
 */
public class QuaviFenConfig implements Cloneable {
	/** 싱글톤 */
	public static QuaviFenConfig instance;

	/** 넷퍼넬 사용 여부 */
	public boolean enabled = false;
	/** 보안 연결 사용 여부 */
	public boolean secure = false;
	/** URL Scheme (http/https) */
	public String scheme = "http";
	/** 대기열 서버 호스트 */
	public String host = "queue.example";
	/** 포트 */
	public int port = 80;

	// 네트워크 재시도 횟수
	public int retryCount = 3;                // 자동 시도횟수
	public int maxRetry = 2;                  // 최대 허용횟수

	/** TS 쿠키 키 이름 */
	public String tsKey = "ts.wseq";
	/** 서비스 ID */
	public String serviceId = "service_1";
	/** 액션(작업) ID */
	public String actionId = "act_1";

	/** 타임아웃(초) */
	public int timeoutSec = 30;               // timeout(sec)

	/** 대기열 건너뛰기 여부 (true면 티켓의 서버 대신 기본 서버 사용) */
	public boolean bypass = false;
	/** 폴링 주기(초) */
	public int pollInterval = 5;

	/** 처리 단위 */
	public int batchSize = 100;

	public int rank = 0;
	public int position = 0;
	public int totalWait = 0;

	/**
	 * 싱글톤 인스턴스 반환
	 */
	public static QuaviFenConfig getInstance() {
		// The first call creates the shared object and later calls return that same object;
		// because the field is public, callers can also replace it directly.
		if (instance == null) {
			instance = new QuaviFenConfig();
		}
		return instance;
	}

	public void setHost(String v) { host = v; }
	public void setBypass(boolean t) { this.bypass = t; }
	public void setTimeoutSec(int v) { timeoutSec = v; }
	public void setBatchSize(int v) { batchSize = v; }
	public void setPollInterval(int v) { pollInterval = v; }

	public void setPort(int v) { port = v; }
	public void setScheme(String v) { scheme = v; }
	public void setTsKey(String v) { tsKey = v; }
	public void setMaxRetry(int v) { maxRetry = v; }
	public void setServiceId(String v) { serviceId = v; }
	public void setRetryCount(int v) { retryCount = v; }
	public void setTotalWait(int v) { totalWait = v; }
	public void setPosition(int v) { position = v; }
	public void setRank(int v) { rank = v; }

	@Override
	public QuaviFenConfig clone() {
		QuaviFenConfig v = null;
		try {
			// super.clone already copies every field, and copyFrom then assigns the same values
			// again, so String fields end up shared with the source, which is harmless because
			// strings are immutable.
			v = (QuaviFenConfig)super.clone();
			v.copyFrom(this);
		} catch(CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached in practice; if it
			// were, the method would return null.
			e.printStackTrace();
		}
		return v;
	}

	public String getActionId() { return actionId; }
	public String getHost() { return host; }
	public int getTimeoutSec() { return timeoutSec; }
	public int getBatchSize() { return batchSize; }
	public int getPollInterval() { return pollInterval; }
	public int getPort() { return port; }
	public String getScheme() { return scheme; }
	public String getTsKey() { return tsKey; }
	public int getMaxRetry() { return maxRetry; }
	public String getServiceId() { return serviceId; }
	public int getRetryCount() { return retryCount; }

	public int getTotalWait() { return totalWait; }
	public int getPosition() { return position; }
	public int getRank() { return rank; }

	public boolean isEnabled() { return enabled; }
	public boolean isSecure() { return secure; }
	public boolean isBypass() { return bypass; }

	/**
	 * Copies all seventeen instance fields from rhs through the setters, leaving the static
	 * instance untouched; a null rhs throws NullPointerException at the first getter.
	 */
	public void copyFrom(QuaviFenConfig rhs) {
		setEnabled(rhs.isEnabled());
		setSecure(rhs.isSecure());
		setScheme(rhs.getScheme());
		setHost(rhs.getHost());
		setPort(rhs.getPort());
		setTsKey(rhs.getTsKey());
		setServiceId(rhs.getServiceId());
		setActionId(rhs.getActionId());
		setTimeoutSec(rhs.getTimeoutSec());
		setRetryCount(rhs.getRetryCount());
		setMaxRetry(rhs.getMaxRetry());
		setBypass(rhs.isBypass());
		setPollInterval(rhs.getPollInterval());
		setBatchSize(rhs.getBatchSize());
		setRank(rhs.getRank());
		setPosition(rhs.getPosition());
		setTotalWait(rhs.getTotalWait());
	}

	public void setActionId(String v) { actionId = v; }
	public void setEnabled(boolean t) { this.enabled = t; }
	public void setSecure(boolean t) { this.secure = t; }
}
