/*
 * Holds typed references to a refresh container and the list inside it for one inflated layout.
 * inflate builds the tree and calls bind, which finds both children by id. bind builds the binding
 * only if both exist; otherwise it throws, naming the first missing one.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class FragmentWallPaperListMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvWallpaperListFrag;

  /**
   * SmartRefreshLayout from the library imported above; it is looked up second, so it is named in
   * the exception only when the RecyclerView was found.
   */
  @NonNull
  public final SmartRefreshLayout srlWallPaperList;

  private FragmentWallPaperListMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvWallpaperListFrag, @NonNull SmartRefreshLayout srlWallPaperList) {
    this.rootView = rootView;
    this.rcvWallpaperListFrag = rcvWallpaperListFrag;
    this.srlWallPaperList = srlWallPaperList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallPaperListMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallPaperListMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens in the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_wall_paper_list_mine,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallPaperListMineBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.rcvWallpaperListFrag;
      RecyclerView rcvWallpaperListFrag = rootView.findViewById(id);
      if (rcvWallpaperListFrag == null) {
        break missingId;
      }

      id = R.id.srlWallPaperList;
      SmartRefreshLayout srlWallPaperList = rootView.findViewById(id);
      if (srlWallPaperList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentWallPaperListMineBinding((ConstraintLayout) rootView,
          rcvWallpaperListFrag, srlWallPaperList);
    }
    // id holds the id of the lookup that failed, since each break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
