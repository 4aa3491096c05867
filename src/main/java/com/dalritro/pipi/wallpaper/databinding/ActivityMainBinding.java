/*
 * Binds the main activity layout, whose ConstraintLayout root holds a hot-load ad frame, a main ad
 * frame, a divider line, a tab layout and a ViewPager2. inflate builds the root detached, attaches
 * it when asked, and then calls bind. bind resolves the child views by id in order and throws with
 * the resource name of the first one that is missing. The root is exposed twice, as getRoot() and
 * as the main field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHotLoadHomeAd;

  @NonNull
  public final FrameLayout flMainAd;

  @NonNull
  public final View line;

  /**
   * main is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHotLoadHomeAd, @NonNull FrameLayout flMainAd, @NonNull View line,
      @NonNull ConstraintLayout main, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flHotLoadHomeAd = flHotLoadHomeAd;
    this.flMainAd = flMainAd;
    this.line = line;
    this.main = main;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flHotLoadHomeAd;
      FrameLayout flHotLoadHomeAd = (FrameLayout) rootView.findViewById(id);
      if (flHotLoadHomeAd == null) {
        break missingId;
      }

      id = R.id.flMainAd;
      FrameLayout flMainAd = (FrameLayout) rootView.findViewById(id);
      if (flMainAd == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.line;
      // line is kept as a plain View, so any view type under this id is accepted without a cast.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root view itself is the "main" layout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Because main comes from a cast rather than a lookup, it can never be the reported missing
      // id. A wrong root type throws ClassCastException at that cast instead.
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // main is passed in both the root and main positions, so getRoot() and the main field return
      // the same instance.
      return new ActivityMainBinding(main, flHotLoadHomeAd, flMainAd, line,
          main, tabLayout, viewPager);
    }
    // id holds the id of the lookup that failed, e.g. tabLayout's id when the tab layout is
    // absent, and is converted to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
