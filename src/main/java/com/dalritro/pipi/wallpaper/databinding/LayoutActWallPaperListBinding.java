/*
 * Binds a wallpaper list screen: a `ConstraintLayout` root containing an included title section, a
 * `RecyclerView` and a `SmartRefreshLayout`. The included title is bound through
 * `ViewCommentTitleBinding.bind`, producing a nested binding, before the list and refresh views
 * are resolved. Any missing id stops `bind` with an exception that names it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutActWallPaperListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included title layout, built from the view found under
   * `include_title`.
   */
  @NonNull
  public final ViewCommentTitleBinding titleBinding;

  @NonNull
  public final RecyclerView wallPaperList;

  @NonNull
  public final SmartRefreshLayout wallPaperRefreshLayout;

  private LayoutActWallPaperListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCommentTitleBinding titleBinding, @NonNull RecyclerView wallPaperList,
      @NonNull SmartRefreshLayout wallPaperRefreshLayout) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.wallPaperList = wallPaperList;
    this.wallPaperRefreshLayout = wallPaperRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActWallPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActWallPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_act_wall_paper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActWallPaperListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The included layout is found by its include id first, and only then is its own binding
      // built from it.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here, before the list and refresh
      // layout are looked up.
      ViewCommentTitleBinding titleBinding = ViewCommentTitleBinding.bind(includeTitle);

      id = com.privobex.duoduo.wallpaper.R.id.listWallPaperListAct;
      RecyclerView wallPaperList = (RecyclerView) rootView.findViewById(id);
      if (wallPaperList == null) {
        break missingId;
      }

      // If the `RecyclerView` was found but this lookup fails, id holds `srlWallPaperList` and the
      // message names it.
      id = com.privobex.duoduo.wallpaper.R.id.srlWallPaperList;
      SmartRefreshLayout wallPaperRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (wallPaperRefreshLayout == null) {
        break missingId;
      }

      return new LayoutActWallPaperListBinding((ConstraintLayout) rootView, titleBinding,
          wallPaperList, wallPaperRefreshLayout);
    }
    // Only reached via a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
