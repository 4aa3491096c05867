/*
 * Holds typed references to the views of the gravity preview screen: an ad frame, a close image, a
 * background image, a preview frame and a set-wallpaper text view under a ConstraintLayout root.
 * inflate creates the layout without attaching it, optionally adds it to the given parent, and
 * then passes the root to bind. bind resolves the five children in declaration order. Construction
 * happens only after all five lookups return a view, and the first failed lookup ends in an
 * exception that names its id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView;

import unnamed.StringDecoder;

public final class ActivityGravityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDetailVideoAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView previewBackground;

  @NonNull
  public final FrameLayout previewView;

  @NonNull
  public final BoomTextView tvSetWallpaper;

  private ActivityGravityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDetailVideoAd, @NonNull ImageView ivClose,
      @NonNull ImageView previewBackground, @NonNull FrameLayout previewView,
      @NonNull BoomTextView tvSetWallpaper) {
    this.rootView = rootView;
    this.flDetailVideoAd = flDetailVideoAd;
    this.ivClose = ivClose;
    this.previewBackground = previewBackground;
    this.previewView = previewView;
    this.tvSetWallpaper = tvSetWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGravityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root. It is the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGravityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while refusing attachment lets the parent supply layout params without
    // adding the view twice. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_gravity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGravityPreviewBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flDetailVideoAd;
      // The lookups run in a fixed order, so when several views are missing, only the first one in
      // that order is reported. For example, with both flDetailVideoAd and tvSetWallpaper absent,
      // the message names flDetailVideoAd.
      FrameLayout flDetailVideoAd = (FrameLayout) rootView.findViewById(id);
      if (flDetailVideoAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.previewBackground;
      ImageView previewBackground = (ImageView) rootView.findViewById(id);
      if (previewBackground == null) {
        break missingId;
      }

      id = R.id.previewView;
      FrameLayout previewView = (FrameLayout) rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvSetWallpaper;
      // A view found under this id that is not a BoomTextView throws ClassCastException here
      // rather than producing the missing-view message.
      BoomTextView tvSetWallpaper = (BoomTextView) rootView.findViewById(id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a ConstraintLayout.
      return new ActivityGravityPreviewBinding((ConstraintLayout) rootView, flDetailVideoAd,
          ivClose, previewBackground, previewView, tvSetWallpaper);
    }
    // id keeps the value of the last assignment before the break, so it identifies exactly the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
