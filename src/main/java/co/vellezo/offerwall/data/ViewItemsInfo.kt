package co.vellezo.offerwall.data

/**
 * Texts and images that the server gives for showing an ad or a brand tab ("view_items").
 */
class ViewItemsInfo {
    var title: String? = null
    var subtitle: String? = null
    var callToAction: String? = null
    var callToActionEnabled = true
    var eventNotice: String? = null
    var noticeDetail: String? = null
    var eventNoticeImage: String? = null
    var titleBar: String? = null
    var image: String? = null
    var iconImage: String? = null

    fun toBrandBannerEntity() = BrandBannerEntity(image.orEmpty(), iconImage.orEmpty(), title.orEmpty(), subtitle.orEmpty())
}
