package com.skplanet.skpad.benefit.presentation.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.skplanet.skpad.benefit.presentation.SKPAdTheme;

/**
 * An image view that shows the reward icon of the current SKPAd theme.
 */
public class RewardIconView extends AppCompatImageView {
  public RewardIconView(@NonNull Context context) {
    this(context, null);
  }

  public RewardIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setImageResource(new SKPAdTheme().getSKPAdRewardIcon(context));
  }
}
