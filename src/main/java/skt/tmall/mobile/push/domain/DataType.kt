package skt.tmall.mobile.push.domain

/**
 * Push Message 중 특정 key-value에 대해 타입을 구분하기 위한 dataType
 */
enum class DataType {
    /**
     * Constant names stay lowercase; valueOf and name() match them case-sensitively.
     */
    bool,
    list,
    url,
    timeRange,
    time,
}
