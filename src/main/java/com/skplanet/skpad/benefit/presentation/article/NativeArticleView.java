/*
 * Binds a NativeArticle to a layout and relays its clicks and impressions. setNativeArticle
 * creates a presenter and resets an impression tracker for the new article. When the tracker
 * fires, the presenter records the impression and calls back onImpressed, which notifies the
 * registered listeners. Clicks on views passed to setClickableViews go to the presenter and then
 * to the listeners. setSessionId and setLauncher must be called before setNativeArticle, because
 * the presenter captures both when it is created.
 */
package com.skplanet.skpad.benefit.presentation.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Custom view for native article layout.
 */
public class NativeArticleView extends LinearLayout implements NativeArticleContract.View {
	/**
	 * Null until setNativeArticle is called; createPresenter dereferences it.
	 */
	public NativeArticle article;
	/**
	 * The scale factors are handed to each new ImpressionTracker; setScaleValue rebuilds the
	 * tracker to apply changes.
	 */
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	/**
	 * Being a set, this registers a listener only once however often it is added, and gives no
	 * notification order.
	 */
	public final Set<OnNativeArticleEventListener> eventListeners = new HashSet<>();
	public Launcher launcher;
	public NativeArticleContract.Presenter presenter;
	public String sessionId = null;
	public ImpressionTracker impressionTracker;

	public NativeArticleView(@NonNull Context context) {
		super(context);
	}

	public NativeArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NativeArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void addOnNativeArticleEventListener(OnNativeArticleEventListener listener) {
		eventListeners.add(listener);
	}

	public void removeOnNativeArticleEventListener(OnNativeArticleEventListener listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Clicks are forwarded only while this returns true. An override returning false stops both
	 * presenter and listener notification.
	 */
	public boolean onClickEvent() {
		return true;
	}

	public Launcher resolveLauncher(String unitId) {
		// A launcher set on this view takes priority over the SDK-wide launcher.
		return launcher != null ? launcher : SKPAdBenefitBase.getInstance().getLauncher();
	}

	public final ImpressionTracker createImpressionTracker() {
		return new ImpressionTracker(this, 0.5f, scaleX, scaleY, new ImpressionTracker.OnImpressListener() {
			@Override
			public void onImpress(View nativeAdView) {
				// The presenter field is read when the impression fires, not when the tracker is
				// made, so a presenter replaced after the tracker was created still receives it.
				NativeArticleContract.Presenter presenter = NativeArticleView.this.presenter;
				if(presenter != null) {
					presenter.onImpressed();
				}
			}
		});
	}

	public NativeArticleContract.Presenter createPresenter() {
		final SKPAdBenefitCore core = SKPAdBenefitBase.getInstance().getCore();
		// The session id and launcher are read now; changing them later does not affect this
		// presenter.
		final CampaignInteractor interactor = new CampaignInteractor(getContext(), sessionId,
				core.getCampaignEventDispatcher(), resolveLauncher(this.article.getUnitId()));
		return new NativeArticlePresenter(this, article, interactor, getContext().getPackageName(),
				core.getAuthManager().getVDID());
	}

	public final void notifyClicked() {
		NativeArticleContract.Presenter presenter = this.presenter;
		// Without a bound article or an injected presenter, only the listeners are notified.
		if(presenter != null) {
			presenter.onClicked();
		}
		for(OnNativeArticleEventListener eventListener : eventListeners) {
			eventListener.onClicked(this, article);
		}
	}

	public final void resetImpressionTracker() {
		// The first bind creates the tracker; later binds reuse it after a reset so the new
		// article can be impressed.
		if(impressionTracker == null) {
			impressionTracker = createImpressionTracker();
		} else {
			impressionTracker.reset();
		}
	}

	@Override
	public void onImpressed() {
		for(OnNativeArticleEventListener eventListener : eventListeners) {
			eventListener.onImpressed(this, article);
		}
	}

	public void setClickableViews(final Collection<View> clickableViews) {
		for(View clickableView : clickableViews) {
			// This replaces any click listener each view already had.
			clickableView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(onClickEvent()) {
						notifyClicked();
					}
				}
			});
		}
	}

	public void setLauncher(@Nullable Launcher launcher) {
		this.launcher = launcher;
	}

	public void setNativeArticle(@NonNull NativeArticle article) {
		// Binding the same instance again is a no-op, keeping the current presenter and tracker
		// state.
		if(this.article != article) {
			this.article = article;
			presenter = createPresenter();
			resetImpressionTracker();
		}
	}

	/**
	 * A presenter set here is replaced the next time a different article is bound.
	 */
	@Deprecated
	public void setPresenter(NativeArticleContract.Presenter presenter) {
		this.presenter = presenter;
	}

	public void setScaleValue(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		if(impressionTracker != null) {
			// The old tracker is destroyed before it is replaced. A tracker is created even with
			// no article bound; impressions then reach no presenter.
			impressionTracker.destroy();
		}
		impressionTracker = createImpressionTracker();
	}

	public void setSessionId(@Nullable String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Listeners receive this view and its article for each click and each impression.
	 */
	public interface OnNativeArticleEventListener {
		void onClicked(@NonNull NativeArticleView nativeAdView, @NonNull NativeArticle article);
		void onImpressed(@NonNull NativeArticleView nativeAdView, @NonNull NativeArticle article);
	}
}
