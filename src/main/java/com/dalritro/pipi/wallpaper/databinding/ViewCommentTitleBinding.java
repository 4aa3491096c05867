package com.dalritro.pipi.wallpaper.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The title bar the pages put under the id include_title (back button llBackTitle, tvTitle). */
public final class ViewCommentTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewCommentTitleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTitleBinding bind(@NonNull View rootView) {
    return new ViewCommentTitleBinding((RelativeLayout) rootView);
  }
}
