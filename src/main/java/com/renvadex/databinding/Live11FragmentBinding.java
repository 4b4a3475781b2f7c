/*
 * Declares the data binding shape of a live screen layout. It holds final references to its text,
 * image, Lottie, pager, chat list, heart container, video, surface, touch control and web views,
 * plus slots for a Live11Fragment and a Live11ViewModel the layout binds against. The class is
 * abstract and offers no bind or inflate; a concrete subclass supplies the two setters and calls
 * the constructor with views it has already found. The constructor passes the binding component,
 * root and local field count to ViewDataBinding, then stores each view in the field of the same
 * name.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.subfragment.live11.ui.fragment.Live11Fragment;
import com.renvadex.subfragment.live11.ui.view.AlphaMovieView;
import com.renvadex.subfragment.live11.ui.view.HeartContainerView;
import com.renvadex.subfragment.live11.ui.view.Live11ChatRecyclerView;
import com.renvadex.subfragment.live11.ui.view.Live11PinTextView;
import com.renvadex.subfragment.live11.ui.view.Live11SurfaceView;
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView;
import com.renvadex.subfragment.live11.ui.view.Live11VideoPlayerLayout;
import com.renvadex.subfragment.live11.ui.view.Live11WebView;
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.GradientTextView;

/**
 * Extends ViewDataBinding instead of implementing ViewBinding, so layout variables such as the
 * fragment and view model can be attached and bound through the data binding runtime.
 */
public abstract class Live11FragmentBinding extends ViewDataBinding {
  /**
   * Public, non-final and left unset by the constructor, so it stays null until code assigns it.
   */
  public Live11Fragment fragment;

  /**
   * Like fragment, not set by the constructor; it holds null until assigned.
   */
  public Live11ViewModel viewModel;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView imageView;

  /**
   * One of three separate ViewPager2 references along with pagerTwo and pagerThree; this class
   * does not link their pages or adapters in any way.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View view;

  @NonNull
  public final LottieAnimationView lottieView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * A ConstraintLayout Group, not a single line view: setting its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group lineView;

  @NonNull
  public final GlideImageView glideImageView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final Live11ChatRecyclerView chatList;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final GradientTextView gradientTextView;

  @NonNull
  public final TouchEffectImageView touchEffectImageView;

  @NonNull
  public final TouchEffectImageView touchEffectImageView2;

  @NonNull
  public final TouchEffectImageView touchEffectImageView3;

  @NonNull
  public final View view4;

  @NonNull
  public final TextView textView11;

  /**
   * heartContainer and heartContainerTwo are two distinct HeartContainerView instances, so code
   * that drives one does not affect the other.
   */
  @NonNull
  public final HeartContainerView heartContainer;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The one editable text field in the binding; any input handling is attached by the code that
   * uses this binding.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AlphaMovieView alphaMovie;

  @NonNull
  public final Live11VideoPlayerLayout videoLayout;

  @NonNull
  public final Live11SurfaceView surfaceView;

  @NonNull
  public final Live11TouchControlView touchControl;

  @NonNull
  public final Live11WebView webView;

  @NonNull
  public final LottieAnimationView lottieView3;

  @NonNull
  public final LottieAnimationView lottieView4;

  @NonNull
  public final TouchEffectTextView touchText;

  @NonNull
  public final Live11PinTextView pinText;

  @NonNull
  public final TouchEffectImageView touchEffectImageView4;

  @NonNull
  public final LottieAnimationView lottieView5;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ViewPager2 pagerTwo;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final GlideImageView glideImageView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final HeartContainerView heartContainerTwo;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final ViewPager2 pagerThree;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final LottieAnimationView lottieView6;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final View view5;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final LottieAnimationView lottieView7;

  /**
   * Takes the views by position, so the argument order must match the field assignments exactly.
   * Swapping two arguments of the same type, such as textView and textView2, still compiles but
   * binds the wrong views.
   */
  public Live11FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, FrameLayout frameLayout, TextView textView2, LinearLayout linearLayout,
      TextView textView3, LottieAnimationView lottieView, ImageView imageView, ViewPager2 pager,
      TextView textView4, FrameLayout frameLayout2, FrameLayout frameLayout3, TextView textView5,
      View view, LottieAnimationView lottieView2, TextView textView6, View view2,
      ConstraintLayout constraintLayout, TextView textView7, View view3, ImageView imageView2,
      ImageView imageView3, Group lineView, GlideImageView glideImageView, TextView textView8,
      TextView textView9, ImageView imageView4, Live11ChatRecyclerView chatList,
      ConstraintLayout constraintLayout2, TextView textView10, GradientTextView gradientTextView,
      TouchEffectImageView touchEffectImageView, TouchEffectImageView touchEffectImageView2,
      TouchEffectImageView touchEffectImageView3, View view4, TextView textView11,
      HeartContainerView heartContainer, ConstraintLayout constraintLayout3, EditText editText,
      ImageView imageView5, CardView cardView, LinearLayout linearLayout2,
      AlphaMovieView alphaMovie, Live11VideoPlayerLayout videoLayout,
      Live11SurfaceView surfaceView, Live11TouchControlView touchControl, Live11WebView webView,
      LottieAnimationView lottieView3, LottieAnimationView lottieView4,
      TouchEffectTextView touchText, Live11PinTextView pinText,
      TouchEffectImageView touchEffectImageView4, LottieAnimationView lottieView5,
      TextView textView12, ConstraintLayout constraintLayout4, ViewPager2 pagerTwo,
      CardView cardView2, GlideImageView glideImageView2, CardView cardView3, TextView textView13,
      LinearLayout linearLayout3, HeartContainerView heartContainerTwo, LinearLayout linearLayout4,
      TextView textView14, ViewPager2 pagerThree, CardView cardView4, LinearLayout linearLayout5,
      TextView textView15, TextView textView16, TextView textView17,
      LottieAnimationView lottieView6, TextView textView18, FrameLayout frameLayout4, View view5,
      TextView textView19, ImageView imageView6, LottieAnimationView lottieView7) {
    // ViewDataBinding has to be set up before the fields; _localFieldCount tells it how many
    // observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.frameLayout = frameLayout;
    this.textView2 = textView2;
    this.linearLayout = linearLayout;
    this.textView3 = textView3;
    this.lottieView = lottieView;
    this.imageView = imageView;
    this.pager = pager;
    this.textView4 = textView4;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.textView5 = textView5;
    this.view = view;
    this.lottieView2 = lottieView2;
    this.textView6 = textView6;
    this.view2 = view2;
    this.constraintLayout = constraintLayout;
    this.textView7 = textView7;
    this.view3 = view3;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.lineView = lineView;
    this.glideImageView = glideImageView;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.imageView4 = imageView4;
    this.chatList = chatList;
    this.constraintLayout2 = constraintLayout2;
    this.textView10 = textView10;
    this.gradientTextView = gradientTextView;
    this.touchEffectImageView = touchEffectImageView;
    this.touchEffectImageView2 = touchEffectImageView2;
    this.touchEffectImageView3 = touchEffectImageView3;
    this.view4 = view4;
    this.textView11 = textView11;
    this.heartContainer = heartContainer;
    this.constraintLayout3 = constraintLayout3;
    this.editText = editText;
    this.imageView5 = imageView5;
    this.cardView = cardView;
    this.linearLayout2 = linearLayout2;
    this.alphaMovie = alphaMovie;
    this.videoLayout = videoLayout;
    this.surfaceView = surfaceView;
    this.touchControl = touchControl;
    this.webView = webView;
    this.lottieView3 = lottieView3;
    this.lottieView4 = lottieView4;
    this.touchText = touchText;
    this.pinText = pinText;
    this.touchEffectImageView4 = touchEffectImageView4;
    this.lottieView5 = lottieView5;
    this.textView12 = textView12;
    this.constraintLayout4 = constraintLayout4;
    this.pagerTwo = pagerTwo;
    this.cardView2 = cardView2;
    this.glideImageView2 = glideImageView2;
    this.cardView3 = cardView3;
    this.textView13 = textView13;
    this.linearLayout3 = linearLayout3;
    this.heartContainerTwo = heartContainerTwo;
    this.linearLayout4 = linearLayout4;
    this.textView14 = textView14;
    this.pagerThree = pagerThree;
    this.cardView4 = cardView4;
    this.linearLayout5 = linearLayout5;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.lottieView6 = lottieView6;
    this.textView18 = textView18;
    this.frameLayout4 = frameLayout4;
    this.view5 = view5;
    this.textView19 = textView19;
    this.imageView6 = imageView6;
    this.lottieView7 = lottieView7;
  }

  /**
   * Kept separately from the fragment field above; the constructor leaves both null, and the
   * abstract setFragment decides which of them, if either, it fills.
   */
  @Nullable
  public Live11Fragment mFragment;

  @Nullable
  public Live11ViewModel mViewModel;

  /**
   * Abstract, so storing the fragment and refreshing any layout expressions that use it are left
   * to the subclass; null is an allowed argument.
   */
  public abstract void setFragment(@Nullable Live11Fragment fragment);

  /**
   * Abstract like setFragment; null is allowed, so a subclass must cope with clearing the view
   * model.
   */
  public abstract void setViewModel(@Nullable Live11ViewModel viewModel);
}
