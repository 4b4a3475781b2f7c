/*
 * Bottom sheet that lists Faq titles in a RecyclerView: three built-in entries, plus any added
 * through addFaqs. The list height follows the entry count, capped at 70% of the screen. Row 0 is
 * bold and not clickable; tapping any other row collapses the sheet and passes its position and
 * Faq to the item listener. On attach, the view takes its BottomSheetBehavior, sets a peek height
 * and reacts to state changes. Visibility changes are forwarded to the state listener, and the
 * sheet collapses when hidden.
 */
package com.skplanet.ec2sdk.view;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skplanet.ec2sdk.data.Faq;

import java.util.ArrayList;
import java.util.List;


import com.skplanet.ec2sdk.util.DelayedTasks;
import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.ViewUtils;

public class ChatBottomSheetView extends FrameLayout {
    /**
     * Fetched from this view in onAttachedToWindow, so it is null before attach; until then
     * collapse() does nothing and isExpanded() returns false.
     */
    private BottomSheetBehavior sheetBehavior;

    private OnItemClickListener itemClickListener;
    private OnStateListener stateListener;

    private RecyclerView recyclerView;

    /**
     * Raw list; every element must be a Faq, since binding and clicks cast each entry.
     */
    private List faqs = new ArrayList();

    private RecyclerView.Adapter adapter;

    /**
     * Collapsed height given to the behavior on attach.
     */
    private int peekHeight = ViewUtils.dpToPx(196);

    public ChatBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * For 3 items: 3 × 46 dp + 57 dp = 195 dp, used unless 70% of DelayedTasks.getScreenHeight()
     * is smaller. The height is written into the existing LayoutParams of recyclerViewArea; if
     * that view is absent, nothing changes.
     */
    private void setBottomSheetMaxHeight(int faqSize) {
        int maxHeight = (int) (DelayedTasks.getScreenHeight() * 0.7); //view max height (70%)
        int itemHeight = faqSize * ViewUtils.dpToPx(46); // 46dp per item
        int addCustomHeight = ViewUtils.dpToPx(57);

        int realHeight = itemHeight + addCustomHeight;
        int height = Math.min(realHeight, maxHeight);

        View view = findViewById(R.id.recyclerViewArea);
        if (view != null) {
            view.getLayoutParams().height = height;
        }
    }

    public ChatBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.chat_bottom_sheet_view, this);

        recyclerView = findViewById(R.id.bottomSheetRecyclerView);

        // These fixed entries come first and addFaqs appends after them, so the first built-in
        // title always takes row 0.
        faqs.add(new Faq(context.getString(R.string.tp_faq_auto_check_one_more_time_title)));
        faqs.add(new Faq(context.getString(R.string.tp_chat_ask_another_product)));
        faqs.add(new Faq(context.getString(R.string.tp_chat_search_delivery)));

        setBottomSheetMaxHeight(faqs.size());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new RecyclerView.Adapter() {
            // Collapses the sheet first, then reports the bound position with its Faq.
            private void handleClick(int position, View v) {
                collapse();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, (Faq) faqs.get(position));
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_recycler_item, parent, false);
                // Both holder types use the same item layout; only the bold one differs in
                // binding.
                if (viewType == 0) {
                    return new BoldTitleViewHolder(view);
                } else {
                    return new TitleViewHolder(view);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                try {
                    // Row 0 is bolded and gets no click listener, so it cannot be tapped through
                    // this adapter. Other rows capture their bind-time position for handleClick.
                    if (holder instanceof BoldTitleViewHolder) {
                        BoldTitleViewHolder boldTitleViewHolder = (BoldTitleViewHolder) holder;
                        TextView view = boldTitleViewHolder.titleView;
                        view.setTypeface(view.getTypeface(), Typeface.BOLD);
                        view.setText(((Faq) faqs.get(position)).title);
                    } else if (holder instanceof TitleViewHolder) {
                        TitleViewHolder titleviewHolder = (TitleViewHolder) holder;
                        titleviewHolder.titleView.setText(((Faq) faqs.get(position)).title);
                        holder.itemView.setOnClickListener(v2 -> handleClick(position, v2));
                    }
                } catch (Exception e) {
                    ErrorLogger.log("ChatBottomSheetView", e);
                }
            }

            @Override
            public int getItemCount() {
                return faqs.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 maps to type 0 (bold holder) and any other position to type 1.
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refreshList();
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Resizes the list for the new count before notifying the adapter.
     */
    public void addFaqs(List list) {
        faqs.addAll(list);
        setBottomSheetMaxHeight(faqs.size());
        refreshList();
    }

    public void collapse() {
        try {
            if (sheetBehavior != null) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } catch (Exception e) {
            ErrorLogger.log("ChatBottomSheetView", e);
        }
    }

    public boolean isExpanded() {
        return sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public boolean isVisibleState() {
        return getVisibility() == VISIBLE;
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // API 23 미만에서는 현재 가시성을 직접 전달
            onVisibilityChanged(this, getVisibility());
        }
        try {
            // BottomSheetBehavior.from throws when this view's layout params carry no
            // BottomSheetBehavior; the catch logs it and sheetBehavior keeps its old value. With
            // hideable false, dragging down stops at the peek height.
            sheetBehavior = BottomSheetBehavior.from(this);
            sheetBehavior.setPeekHeight(peekHeight);
            sheetBehavior.setHideable(false);
            sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View view, float slideOffset) {
                    //do nothing
                }

                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    try {
                        // Collapsing hides the scrollbar, halts any fling and returns to the top,
                        // so the next expansion starts at the first row. Expanding shows the
                        // scrollbar and dragging hides it again.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            recyclerView.setVerticalScrollBarEnabled(false);
                            recyclerView.stopScroll();
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                            if (manager != null) {
                                manager.scrollToPosition(0);
                            }
                        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            recyclerView.setVerticalScrollBarEnabled(true);
                        } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            recyclerView.setVerticalScrollBarEnabled(false);
                        }
                    } catch(Exception e) {
                        ErrorLogger.log("ChatBottomSheetView", e);
                    }
                }
            });

        } catch(Exception e) {
            ErrorLogger.log("ChatBottomSheetView", e);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            // Also called for visibility changes of ancestors; only changes to this view act here.
            // Without a stateListener nothing happens, including the collapse on hide.
            if (changedView instanceof ChatBottomSheetView) {
                if (stateListener != null) {
                    boolean isVisible = true;
                    if (visibility == VISIBLE) {
                        isVisible = true;
                    } else {
                        collapse();
                        isVisible = false;
                    }
                    (stateListener).onVisibilityChange(isVisible);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("ChatBottomSheetView", e);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnStateListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    public abstract static class OnStateListener {
        public abstract void onVisibilityChange(boolean isShown);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Faq faq);
    }

    // seq 1
    public static class BoldTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        BoldTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    // seq 2+
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
