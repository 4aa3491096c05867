/*
 * Wraps the views of one inflated layout so callers get typed references instead of repeated
 * lookups. inflate builds the view tree from the layout resource and hands its root to bind. bind
 * looks up each child by id once and passes them all to the private constructor. Every field is
 * final and set only there, so a binding either holds all twenty-one children or is never created,
 * because bind throws as soon as one id is missing. getRoot returns the top view for the caller to
 * attach or set as content.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentVipTab2Binding implements ViewBinding {
  /**
   * Top view of the layout; bind casts whatever it is given to ConstraintLayout, so the layout's
   * root element has to be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clDiscountRoot;

  @NonNull
  public final FrameLayout fl1;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of each view it
   * references in the layout at once.
   */
  @NonNull
  public final Group gpVipOpen;

  @NonNull
  public final ImageView imgBannerInfoOpen;

  @NonNull
  public final ImageView imgVipBannerOpen;

  @NonNull
  public final RecyclerView listVip;

  @NonNull
  public final ScrollView slView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDiscountDes;

  @NonNull
  public final TextView tvDiscountNum;

  @NonNull
  public final TextView tvLimitTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final TextView tvVipBtBg;

  @NonNull
  public final TextView tvVipGrant;

  @NonNull
  public final View vHeader;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vTitleView;

  /**
   * Private so that only bind can build an instance, and only after every lookup has returned a
   * non-null view.
   */
  private FragmentVipTab2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout clDiscountRoot,
      @NonNull FrameLayout fl1, @NonNull Group gpVipOpen, @NonNull ImageView imgBannerInfoOpen,
      @NonNull ImageView imgVipBannerOpen, @NonNull RecyclerView listVip,
      @NonNull ScrollView slView, @NonNull TextView tv1, @NonNull TextView tvDiscountDes,
      @NonNull TextView tvDiscountNum, @NonNull TextView tvLimitTime, @NonNull TextView tvPrice,
      @NonNull TextView tvVipAgreement, @NonNull TextView tvVipBtBg, @NonNull TextView tvVipGrant,
      @NonNull View vHeader, @NonNull View vLine, @NonNull View vLine2, @NonNull View vTitleView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cl1 = cl1;
    this.clDiscountRoot = clDiscountRoot;
    this.fl1 = fl1;
    this.gpVipOpen = gpVipOpen;
    this.imgBannerInfoOpen = imgBannerInfoOpen;
    this.imgVipBannerOpen = imgVipBannerOpen;
    this.listVip = listVip;
    this.slView = slView;
    this.tv1 = tv1;
    this.tvDiscountDes = tvDiscountDes;
    this.tvDiscountNum = tvDiscountNum;
    this.tvLimitTime = tvLimitTime;
    this.tvPrice = tvPrice;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipBtBg = tvVipBtBg;
    this.tvVipGrant = tvVipGrant;
    this.vHeader = vHeader;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vTitleView = vTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipTab2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false even when attaching is wanted. The parent, if given, still supplies
    // layout parameters for the root, and the adding is done below so that bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_vip_tab_2, parent, false);
    // Requires a non-null parent when attachToParent is true; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipTab2Binding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // Lookups run in this fixed order and each writes its id into id before searching. If both cl1
    // and tvPrice were absent, the exception would name cl1, the earlier of the two.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.clDiscountRoot;
      ConstraintLayout clDiscountRoot = rootView.findViewById(id);
      if (clDiscountRoot == null) {
        break missingId;
      }

      id = R.id.fl1;
      FrameLayout fl1 = rootView.findViewById(id);
      if (fl1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.gpVipOpen;
      Group gpVipOpen = rootView.findViewById(id);
      if (gpVipOpen == null) {
        break missingId;
      }

      id = R.id.imgBannerInfoOpen;
      ImageView imgBannerInfoOpen = rootView.findViewById(id);
      if (imgBannerInfoOpen == null) {
        break missingId;
      }

      id = R.id.imgVipBannerOpen;
      ImageView imgVipBannerOpen = rootView.findViewById(id);
      if (imgVipBannerOpen == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.listVip;
      RecyclerView listVip = rootView.findViewById(id);
      if (listVip == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.slView;
      ScrollView slView = rootView.findViewById(id);
      if (slView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvDiscountDes;
      TextView tvDiscountDes = rootView.findViewById(id);
      if (tvDiscountDes == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvDiscountNum;
      TextView tvDiscountNum = rootView.findViewById(id);
      if (tvDiscountNum == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvLimitTime;
      TextView tvLimitTime = rootView.findViewById(id);
      if (tvLimitTime == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvVipAgreement;
      TextView tvVipAgreement = rootView.findViewById(id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.tvVipBtBg;
      TextView tvVipBtBg = rootView.findViewById(id);
      if (tvVipBtBg == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvVipGrant;
      TextView tvVipGrant = rootView.findViewById(id);
      if (tvVipGrant == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vHeader;
      View vHeader = rootView.findViewById(id);
      if (vHeader == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.vTitleView;
      View vTitleView = rootView.findViewById(id);
      if (vTitleView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded.
      return new FragmentVipTab2Binding((ConstraintLayout) rootView, banner, cl1, clDiscountRoot,
          fl1, gpVipOpen, imgBannerInfoOpen, imgVipBannerOpen, listVip, slView, tv1, tvDiscountDes,
          tvDiscountNum, tvLimitTime, tvPrice, tvVipAgreement, tvVipBtBg, tvVipGrant, vHeader, vLine,
          vLine2, vTitleView);
    }
    // id still holds the id whose lookup returned null, because the break leaves the block right
    // after that assignment; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout without a required child fails at once instead of leaving a
    // null field to fail later.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
