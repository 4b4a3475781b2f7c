package com.skt.tid.network

/**
 * 서버 요청 저장소의 공통 상위 클래스
 */
abstract class BaseRepository
