/*
 * Binds a list item that pairs an image, a `StyledPlayerView` and a text view under a
 * `ConstraintLayout` root. Both `inflate` overloads build the layout and pass its root to `bind`.
 * `bind` looks up each child by id and fails fast, naming the first id it could not find.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

/**
 * Holds the inflated root and direct references to its three children, so callers skip repeated
 * `findViewById` calls.
 */
public final class ItemPopularRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popularRecommendImage;

  @NonNull
  public final StyledPlayerView popularRecommendSurfaceView;

  @NonNull
  public final TextView setUpSum;

  private ItemPopularRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popularRecommendImage,
      @NonNull StyledPlayerView popularRecommendSurfaceView, @NonNull TextView setUpSum) {
    this.rootView = rootView;
    this.popularRecommendImage = popularRecommendImage;
    this.popularRecommendSurfaceView = popularRecommendSurfaceView;
    this.setUpSum = setUpSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, so attaching stays under this method's control.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_popular_recommend, parent,
        false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularRecommendBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. For
    // example, if the image is found but the player view is not, id still holds
    // `popularRecommendSurfaceView` when the block exits.
    missingId: {
      id = R.id.popularRecommendImage;
      ImageView popularRecommendImage = (ImageView) rootView.findViewById(id);
      if (popularRecommendImage == null) {
        break missingId;
      }

      id = R.id.popularRecommendSurfaceView;
      StyledPlayerView popularRecommendSurfaceView = (StyledPlayerView) rootView.findViewById(id);
      if (popularRecommendSurfaceView == null) {
        break missingId;
      }

      id = R.id.setUpSum;
      TextView setUpSum = (TextView) rootView.findViewById(id);
      if (setUpSum == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a `ConstraintLayout` fails here with a
      // `ClassCastException`.
      return new ItemPopularRecommendBinding((ConstraintLayout) rootView, popularRecommendImage,
          popularRecommendSurfaceView, setUpSum);
    }
    // Only reached through a break. It turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
