/*
 * Binds a search suggestion item whose `ConstraintLayout` root also serves as its content layout,
 * with a hot-marker image and a tag name text beneath it. `inflate` creates the view and `bind`
 * resolves the children, throwing with the resource name of the first missing child.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemSearchGuessListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imgHot;

  @NonNull
  public final TextView tvTagName;

  private ItemSearchGuessListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imgHot,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgHot = imgHot;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGuessListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGuessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attachment happens below, when
    // requested, and then parent must not be null.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_search_guess_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGuessListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // `contentLayout` is the root itself rather than a looked-up child, so it can never be the
      // missing view. It is the same object as `rootView`.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run in order, and id keeps the last attempted one. If `imgHot` is present but
      // `tvTagName` is absent, the thrown message names `tvTagName`.
      id = R.id.imgHot;
      ImageView imgHot = (ImageView) rootView.findViewById(id);
      if (imgHot == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = (TextView) rootView.findViewById(id);
      if (tvTagName == null) {
        break missingId;
      }

      return new ItemSearchGuessListBinding((ConstraintLayout) rootView, contentLayout, imgHot,
          tvTagName);
    }
    // Reached only after a break. The resource name of the unresolved id is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
