/*
 * Holds typed references to the views of the transparent-screen activity layout, so callers reach
 * them without their own lookups. Both inflate overloads end in bind, and a caller that already
 * has an inflated root can call bind directly. bind looks up five child views in a fixed order and
 * calls the private constructor only after every lookup has found a view, so each public field of
 * an instance is non-null. If a view is missing, binding stops with a NullPointerException that
 * names the first id not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityTransparentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackTitle;

  @NonNull
  public final RelativeLayout transparentScreenSetup;

  @NonNull
  public final TextView transparentScreenTitle;

  @NonNull
  public final StyledPlayerView transparentVideo;

  @NonNull
  public final ImageView transparentVideoImg;

  private ActivityTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackTitle, @NonNull RelativeLayout transparentScreenSetup,
      @NonNull TextView transparentScreenTitle, @NonNull StyledPlayerView transparentVideo,
      @NonNull ImageView transparentVideoImg) {
    this.rootView = rootView;
    this.llBackTitle = llBackTitle;
    this.transparentScreenSetup = transparentScreenSetup;
    this.transparentScreenTitle = transparentScreenTitle;
    this.transparentVideo = transparentVideo;
    this.transparentVideoImg = transparentVideoImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // parameters from it. Attaching is left to the step below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_transparent, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llBackTitle;
      // findViewById searches the whole subtree under rootView. If a view with this id has another
      // type, the cast throws a ClassCastException.
      LinearLayout llBackTitle = (LinearLayout) rootView.findViewById(id);
      if (llBackTitle == null) {
        break missingId;
      }

      id = R.id.transparent_screen_setup;
      RelativeLayout transparentScreenSetup = (RelativeLayout) rootView.findViewById(id);
      if (transparentScreenSetup == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.transparent_screen_title;
      TextView transparentScreenTitle = (TextView) rootView.findViewById(id);
      if (transparentScreenTitle == null) {
        break missingId;
      }

      id = R.id.transparentVideo;
      StyledPlayerView transparentVideo = (StyledPlayerView) rootView.findViewById(id);
      if (transparentVideo == null) {
        break missingId;
      }

      id = R.id.transparentVideoImg;
      ImageView transparentVideoImg = (ImageView) rootView.findViewById(id);
      if (transparentVideoImg == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned a view.
      return new ActivityTransparentBinding((ConstraintLayout) rootView, llBackTitle,
          transparentScreenSetup, transparentScreenTitle, transparentVideo, transparentVideoImg);
    }
    // Turns the numeric id still held in id into its full resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
