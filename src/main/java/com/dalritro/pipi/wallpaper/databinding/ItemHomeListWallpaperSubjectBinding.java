/*
 * Holds typed references to the six views of the item_home_list_wallpaper_subject layout under its
 * CardView root: four ImageViews and two TextViews. Both inflate overloads pass the inflated tree
 * to bind. bind looks up the children one at a time in a fixed order and builds the holder only
 * after all six are found. On the first miss it stops and throws a NullPointerException naming
 * that id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHomeListWallpaperSubjectBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  private ItemHomeListWallpaperSubjectBinding(@NonNull CardView root, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView backgroundImage,
      @NonNull ImageView coverImage, @NonNull TextView descText, @NonNull TextView nameText) {
    this.root = root;
    this.image1 = image1;
    this.image2 = image2;
    this.backgroundImage = backgroundImage;
    this.coverImage = coverImage;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeListWallpaperSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListWallpaperSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the card itself, and the parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_home_list_wallpaper_subject, parent, false);
    if (attachToParent) {
      // With attachToParent true this needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListWallpaperSubjectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing
    int id;
    // The lookups run in a fixed order: img1, img2, imgBg, imgCoverSubject, tvDesSubject, then
    // tvNameSubject. Each step sets id before its lookup. For example, if img1 and img2 are found
    // but imgBg is not, the break leaves id at imgBg, the three later lookups are skipped, and the
    // message names imgBg.
    missingId: {
      id = R.id.img1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The last three ids come from a different R class than the first three. When adding a view,
      // check which R class holds its id.
      id = com.privobex.duoduo.wallpaper.R.id.imgCoverSubject;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvDesSubject;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = com.privobex.duoduo.wallpaper.R.id.tvNameSubject;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The holder is built only once all six references are non-null, and the cast requires a
      // CardView root.
      return new ItemHomeListWallpaperSubjectBinding((CardView) rootView, image1, image2,
          backgroundImage, coverImage, descText, nameText);
    }
    // Only one missing id is reported per call, even if several views are absent, because the
    // block exits at the first failed lookup.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
