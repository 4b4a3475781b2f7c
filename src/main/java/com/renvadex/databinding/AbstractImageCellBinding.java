/*
 * Abstract data-binding base for a layout with an image, an image button, a text view and a
 * touch-effect container. The constructor passes the binding component, root and local field count
 * to ViewDataBinding and keeps the four views in final fields.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class AbstractImageCellBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView glideImage;
  @NonNull
  public final ImageView imageButton;
  /**
   * Starts null until a caller assigns it; unlike the view fields, it is public and not final.
   */
  public JSONObject data;
  @NonNull
  public final TouchEffectConstraintLayout container;
  @NonNull
  public final TextView text;
  public AbstractImageCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlideImageView glideImage, ImageView imageButton,
      TouchEffectConstraintLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glideImage = glideImage;
    this.imageButton = imageButton;
    this.container = container;
    this.text = text;
  }
}
