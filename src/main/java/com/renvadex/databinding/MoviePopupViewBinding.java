/*
 * Holds direct references to the four child views of the movie popup layout, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * hand it to bind. bind looks up each child by ID in a fixed order and throws if any one is
 * absent. The fields are set once in the constructor and never change afterwards.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.braterex.video11st.lite.view.TextureMovieView;

public final class MoviePopupViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectImageView image;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextureMovieView movieView;

  public MoviePopupViewBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectImageView image, @NonNull ListView list, @NonNull TextView title,
      @NonNull TextureMovieView movieView) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.title = title;
    this.movieView = movieView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoviePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoviePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off, so parent only supplies layout params and the explicit
    // addView below decides attachment; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_movie_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoviePopupViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing child, which the exception message reports.
    missingId: {
      id = R.id.close;
      TouchEffectImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tmv;
      TextureMovieView movieView = ViewBindings.findChildViewById(rootView, id);
      if (movieView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new MoviePopupViewBinding((LinearLayout) rootView, image, list, title, movieView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
