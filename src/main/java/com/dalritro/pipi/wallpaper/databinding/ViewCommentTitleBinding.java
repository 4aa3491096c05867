/*
 * Wraps the title bar's root view for pages. inflate builds it from view_comment_title, bind wraps
 * one already in a page, and getRoot returns it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** The title bar that pages include as include_title (view_comment_title). */
public final class ViewCommentTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewCommentTitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so attachToParent adds it here, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.view_comment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTitleBinding bind(@NonNull View rootView) {
    // Accepts any view type and looks up no children, so this call cannot fail on the layout's
    // contents.
    return new ViewCommentTitleBinding(rootView);
  }
}
