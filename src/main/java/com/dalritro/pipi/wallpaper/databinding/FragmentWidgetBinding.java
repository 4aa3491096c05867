/*
 * Binds one inflated layout holding a RelativeLayout rlTitle, a nested status bar layout, nine
 * LinearLayouts, four labels and a course section. inflate builds the tree and calls bind, which
 * searches for each child by id in a fixed order. bind hands the included status bar to
 * IncludeLayoutStatusBarBinding.bind and only then builds the binding through the private
 * constructor. Some fields differ from their ids: courseSection comes from llCourse, and label1 to
 * label4 from tv1 to tv4. Any missing id makes bind throw with that id's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class FragmentWidgetBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, not a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through the id llCourse, so searching the layout for an id named courseSection finds
   * nothing.
   */
  @NonNull
  public final LinearLayout courseSection;

  /**
   * Not a view but the binding built from the included layout's root, so its children are reached
   * through this object.
   */
  @NonNull
  public final IncludeLayoutStatusBarBinding includeStatusBar;

  /**
   * label1 to label4 are looked up with the ids tv1 to tv4.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout ll7;

  @NonNull
  public final LinearLayout ll8;

  @NonNull
  public final LinearLayout ll9;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * bind passes its locals in this parameter order, not in the order it finds them, so a new view
   * must be added in the same position in both places.
   */
  private FragmentWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout courseSection, @NonNull IncludeLayoutStatusBarBinding includeStatusBar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3, @NonNull LinearLayout ll4, @NonNull LinearLayout ll5,
      @NonNull LinearLayout ll6, @NonNull LinearLayout ll7, @NonNull LinearLayout ll8,
      @NonNull LinearLayout ll9, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.courseSection = courseSection;
    this.includeStatusBar = includeStatusBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.ll8 = ll8;
    this.ll9 = ll9;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout parameters; when attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // An include tag's id is given to the included layout's root, so this finds that root view
      // rather than a child inside it.
      id = R.id.includeStatusBar;
      View includeStatusBar = rootView.findViewById(id);
      if (includeStatusBar == null) {
        break missingId;
      }
      // Bound before the remaining lookups; the result stays in a local and reaches the
      // constructor only if every later lookup succeeds.
      IncludeLayoutStatusBarBinding binding_includeStatusBar = IncludeLayoutStatusBarBinding.bind(includeStatusBar);

      id = com.privobex.duoduo.wallpaper.R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll4;
      LinearLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll5;
      LinearLayout ll5 = rootView.findViewById(id);
      if (ll5 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll6;
      LinearLayout ll6 = rootView.findViewById(id);
      if (ll6 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll7;
      LinearLayout ll7 = rootView.findViewById(id);
      if (ll7 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll8;
      LinearLayout ll8 = rootView.findViewById(id);
      if (ll8 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.ll9;
      LinearLayout ll9 = rootView.findViewById(id);
      if (ll9 == null) {
        break missingId;
      }

      // Stored as courseSection; if it is missing, the exception names llCourse, not the field
      // name.
      id = com.privobex.duoduo.wallpaper.R.id.llCourse;
      LinearLayout courseSection = rootView.findViewById(id);
      if (courseSection == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tv2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tv4;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new FragmentWidgetBinding((RelativeLayout) rootView, courseSection,
          binding_includeStatusBar, label1, label2, label3, label4, ll1, ll2, ll3, ll4, ll5, ll6,
          ll7, ll8, ll9, rlTitle);
    }
    // id is the last value assigned, which is the failing lookup. With ll3 and tv2 both absent,
    // the message names ll3, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
