/*
 * User-facing detail error texts; the %s in EXCEED_TIME_CAP is filled by showErrorMessage with a
 * reward type name.
 */
package co.vellezo.offerwall.ui.base.videodetail

enum class DetailErrorMessage(val message: String) {
    ALREADY_DONE("이미 참여한 이벤트입니다."),
    ALREADY_INSTALLED("앱이 이미 설치되어 있습니다."),
    NOT_FOUND_PLAYSTORE("최신버전의 google play가 설치되어 있어야 참여가 가능합니다."),
    EXCEED_TIME_CAP("준비된 수량이 모두 소진되었습니다.\n%s 준비가 완료되면\n다시 참여 하실 수 있습니다.")
}
