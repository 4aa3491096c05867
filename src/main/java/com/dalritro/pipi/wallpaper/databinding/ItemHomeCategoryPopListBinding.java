/*
 * Gives typed access to the item_home_category_pop_list layout: a ConstraintLayout root and the
 * TextView with id tvHomeCategoryListItem. Each inflate path ends in bind, which performs the
 * single lookup and builds the holder, or throws if the text view is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHomeCategoryPopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView categoryText;

  private ItemHomeCategoryPopListBinding(@NonNull ConstraintLayout root,
      @NonNull TextView categoryText) {
    this.root = root;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's root and not the parent. The parent is
    // still used for layout params.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_home_category_pop_list, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so a true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryPopListBinding bind(@NonNull View rootView) {
    int id = R.id.tvHomeCategoryListItem;
    TextView categoryText = rootView.findViewById(id);
    if (categoryText == null) {
      // The exception text is the missing id's resource name, in package:type/entry form, which
      // identifies the view the layout lacks.
      String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    // The cast requires the layout's root to be a ConstraintLayout, and any other type throws
    // ClassCastException.
    return new ItemHomeCategoryPopListBinding((ConstraintLayout) rootView, categoryText);
  }
}
