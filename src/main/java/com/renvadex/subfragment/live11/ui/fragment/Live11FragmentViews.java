/*
 * Declares what a live-stream fragment must expose to the code that drives it. It has getters for
 * the header, footer, chat, product, host, board, state and control views, plus the share player,
 * the Amazon IVS player, the view model and the host fragment. It also has commands (hide chat,
 * hide overlay, hide keyboard, prepare for picture-in-picture, show a toast or dialog, open a
 * redirect URL) and notifications for keyboard visibility and chat scrolling. Every member is
 * abstract, so null handling and timing come from whichever class implements it.
 */
package com.renvadex.subfragment.live11.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.ivs.player.Player;
import com.renvadex.subfragment.live11.ui.adapter.ChatAdapter;
import com.renvadex.subfragment.live11.ui.view.AlphaMovieView;
import com.renvadex.subfragment.live11.ui.view.HeartContainerView;
import com.renvadex.subfragment.live11.ui.view.Live11PinTextView;
import com.renvadex.subfragment.live11.ui.view.Live11SurfaceView;
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView;
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.video.shareplayer.SharePlayerController;
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout;
import com.renvadex.view.GlideImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public interface Live11FragmentViews {

    void hideChatList();

    void prepareForPip();

    boolean isPlayerReady();

    View getOverlayView();

    TextView getNameText();

    SharePlayerController getSharePlayer();

    View getHeaderView();

    Live11SurfaceView getSurfaceView();

    View getFooterView();

    LottieAnimationView getLoadingAnimation();

    AlphaMovieView getAlphaMovieView();

    void hideKeyboard();

    LottieAnimationView getLikeAnimation();

    ViewGroup getContainerView();

    Live11TouchControlView getTouchControlView();

    View getLikeView();

    View getBannerView();

    GlideImageView getProfileImage();

    View getSendView();

    TextView getTitleText();

    /**
     * Receives the new keyboard state as one flag; the interface keeps no copy of it.
     */
    void onKeyboardVisibilityChanged(boolean keyboardVisible);

    LottieAnimationView getStatus();

    String getVideoUrl();

    Fragment getHostFragment();

    TextView getCountLabel();

    CardView getChatCard();

    ChatAdapter getChatAdapter();

    BaseSharePlayerLayout getSharePlayerLayout();

    HeartContainerView getHeartContainer();

    View getCloseView();

    Live11ViewModel getViewModel();

    /**
     * Returns the IVS player, which is a separate object from the SharePlayerController returned
     * by getSharePlayer.
     */
    Player getPlayer();

    HeartContainerView getHeartOverlay();

    EditText getInputField();

    View getNoticeView();

    TextView getMessageText();

    RecyclerView getChatList();

    void hideOverlay();

    void showToast(String msg);

    /**
     * The action is a Kotlin Function0<Unit>, so a Java caller passes a lambda that returns
     * Unit.INSTANCE; when it runs is up to the implementation.
     */
    void showDialog(String title, String message, String positiveText, Function0<Unit> action);

    void openRedirectUrl(String redirectUrl);

    View getBigBoardView();

    View getBigBoardCollapseButton();

    View getBigBoardExpandButton();

    ViewPager2 getBigBoardPager();

    View getProductButton();

    ViewPager2 getProductPager();

    TextView getProductCountText();

    View getShowHostView();

    TextView getShowHostNameView();

    ViewPager2 getShowHostPager();

    View getFocusModeArea();

    View getCouponButton();

    View getAlarmSettingView();

    View getAlarmTooltipView();

    View getStateView();

    TextView getStateTitleView();

    TextView getStateSubtitleView();

    LottieAnimationView getStateAnimationView();

    View getTitleGuideView();

    View getTitleContainer();

    TextView getSubtitleText();

    Live11PinTextView getPinText();

    LottieAnimationView getLogoView();

    LottieAnimationView getLiveBadgeView();

    View getPipControlView();

    View getFullControlView();

    View getMoreButton();

    View getShareButton();

    View getScrollDownButton();

    View getInputBackground();

    GlideImageView getBannerImage();

    View getViewerCountText();

    View getContentLayout();

    View getRootLayout();

    /**
     * Query paired with the two scroll notifications below; the interface holds no state, so any
     * at-bottom flag lives in the implementation.
     */
    boolean isChatAtBottom();

    void onChatScrolledToBottom(boolean scrollToLastPosition);

    void onChatScrolledUp();
}
