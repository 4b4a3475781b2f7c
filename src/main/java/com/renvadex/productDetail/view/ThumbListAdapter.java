/*
 * Shows a strip of thumbnail images from a JSONArray of URL strings and highlights the selected
 * one. A click goes through selectPosition, which stores the index, scrolls that item toward the
 * middle and rebinds all items so only it gets the highlight stroke. The viewer's listener is then
 * told the index.
 */
package com.renvadex.productDetail.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.databinding.ThumbViewBinding;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;

/**
 * 상품 상세 이미지 뷰어의 썸네일 리스트 어댑터. 선택된 썸네일에 테두리를 표시한다.
 */
public final class ThumbListAdapter extends RecyclerView.Adapter<ThumbListAdapter.ThumbViewHolder> {
    public final RecyclerView recyclerView;
    public final JSONArray items;
    public final ProductDetailImgViewer.Listener listener;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any click.
     */
    public int selectedPosition = 0;
    public final String tag = ThumbListAdapter.class.getSimpleName();

    public ThumbListAdapter(RecyclerView recyclerView, JSONArray items, ProductDetailImgViewer.Listener listener) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        // Bind errors are logged so that one bad entry does not stop the list from drawing.
        try {
            holder.bind(position);
        } catch (Exception e) {
            AppLog.instance.logExceptionWithTag(tag, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    /** 선택 위치를 바꾸고 해당 썸네일이 화면 가운데에 오도록 스크롤한다. */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        ScreenInfo screenInfo = ScreenInfo.Companion.getInstance();
        // Example: a 1080 px screen with dp48 at 144 px gives offset 468, leaving equal space on
        // both sides of the item.
        int offset = (screenInfo.getWidthPx() - Mobile11stApplication.dp48) / 2; // (화면 폭 - 썸네일 폭) / 2
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // The recycler must use a LinearLayoutManager; the cast fails otherwise.
        assert layoutManager != null;
        layoutManager.scrollToPositionWithOffset(position, offset);
        // Rebinds every item so the previously selected border is reset as well, not just the new
        // one.
        this.notifyDataSetChanged();
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {

        public final ThumbViewBinding binding;
        public final GlideImageView thumbImage;
        public final ViewGroup parent;
        public final FrameLayout borderLayout;

        public ThumbViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.product_detail_img_viewer_thum_list_item, parent, false));
            this.parent = parent;
            binding = ThumbViewBinding.bind(itemView);

            thumbImage = binding.thumbView;
            borderLayout = binding.frameLayout;
        }

        private void onItemClick(int pos) {
            selectPosition(pos);
            // Selection and scrolling are updated before the listener hears of the index.
            listener.onItemSelected(pos);
        }

        public void bind(int position) {
            try {
                String url = items.optString(position);

                thumbImage.setImageUrl(url);
                // The click handler keeps the position from this bind; the full rebind after each
                // selection refreshes it.
                thumbImage.setOnClickListener((view)-> onItemClick(position));

                // 선택된 썸네일만 강조 테두리
                borderLayout.setBackground(ContextCompat.getDrawable(
                        parent.getContext(),
                        position == selectedPosition
                            ? DrawableIds.bg_rect_stroke_f43142
                            : DrawableIds.bg_rect_stroke_dddddd
                ));
            } catch (Exception e) {
                AppLog.instance.logExceptionWithTag(tag, e);
            }
        }
    }
}
