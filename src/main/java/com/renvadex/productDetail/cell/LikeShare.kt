/*
 * Binds and drives the like/share cell of the product detail list. updateCell fills the binding
 * from the cell JSON, logs impressions, picks the like animation and the share icon, and stores
 * the like JSON and the cell JSON as view tags that the click handlers read back. A like tap goes
 * from handleLikeClick to onLikeBtnClick to toggleLike, which calls the like or unlike URL through
 * ApiCalls. On success that same JSONObject gets the new likeYn and likeCnt before onLikeToggled
 * sends analytics, raises shouldPlayLikeAnimation in the shared detail JSON and notifies the
 * delegate callback. A share tap logs, then opens either the money-back share dialog or the system
 * share chooser, and all state lives in the companion, so isBusy is one flag for every cell.
 */
package com.renvadex.productDetail.cell

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.findFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.renvadex.StringResources
import com.renvadex.DrawableIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.LikeCellBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.manager.AppManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.data.util.toRetrofitCallback
import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.listener.ProductDetailCallback
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment as ShareDialog
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import com.renvadex.util.setOnClickWithDebounce
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 좋아요 / 공유 셀
 *
 * - onLikeBtnClick 은 [LikeCellBinding] 의 like 데이터를 읽어서 [toggleLike] 에 위임.
 * - [onLikeToggled] 가 JSONObject mutation + brazeLog/ItemListener 를 담당.
 */
class LikeShare {
    companion object {
        private const val TAG = "LikeShare"
        /**
         * Marker stored as the share icon's tag by initGifDrawable, so the GIF restart runs only
         * once per ImageView even though updateCell can reach it on every bind.
         */
        private const val ALREADY_GIF_START = "ALREADY_GIF_START"
        /**
         * Set when a like request starts and cleared in both Retrofit callbacks. While it is set,
         * any toggleLike call from any cell ends at once through onFailure, with no request and no
         * alert.
         */
        internal var isBusy = false

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val likeBinding = holder.binding as LikeCellBinding
            likeBinding.likeAnim.addAnimatorListener(object : Animator.AnimatorListener {
                // Starting playback disables the like area and clears shouldPlayLikeAnimation, so
                // a later rebind of the same product jumps to the final frame instead of
                // replaying; end or cancel re-enables clicks.
                override fun onAnimationStart(animation: Animator) {
                    likeBinding.likeLayout.isClickable = false
                    val appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")
                    appDetail?.put("shouldPlayLikeAnimation", false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    likeBinding.likeLayout.isClickable = true
                }

                override fun onAnimationCancel(animation: Animator) {
                    likeBinding.likeLayout.isClickable = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            likeBinding.likeLayout.setOnClickWithDebounce {
                handleLikeClick(holder, onCellClickListener, it)
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder, cellData: JSONObject,
            position: Int, onCellClickListener: ItemActionListener
        ) {
            try {
                val likeBinding = holder.binding as LikeCellBinding
                likeBinding.bind(cellData)
                // Without a like object the method stops after bind(cellData): no impressions are
                // logged, and no tags or share listener are set.
                val likeData = cellData.optJSONObject("like") ?: return
                val shareLink = cellData.optString("shareLink")
                val productKey =
                    holder.delegate.detailJson?.optJSONObject("appDetail")?.let { AppDetailUtils.getProductKey(it) }
                // The like and share impressions carry the product key from appDetail; the share
                // one also records whether shareLink passes isValidLink, as Y or N.
                val impressionEvent = TrackingEvent("impression.atf.like", 64, "Y")
                impressionEvent.productCode = productKey
                holder.delegate.detailJson?.let { ImpressionLogger.logImpressionSection(holder.parent.context, it, impressionEvent) }
                val canShare: Boolean = ClipboardUtils.HelpLinkPopup.isValidLink(shareLink)
                val shareImpressionEvent =
                    TrackingEvent("impression.atf.share", 64, "Y", 57, if (canShare) "Y" else "N")
                shareImpressionEvent.productCode = productKey
                holder.delegate.detailJson?.let { ImpressionLogger.logImpressionSection(holder.parent.context, it, shareImpressionEvent) }
                likeBinding.bindLike(likeData)
                likeBinding.likeAnim.setAnimation(
                    if (likeData.optString("likeYn") == "Y")
                        StringResources.pdp_like_30_on
                    else
                        StringResources.pdp_like_30_off
                )
                val data = holder.delegate.detailJson
                val appDetail = data?.optJSONObject("appDetail")
                // A missing key gives false and a null appDetail gives null, so only an explicit
                // true plays the animation.
                val shouldPlayLikeAnimation = appDetail?.optBoolean("shouldPlayLikeAnimation")
                if (shouldPlayLikeAnimation == true) {
                    likeBinding.likeAnim.playAnimation()
                } else {
                    likeBinding.likeAnim.cancelAnimation()
                    // Cancelling and setting the frame to Int.MAX_VALUE leaves the view on its
                    // last frame, showing the settled on or off state without motion.
                    likeBinding.likeAnim.setFrame(Int.MAX_VALUE)
                }
                // These tags hand the data to the click handlers: handleLikeClick reads likeYn
                // from the like tag, and onShareClick reads shareLink, share.brazeLog and
                // moneyBack from the whole cell JSON on the share tag.
                likeBinding.likeLayout.setTag(likeData)
                likeBinding.shareView.setTag(cellData)
                likeBinding.shareView.setOnClickListener { view -> onShareClick(holder, view) }
                val shareIcon = likeBinding.shareIcon
                val context = holder.getParent().context
                // Glide runs only when the parent context is an Activity; otherwise the share icon
                // keeps what it showed before.
                if (context is Activity) {
                    try {
                        // A shareLink with a non-empty gsreferrer query parameter, together with
                        // an enabled lock screen, shows the animated coin icon. An empty link or a
                        // link without that parameter gives an empty referrer and the plain icon,
                        // and parse errors land in the inner catch.
                        val referrer = Uri.parse(shareLink).getQueryParameter("gsreferrer") ?: ""
                        if (LockScreenManager.getInstance()
                                .isEnabled() && referrer.isNotEmpty()
                        ) {
                            Glide.with(context).asGif().load(DrawableIds.share_coin).into(shareIcon)
                            initGifDrawable(shareIcon)
                        } else {
                            Glide.with(context).load(DrawableIds.ic_share_new).into(shareIcon)
                        }
                    } catch (e: Exception) {
                        Logger.error(TAG, e)
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        private fun handleLikeClick(holder: BindingViewHolder, listener: ItemActionListener, view: View) {
            // The tag set by updateCell decides the logged direction: likeYn Y logs off, and
            // anything else logs on.
            val likeActive = (view.tag as JSONObject).optString("likeYn") == "Y"
            val trackingEvent = TrackingEvent("click.atf.like")
            trackingEvent.putString(33, if (likeActive) "off" else "on")
            // These fields are attached only when appDetail.logData exists; optInt turns missing
            // numbers into 0.
            holder.delegate.detailJson?.optJSONObject("appDetail")?.optJSONObject("logData")?.let { logData ->
                trackingEvent.putInt(78, logData.optInt("catalog_no"))
                trackingEvent.putInt(114, logData.optInt("bundle_catalog_group_no"))
                trackingEvent.putJson(123, logData.optJSONObject("prd_type_vars"))
            }
            Tracker.track(view, trackingEvent)
            // Tracking happens before the request, so a tap is logged even if the toggle later
            // fails or is refused as busy.
            onLikeBtnClick(holder, listener)
        }

        private fun onLikeBtnClick(holder: BindingViewHolder, listener: ItemActionListener) {
            // A null likeData on the binding ends the tap silently. Passing a JSONObject selects
            // the JSON overload of toggleLike, with no failure or empty-URL handler.
            val likeData = (holder.getBinding() as LikeCellBinding).likeData ?: return
            toggleLike(
                likeData,
                onSuccess = { onLikeToggled(likeData, holder, it) },
            )
        }

        /**
         * Runs only after a success response, when applyLikeResult has already written the new
         * likeYn into likeData, which is also the result object here. Example: liked before,
         * unlike succeeds, likeYn becomes N, brazeLog is sent with false, and trackLike is
         * skipped.
         */
        private fun onLikeToggled(likeData: JSONObject, holder: BindingViewHolder, result: JSONObject) {
            val brazeLog = likeData.optJSONObject("brazeLog")
            brazeLog?.let {
                val liked = "Y" == likeData.optString("likeYn")
                // findFragment throws when the view is not inside a fragment; runCatching turns
                // that into null and the brazeLog is not sent.
                val detailFragment = runCatching {
                    holder.getParent().findFragment<ProductDetailFragment>()
                }.getOrNull()
                detailFragment?.analyticsDataCollector?.sendObjectWithFlag(it, liked)
            }
            val appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")
            // Raising the flag lets the next updateCell play the animation once; the listener from
            // createCell clears it when playback starts.
            appDetail?.put("shouldPlayLikeAnimation", true)

            if (result.optString("likeYn") == "Y" && appDetail != null) {
                ClipboardUtils.HelpLinkPopup.trackLike(appDetail, "like")
            }

            val itemListener: ProductDetailCallback? = holder.delegate.callback
            if (itemListener != null) {
                itemListener.onItemSelected(Item.LIKE_SHARE)
            }
        }

        /**
         * Variant for the Like model. An empty currentLikeUrl reports failure at once; on success
         * it passes the flipped liked state, and no count is updated.
         */
        fun toggleLike(
            like: Like,
            onSuccess: (liked: Boolean) -> Unit,
            onFailure: (() -> Unit)? = null,
        ) {
            val url = like.currentLikeUrl
            if (url.isEmpty()) {
                onFailure?.invoke()
                return
            }
            toggleLikeInternal(url, like.isLiked, onSuccess, onFailure)
        }

        @JvmStatic
        fun toggleLike(
            likeJson: JSONObject,
            onSuccess: (JSONObject) -> Unit,
            onFailure: (() -> Unit)? = null,
            emptyUrl: (() -> Unit)? = null,
        ) {
            val liked = likeJson.optString("likeYn") == "Y"
            val url = if (liked) likeJson.optString("deleteLikeUrl") else likeJson.optString("likeUrl")
            if (url.isEmpty()) {
                emptyUrl?.invoke()
                return
            }
            toggleLikeInternal(
                url,
                liked,
                onSuccess = { applyLikeResult(likeJson, onSuccess, it) },
                onFailure = onFailure,
                onLikeCntUpdate = { setLikeCount(likeJson, it) },
            )
        }

        private fun toggleLikeInternal(
            url: String,
            currentlyLiked: Boolean,
            onSuccess: (liked: Boolean) -> Unit,
            onFailure: (() -> Unit)? = null,
            onLikeCntUpdate: ((String) -> Unit)? = null,
        ) {
            if (isBusy) {
                onFailure?.invoke()
                return
            }
            isBusy = true
            // Shared by unknown result codes, a missing or non-JSON body, and transport failures:
            // onFailure runs first, then a generic alert.
            val fail = { onLikeError(onFailure) }

            ApiCalls.request(url, -1, true, null, object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // isBusy is cleared before the body is parsed, so a new request can start
                    // while an alert from this one is still showing.
                    isBusy = false
                    val result = response.body()?.let {
                        runCatching { JSONObject(it) }.getOrNull()
                    }
                    // A null result or a resultCode outside the three handled ones falls through
                    // to fail().
                    when (result?.optString("resultCode")) {
                        "success" -> {
                            // The new state is the inverse of the state that was sent; from the
                            // response, only likeCntStr is read.
                            val newLiked = currentlyLiked.not()
                            onLikeCntUpdate?.invoke(result.optString("likeCntStr"))
                            onSuccess(newLiked)
                        }

                        "already" -> {
                            // For already, only an alert and onFailure run: there is no success
                            // callback and no count update.
                            showAlertDialog(
                                Intro.instance,
                                if (currentlyLiked) "이미 좋아요 취소 하셨습니다!"
                                else "이미 좋아요 하셨습니다!"
                            )
                            onFailure?.invoke()
                        }

                        "login" -> {
                            // For login, a prompt opens AppLoginActivity or dismisses; neither
                            // onSuccess nor onFailure is called on this path.
                            AlertHelper(Intro.instance, "로그인이 필요합니다.").apply {
                                setPositiveButton("로그인", ::onLoginDialogConfirm)
                                setButtonText("취소", ::onLoginDialogCancel)
                            }.show(Intro.instance)
                        }

                        else -> fail()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    isBusy = false
                    fail()
                }
            })
        }


        private fun onLikeError(onFailure: (() -> Unit)?) {
            onFailure?.invoke()
            // Alerts go to Intro.instance, and showAlertDialog shows nothing when that is not an
            // Activity.
            showAlertDialog(Intro.instance, "일시적 오류입니다. 잠시후 다시 시도해주세요.")
        }

        private fun applyLikeResult(likeData: JSONObject, onSuccess: (JSONObject) -> Unit, liked: Boolean) {
            // Writing Y or N here means the next tap reads the new state and picks the opposite
            // URL.
            likeData.put("likeYn", if (liked) "Y" else "N")
            onSuccess(likeData)
        }

        private fun setLikeCount(obj: JSONObject, likeCount: String) {
            obj.put("likeCnt", likeCount)
        }

        @JvmStatic
        fun sendMoneyBackLog(url: String) {
            ApiCalls.request(url, -1, true, null, toRetrofitCallback { })
        }

        private fun onShareClick(holder: BindingViewHolder, view: View) {
            // A missing tag ends the tap. The tag is the whole cell JSON, so shareLink, share and
            // moneyBack come from its top level.
            val likeData = (view.tag ?: return) as JSONObject
            val shareLink = likeData.optString("shareLink")

            val logData = holder.delegate.detailJson
                ?.optJSONObject("appDetail")?.optJSONObject("logData")
            val trackingEvent = TrackingEvent("click.atf.share")
            trackingEvent.putString(64, "Y")
            trackingEvent.putString(57, if (ClipboardUtils.HelpLinkPopup.isValidLink(shareLink)) "Y" else "N")
            trackingEvent.putJson(123, logData?.optJSONObject("prd_type_vars"))
            Tracker.track(view, trackingEvent)

            likeData.optJSONObject("share")?.optJSONObject("brazeLog")?.let { brazeLog ->
                runCatching {
                    holder.getParent().findFragment<ProductDetailFragment>()
                }.getOrNull()?.analyticsDataCollector?.sendObject(brazeLog)
            }

            val moneyBack = likeData.optJSONObject("moneyBack")
            // Sharing opens first; the aggregate call follows only when moneyBack has a non-empty
            // shareAggregateApiUrl.
            shareProduct(holder.getParent().context, view, shareLink, moneyBack?.optJSONObject("infoArea"))

            if (moneyBack != null) {
                moneyBack.optString("shareAggregateApiUrl")?.takeIf { it.isNotEmpty() }?.let {
                    sendMoneyBackLog(it)
                }
            }
        }

        internal fun shareProduct(context: Context, view: View, shareLink: String) {
            // An empty shareLink does nothing; otherwise a text/plain ACTION_SEND chooser is
            // started.
            if (StringUtil.isNotEmpty(shareLink)) {
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareLink)
                }.let {
                    context.startActivity(Intent.createChooser(it, "페이지 공유"))
                }
            }
        }

        /**
         * Order of cases: no infoArea opens the chooser; a valid link or a disabled lock screen
         * opens the dialog; an invalid link with the lock screen enabled opens the chooser.
         * Exceptions are only logged.
         */
        private fun shareProduct(context: Context, view: View, shareLink: String, infoArea: JSONObject?) {
            try {
                if (infoArea == null) {
                    shareProduct(context, view, shareLink)
                    return
                }

                if (ClipboardUtils.HelpLinkPopup.isValidLink(shareLink) || !LockScreenManager.getInstance()
                        .isEnabled()
                ) {
                    // infoArea is the moneyBack object inside the cell JSON, so these puts change
                    // the cell data itself before it is serialized for the dialog.
                    infoArea.put("type", "share")
                    infoArea.put("shareLink", shareLink)

                    val shareDialog = ShareDialog.create(infoArea.toString())
                    val currentFragment = AppManager.getInstance().getNavigator().currentFragment
                    // If the navigator's current fragment is not the product detail screen, or it
                    // has no fragment manager, the tap ends with nothing shared.
                    if (currentFragment !is ProductDetailFragment) return

                    val fm = currentFragment.fragmentManager ?: return
                    shareDialog.setClickListener(object : ShareDialog.ClickListener {
                        override fun onClick(obj: Any?) {
                            if (obj != null) {
                                // The dialog hands back the link to share as a String; null shares
                                // nothing.
                                shareProduct(context, view, obj as String)
                            }
                        }
                    })
                    shareDialog.show(fm, "LikeShare")
                } else {
                    shareProduct(context, view, shareLink)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        private fun onLoginDialogCancel(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }

        private fun onLoginDialogConfirm(dialog: DialogInterface, id: Int) {
            dialog.dismiss()

            val intent = Intent(Intro.instance, AppLoginActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a login activity already on the stack instead of
            // adding a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("URL", DataManager.getDataAccessor().getUrl("login"))
            Intro.instance.startActivityForResult(intent, 79)
        }

        internal fun showAlertDialog(context: Context?, message: String?) {
            try {
                if (context is Activity) {
                    AlertHelper(context, message)
                        .show(context)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * Called right after Glide's into(), so it acts on whatever drawable the view holds at
         * that moment. Only a GifDrawable is stopped and restarted, and the tag marker limits this
         * to the first call per ImageView.
         */
        private fun initGifDrawable(imageView: ImageView) {
            try {
                if (imageView.tag != ALREADY_GIF_START) {
                    imageView.tag = ALREADY_GIF_START

                    val drawable = imageView.drawable
                    if (drawable != null && drawable is GifDrawable) {
                        drawable.stop()
                        if (drawable.isRunning.not()) {
                            drawable.start()
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }
    }
}
