/*
 * Binds a wallpaper list screen variant whose title area is resolved as individual views rather
 * than a nested binding. Under a `ConstraintLayout` root it finds a `RelativeLayout` title
 * container, a `RecyclerView`, a back-title `LinearLayout`, a `SmartRefreshLayout` and a title
 * `TextView`. `bind` resolves these five in a fixed order across several resource classes, and
 * throws with the resource name of the first missing id.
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

public final class LayoutActWallPaperListFor4kBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under `include_title` is held directly as a `RelativeLayout`, so the included
   * layout's root must be of that type or the cast in `bind` fails.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView wallPaperList;

  @NonNull
  public final LinearLayout backTitleLayout;

  @NonNull
  public final SmartRefreshLayout wallPaperRefreshLayout;

  @NonNull
  public final TextView titleText;

  private LayoutActWallPaperListFor4kBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout titleLayout, @NonNull RecyclerView wallPaperList,
      @NonNull LinearLayout backTitleLayout, @NonNull SmartRefreshLayout wallPaperRefreshLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.wallPaperList = wallPaperList;
    this.backTitleLayout = backTitleLayout;
    this.wallPaperRefreshLayout = wallPaperRefreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActWallPaperListFor4kBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActWallPaperListFor4kBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, parent must be
    // non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.layout_act_wall_paper_list_for_4k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActWallPaperListFor4kBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups proceed in order and each one assigns id first. With the first three found and the
    // refresh layout absent, the exception names `srlWallPaperList`.
    missingId: {
      id = R.id.include_title;
      // This cast is unchecked. If the view with this id is not a `RelativeLayout`, a
      // `ClassCastException` is thrown instead of the missing-id error.
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.listWallPaperListAct;
      RecyclerView wallPaperList = (RecyclerView) rootView.findViewById(id);
      if (wallPaperList == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.llBackTitle;
      LinearLayout backTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (backTitleLayout == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.srlWallPaperList;
      SmartRefreshLayout wallPaperRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (wallPaperRefreshLayout == null) {
        break missingId;
      }

      // This id comes from yet another resource class than the lookups above. `findViewById`
      // simply searches the whole tree under the root for it.
      id = com.starbaba.launch.R.id.tvTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All five children are resolved before construction. The root is cast to `ConstraintLayout`
      // without a check.
      return new LayoutActWallPaperListFor4kBinding((ConstraintLayout) rootView, titleLayout,
          wallPaperList, backTitleLayout, wallPaperRefreshLayout, titleText);
    }
    // Entered only through a break. id holds the last attempted lookup, which becomes the resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
