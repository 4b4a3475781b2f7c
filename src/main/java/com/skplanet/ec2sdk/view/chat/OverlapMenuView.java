/*
 * Lays a menu over the chat: a tap anywhere on the overlay plays the slide-down animation on the
 * menu layout, and the animation listener reports menu visibility through setMenuVisibility at the
 * matching moment. Item clicks read a MenuItemType from the clicked view's tag, pass it to
 * onItemSelected and then hide the menu.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


public class OverlapMenuView extends FrameLayout implements View.OnClickListener {

    LinearLayout menuLayout;
    LayoutInflater inflater;

    public OverlapMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_chat_overlap, this);

        menuLayout = (LinearLayout)findViewById(R.id.layout_menu);

        // A tap on the overlay itself closes the menu.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void setMenuVisibility(int visibility) {


    }

    /**
     * Does nothing until menuLayout has been found. slide_down reports GONE at the end of the
     * animation and slide_up reports VISIBLE at its start, so the menu counts as visible for the
     * whole slide in either direction.
     */
    private void animateMenu(int animResId) {
        if (menuLayout != null) {
            Animation animMenu = AnimationUtils.loadAnimation(getContext().getApplicationContext(), animResId);
            // A repeat count of 0 plays the animation once before onAnimationEnd fires.
            animMenu.setRepeatCount(0);
            animMenu.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (R.anim.slide_down == animResId) setMenuVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {
                    if (R.anim.slide_up == animResId) setMenuVisibility(View.VISIBLE);
                }
            });

            menuLayout.startAnimation(animMenu);

        }
    }

    public void hide() {
        this.animateMenu(R.anim.slide_down);
    }

    public void setListener(MenuListener Listener) {


    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be a MenuItemType or null, or the cast throws.
        MenuItemType item = (MenuItemType)(view.getTag());
        onItemSelected(item);
        hide();

    }

    public void onItemSelected(MenuItemType item) {


    }


    public enum UserType {
        seller, buyer, operator, buddy, bot
    }

    public enum MenuItemType {
        picture, camera, regist_message, ask_other_product, check_order_buyer, recomm_product, check_order_seller,
        issue_coupon, share_product, new_concierge, counselor, new_bot, show_like, help, none
    }


    public interface MenuListener {
    }
}
