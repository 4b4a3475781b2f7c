package co.vellezo.offerwall

/**
 * 버튼 문구/아이콘 타입 매핑용 enum
 */
enum class ButtonType {
    /**
     * Only these two variants exist, so mappings to this enum must cover both.
     */
    Icon,
    Text
}
