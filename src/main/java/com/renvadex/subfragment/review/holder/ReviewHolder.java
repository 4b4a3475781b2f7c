/*
 * Base RecyclerView holder for review rows. It inflates the given layout resource, keeps the
 * context and layout id, and leaves bind and the empty lifecycle hooks to subclasses.
 */
package com.renvadex.subfragment.review.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final Context context;
    public final int layoutId;

    public ReviewHolder(@NonNull Context context, int layoutId, @Nullable ViewGroup viewGroup){
        // attachToRoot is false because RecyclerView attaches item views itself; a null viewGroup
        // means the layout's root params are not generated.
        super(LayoutInflater.from(context).inflate(layoutId, viewGroup,false));
        this.context = context;
        this.layoutId = layoutId;
    }

    @NonNull
    public final Context getContext(){
        return context;
    }

    /**
     * Takes Object, so each subclass casts it to its own item type.
     */
    public abstract void bind(Object o, int position);

    /** Hooks the adapter runs on a new holder (views, then listeners) and on recycling. */
    public void bindViews() {}

    public void bindListeners() {}

    public void onRecycled() {}
}
