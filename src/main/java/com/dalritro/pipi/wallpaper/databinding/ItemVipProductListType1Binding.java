/*
 * Binds a membership product item with a `ConstraintLayout` root holding five text views and an
 * untyped view. `inflate` creates the tree and hands its root to `bind`. `bind` resolves the six
 * children one after another and stops at the first absent one, throwing with that id's resource
 * name. The first id comes from this package's resource class and the rest from another, as
 * written on each line.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemVipProductListType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView realPrice;

  @NonNull
  public final TextView vipListItemPrice;

  @NonNull
  public final TextView vipListItemTime;

  @NonNull
  public final TextView vipProductHint;

  /**
   * Kept as a plain `View` because `bind` looks it up without a cast, so any view type carrying
   * that id is accepted.
   */
  @NonNull
  public final View vipRootView;

  private ItemVipProductListType1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1,
      @NonNull TextView realPrice, @NonNull TextView vipListItemPrice,
      @NonNull TextView vipListItemTime, @NonNull TextView vipProductHint,
      @NonNull View vipRootView) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.realPrice = realPrice;
    this.vipListItemPrice = vipListItemPrice;
    this.vipListItemTime = vipListItemTime;
    this.vipProductHint = vipProductHint;
    this.vipRootView = vipRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipProductListType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipProductListType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. When attachToParent is true, the parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_vip_product_list_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipProductListType1Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step assigns id before calling `findViewById`, so id always names the view being sought
    // when a break happens. If `tvRealPrice` were missing, `tv1` would already be resolved and the
    // message would name `tvRealPrice`.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvRealPrice;
      TextView realPrice = (TextView) rootView.findViewById(id);
      if (realPrice == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvVipListItemPrice;
      TextView vipListItemPrice = (TextView) rootView.findViewById(id);
      if (vipListItemPrice == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvVipListItemTime;
      TextView vipListItemTime = (TextView) rootView.findViewById(id);
      if (vipListItemTime == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvVipProductHint;
      TextView vipProductHint = (TextView) rootView.findViewById(id);
      if (vipProductHint == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vRoot;
      // No cast here, unlike the text views above. A view of any class with this id satisfies the
      // lookup.
      View vipRootView = rootView.findViewById(id);
      if (vipRootView == null) {
        break missingId;
      }

      // The constructor receives all six found views plus the root, which is cast unchecked to
      // `ConstraintLayout`.
      return new ItemVipProductListType1Binding((ConstraintLayout) rootView, tv1, realPrice,
          vipListItemPrice, vipListItemTime, vipProductHint, vipRootView);
    }
    // Runs only after a break and reports the id held at that moment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
