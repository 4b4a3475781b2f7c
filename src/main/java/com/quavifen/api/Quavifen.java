package com.quavifen.api;

import android.os.Handler;

/**
 * 대기열 진입 창구. a() 로 티켓을 받고 입장할 때까지 순번을 확인하며, 상태는 handler 에
 * Message(what = EvnetCode 값, obj = Quavifen) 로 전달된다. 서비스가 끝나면 c() 로 완료를 알린다.
 */
public class Quavifen {
	/** handler 에 전달되는 이벤트 */
	public enum EvnetCode {
		Success(200), Continue(201), Stop(300), Error(500);

		private final int value;

		EvnetCode(int value) { this.value = value; }

		/** Message.what 값에 해당하는 이벤트 */
		public static EvnetCode g(int what) {
			for (EvnetCode code : values()) if (code.value == what) return code;
			return Error;
		}

		/** 대기 중 */
		public boolean b() { return this == Continue; }
		/** 대기열 오류 (서비스는 계속) */
		public boolean c() { return this == Error; }
		/** 사용자 중단 */
		public boolean d() { return this == Stop; }
		/** 입장 */
		public boolean e() { return this == Success; }
	}

	private static Quavifen current;
	private final QuaviFenClient client = new QuaviFenClient();
	private volatile boolean stopped;
	private Thread worker;

	public QuaviFenClient q() { return client; }

	/** 진행 중인 대기열 (없으면 null): 대기 화면이 순번을 읽는다 */
	public static synchronized Quavifen current() { return current; }

	/**
	 * 대기열 진입을 시작한다.
	 *
	 * @param serviceId 서비스 ID
	 * @param actionId 액션 ID
	 * @param property 대기열 세션 값 (없으면 null)
	 * @param handler 이벤트를 받을 핸들러
	 */
	public static synchronized void a(String serviceId, String actionId, String property, final Handler handler) {
		if (current != null) current.stopped = true;
		final Quavifen quavifen = new Quavifen();
		QuaviFenConfig config = QuaviFenConfig.getInstance().clone();
		config.setServiceId(serviceId);
		config.setActionId(actionId);
		quavifen.client.setConfig(config);
		current = quavifen;
		quavifen.worker = new Thread(() -> quavifen.run(handler), "quavifen");
		quavifen.worker.start();
	}

	private void run(Handler handler) {
		EvnetCode result;
		try {
			client.requestTid();
			while (!stopped && client.getTicket().getCode() == Ticket.WAIT) {
				handler.obtainMessage(EvnetCode.Continue.value, this).sendToTarget();
				Thread.sleep(client.config.getPollInterval() * 1000L);
				client.sendCheckEnter();
			}
			result = stopped ? EvnetCode.Stop
					: client.getTicket().getCode() == Ticket.PASS ? EvnetCode.Success : EvnetCode.Error;
		} catch (Exception e) {
			// stop() 가 대기를 깨운 경우는 사용자 중단
			result = stopped ? EvnetCode.Stop : EvnetCode.Error;
		}
		handler.obtainMessage(result.value, this).sendToTarget();
	}

	/** 사용자가 대기를 그만둔다: handler 에 Stop 이 전달되고, 티켓은 이어지는 c() 가 반납한다 */
	public static synchronized void stop() {
		if (current == null) return;
		current.stopped = true;
		if (current.worker != null) current.worker.interrupt();
	}

	/** 진행 중인 대기열에 완료를 알리고 끝낸다 */
	public static synchronized void c() {
		final Quavifen quavifen = current;
		current = null;
		if (quavifen == null) return;
		quavifen.stopped = true;
		new Thread(() -> {
			try {
				quavifen.client.sendSetComplete();
			} catch (Exception ignored) {
				// 완료 통지 실패는 대기열 서버의 만료로 정리된다.
			}
		}, "quavifen-complete").start();
	}
}
