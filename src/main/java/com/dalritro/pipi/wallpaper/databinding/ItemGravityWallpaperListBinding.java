/*
 * Wraps the item_gravity_wallpaper_list layout, whose root is a CardView holding an ImageView
 * found by the same gravityPreviewImage id the gravity list item uses. Inflation always goes
 * through bind, so a holder is created only when that child is present.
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

public final class ItemGravityWallpaperListBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView previewImage;

  private ItemGravityWallpaperListBinding(@NonNull CardView root,
      @NonNull ImageView previewImage) {
    this.root = root;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemGravityWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGravityWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and attachToParent is applied by hand afterwards, so the
    // method returns this card and not the parent. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_gravity_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGravityWallpaperListBinding bind(@NonNull View rootView) {
    int id = R.id.gravityPreviewImage;
    ImageView previewImage = rootView.findViewById(id);
    if (previewImage == null) {
      // The failed id is turned into its resource name so the exception points at the exact view
      // the layout lacks.
      String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    // The cast to CardView throws ClassCastException if the layout's root is some other view type.
    return new ItemGravityWallpaperListBinding((CardView) rootView, previewImage);
  }
}
