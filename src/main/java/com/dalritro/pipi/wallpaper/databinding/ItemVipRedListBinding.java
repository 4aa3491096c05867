/*
 * Binds a red-styled membership list item: a `ConstraintLayout` root with one image and four text
 * views. `inflate` builds the tree and `bind` looks up the five children in order, throwing with
 * the resource name of the first one it cannot find. The ids are drawn from two resource classes,
 * as each line states.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemVipRedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rule;

  private ItemVipRedListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img1,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView price,
      @NonNull TextView rule) {
    this.rootView = rootView;
    this.img1 = img1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.price = price;
    this.rule = rule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment follows if requested. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_vip_red_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRedListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is overwritten before each lookup, so after a break it names the failed view. If
    // `tvPrice` is missing, `img1`, `tv1` and `tv2` have already succeeded and the message names
    // `tvPrice`.
    missingId: {
      id = R.id.img1;
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvPrice;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView rule = (TextView) rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      // The root is cast unchecked. A non-`ConstraintLayout` root throws `ClassCastException`
      // here, after all lookups have passed.
      return new ItemVipRedListBinding((ConstraintLayout) rootView, img1, tv1, tv2, price, rule);
    }
    // Reached only through a break. The integer id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
