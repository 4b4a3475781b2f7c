package com.quavifen.api;

import com.quavifen.api.http.HttpRequest;
import com.quavifen.api.http.RequestParams;


/**
 * 대기열 접속/입장 확인/완료 등 프로토콜 명령에 대한 요청 클라이언트
 *
 */
public class QuaviFenClient {
	/** 사용자가 설정한 설정값 */
	public QuaviFenConfig config = null;
	/** 티켓 상태값 */
	public Ticket ticket = new Ticket();

	/**
	 * 사용자 요청 파라미터 생성
	 *
	 * @param cfg 설정값
	 * @param ticket 현재 발급된 티켓
	 * @return 사용자 요청 파라미터
	 */
	public static RequestParams buildParams(QuaviFenConfig cfg, Ticket ticket) {
		// 대기열 건너뛰기 상태이거나 티켓에 서버 정보가 없는 경우 => 기본 설정값 사용
		// 그 외에는 티켓의 호스트/포트 사용
		return cfg.isBypass() || ((ticket==null)||(ticket.getHost().length() <= 0)||(ticket.getPort() <= 0))
		        ? RequestParams.fromConfig(cfg)
		        : RequestParams.of(cfg.getScheme(), ticket.getHost(), ticket.getPort(), cfg.getTsKey());
	}

	/**
	 * ALIVE_NOTICE 명령 전송 (KEY 유지)
	 *
	 * @throws CodeException 응답 실패/통신 오류 시 예외
	 */
	public void sendAliveNotice() throws CodeException {
		// KEY가 없으면 전송하지 않음
		if ((ticket == null) || ticket.getKey().length() < 1) return;
		// Only requestTid checks config for null; this call expects setConfig to have been called.
		RequestParams req = buildParams(config, ticket);

		// Http 요청
		HttpRequest httpReq = new HttpRequest();
		httpReq.setRetryCount(config.getRetryCount());
		httpReq.setParams(req);

		// 요청코드 및 Key 값 설정
		httpReq.addParam("opcode",    ""+ Command.ALIVE_NOTICE.getValue());
		httpReq.addParam("key", ticket.getKey());
		try {
			// 티켓 정보 추출
			Ticket lastTicket = Ticket.parse(httpReq.execute());
			// A null parse result counts as a data error, not a socket error.
			if (lastTicket == null) {
				throw new CodeException(Code.ErrorData);
			}
			// 가장 최근 티켓 정보 갱신
			ticket = lastTicket.clone();
		} catch(CodeException e) {
			// Pass CodeException through unchanged, so ErrorData from above is not rewrapped as
			// ErrorSock by the next catch.
			throw e;
		} catch(Exception e) {
			// 예외 발생
			throw new CodeException(Code.ErrorSock, e.getMessage());
		}
	}

	/**
	 * CHK_ENTER 명령 전송 (순차 입장 확인)
	 *
	 * @throws CodeException 응답 실패/통신 오류 시 예외
	 */
	public void sendCheckEnter() throws CodeException {
		// KEY가 없으면 전송하지 않음
		if ((ticket == null) || ticket.getKey().length() < 1) return;
		RequestParams req = buildParams(config, ticket);

		// Http 요청
		HttpRequest httpReq = new HttpRequest();
		httpReq.setRetryCount(config.getRetryCount());
		httpReq.setParams(req);

		// 요청코드 및 Key 값 설정
		httpReq.addParam("opcode",    ""+ Command.CHK_ENTER.getValue());
		httpReq.addParam("key", ticket.getKey());
		try {
			// 티켓 정보 추출
			Ticket lastTicket = Ticket.parse(httpReq.execute());
			if (lastTicket == null) {
				throw new CodeException(Code.ErrorData);
			}
			// 가장 최근 티켓 정보 갱신[순번 갱신]
			ticket = lastTicket.clone();
		} catch(CodeException e) {
			throw e;
		} catch(Exception e) {
			// 예외 발생
			throw new CodeException(Code.ErrorSock, e.getMessage());
		}
	}

	/**
	 * SET_COMPLETE 명령 전송 (서비스 완료)
	 * - 성공 시 로컬 티켓 정보 초기화
	 * @throws CodeException 응답 실패/통신 오류 시 예외
	 */
	public void sendSetComplete() throws CodeException {
		// KEY가 없으면 전송하지 않음
		if ((ticket == null) || ticket.getKey().length() < 1) return;
		RequestParams req = buildParams(config, ticket);

		// Http 요청
		HttpRequest httpReq = new HttpRequest();
		httpReq.setRetryCount(config.getRetryCount());
		httpReq.setParams(req);

		// 요청코드 및 Key 값 설정
		httpReq.addParam("opcode",    ""+ Command.SET_COMPLETE.getValue());
		httpReq.addParam("key", ticket.getKey());
		// The ticket is cleared only after execute returns, so on failure the key stays and the
		// call can be sent again.
		try {
			// 서버에 완료 요청
			httpReq.execute();
			// 로컬 세션 정보 초기화
			ticket.clear();
 		} catch(CodeException e) {
			throw e;
		} catch(Exception e) {
			// 예외 발생
			throw new CodeException(Code.ErrorSock, e.getMessage());
		}
	}

	/**
	 * GET_TID_CHK_ENTER 명령 전송
	 * - 성공 시 ticket을 갱신(복제)
	 * @throws CodeException 파라미터 오류/응답 실패/통신 오류 시 예외
	 */
	public void requestTid() throws CodeException {
		// Checked before clearing, so a missing config leaves the current ticket untouched.
		if (config == null) {
			throw new CodeException(Code.ErrorParam);
		}
		// 이전 티켓 정보 초기화
		ticket.clear();
		// 사용자 설정값
		RequestParams req = RequestParams.fromConfig(config);

		// Http 요청
		HttpRequest httpReq = new HttpRequest();
		httpReq.setRetryCount(config.getRetryCount());
		httpReq.setParams(req);

		// 요청 파라미터 설정
		httpReq.addParam("opcode",    ""+ Command.GET_TID_CHK_ENTER.getValue());
		httpReq.addParam("sid",       config.getServiceId());
		httpReq.addParam("aid",       config.getActionId());

		// The old ticket is already cleared, so any failure here leaves an empty ticket.
		try {
			// 티켓 정보 추출
			Ticket lastTicket = Ticket.parse(httpReq.execute());
			if (lastTicket == null) {
				throw new CodeException(Code.ErrorData);
			}
			// 가장 최근 티켓 정보 갱신
			ticket = lastTicket.clone();
		} catch(CodeException e) {
			throw e;
		} catch(Exception e) {
			// 예외 발생
			throw new CodeException(Code.ErrorSock, e.getMessage());
		}
	}

	/**
	 * Returns the live object; the send methods replace it with a new clone, so a reference held
	 * earlier goes stale.
	 */
	public Ticket getTicket() { return ticket; }
	public void setConfig(QuaviFenConfig v) { config = v; }
}
