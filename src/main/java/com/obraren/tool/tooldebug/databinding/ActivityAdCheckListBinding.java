/*
 * Holds typed references to the views of the ad-check list layout, so callers reach them without
 * their own lookups. Both inflate methods inflate the layout and hand its root to bind. bind finds
 * each of the eleven child views by id in a fixed order and builds the binding only when all are
 * present. The first id not found stops the lookup, and its resource name goes into a
 * NullPointerException. The layout's root must be a FrameLayout, because bind casts it.
 */
package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.tooldebug.R;

/** View binding of layout activity_ad_check_list. */
public final class ActivityAdCheckListBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; the public fields below are its descendants,
     * found by id.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final Button btnRefresh;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final FrameLayout flLoadingLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RadioGroup rgFilter;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvLoadState;

    @NonNull
    public final TextView tvProgress;

    /**
     * Private, so instances come only from bind after every view has been found; no field is ever
     * null.
     */
    private ActivityAdCheckListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull Button btnRefresh, @NonNull Button btnSearch, @NonNull EditText etSearch, @NonNull FrameLayout flLoadingLayout, @NonNull ImageView ivBack, @NonNull ProgressBar progressBar, @NonNull RadioGroup rgFilter, @NonNull RecyclerView rvList, @NonNull TextView tvLoadState, @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnRefresh = btnRefresh;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.flLoadingLayout = flLoadingLayout;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rgFilter = rgFilter;
        this.rvList = rvList;
        this.tvLoadState = tvLoadState;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until something
     * adds it to one.
     */
    @NonNull
    public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attaching is asked for, the root is added by
        // hand below, so bind still receives the layout's own root view rather than the parent.
        View root = inflater.inflate(R.layout.activity_ad_check_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdCheckListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // Each lookup sets id before searching, so a break leaves id at the view that was not
        // found; reaching the return means every view was found.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            Button btnRefresh = rootView.findViewById(R.id.btn_refresh);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.btn_search;
            Button btnSearch = rootView.findViewById(R.id.btn_search);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(R.id.et_search);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.fl_loading_layout;
            FrameLayout flLoadingLayout = rootView.findViewById(R.id.fl_loading_layout);
            if (flLoadingLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rg_filter;
            RadioGroup rgFilter = rootView.findViewById(R.id.rg_filter);
            if (rgFilter == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_load_state;
            TextView tvLoadState = rootView.findViewById(R.id.tv_load_state);
            if (tvLoadState == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = rootView.findViewById(R.id.tv_progress);
            if (tvProgress == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; a root of another type
            // throws ClassCastException here.
            return new ActivityAdCheckListBinding((FrameLayout) rootView, adContainer, btnRefresh, btnSearch, etSearch, flLoadingLayout, ivBack, progressBar, rgFilter, rvList, tvLoadState, tvProgress);
        }
        // getResourceName gives the full package:type/entry name of the id, so the message names
        // the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
