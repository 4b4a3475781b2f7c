package com.renvadex.subfragment.live11.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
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

import kotlin.jvm.functions.Function0;

/**
 * Everything a Live11 fragment exposes to the code that drives it: its views, player, chat adapter
 * and view model, plus a few screen actions. Callers reach the fragment only through this type.
 */
public interface Live11FragmentViews {

    void hideChatList();

    boolean isChatVisible();

    boolean isKeyboardShown();

    TextView getHeartText();

    boolean isPlayerReady();

    void showChat();

    TextView getCountText();

    View getOverlayView();

    /**
     * The action is an untyped Kotlin no-argument function. This signature fixes neither its
     * return type nor when it runs.
     */
    void showDialog(String title, String message, String positiveText, Function0 action);

    View getMenuView();

    void showToast(String msg);

    Group getInfoGroup();

    TextView getNameText();

    View getMovieView();

    View getEmptyView();

    SharePlayerController getSharePlayer();

    View getDimView();

    View getBackView();

    Live11PinTextView getPinText();

    View getHeaderView();

    Live11SurfaceView getSurfaceView();

    TextView getCaptionText();

    View getFooterView();

    boolean isLandscape();

    LottieAnimationView getErrorAnimation();

    void setVisibleState(boolean state);

    View getPlayView();

    /**
     * A second loading animation is exposed by getLoadingAnim. The two getters are separate
     * members, so callers must pick the one they mean.
     */
    LottieAnimationView getLoadingAnimation();

    AlphaMovieView getAlphaMovieView();

    void hideKeyboard();

    LottieAnimationView getLikeAnimation();

    ViewGroup getContainerView();

    Live11TouchControlView getTouchControlView();

    View getLikeView();

    View getBannerView();

    View getFrameView();

    LottieAnimationView getEffectAnimation();

    ViewPager2 getMainPager();

    GlideImageView getProfileImage();

    View getSendView();

    TextView getTimeText();

    LottieAnimationView getLoadingAnim();

    View getProgressView();

    View getHolderView();

    View getDividerView();

    View getSheetView();

    TextView getStatusText();

    GlideImageView getThumbnailImage();

    void setTitle(String title);

    TextView getTitleText();

    void setLikeEnabled(boolean enabled);

    View getShareView();

    ViewPager2 getSubPager();

    LottieAnimationView getStatus();

    View getTabView();

    String getVideoUrl();

    TextView getPriceText();

    Fragment getHostFragment();

    TextView getDescText();

    TextView getTitleLabel();

    TextView getCountLabel();

    void resetScreen();

    View getTopView();

    CardView getChatCard();

    ViewPager2 getChatPager();

    View getBottomView();

    ChatAdapter getChatAdapter();

    BaseSharePlayerLayout getSharePlayerLayout();

    /**
     * getHeartOverlay returns the same view type. Both getters exist side by side, and nothing
     * here ties them to one instance.
     */
    HeartContainerView getHeartContainer();

    View getCloseView();

    Live11ViewModel getViewModel();

    Player getPlayer();

    HeartContainerView getHeartOverlay();

    EditText getInputField();

    View getNoticeView();

    TextView getMessageText();

    View getControlView();

    View getPlayerContainerView();

    RecyclerView getChatList();

    void hideOverlay();
}
