/*
 * Holds typed references to the views of the grant-VIP activity layout: a ConstraintLayout root
 * with a close image, a tab layout, a status-bar view and a ViewPager2. An instance comes either
 * from inflate, which builds the layout and then hands its root to bind, or from bind on an
 * already inflated root. bind looks up each child by id in a fixed order and throws at the first
 * one that is absent. The private constructor is called only from bind, after every lookup
 * succeeded, so a binding never holds a null view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privobex.duoduo.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

public final class ActivityGrantVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final MinAbleTabLayout tabVip;

  @NonNull
  public final View vStatusBar;

  @NonNull
  public final ViewPager2 vpVip;

  private ActivityGrantVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull MinAbleTabLayout tabVip, @NonNull View vStatusBar, @NonNull ViewPager2 vpVip) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tabVip = tabVip;
    this.vStatusBar = vStatusBar;
    this.vpVip = vpVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrantVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrantVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through the explicit
    // addView below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_grant_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrantVipBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgClose;
      // A view that exists under this id but has another type fails this cast with
      // ClassCastException instead of taking the missing-id path.
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tabVip;
      MinAbleTabLayout tabVip = (MinAbleTabLayout) rootView.findViewById(id);
      if (tabVip == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.vStatusBar;
      View vStatusBar = rootView.findViewById(id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.vpVip;
      ViewPager2 vpVip = (ViewPager2) rootView.findViewById(id);
      if (vpVip == null) {
        break missingId;
      }

      // The root itself is cast here, so binding a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityGrantVipBinding((ConstraintLayout) rootView, imgClose, tabVip,
          vStatusBar, vpVip);
    }
    // Reached only through a break, where id still holds the lookup that failed. For example, a
    // layout without tabVip reports the full resource name of tabVip, appended to the decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
