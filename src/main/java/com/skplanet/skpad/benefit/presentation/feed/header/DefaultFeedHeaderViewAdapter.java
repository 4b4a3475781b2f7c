/*
 * Shows the feed header only when there is a reward to report. For a nonzero total it fills the
 * reward text asynchronously from the current user context. onCreateView inflates the header
 * layout. onBindView then sizes and shows or hides that view for the given total, and
 * setRewardText fills in its text.
 */
package com.skplanet.skpad.benefit.presentation.feed.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.usercontext.domain.model.UserContext;
import com.skplanet.skpad.benefit.presentation.feed.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DefaultFeedHeaderViewAdapter implements FeedHeaderViewAdapter {

  /**
   * The format string is filled with the total first and the point unit second. The text is then
   * parsed as HTML, so the string resource may carry markup.
   */
  public final void setRewardText(TextView textView, String preFormattedTotalRewardString, int totalReward) {
    // The user context is fetched asynchronously, and observeOn moves the result to the main
    // thread, so setText runs on the UI thread. A failure is only logged, and the text keeps its
    // earlier value.
    SKPAdBenefitBase.getInstance().getCore().getUserContextUsecase.execute()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<UserContext>() {
          @Override
          public void accept(
              UserContext userContext) {
            // The unit comes from userContext.pointInfo, so the header text cannot be built until
            // the user context has loaded.
            String text = String.format(preFormattedTotalRewardString,
                    totalReward,
                    userContext.pointInfo.getUnit());
            textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            SKPAdLog.e("DefaultFeedHeaderViewAdapter", throwable);
          }
        });
  }

  @Override
  public void onBindView(View headerView, int totalReward) {
    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
    // A total of zero collapses the header to 0 by 0 and sets it to GONE, so an empty header takes
    // no space in the feed. Any other value, negatives included, shows the header at full width.
    if (totalReward == 0) {
      layoutParams.height = 0;
      layoutParams.width = 0;
      headerView.setVisibility(View.GONE);
    } else {
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

      headerView.setVisibility(View.VISIBLE);
      TextView totalRewardTextView = headerView.findViewById(R.id.rewardText);
      String text = headerView.getContext().getString(R.string.skpad_feed_header_view_reward_text_v2);
      setRewardText(totalRewardTextView, text, totalReward);
    }
    // The params object was changed in place in both branches. Setting it again makes the view
    // apply the new size.
    headerView.setLayoutParams(layoutParams);
  }

  @Override
  public void onDestroyView() {
  }

  @NonNull
  @Override
  public View onCreateView(Context context, ViewGroup parent) {
    // attachToRoot is false, so the view gets the parent's layout params but is not added to the
    // parent here.
    return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.skpad_view_feed_header, parent, false);
  }
}
