/*
 * Binds the permission check dialog: a close image, three text views and an ad container under a
 * RelativeLayout root. inflate creates the layout and delegates to bind. bind looks up the five
 * children in a fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutCheckPermissionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView tvHintInfo;

    @NonNull
    public final TextView tvNoOpened;

    @NonNull
    public final TextView tvOpened;

    /**
     * Private, so only bind creates instances, and it does so after every lookup succeeds.
     */
    private LayoutCheckPermissionDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flAd, @NonNull ImageView imgClose, @NonNull TextView tvHintInfo,
            @NonNull TextView tvNoOpened, @NonNull TextView tvOpened) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.imgClose = imgClose;
        this.tvHintInfo = tvHintInfo;
        this.tvNoOpened = tvNoOpened;
        this.tvOpened = tvOpened;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the dialog's own root. Attaching,
        // when asked, happens after this call.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_check_permission_dialog, parent, false);
        // parent must be non-null when attachToParent is true. The root is added with params
        // generated from it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckPermissionDialogBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // Each step stores its id before the search, so after a break, id names the first missing
        // view in this order.
        missingId: {
            id = R.id.flAd;
            FrameLayout flAd = rootView.findViewById(R.id.flAd);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.imgClose;
            ImageView imgClose = rootView.findViewById(R.id.imgClose);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tvHintInfo;
            TextView tvHintInfo = rootView.findViewById(R.id.tvHintInfo);
            if (tvHintInfo == null) {
                break missingId;
            }

            id = R.id.tvNoOpened;
            TextView tvNoOpened = rootView.findViewById(R.id.tvNoOpened);
            if (tvNoOpened == null) {
                break missingId;
            }

            id = R.id.tvOpened;
            TextView tvOpened = rootView.findViewById(R.id.tvOpened);
            if (tvOpened == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is
            // thrown.
            return new LayoutCheckPermissionDialogBinding((RelativeLayout) rootView, flAd, imgClose,
                    tvHintInfo, tvNoOpened, tvOpened);
        }
        // getResourceName gives the package:type/entry form of the missing id. It throws
        // Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
