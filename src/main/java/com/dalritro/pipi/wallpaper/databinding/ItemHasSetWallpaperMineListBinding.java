/*
 * Gives typed access to the item_has_set_wallpaper_mine_list layout: a CardView root and one
 * ImageView with id imgCover. inflate builds the view tree and hands it to bind, which does the
 * single id lookup and casts the root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHasSetWallpaperMineListBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView coverImage;

  private ItemHasSetWallpaperMineListBinding(@NonNull CardView root,
      @NonNull ImageView coverImage) {
    this.root = root;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemHasSetWallpaperMineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHasSetWallpaperMineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the card itself. Attaching afterwards needs a
    // non-null parent whenever the flag is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_has_set_wallpaper_mine_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHasSetWallpaperMineListBinding bind(@NonNull View rootView) {
    int id = R.id.imgCover;
    ImageView coverImage = rootView.findViewById(id);
    if (coverImage == null) {
      // Reaching here means the layout has no imgCover view, and the exception message carries
      // that id's full resource name.
      String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    // bind works on any view whose subtree holds imgCover, but the root must be a CardView or the
    // cast throws.
    return new ItemHasSetWallpaperMineListBinding((CardView) rootView, coverImage);
  }
}
