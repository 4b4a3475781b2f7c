/*
 * Rows are built in code as a vertical NativeArticleView holding a title TextView above a channel
 * TextView. getItemCount returns zero and position binding does nothing, so this adapter shows
 * nothing on its own; a caller holding the articles must call the NativeArticle overload, which
 * fills the texts and passes on the session id and launcher stored by the setters.
 */
package com.skplanet.skpad.benefit.presentation.feed.article;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.article.NativeArticle;
import com.skplanet.skpad.benefit.presentation.article.NativeArticleView;

import java.util.Collections;

/**
 * Article rows of the feed. Rows are bound through onBindViewHolder(holder, nativeArticle), which
 * hands the session id and launcher to the row's NativeArticleView.
 */
public class ArticlesAdapter<VH extends ArticlesAdapter.ArticleViewHolder> extends RecyclerView.Adapter<VH> {
    @Nullable
    private String sessionId;
    @Nullable
    private Launcher launcher;

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final NativeArticleView articleView;
        public final TextView titleView;
        public final TextView channelView;

        public ArticleViewHolder(@NonNull NativeArticleView articleView) {
            super(articleView);
            this.articleView = articleView;
            // Vertical orientation stacks the two TextViews in the order they are added, title
            // first.
            articleView.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(articleView.getContext());
            channelView = new TextView(articleView.getContext());
            articleView.addView(titleView);
            articleView.addView(channelView);
        }
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Stored only; rows pick it up on their next bind.
     */
    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public Launcher getLauncher() {
        return launcher;
    }

    public void setLauncher(@Nullable Launcher launcher) {
        this.launcher = launcher;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NativeArticleView view = new NativeArticleView(parent.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height, since a view created in code has no layout
        // params for RecyclerView to use.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only an ArticleViewHolder is created, whatever VH is; the unchecked cast goes unverified
        // at runtime because of erasure.
        return (VH) new ArticleViewHolder(view);
    }

    /**
     * Items come from the feed list, so a position alone binds nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void onBindViewHolder(ArticleViewHolder holder, NativeArticle nativeArticle) {
        Article article = nativeArticle.getArticle();
        holder.titleView.setText(article.getTitle());
        // A null channel leaves the channel text empty, since TextView.setText(null) shows
        // nothing.
        holder.channelView.setText(article.getChannel() != null ? article.getChannel().getName() : null);
        holder.articleView.setSessionId(sessionId);
        holder.articleView.setLauncher(launcher);
        holder.articleView.setNativeArticle(nativeArticle);
        // The whole row is the only clickable view.
        holder.articleView.setClickableViews(Collections.<View>singletonList(holder.articleView));
    }
}
