/*
 * Holds the offerwall's display and behavior options as public mutable fields, each with a final
 * getter that returns the field's current value. Because every getter reads its field at call
 * time, a change made after the config is handed out shows up on the next read. Booleans with no
 * initializer start false and reference fields with none start null, so a fresh config has
 * dismissible, iconVisible, titleVisible and showIndicator off, and icon, label and url unset.
 */
package co.vellezo.offerwall;

import android.graphics.drawable.Drawable;

import co.vellezo.offerwall.ui.DefaultPrepareView;
import co.vellezo.offerwall.ui.indicator.VellezoOfwDefaultIndicatorView;

public class OfferwallConfig {
    /**
     * Stays false unless the host sets it; the same holds for the other booleans below that have
     * no initializer.
     */
    public boolean dismissible;
    public Drawable icon;
    public boolean iconVisible;
    public String label;
    public boolean titleVisible;
    public String title = "바로적립받기";
    public String subtitle = "";
    /**
     * Holds a raw Class object rather than an instance, so any class can be assigned without a
     * compile-time check; indicatorViewClass follows the same pattern.
     */
    public Class prepareViewClass = DefaultPrepareView.class;
    public ButtonType buttonType = ButtonType.Icon;
    public ListType listType = ListType.Feed;
    /**
     * The int is copied from LayoutResources.renew_ofw_layout_toolbar when the object is
     * constructed, and the config keeps that copy.
     */
    public int toolbarLayoutRes = LayoutResources.renew_ofw_layout_toolbar;
    public String customerServiceText = "이용문의";
    public String hideForDaysText = "7일간 보지 않기";
    public Class indicatorViewClass = VellezoOfwDefaultIndicatorView.class;
    public boolean headerVisible = true;
    public boolean subtitleVisible = true;
    public boolean footerVisible = true;
    public boolean showIndicator;

    /**
     * Looks up the initialized VellezoInternal and calls getModule on it when one exists, then
     * returns title whether or not initialization has happened; getIndicatorViewClass follows the
     * same steps.
     */
    public final String getTitle() {
        VellezoInternal initializedInstance = VellezoInternal.getInitializedInstance();
        if (initializedInstance != null) {
            initializedInstance.getModule();
        }
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Class getPrepareViewClass() {
        return this.prepareViewClass;
    }

    public final ButtonType getButtonType() {
        return this.buttonType;
    }

    public final ListType getListType() {
        return this.listType;
    }

    public final int getToolbarLayoutRes() {
        return this.toolbarLayoutRes;
    }

    public final String getCustomerServiceText() {
        return this.customerServiceText;
    }

    public final String getHideForDaysText() {
        return this.hideForDaysText;
    }

    public final boolean isDismissible() {
        return this.dismissible;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isIconVisible() {
        return this.iconVisible;
    }

    public final boolean isTitleVisible() {
        return this.titleVisible;
    }

    public final Class getIndicatorViewClass() {
        VellezoInternal initializedInstance = VellezoInternal.getInitializedInstance();
        if (initializedInstance != null) {
            initializedInstance.getModule();
        }
        return this.indicatorViewClass;
    }

    public final boolean isHeaderVisible() {
        return this.headerVisible;
    }

    public final boolean isSubtitleVisible() {
        return this.subtitleVisible;
    }

    public final boolean isFooterVisible() {
        return this.footerVisible;
    }

    public final boolean isShowIndicator() {
        return this.showIndicator;
    }

    /** Banners and popups (api/banners, api/popups) are shown over the list. */
    public boolean featurePayloadEnabled = true;
    /** An ad that stands for a parent ad (find_child_ad) is opened in its place. */
    public boolean childAdEnabled = true;
    public boolean brandListEnabled;
    public boolean lightTheme;
    public boolean lightStatusBarEnabled = true;
    public boolean pauseWebTimers;
    /** Set by the host once it shows the offerwall itself: the list then reloads instead of showing the reward total. */
    public boolean ready;
    /** Page opened when an ad is no longer available. */
    public String url;
    /** Text shown on an ad's detail when the ad is no longer available. */
    public String adSuggestion = "";

    public final boolean isFeaturePayloadEnabled() {
        return featurePayloadEnabled;
    }

    public final boolean isChildAdEnabled() {
        return childAdEnabled;
    }

    public final boolean isBrandListEnabled() {
        return brandListEnabled;
    }

    public final boolean isLightTheme() {
        return lightTheme;
    }

    public final boolean isLightStatusBarEnabled() {
        return lightStatusBarEnabled;
    }

    public final boolean shouldPauseWebTimers() {
        return pauseWebTimers;
    }

    public final boolean isReady() {
        return ready;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Unlike the other accessors this one has no get prefix; it returns "" unless the field has
     * been reassigned, possibly to null.
     */
    public final String adSuggestion() {
        return adSuggestion;
    }
}
