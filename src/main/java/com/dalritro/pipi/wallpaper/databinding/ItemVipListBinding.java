/*
 * Binds a membership list item with a `ConstraintLayout` root, an inner container and three text
 * views. `inflate` produces the view tree and `bind` resolves the four children in a fixed order.
 * The ids come from several generated resource classes, as written on each line, and a failed
 * lookup ends in a `NullPointerException` carrying that id's resource name.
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

import com.kwad.sdk.R;

import unnamed.StringDecoder;

public final class ItemVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView vipListItemPrice;

  @NonNull
  public final TextView vipListItemTime;

  private ItemVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tv1,
      @NonNull TextView vipListItemPrice, @NonNull TextView vipListItemTime) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tv1 = tv1;
    this.vipListItemPrice = vipListItemPrice;
    this.vipListItemTime = vipListItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated. Attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // `findViewById` also matches the root itself when its id equals the one requested, so
      // `rootContainer` is whichever view in the tree first carries this id.
      id = R.id.root;
      ConstraintLayout rootContainer = (ConstraintLayout) rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      // This id and the next two are read from different resource classes than the container's.
      // The error path resolves the name of whichever one failed through the root's resources.
      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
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

      // The root is cast unchecked to `ConstraintLayout`. Any other root type throws
      // `ClassCastException` even after every child has been found.
      return new ItemVipListBinding((ConstraintLayout) rootView, rootContainer, tv1, vipListItemPrice,
          vipListItemTime);
    }
    // Only entered via a break. id is the most recently attempted lookup, for example
    // `tvVipListItemTime` when the first three succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
