/*
 * Gives typed access to three images in one inflated header layout. inflate builds the tree from
 * the layout resource and passes its root to bind, which finds each image by id in order. bind
 * builds the binding only when all three exist; otherwise it throws with the first missing id's
 * resource name. getRoot returns the top ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class GravityWallpaperHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gravityHeaderImage1;

  @NonNull
  public final ImageView gravityHeaderImage2;

  @NonNull
  public final ImageView gravityHeaderMeteor;

  /**
   * Private; all three images are non-null when bind reaches it.
   */
  private GravityWallpaperHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gravityHeaderImage1, @NonNull ImageView gravityHeaderImage2,
      @NonNull ImageView gravityHeaderMeteor) {
    this.rootView = rootView;
    this.gravityHeaderImage1 = gravityHeaderImage1;
    this.gravityHeaderImage2 = gravityHeaderImage2;
    this.gravityHeaderMeteor = gravityHeaderMeteor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GravityWallpaperHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GravityWallpaperHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; adding to it is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.gravity_wallpaper_header,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GravityWallpaperHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // Checked in the order Image1, Image2, Meteor, so when only gravityHeaderMeteor is missing,
    // the first two lookups run before the break.
    missingId: {
      id = R.id.gravityHeaderImage1;
      ImageView gravityHeaderImage1 = rootView.findViewById(id);
      if (gravityHeaderImage1 == null) {
        break missingId;
      }

      id = R.id.gravityHeaderImage2;
      ImageView gravityHeaderImage2 = rootView.findViewById(id);
      if (gravityHeaderImage2 == null) {
        break missingId;
      }

      id = R.id.gravityHeaderMeteor;
      ImageView gravityHeaderMeteor = rootView.findViewById(id);
      if (gravityHeaderMeteor == null) {
        break missingId;
      }

      return new GravityWallpaperHeaderBinding((ConstraintLayout) rootView, gravityHeaderImage1,
          gravityHeaderImage2, gravityHeaderMeteor);
    }
    // id holds the failing lookup's id, since each break comes right after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
