/*
 * Holds the target server of a request as scheme, host, port and path; fromConfig copies them from
 * a QuaviFenConfig, taking the path from its ts key.
 */
package com.quavifen.api.http;

import com.quavifen.api.QuaviFenConfig;

/** 요청 대상 서버: scheme://host:port/path */
public class RequestParams {
	public final String scheme;
	public final String host;
	public final int port;
	public final String path;

	/**
	 * The constructor is private, so instances come only from of or fromConfig and their fields
	 * never change afterwards.
	 */
	private RequestParams(String scheme, String host, int port, String path) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.path = path;
	}

	public static RequestParams of(String scheme, String host, int port, String path) {
		return new RequestParams(scheme, host, port, path);
	}

	public static RequestParams fromConfig(QuaviFenConfig cfg) {
		return of(cfg.getScheme(), cfg.getHost(), cfg.getPort(), cfg.getTsKey());
	}
}
