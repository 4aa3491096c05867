/*
 * Holds typed references to the views of the hot wallpaper list layout: a title bar, a back
 * control, a list and its refresh container. The inflate overloads inflate the layout and pass the
 * root to bind. bind checks five ids in order and builds an instance only when every view is
 * present. The first id that is not found is reported by name in a NullPointerException.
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

public final class ActivityWallPaperList4HotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout includeTitle;

  @NonNull
  public final LinearLayout llBackTitle;

  @NonNull
  public final RecyclerView rcvList4Tag;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvTitle;

  private ActivityWallPaperList4HotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout includeTitle, @NonNull LinearLayout llBackTitle,
      @NonNull RecyclerView rcvList4Tag, @NonNull SmartRefreshLayout srl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.llBackTitle = llBackTitle;
    this.rcvList4Tag = rcvList4Tag;
    this.srl = srl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallPaperList4HotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallPaperList4HotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters here. It is attached
    // separately below, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_wall_paper_list4_hot, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallPaperList4HotBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_title;
      // A found view of a different class than the cast expects throws a ClassCastException
      // instead of leaving the loop.
      RelativeLayout includeTitle = (RelativeLayout) rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.llBackTitle;
      LinearLayout llBackTitle = (LinearLayout) rootView.findViewById(id);
      if (llBackTitle == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.rcvList4Tag;
      RecyclerView rcvList4Tag = (RecyclerView) rootView.findViewById(id);
      if (rcvList4Tag == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.srl;
      // The refresh layout wraps the list in the layout, but each is looked up on its own from the
      // root, so their nesting does not affect binding.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = com.starbaba.launch.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found, so no constructor argument is null.
      return new ActivityWallPaperList4HotBinding((ConstraintLayout) rootView, includeTitle,
          llBackTitle, rcvList4Tag, srl, tvTitle);
    }
    // id holds the last id assigned before the break, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
