/*
 * Wraps the item_header_wallpaper_list_for_hot_list layout, whose root is a RelativeLayout holding
 * one TextView with id tvTag. The inflate overloads feed the inflated view into bind. bind uses a
 * labeled block so that a failed lookup breaks out with the id it tried and turns that id into an
 * exception message.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHeaderWallpaperListForHotListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tagText;

  private ItemHeaderWallpaperListForHotListBinding(@NonNull RelativeLayout root,
      @NonNull TextView tagText) {
    this.root = root;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHeaderWallpaperListForHotListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderWallpaperListForHotListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that this method returns the header's own
    // RelativeLayout root. The parent only provides layout params here.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_header_wallpaper_list_for_hot_list, parent,
        false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderWallpaperListForHotListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view
    int id;
    // With one child, the labeled block acts like a plain if. To add another child, set id before
    // each lookup so a break reports the right view.
    missingId: {
      id = R.id.tvTag;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemHeaderWallpaperListForHotListBinding((RelativeLayout) rootView, tagText);
    }
    // Only reached after a break, so the message names tvTag's full resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
