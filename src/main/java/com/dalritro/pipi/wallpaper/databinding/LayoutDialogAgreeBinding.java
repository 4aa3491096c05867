/*
 * Binds the agreement dialog: a title, content text, left and right text views and a spacing view
 * under a FrameLayout root. inflate builds the layout and passes the root to bind. bind finds the
 * five children in a fixed order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutDialogAgreeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so bind accepts any view type with this id.
     */
    @NonNull
    public final View vContentSpace;

    private LayoutDialogAgreeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTitle,
            @NonNull View vContentSpace) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.vContentSpace = vContentSpace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogAgreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind works on the dialog's own root and not on the
        // parent.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_dialog_agree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogAgreeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // Each step assigns id before searching, so a break leaves id on the first missing view in
        // this order.
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(R.id.tvContent);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = rootView.findViewById(R.id.tvLeft);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = rootView.findViewById(R.id.tvRight);
            if (tvRight == null) {
                break missingId;
            }

            // The title and spacer ids come from R classes other than the one imported. Lookups
            // compare only the int value.
            id = com.starbaba.launch.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(com.starbaba.launch.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.dalritro.pipi.wallpaper.R.id.vContentSpace;
            View vContentSpace = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.vContentSpace);
            if (vContentSpace == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root must be a FrameLayout or the
            // cast throws ClassCastException.
            return new LayoutDialogAgreeBinding((FrameLayout) rootView, tvContent, tvLeft, tvRight,
                    tvTitle, vContentSpace);
        }
        // Turns the recorded id into its full resource name, joined after the decoded prefix in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
