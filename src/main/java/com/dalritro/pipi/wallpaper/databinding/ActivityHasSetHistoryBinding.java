/*
 * Binds the set-history activity layout to typed fields: a title bar (a RelativeLayout holding a
 * back container and a title text), a tab layout, a divider view and a ViewPager2, all under a
 * ConstraintLayout root. inflate creates the root detached, attaches it only on request, and
 * delegates to bind. bind performs six id lookups in order and throws at the first null. The
 * private constructor stores the root and the six views exactly as bind resolved them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

/**
 * Every public field is final and set once in the constructor, so a binding reflects the view tree
 * as it stood when bind ran.
 */
public final class ActivityHasSetHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout includeTitle;

  @NonNull
  public final LinearLayout llBackTitle;

  @NonNull
  public final MinAbleTabLayout tbHasSet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpHasSet;

  private ActivityHasSetHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout includeTitle, @NonNull LinearLayout llBackTitle,
      @NonNull MinAbleTabLayout tbHasSet, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull ViewPager2 vpHasSet) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.llBackTitle = llBackTitle;
    this.tbHasSet = tbHasSet;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vpHasSet = vpHasSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHasSetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller must add getRoot() to a container or set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHasSetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.activity_has_set_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHasSetHistoryBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.includeTitle;
      // includeTitle is resolved as a plain RelativeLayout. Its children are then looked up again
      // from the root, not from this view.
      RelativeLayout includeTitle = (RelativeLayout) rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.llBackTitle;
      // findViewById searches the whole subtree, so views inside the included title bar are found
      // directly from the root.
      LinearLayout llBackTitle = (LinearLayout) rootView.findViewById(id);
      if (llBackTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tbHasSet;
      MinAbleTabLayout tbHasSet = (MinAbleTabLayout) rootView.findViewById(id);
      if (tbHasSet == null) {
        break missingId;
      }

      id = com.starbaba.launch.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vpHasSet;
      ViewPager2 vpHasSet = (ViewPager2) rootView.findViewById(id);
      if (vpHasSet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityHasSetHistoryBinding((ConstraintLayout) rootView, includeTitle,
          llBackTitle, tbHasSet, tvTitle, vLine, vpHasSet);
    }
    // The exception carries the resource name of whichever lookup broke out of the block. For
    // example, a missing divider reports the vLine name after the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
