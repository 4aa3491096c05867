/*
 * Holds typed references to the launcher activity's views: an ad frame, an ad container, two
 * Lottie animation views, and a launch progress bar under a FrameLayout root. The static inflate
 * methods create the layout and forward its root to bind. bind finds each required child by id in
 * a fixed order, and on the first missing one it throws with that id's resource name. When bind
 * succeeds, it wraps the five children and the root in one immutable holder.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privobex.duoduo.wallpaper.R;
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar;

import unnamed.StringDecoder;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLaunch4Ad;

  /**
   * launchAnim and progress are both Lottie views but come from separate ids, so each field holds
   * a different animation view.
   */
  @NonNull
  public final LottieAnimationView launchAnim;

  @NonNull
  public final LinearLayout llLaunchAd;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final LaunchProgressBar progressLaunch;

  private ActivityLauncherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLaunch4Ad,
      @NonNull LottieAnimationView launchAnim, @NonNull LinearLayout llLaunchAd,
      @NonNull LottieAnimationView progress, @NonNull LaunchProgressBar progressLaunch) {
    this.rootView = rootView;
    this.flLaunch4Ad = flLaunch4Ad;
    this.launchAnim = launchAnim;
    this.llLaunchAd = llLaunchAd;
    this.progress = progress;
    this.progressLaunch = progressLaunch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; with attachToParent true the root is added to
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flLaunch4Ad;
      FrameLayout flLaunch4Ad = (FrameLayout) rootView.findViewById(id);
      if (flLaunch4Ad == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.launchAnim;
      // If this id resolves to something other than a LottieAnimationView, the cast throws
      // ClassCastException before the null check runs.
      LottieAnimationView launchAnim = (LottieAnimationView) rootView.findViewById(id);
      if (launchAnim == null) {
        break missingId;
      }

      id = R.id.llLaunchAd;
      LinearLayout llLaunchAd = (LinearLayout) rootView.findViewById(id);
      if (llLaunchAd == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLaunch;
      // progressLaunch is looked up last, so it is reported only when all four earlier views are
      // present.
      LaunchProgressBar progressLaunch = (LaunchProgressBar) rootView.findViewById(id);
      if (progressLaunch == null) {
        break missingId;
      }

      // Unlike most bindings in this package, this root is cast to FrameLayout, so a layout whose
      // top element is not a FrameLayout fails here.
      return new ActivityLauncherBinding((FrameLayout) rootView, flLaunch4Ad, launchAnim, llLaunchAd,
          progress, progressLaunch);
    }
    // Only a break reaches this point. The message names the failed id, e.g. the llLaunchAd
    // resource name if that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
