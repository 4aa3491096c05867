/*
 * Wraps the item_gravity_list layout, a ConstraintLayout whose only bound child is the ImageView
 * with id gravityPreviewImage. Both inflate overloads pass the inflated view to bind, which checks
 * that single child and then either returns the holder or throws.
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

public final class ItemGravityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView previewImage;

  private ItemGravityListBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView previewImage) {
    this.root = root;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGravityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGravityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself, and the parent only
    // provides layout params. A true flag adds the view afterwards, which needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_gravity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGravityListBinding bind(@NonNull View rootView) {
    int id = R.id.gravityPreviewImage;
    ImageView previewImage = rootView.findViewById(id);
    if (previewImage == null) {
      // The message ends with the missing id's full resource name, in the package:type/entry form
      // that getResourceName returns.
      String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    return new ItemGravityListBinding((ConstraintLayout) rootView, previewImage);
  }
}
