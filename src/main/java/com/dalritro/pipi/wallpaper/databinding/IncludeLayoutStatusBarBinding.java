package com.dalritro.pipi.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The strip kept clear for the status bar at the top of a page (id includeStatusBar). */
public final class IncludeLayoutStatusBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLayoutStatusBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutStatusBarBinding bind(@NonNull View rootView) {
    return new IncludeLayoutStatusBarBinding(rootView);
  }
}
