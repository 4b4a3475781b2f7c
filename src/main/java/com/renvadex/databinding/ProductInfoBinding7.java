/*
 * Abstract data-binding base for a product information layout. It holds final references to
 * thirty-six views and one nested ProductCardBinding2. Among the views are a
 * ShareExoPlayerViewPager, a FlexboxLayout, a Lottie animation, a TickerContainerView, four
 * ConstraintLayout Groups and a Barrier. It also declares a bindable JSONObject, productData. A
 * generated subclass resolves every view, passes them to the constructor and implements
 * setProductData; this class fixes only the field and setter contract.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.subfragment.product.TickerContainerView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

public abstract class ProductInfoBinding7 extends ViewDataBinding {
  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to each view it
   * references, so one call shows or hides a set of views together. This holds for group1 through
   * group4.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final View view1;

  @NonNull
  public final ShareExoPlayerViewPager playerViewPager;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Group group2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Group group3;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Binding of an included layout. Its views are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final ProductCardBinding2 includedBinding;

  @NonNull
  public final TouchEffectTextView touchEffectTextView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View view4;

  @NonNull
  public final Group group4;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A Barrier places itself at the outermost edge of its referenced views, so anything constrained
   * to it follows whichever of those views extends furthest.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TickerContainerView tickerContainerView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  /**
   * The subclass supplies every view already resolved, and each is assigned once. The three
   * leading arguments go to ViewDataBinding, where the local field count sizes the set of observed
   * fields.
   */
  public ProductInfoBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Group group1, @NonNull View view1, @NonNull ShareExoPlayerViewPager playerViewPager,
      @NonNull TextView textView1, @NonNull View view2, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ImageView imageView2, @NonNull Group group2, @NonNull TextView textView4,
      @NonNull Group group3, @NonNull FlexboxLayout flexboxLayout, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull ProductCardBinding2 includedBinding,
      @NonNull TouchEffectTextView touchEffectTextView, @NonNull TextView textView8,
      @NonNull View view3, @NonNull TextView textView9, @NonNull View view4, @NonNull Group group4,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull LinearLayout linearLayout, @NonNull Barrier barrier,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TickerContainerView tickerContainerView, @NonNull TextView textView12,
      @NonNull TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group1 = group1;
    this.view1 = view1;
    this.playerViewPager = playerViewPager;
    this.textView1 = textView1;
    this.view2 = view2;
    this.constraintLayout = constraintLayout;
    this.imageView1 = imageView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.imageView2 = imageView2;
    this.group2 = group2;
    this.textView4 = textView4;
    this.group3 = group3;
    this.flexboxLayout = flexboxLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.includedBinding = includedBinding;
    this.touchEffectTextView = touchEffectTextView;
    this.textView8 = textView8;
    this.view3 = view3;
    this.textView9 = textView9;
    this.view4 = view4;
    this.group4 = group4;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.linearLayout = linearLayout;
    this.barrier = barrier;
    this.lottieAnimationView = lottieAnimationView;
    this.tickerContainerView = tickerContainerView;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  @Bindable
  public JSONObject productData;

  /**
   * Implemented by the subclass. The declared contract accepts null.
   */
  public abstract void setProductData(@Nullable JSONObject productData);
}
