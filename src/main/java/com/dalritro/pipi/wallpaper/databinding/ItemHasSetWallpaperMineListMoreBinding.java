/*
 * Binds the item_has_set_wallpaper_mine_list_more layout, a CardView that holds a single TextView
 * looked up by tvMore. Both inflate overloads go through bind, so a holder is never built without
 * that text view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemHasSetWallpaperMineListMoreBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView moreText;

  private ItemHasSetWallpaperMineListMoreBinding(@NonNull CardView root,
      @NonNull TextView moreText) {
    this.root = root;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemHasSetWallpaperMineListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHasSetWallpaperMineListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. That way the
    // returned root is always this card, and the flag below decides attachment.
    View root = inflater.inflate(R.layout.item_has_set_wallpaper_mine_list_more, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHasSetWallpaperMineListMoreBinding bind(@NonNull View rootView) {
    int id = R.id.tvMore;
    TextView moreText = rootView.findViewById(id);
    if (moreText == null) {
      // The message is the failed id's resource name, such as the entry for tvMore in
      // package:type/entry form.
      String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    // The root must be a CardView, since the cast throws otherwise.
    return new ItemHasSetWallpaperMineListMoreBinding((CardView) rootView, moreText);
  }
}
