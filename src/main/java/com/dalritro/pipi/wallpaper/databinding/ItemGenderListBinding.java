/*
 * Holds typed references to the views of the item_gender_list layout: a ConstraintLayout root with
 * one TextView and one ImageView. Both inflate overloads end in bind, which looks up each child by
 * id and builds the holder only when every lookup succeeds. If a lookup fails, bind throws a
 * NullPointerException naming that id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemGenderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView checkedImage;

  private ItemGenderListBinding(@NonNull ConstraintLayout root, @NonNull TextView ageText,
      @NonNull ImageView checkedImage) {
    this.root = root;
    this.ageText = ageText;
    this.checkedImage = checkedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGenderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the item's own root rather than the parent, while
    // the parent still supplies layout params. Attaching by hand afterwards keeps the returned
    // view the same in both cases.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_gender_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.age;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.item_gender_checked_imag;
      ImageView checkedImage = rootView.findViewById(id);
      if (checkedImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemGenderListBinding((ConstraintLayout) rootView, ageText, checkedImage);
    }
    // The id variable still holds the failed lookup. If age is found but the image is not, the
    // message ends with the image id's full resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
