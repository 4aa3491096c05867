/*
 * Binds the full-screen ad layout's two containers under its FrameLayout root. inflate builds the
 * layout and passes the root to bind, which finds both views or throws a NullPointerException
 * naming the first one missing.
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

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutAdFullScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flAdRoot;

    @NonNull
    public final LinearLayout llLaunchAd;

    private LayoutAdFullScreenBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flAdRoot, @NonNull LinearLayout llLaunchAd) {
        this.rootView = rootView;
        this.flAdRoot = flAdRoot;
        this.llLaunchAd = llLaunchAd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind gets the layout's root and not the parent. The
        // parent is only used for layout params here.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_ad_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdFullScreenBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // The order sets which id is reported: if both views are missing, flAdRoot is named.
        missingId: {
            id = R.id.flAdRoot;
            FrameLayout flAdRoot = rootView.findViewById(R.id.flAdRoot);
            if (flAdRoot == null) {
                break missingId;
            }

            id = R.id.llLaunchAd;
            LinearLayout llLaunchAd = rootView.findViewById(R.id.llLaunchAd);
            if (llLaunchAd == null) {
                break missingId;
            }

            // Runs only after both lookups succeed. The root must be a FrameLayout or the cast
            // throws.
            return new LayoutAdFullScreenBinding((FrameLayout) rootView, flAdRoot, llLaunchAd);
        }
        // The id is turned into its full resource name, and the decoded prefix is joined to it to
        // form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
