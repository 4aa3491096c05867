/*
 * Holds typed references to the views of the "mine" wallpaper list layout: an included title bar,
 * a divider view, a tab strip and a pager. Inflation goes through bind, which looks up four ids in
 * order. The included title is turned into its own ViewCommentTitleBinding before the later
 * lookups, so the outer instance exposes it as a nested binding rather than as a raw view. Any
 * missing id ends binding with a NullPointerException naming that id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityWallPaperListMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included title layout, not a view, so its children are reached
   * through this field.
   */
  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tbMine;

  @NonNull
  public final ViewPager2 vpMine;

  private ActivityWallPaperListMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCommentTitleBinding includeTitle, @NonNull View line,
      @NonNull TabLayout tbMine, @NonNull ViewPager2 vpMine) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.line = line;
    this.tbMine = tbMine;
    this.vpMine = vpMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallPaperListMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallPaperListMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the single addView call below decides whether the root joins
    // parent.
    View root = inflater.inflate(R.layout.activity_wall_paper_list_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallPaperListMineBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_title;
      // Fetched as a plain View because it is only handed on to the nested binding's bind.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Built right after the include is found, so the nested binding exists before the
      // constructor needs it.
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = R.id.line;
      // Kept without a cast, so any view class with this id is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tbMine;
      TabLayout tbMine = (TabLayout) rootView.findViewById(id);
      if (tbMine == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vpMine;
      ViewPager2 vpMine = (ViewPager2) rootView.findViewById(id);
      if (vpMine == null) {
        break missingId;
      }

      // Every lookup succeeded, so every field of the new instance is set.
      return new ActivityWallPaperListMineBinding((ConstraintLayout) rootView,
          binding_includeTitle, line, tbMine, vpMine);
    }
    // Reports the id from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
