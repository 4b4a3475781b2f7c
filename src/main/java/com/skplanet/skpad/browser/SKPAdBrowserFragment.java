/*
 * Hosts a web view that opens a landing URL and, when landing info with a reward is present, shows
 * a reward countdown over it. onViewCreated sets things up in a fixed order: the view model first,
 * because every later step reads it, then the reward views, the time tracker, the browser event
 * listener and the web view. The view model is scoped to the activity, so the web view, the
 * tracker and the flags outlive a recreated view. The timer starts after the first page load and
 * pauses with the fragment or the guide dialog. A second page load and scrolling to the bottom
 * each add a one-second bonus that moves the progress forward.
 */
package com.skplanet.skpad.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.skplanet.lib.SKPAdLog;

public class SKPAdBrowserFragment extends Fragment {
    public static final String TAG = "SKPAdBrowserFragment";
    /**
     * Bundle key used by onSaveInstanceState and onCreate, so landing info survives recreation
     * even though it is never put in the fragment arguments.
     */
    private static final String KEY_LANDING_INFO = "com.skplanet.skpad.browser.SKPAdBrowserFragment.KEY_LANDING_INFO";

    /**
     * Set by onLowMemory. While it is true, every onResume re-registers the JavaScript interfaces
     * and reloads the page.
     */
    public boolean needsReload;
    public FrameLayout browserLayout;
    public SKPAdWebView webView;
    public ProgressBar browserProgressBar;
    public View landingProgressLayout;
    public View rewardProgressLayout;
    public ProgressBar rewardProgressBar;
    public TextView rewardPointText;
    public View howToLayout;
    public View howToConfirmButton;
    public SKPAdBrowserViewModel viewModel;
    public ImageView rewardPointCheck;
    public LandingTimeTracker timeTracker;
    /**
     * True while the guide dialog is open. It blocks resumeTimer in onResume and
     * startLandingTimeTrackerIfReady, and the dialog's dismiss listener clears it.
     */
    public boolean rewardGuideShowing = false;
    public LandingInfo landingInfo;

    public SKPAdBrowserFragment() {
    }

    public static SKPAdBrowserFragment newInstance(@Nullable LandingInfo landingInfo) {
        SKPAdLog.d(TAG, "newInstance");
        SKPAdBrowserFragment fragment = new SKPAdBrowserFragment();
        // Null is accepted. The view model then holds no landing info, the reward UI is hidden,
        // and getLandingUrl falls back to about:blank.
        fragment.landingInfo = landingInfo;
        return fragment;
    }

    @Nullable
    public SKPAdWebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SKPAdLog.d(TAG, "onCreate");

        if (savedInstanceState != null) {
            // Restores the landing info that onSaveInstanceState stored, before onViewCreated
            // hands it to the view model.
            landingInfo = savedInstanceState.getParcelable(KEY_LANDING_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SKPAdLog.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_skpad_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SKPAdLog.d(TAG, "onViewCreated");

        browserLayout = view.findViewById(R.id.browserLayout);

        // The order matters: the reward views must exist before the tracker touches
        // rewardProgressBar, and before initWebView brings landingProgressLayout to the front.
        initViewModel();
        initLandingRewardViews(view);
        initLandingTimeTracker();
        initBrowserEventReceiver();
        initWebView(getView(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        SKPAdLog.d(TAG, "onDestroyView");

        // The web view is also referenced by the activity-scoped view model. It is detached and
        // destroyed here, and the view model's reference is cleared only when it is the same
        // instance, so the next view never reuses a destroyed web view.
        if (webView != null) {
            webView.setOnScrollChangedListener(null);
            browserLayout.removeView(webView);
            webView.destroy();
            if (viewModel.webView == webView)
                viewModel.webView = null;
            webView = null;
        }
        stopTimer();
        // Unregistering stops later page-load or deep-link events from touching this fragment's
        // released views.
        SKPAdBrowserEventManager.unregisterBrowserEventListener(browserEventListener);
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SKPAdLog.e(TAG, "onLowMemory");

        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
        }
        // The interfaces are added again before the reload so the reloaded page can reach them.
        addJavaScriptInterfaces();
        if (webView != null)
            webView.reload();
        needsReload = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        SKPAdLog.d(TAG, "onPause()");

        pauseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        SKPAdLog.d(TAG, "onResume()");

        // While the guide dialog is open the timer stays paused, and the dialog's dismiss listener
        // resumes it instead.
        if (rewardGuideShowing == false)
            resumeTimer();

        if (needsReload) {
            addJavaScriptInterfaces();
            webView.reload();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SKPAdLog.d(TAG, "onSaveInstanceState() webView:" + webView);

        if (webView != null) {
            Bundle bundle = new Bundle();
            webView.saveState(bundle);
            // The web view state is merged only when it and the existing outState together stay
            // under 500000 bytes. For example, 300000 + 250000 = 550000 drops the web view state,
            // and the landing info below is still saved.
            long size1 = calculateBundleSize(bundle);
            long size2 = calculateBundleSize(outState);
            if (size1 + size2 < 500000)
                outState.putAll(bundle);
        }
        if (landingInfo != null)
            outState.putParcelable(KEY_LANDING_INFO, landingInfo);
    }

    private void initViewModel() {
        SKPAdLog.d(TAG, "initViewModel()");

        SKPAdBrowserViewModelFactory factory = new SKPAdBrowserViewModelFactory();
        // The view model is activity-scoped, so its web view, tracker, flags and counters persist
        // across this fragment's view recreation.
        viewModel = new ViewModelProvider(getActivity(), factory).get(SKPAdBrowserViewModel.class);
        viewModel.setLandingInfo(landingInfo);

        // The observer uses getViewLifecycleOwner, which is only available here because
        // initViewModel runs from onViewCreated.
        DialogVisibleChangedObserver();
    }

    public final void initLandingRewardViews(View rootView) {
        SKPAdLog.d(TAG, "initLandingRewardViews() ");

        landingProgressLayout = rootView.findViewById(R.id.landingProgressLayout);
        rewardProgressBar = landingProgressLayout.findViewById(R.id.skpadBrowserLandingRewardProgressBar);
        howToLayout = landingProgressLayout.findViewById(R.id.skpadBrowserHowToLayout);
        howToConfirmButton = landingProgressLayout.findViewById(R.id.skpadBrowserHowToConfirmButton);
        rewardProgressLayout = landingProgressLayout.findViewById(R.id.skpadBrowserLandingRewardProgressLayout);
        rewardPointText = landingProgressLayout.findViewById(R.id.skpadBrowserLandingRewardPointText);
        rewardPointCheck = landingProgressLayout.findViewById(R.id.skpadBrowserLandingRewardPointCheck);

        // If no rewardInfo, set progressLayout Gone
        if (viewModel.getLandingInfo().getValue() == null) {
            // With no landing info, initLandingTimeTracker also returns early, so no timer ever
            // runs.
            landingProgressLayout.setVisibility(View.GONE);
            return;
        }
        // How to Guide Layout
        if (viewModel.shouldShowOnboardingUI(rootView.getContext())) {
            howToLayout.setVisibility(View.VISIBLE);
            howToConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.markOnboardingCompleted(rootView.getContext());
                    hideOnboardingLayoutWithAnimation();
                }
            });
        }
        // The reward amount is shown as a plain number. The guide dialog later copies this text.
        rewardPointText.setText(String.valueOf(viewModel.getLandingInfo().getValue().getLandingReward()));

        // User Click the progress bar
        rewardProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false opens the guide in info mode: the title and confirm text keep their layout
                // defaults and the cancel button is not shown.
                showLandingRewardGuide(false);
            }
        });

        landingProgressLayout.bringToFront();
        // The reveal animation runs only when the view model reports a landing reward. Otherwise
        // the layout keeps the visibility set in the layout file.
        if (viewModel.hasLandingReward()) {
            showLandingRewardUIAnimation();
        }
    }

    public final void initLandingTimeTracker() {
        SKPAdLog.d(TAG, "initLandingTimeTracker");

        if (viewModel.getLandingInfo().getValue() == null)
            return;
        // Duration is kept in milliseconds for the progress bar and converted to whole seconds for
        // the tracker. For example, 15000 ms gives a bar maximum of 15000 and a tracker of 15
        // seconds.
        final int duration = (int) viewModel.getLandingInfo().getValue().getLandingDurationMillis();

        // Fragment recreated
        if (viewModel.landingTimeTracker != null) {
            // Reusing the stored tracker lets the countdown continue across view recreation, so
            // the progress bar is not reset in this branch.
            timeTracker = viewModel.landingTimeTracker;
        } else {
            // First time
            timeTracker = LandingTimeTracker.create(viewModel.getLandingInfo().getValue().getLandingReward(), duration / 1000);
            // A null tracker from create means no countdown can run, so the reward overlay is
            // hidden.
            if (timeTracker == null) {
                landingProgressLayout.setVisibility(View.GONE);
                return;
            }
            viewModel.landingTimeTracker = timeTracker;
            rewardProgressBar.setProgress(0);
        }
        rewardProgressBar.setMax(duration);
        timeTracker.setTimerStateChangeListener(new LandingTimeTracker.OnTimerStateChangeListener() {
            @Override
            public void onProgressChanged(long millisUntilFinished, long totalMillis) {
                if (isAdded() == false || getContext() == null)
                    return;
                // Progress is (millisUntilFinished + bonusMillis) / totalMillis, capped at 1. For
                // example, 9000 + 1000 over 15000 gives 0.667, and with duration 15000 that makes
                // the bar 10000.
                float proportion = (float) (millisUntilFinished + viewModel.bonusMillis) / (float) totalMillis;
                if (proportion > 1f) {
                    proportion = 1f;
                }
                int progress = (int) (duration * proportion);
                rewardProgressBar.setProgress(progress);
                // Completion is forced early only when a bonus pushed the proportion to 1. Without
                // a bonus, completion comes from the tracker calling onTargetTimePassed.
                if (viewModel.bonusMillis > 0 && proportion >= 1f) {
                    onTargetTimePassed(totalMillis);
                }
            }

            @Override
            public void onTargetTimePassed(long millisUntilFinished) {
                // Stops the countdown, swaps the points text for a check mark, animates the
                // overlay away, publishes LANDING and marks the landing complete in the view
                // model.
                stopTimer();
                rewardPointText.setVisibility(View.GONE);
                rewardPointCheck.setVisibility(View.VISIBLE);
                startLandingCompleteAnimation();
                SKPAdBrowserEventManager.publish(SKPAdBrowserEventManager.BrowserEvent.LANDING);
                viewModel.landingCompleted = true;
            }
        });
        startLandingTimeTrackerIfReady();
    }

    public final void initBrowserEventReceiver() {
        SKPAdLog.d(TAG, "initBrowserEventReceiver()");

        // The flag lives in the activity-scoped view model, so BROWSER_OPENED is published once
        // rather than on each view recreation.
        if (viewModel.browserOpened == false) {
            viewModel.browserOpened = true;
            // Browser open
            SKPAdBrowserEventManager.publish(SKPAdBrowserEventManager.BrowserEvent.BROWSER_OPENED);
        }
        SKPAdBrowserEventManager.registerBrowserEventListener(browserEventListener);
    }

    public SKPAdBrowser.OnBrowserEventListener browserEventListener = new SKPAdBrowser.OnBrowserEventListener() {
        @Override
        public void onDeepLinkOpened() {
            SKPAdLog.d(TAG, "onDeepLinkOpened");

            // A deep link only hides the overlay. The timer itself is not stopped here.
            landingProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageLoaded(String url) {
            SKPAdLog.d(TAG, "onPageLoaded");

            // The first load sets both pageLoaded and pageLoadCount, which satisfies
            // shouldStartTimer and starts the countdown if nothing else blocks it.
            viewModel.pageLoaded = true;
            viewModel.pageLoadCount++;
            startLandingTimeTrackerIfReady();

            // The test is ==, so only the second load adds the one-second bonus. Later loads add
            // nothing.
            if (viewModel.pageLoadCount == 2)
                viewModel.bonusMillis += 1000;
        }
    };

    public final void initWebView(View view, Bundle savedInstanceState) {
        SKPAdLog.d(TAG, "initWebView()");

        // A new web view is always created and given any saved state. It is discarded in favour of
        // the view model's web view when one exists.
        webView = new SKPAdWebView(getContext());
        browserProgressBar = view.findViewById(R.id.browserProgressBar);

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        if (viewModel.webView != null) {
            webView = viewModel.webView;
            // A view can have only one parent, so the kept web view is detached from the old
            // view's layout before addView below.
            if (webView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
            }
        } else {
            viewModel.webView = webView;
            // Interfaces and clients are installed before loadUrl so the first page load already
            // sees them.
            addJavaScriptInterfaces();
            webView.setWebChromeClient(newWebChromeClient());
            webView.setOnScrollChangedListener(buildOnScrollChangedListener());
            webView.loadUrl(getLandingUrl());
        }
        browserLayout.addView(webView);

        // The web view was just added on top, so both overlays are raised above it again.
        landingProgressLayout.bringToFront();
        browserProgressBar.bringToFront();
    }

    public final void addJavaScriptInterfaces() {
        SKPAdLog.d(TAG, "addJavaScriptInterfaces() webView:" + webView);

        if (webView != null) {
            // SKPAdBrowser supplies the interfaces for this specific web view, and each one is
            // registered under its own interface name.
            for (SKPAdJavascriptInterface item : SKPAdBrowser.getInstance(getContext()).getSKPAdJavascriptInterfaces(webView)) {
                webView.addJavascriptInterface(item, item.getInterfaceName());
            }
        }
    }

    public final SKPAdWebView.OnScrollChangedListener buildOnScrollChangedListener() {
        SKPAdLog.d(TAG, "buildOnScrollChangedListener");

        return new SKPAdWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (webView != null) {
                    // The bottom is reached when the scroll offset t is at least contentHeight
                    // minus the view height. For example, 3000 - 1800 means t >= 1200.
                    int webViewContentHeight = webView.getContentHeight() - webView.getMeasuredHeight();
                    if (viewModel.pageLoaded) {
                        if (t >= webViewContentHeight) {
                            // The listener removes itself, so the scroll bonus is added at most
                            // once, and only after a page has loaded.
                            webView.setOnScrollChangedListener(null);
                            viewModel.bonusMillis += 1000;
                        }
                    }
                }
                // Any scroll at all dismisses a visible onboarding overlay.
                if ((howToLayout.getVisibility() == View.VISIBLE)) {
                    hideOnboardingLayoutWithAnimation();
                }
            }
        };
    }

    public final SKPAdWebChromeClient newWebChromeClient() {
        SKPAdLog.d(TAG, "newWebChromeClient() ");

        SKPAdWebChromeClient webChromeClient = new SKPAdWebChromeClient();
        webChromeClient.setProgressListener(new SKPAdWebChromeClient.SKPAdWebChromeProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                browserProgressBar.setProgress(progress);
                // The bar is visible for progress 0 to 99 and hidden at 100 or at any out-of-range
                // value.
                if (progress >= 0 && progress < 100) {
                    browserProgressBar.setVisibility(View.VISIBLE);
                } else {
                    browserProgressBar.setVisibility(View.GONE);
                }
            }
        });

        return webChromeClient;
    }

    public final void DialogVisibleChangedObserver() {
        // When backPressed becomes true, the guide opens in leave mode, unless a guide is already
        // showing.
        viewModel.backPressed.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if (visible && !rewardGuideShowing)
                    showLandingRewardGuide(true); // leave mode
            }
        });
    }

    private String getLandingUrl() {
        // about:blank is the fallback when there is no view model or no landing info.
        String landingUrl = Uri.parse("about:blank").toString();
        if (viewModel != null && viewModel.getLandingInfo().getValue() != null)
            landingUrl = viewModel.getLandingInfo().getValue().getLandingUrl();
        return landingUrl;
    }

    /**
     * Measures the marshalled size of the bundle by writing it to a pooled Parcel. The Parcel is
     * recycled afterwards so it returns to the pool.
     */
    public final int calculateBundleSize(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    public final void pauseTimer() {
        SKPAdLog.d(TAG, "pauseTimer");

        if (timeTracker != null)
            timeTracker.pauseTimer();
    }

    public final void resumeTimer() {
        SKPAdLog.d(TAG, "resumeTimer");

        if (timeTracker != null) {
            if (timeTracker.hasStarted()) {
                timeTracker.resumeTimer();
            } else {
                startLandingTimeTrackerIfReady();
            }
        }
    }

    public final void stopTimer() {
        SKPAdLog.d(TAG, "stopTimer");

        if (timeTracker != null)
            timeTracker.stopTimer();
    }

    public final boolean shouldStartTimer() {
        SKPAdLog.d(TAG, "shouldStartTimer");

        // onPageLoaded sets both values together, so in practice this is true from the first page
        // load onward.
        return viewModel.pageLoaded && viewModel.pageLoadCount >= 1;
    }

    public void showLandingRewardGuide(boolean backPressed) {
        SKPAdLog.d(TAG, "showLandingRewardGuide");

        // The timer is paused and the flag set before the dialog is built, so nothing restarts the
        // tracker while it is open. onDismiss undoes both.
        pauseTimer();
        rewardGuideShowing = true;

        final View guideView = LayoutInflater.from(getContext()).inflate(R.layout.skpad_browser_landing_reward_guide_dialog, null);
        final TextView title = guideView.findViewById(R.id.guideTitle);
        final TextView message = guideView.findViewById(R.id.guideMessage);
        final ProgressBar progressBar = guideView.findViewById(R.id.skpadBrowserLandingRewardProgressBar);
        final TextView rewardTextView = guideView.findViewById(R.id.skpadBrowserLandingRewardPointText);
        final TextView confirmButton = guideView.findViewById(R.id.guideConfirmButton);
        final TextView cancelButton = guideView.findViewById(R.id.guideCancelButton);

        // Before a page has loaded, the message keeps the default text from the layout.
        if (viewModel.pageLoaded) {
            message.setText(com.skplanet.translate.R.string.skpad_landing_reward_guide_message);
        } else {
            viewModel.getLandingInfo().getValue().getLandingDurationMillis();
        }
        // The dialog shows a snapshot of the overlay's current progress and points. It does not
        // update while open.
        progressBar.setMax(rewardProgressBar.getMax());
        progressBar.setProgress(rewardProgressBar.getProgress());
        rewardTextView.setText(rewardPointText.getText());

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_SKPAd_RewardGuideDialog)
                .setView(guideView)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rewardGuideShowing = false;
                        resumeTimer();
                    }
                })
                .create();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs onDismiss, which resumes the timer, and then the listener
                // from the view model is notified.
                dialog.dismiss();
                if (viewModel.getDialogEventListener() != null)
                    viewModel.getDialogEventListener().onConfirmClicked();
            }
        });

        // Leave mode changes the title and turns the confirm button into a stay button. It also
        // adds a cancel button that reports onCancelClicked.
        if (backPressed) {
            title.setText(R.string.skpad_landing_reward_guide_leave_title);
            confirmButton.setText(R.string.skpad_landing_reward_guide_stay_button);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (viewModel.getDialogEventListener() != null)
                        viewModel.getDialogEventListener().onCancelClicked();
                }
            });
        }
        dialog.show();
    }

    public final void showLandingRewardUIAnimation() {
        SKPAdLog.d(TAG, "showLandingRewardUIAnimation");

        Context context = getContext();
        if (context == null || isAdded() == false)
            return;
        landingProgressLayout.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.skpad_landing_open_animation);
        landingProgressLayout.startAnimation(showAnim);
    }

    public final void startLandingCompleteAnimation() {
        SKPAdLog.d(TAG, "startLandingCompleteAnimation");

        // When attached, the tracker references are cleared at the end of the hide animation. When
        // detached, they are cleared at once without animating.
        if (getContext() != null && isAdded()) {
            hideProgressLayoutWithAnimation();
            hideOnboardingLayoutWithAnimation();
            return;
        }
        landingProgressLayout.setVisibility(View.GONE);
        viewModel.landingTimeTracker = null;
        timeTracker = null;
    }

    public final void startLandingTimeTrackerIfReady() {
        SKPAdLog.d(TAG, "startLandingTimeTrackerIfReady");

        // The timer starts only with views built, a reward present, no guide open and a tracker
        // available, and then only once a page has loaded.
        if (landingProgressLayout == null || !viewModel.hasLandingReward() || rewardGuideShowing || timeTracker == null)
            return;
        if (shouldStartTimer()) {
            timeTracker.startTimer();
        }
    }

    public final void hideProgressLayoutWithAnimation() {
        SKPAdLog.d(TAG, "hideProgressLayoutWithAnimation");

        Context context = getContext();
        if (context == null || isAdded() == false)
            return;
        // The animation runs on rewardProgressLayout, while its end hides the whole
        // landingProgressLayout.
        final Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.skpad_landing_complete_animation);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                landingProgressLayout.setVisibility(View.GONE);
                // With both references cleared, a later initLandingTimeTracker builds a fresh
                // tracker instead of reusing the finished one.
                viewModel.landingTimeTracker = null;
                timeTracker = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rewardProgressLayout.startAnimation(hideAnim);
    }

    public final void hideOnboardingLayoutWithAnimation() {
        SKPAdLog.d(TAG, "hideOnboardingLayoutWithAnimation");

        Context context = getContext();
        if (context == null || isAdded() == false)
            return;
        // A running animation is not restarted, so repeated scroll events do not stack the hide
        // animation.
        if ((howToLayout.getAnimation() == null) && (howToLayout.getVisibility() == View.VISIBLE)) {
            Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.skpad_landing_close_animation);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    SKPAdLog.d(TAG, "onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    SKPAdLog.d(TAG, "onAnimationEnd");
                    howToLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    SKPAdLog.d(TAG, "onAnimationRepeat");
                }
            });
            howToLayout.startAnimation(hideAnim);
        }
    }
}
