/*
 * Binds the custom load-more footer: four state containers plus a progress bar and text views
 * under a FrameLayout root. inflate builds the layout and passes the root to bind. bind looks up
 * all eight children in a fixed order and returns a binding only when each is present. The first
 * id not found stops the bind with a NullPointerException carrying that resource's name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutCustomLoadMoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Container for the load complete state. The matching load_more_load_complete_view id is
     * looked up first in bind.
     */
    @NonNull
    public final FrameLayout loadCompleteView;

    @NonNull
    public final FrameLayout loadEndView;

    @NonNull
    public final FrameLayout loadFailView;

    /**
     * Container for the loading state. The progress bar and loading text are looked up separately,
     * so this binding does not check that they sit inside it.
     */
    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView tvLoadMoreEnd;

    @NonNull
    public final TextView tvPrompt;

    private LayoutCustomLoadMoreBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout loadCompleteView, @NonNull FrameLayout loadEndView,
            @NonNull FrameLayout loadFailView, @NonNull LinearLayout loadingView,
            @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText,
            @NonNull TextView tvLoadMoreEnd, @NonNull TextView tvPrompt) {
        this.rootView = rootView;
        this.loadCompleteView = loadCompleteView;
        this.loadEndView = loadEndView;
        this.loadFailView = loadFailView;
        this.loadingView = loadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvLoadMoreEnd = tvLoadMoreEnd;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind receives this layout's root. Attaching to parent, when
        // asked, comes after.
        View root = inflater.inflate(R.layout.layout_custom_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomLoadMoreBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // id is updated before each search, so after a break it identifies the first missing view
        // in the order listed below.
        missingId: {
            id = R.id.load_more_load_complete_view;
            FrameLayout loadCompleteView = rootView.findViewById(R.id.load_more_load_complete_view);
            if (loadCompleteView == null) {
                break missingId;
            }

            id = R.id.load_more_load_end_view;
            FrameLayout loadEndView = rootView.findViewById(R.id.load_more_load_end_view);
            if (loadEndView == null) {
                break missingId;
            }

            id = R.id.load_more_load_fail_view;
            FrameLayout loadFailView = rootView.findViewById(R.id.load_more_load_fail_view);
            if (loadFailView == null) {
                break missingId;
            }

            id = R.id.load_more_loading_view;
            LinearLayout loadingView = rootView.findViewById(R.id.load_more_loading_view);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = rootView.findViewById(R.id.loading_text);
            if (loadingText == null) {
                break missingId;
            }

            // This id alone comes from another R class. findViewById matches the int value, so the
            // footer view must carry that same value.
            id = com.privobex.duoduo.wallpaper.R.id.tvLoadMoreEnd;
            TextView tvLoadMoreEnd = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.tvLoadMoreEnd);
            if (tvLoadMoreEnd == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = rootView.findViewById(R.id.tv_prompt);
            if (tvPrompt == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast needs the root to be a
            // FrameLayout.
            return new LayoutCustomLoadMoreBinding((FrameLayout) rootView, loadCompleteView,
                    loadEndView, loadFailView, loadingView, loadingProgress, loadingText,
                    tvLoadMoreEnd, tvPrompt);
        }
        // The recorded id is resolved to its resource name, which ends the exception message after
        // the decoded prefix. An id with no resource throws Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
