/*
 * Holds typed references to the views of the widget course layout: an included title bar and a
 * WebView. The inflate overloads create the layout and call bind. bind wraps the include in a
 * nested ViewCommentTitleBinding, then finds the WebView, and builds an instance only when both
 * exist. A missing view ends binding with a NullPointerException naming its id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityWidgetCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  /**
   * The WebView comes straight from the layout; this class only holds the reference and sets
   * nothing on it.
   */
  @NonNull
  public final WebView mWebView;

  private ActivityWidgetCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCommentTitleBinding includeTitle, @NonNull WebView mWebView) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.mWebView = mWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attaching happens only in the branch below, and only when asked for.
    View root = inflater.inflate(R.layout.activity_widget_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetCourseBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_title;
      // The include's root view is looked up by the id given to the include tag.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = com.privobex.duoduo.wallpaper.R.id.mWebView;
      // The cast throws a ClassCastException if this id belongs to a view that is not a WebView.
      WebView mWebView = (WebView) rootView.findViewById(id);
      if (mWebView == null) {
        break missingId;
      }

      // Created only after the nested title binding and the WebView have both been resolved.
      return new ActivityWidgetCourseBinding((ConstraintLayout) rootView, binding_includeTitle,
          mWebView);
    }
    // The failing id is turned into its resource name for the message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
