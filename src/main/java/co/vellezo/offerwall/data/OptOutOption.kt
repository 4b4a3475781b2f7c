/*
 * Holds opt-out dialog texts; every property except startButtonText returns a built-in Korean
 * default whenever its field is null.
 */
package co.vellezo.offerwall.data

class OptOutOption {
    var title: String? = null
        get() = field ?: "이미 {ACTION_TEXT}한 적이 있나요?\n새로운 미션으로 바꿀 수 있어요"
                .replace("{ACTION_TEXT}", actionText!!)

    var message: String? = null
        get() = field ?: ("미션 바꾸기를 누르면 다른 미션으로 바뀌고, " +
                "이 미션은 다시 나오지 않아요.")

    var positiveButtonText: String? = null
        get() = field ?: "미션 바꾸기"

    var negativeButtonText: String? = null
        get() = field ?: "안 바꿀래요"

    var actionText: String? = null
        get() = field ?: "참여"

    var actionButtonText: String? = null
        get() = field ?: startButtonText ?: "처음이 아니에요"

    var startButtonText: String? = null
}
