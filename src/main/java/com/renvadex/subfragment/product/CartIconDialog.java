/*
 * Shows a transparent full-screen popup with a cart image and a bouncing arrow, and can then swap
 * in a check mark and move the cart image toward the cart button before closing. show() starts the
 * sequence through scheduleAnimation, and every later step is a delayed post on a view.
 * arrowAnimator reposts itself every 100 ms. showCheckIcon stops it and, after 800 ms, calls
 * positionAtCart. That calls finishAnimation 1000 ms later, which dismisses the dialog and
 * notifies finishListener, and 300 ms after that hideView pulses the icon and dismisses again.
 * setAnimateCheck must be called before show(), since animateCheck is read only there.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.util.AppLog;

public final class CartIconDialog extends Dialog {
    /**
     * Called from finishAnimation right after the dismiss; null is allowed and skipped.
     */
    public final FinishListener finishListener;
    /**
     * Step counter for arrowAnimator; nothing resets it, so a later show continues from where the
     * count stopped.
     */
    public int frame;
    public final Runnable arrowAnimator;
    /**
     * When true, show() also schedules the check-mark and move-to-cart steps; when false the arrow
     * bounces until the dialog is closed.
     */
    public boolean animateCheck;

    public interface FinishListener {
        void onFinished();
    }

    public CartIconDialog(Context context, FinishListener finishListener) {
        super(context, StyleResources.SmallPopup);
        this.finishListener = finishListener;
        this.arrowAnimator = new Runnable() {
            @Override
            public void run() {
                try {
                    // This is how the loop ends: once the dialog is dismissed the runnable stops
                    // reposting itself.
                    if (!CartIconDialog.this.isShowing()) return;
                    View arrow = CartIconDialog.this.findViewById(ViewIds.cartArrow);
                    ViewGroup.LayoutParams lp = arrow.getLayoutParams();
                    FrameLayout.LayoutParams lpParam = (FrameLayout.LayoutParams) lp;
                    int dp4 = Mobile11stApplication.dp1 * 4;
                    int currentFrame = frame;
                    frame = currentFrame + 1;
                    // Bounce the arrow through 8 vertical steps
                    int offset = dp4 * (currentFrame % 8);
                    // Frames cycle through 0 to 7, so the margin steps 0, 4 ... 28 dp and then
                    // jumps back; e.g. with dp1 = 3 px, frame 10 gives 10 % 8 = 2 and a top margin
                    // of 24 px.
                    lpParam.topMargin = offset;
                    arrow.requestLayout();
                    View body = CartIconDialog.this.findViewById(ViewIds.cartBody);
                    // Posted on the body view, the same view showCheckIcon calls removeCallbacks
                    // on, which is what lets that method cancel the bounce.
                    body.postDelayed(this, 100L);
                } catch (Exception e) {
                    AppLog.logger.e(e);
                }
            }

        };

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own views are visible.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(LayoutIds.layout_cart_icon);

        View bg = findViewById(ViewIds.cartBackground);
        bg.getLayoutParams().width = ScreenInfo.getInstance().getWidthPx();
        ViewGroup.LayoutParams bgParams = findViewById(ViewIds.cartBackground).getLayoutParams();
        bgParams.height = ScreenInfo.getInstance().getHeightPx() - ScreenInfo.getInstance().getStatusBarHeight();

        ViewGroup.LayoutParams bodyParams = findViewById(ViewIds.cartBody).getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bodyParams;
        // Centers the body using its layout-param size, e.g. a 1080 px screen and a 300 px body
        // give 540 - 150 = 390 px; this needs fixed pixel sizes in the layout, not MATCH_PARENT or
        // WRAP_CONTENT.
        lp.leftMargin = ScreenInfo.getInstance().getWidthPx() / 2 - lp.width / 2;
        lp.topMargin = ScreenInfo.getInstance().getHeightPx() / 2 - lp.height / 2;
        setCancelable(true);
        this.animateCheck = false;
        this.setupWindowFlags();
    }

    /**
     * Prefers the gnb_cart view in the current history item's fragment container and otherwise
     * uses the visible bar from the gnb controller. If neither exists it returns without
     * scheduling finishAnimation, so the dialog stays up until cancelled.
     */
    public static void positionAtCart(final CartIconDialog dialog, final View cartIcon) {
        try {
            int[] location = new int[2];
            HbComponentManager.HistoryItem centralItem = HbComponentManager.getInstance().getCurrentHistoryItem();
            NativeFragment fragment;
            View view;
            if (centralItem != null && (fragment = centralItem.fragment) != null && fragment.getContainer() != null
                    && centralItem.fragment.getContainer().findViewById(ViewIds.gnb_cart) != null) {
                view = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getContainer().findViewById(ViewIds.gnb_cart);
            } else {
                view = HbComponentManager.getInstance().gnbController.findVisibleBar();
            }
            if (view == null) {
                return;
            }
            view.getLocationInWindow(location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewBoundsAnimation.Companion animation = ViewBoundsAnimation.Companion;
                // The target is three fifths across the view at its top edge, e.g. x 800 and width
                // 100 give 800 + 300 / 5 = 860; before API 35 the status bar height is also taken
                // off y.
                animation.animate(cartIcon, location[0] + view.getWidth() * 3 / 5, location[1]);
            } else {
                ViewBoundsAnimation.Companion animation = ViewBoundsAnimation.Companion;
                animation.animate(cartIcon, location[0] + view.getWidth() * 3 / 5, location[1] - ScreenInfo.getInstance().getStatusBarHeight());
            }
            cartIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartIconDialog.finishAnimation(cartIcon, dialog);
                }
            }, 1000L);
        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    /**
     * Dismisses and notifies finishListener at once; the hideView pulse is scheduled separately,
     * 300 ms later, on cartIcon.
     */
    public static void finishAnimation(final View cartIcon, final CartIconDialog dialog) {
        try {
            cartIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartIconDialog.hideView(cartIcon, dialog);
                }

            }, 300L);
            dialog.dismiss();
            FinishListener listener = dialog.finishListener;
            if (listener != null) {
                listener.onFinished();
            }
        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    /**
     * If starting the pulse throws, the dialog is dismissed right away instead of after the 300 ms
     * delay.
     */
    public static void hideView(View cartIcon, final CartIconDialog dialog) {
        try {
            ScaleBounceAnimation.startPulse(cartIcon);
            cartIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartIconDialog.dismissPopup(dialog);
                }

            }, 300L);
        } catch (Exception e) {
            AppLog.logger.e(e);
            dialog.dismiss();
        }

    }

    public static void dismissPopup(CartIconDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Clears translucency and sets the status bar color to -1, which is opaque white (0xFFFFFFFF).
     * The light-status-bar bit is ORed into the existing flags so the icons draw dark while the
     * other bits are kept.
     */
    public final void setupWindowFlags() {
        try {
            Window window = getWindow();
            if (window == null) return;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(-1);
            View decor = window.getDecorView();
            int systemUiVisibility = decor.getSystemUiVisibility();

            decor.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    /**
     * With animateCheck the arrow starts after 100 ms and the check step after 1000 ms; without it
     * only the arrow is started, after 300 ms.
     */
    public final void scheduleAnimation() {
        try {
            View cartBody = findViewById(ViewIds.cartBody);

            if (this.animateCheck) {
                cartBody.postDelayed(this.arrowAnimator, 100L);
                cartBody.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CartIconDialog.showCheck(CartIconDialog.this);
                    }

                }, 1000L);
            } else {
                cartBody.postDelayed(this.arrowAnimator, 300L);
            }
        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    public static void showCheck(CartIconDialog dialog) {
        try {
            dialog.showCheckIcon();
        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    /**
     * Stops the arrow by removing its callback from the body view, then pulses that body and, 800
     * ms later, moves the same view toward the cart.
     */
    public final void showCheckIcon() {
        try {
            ImageView cartImg = (ImageView) findViewById(ViewIds.cartImg);
            cartImg.setImageResource(DrawableIds.ic_animation_check);

            View arrow = findViewById(ViewIds.cartArrow);
            arrow.setVisibility(View.GONE);

            View body = findViewById(ViewIds.cartBody);
            final View view = body;
            body.removeCallbacks(this.arrowAnimator);
            ScaleBounceAnimation.startPulse(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartIconDialog.positionAtCart(CartIconDialog.this, view);
                }

            }, 800L);
        } catch (Exception e) {
            AppLog.logger.e(e);
        }

    }

    public final void setAnimateCheck(boolean flag) {
        this.animateCheck = flag;
    }

    @Override
    public void show() {
        // super.show() must run first, because arrowAnimator exits at once while isShowing() is
        // false.
        super.show();
        this.scheduleAnimation();
    }
}
