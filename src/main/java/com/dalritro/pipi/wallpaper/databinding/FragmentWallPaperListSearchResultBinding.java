/*
 * Gives typed access to the single RecyclerView in one inflated layout. inflate builds the view
 * tree and passes its root to bind. bind finds the list by id and returns a binding, or throws
 * naming that id when the list is missing.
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

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentWallPaperListSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvWallpaperListFrag;

  /**
   * Private; only bind calls it, after the list lookup has succeeded, so both fields are non-null.
   */
  private FragmentWallPaperListSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvWallpaperListFrag) {
    this.rootView = rootView;
    this.rcvWallpaperListFrag = rcvWallpaperListFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallPaperListSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallPaperListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so that bind gets the layout's root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(
        com.dalritro.pipi.wallpaper.R.layout.fragment_wall_paper_list_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallPaperListSearchResultBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.rcvWallpaperListFrag;
      RecyclerView rcvWallpaperListFrag = rootView.findViewById(id);
      if (rcvWallpaperListFrag == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a ConstraintLayout.
      return new FragmentWallPaperListSearchResultBinding((ConstraintLayout) rootView,
          rcvWallpaperListFrag);
    }
    // With a single lookup, id can only be the list's id when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
