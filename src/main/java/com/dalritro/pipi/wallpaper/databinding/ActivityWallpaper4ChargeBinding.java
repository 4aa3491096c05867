/*
 * Holds typed references to the views of the charge wallpaper list layout: a title container, a
 * list, a back control, a refresh layout and a title text. The two inflate methods create the
 * layout and defer to bind, and bind is also the entry point for an existing root. bind tries five
 * ids in a set order and constructs an instance only when all are found. The first missing one is
 * reported by resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityWallpaper4ChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The title container is bound as a RelativeLayout, while its back control and title text are
   * bound as separate fields from the same root.
   */
  @NonNull
  public final RelativeLayout includeTitle;

  @NonNull
  public final RecyclerView listWallPaperListAct;

  @NonNull
  public final LinearLayout llBackTitle;

  @NonNull
  public final SmartRefreshLayout srlWallPaperList;

  @NonNull
  public final TextView tvTitle;

  private ActivityWallpaper4ChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout includeTitle, @NonNull RecyclerView listWallPaperListAct,
      @NonNull LinearLayout llBackTitle, @NonNull SmartRefreshLayout srlWallPaperList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.listWallPaperListAct = listWallPaperListAct;
    this.llBackTitle = llBackTitle;
    this.srlWallPaperList = srlWallPaperList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaper4ChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaper4ChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_wallpaper4_charge, parent, false);
    // This branch requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaper4ChargeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_title;
      // The order of these checks decides which id is named when several views are missing: only
      // the first is reported.
      RelativeLayout includeTitle = (RelativeLayout) rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.listWallPaperListAct;
      RecyclerView listWallPaperListAct = (RecyclerView) rootView.findViewById(id);
      if (listWallPaperListAct == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.llBackTitle;
      LinearLayout llBackTitle = (LinearLayout) rootView.findViewById(id);
      if (llBackTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.srlWallPaperList;
      SmartRefreshLayout srlWallPaperList = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlWallPaperList == null) {
        break missingId;
      }

      id = com.starbaba.launch.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast once more here, and it must be a ConstraintLayout.
      return new ActivityWallpaper4ChargeBinding((ConstraintLayout) rootView, includeTitle,
          listWallPaperListAct, llBackTitle, srlWallPaperList, tvTitle);
    }
    // getResourceName maps the numeric id to its full name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
