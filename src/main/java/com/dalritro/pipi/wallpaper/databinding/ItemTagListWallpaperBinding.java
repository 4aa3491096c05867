/*
 * Binds a layout whose whole content is a single `TextView`, which acts as both the root and the
 * tag text. There are no child lookups, so `bind` can only fail on a null root or on a root that
 * is not a `TextView`.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemTagListWallpaperBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tagText;

  private ItemTagListWallpaperBinding(@NonNull TextView rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagListWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagListWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_tag_list_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagListWallpaperBinding bind(@NonNull View rootView) {
    // The argument is annotated non-null, but it is still checked at runtime, so a null root fails
    // here rather than inside the cast.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tagText = (TextView) rootView;

    // `rootView` and `tagText` refer to the same `TextView` object.
    return new ItemTagListWallpaperBinding((TextView) rootView, tagText);
  }
}
