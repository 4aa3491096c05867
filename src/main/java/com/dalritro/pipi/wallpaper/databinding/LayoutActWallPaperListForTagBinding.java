/*
 * Binds the views of the tag wallpaper list screen. inflate builds the layout from its resource
 * and hands the root to bind. bind looks up each child by id in a fixed order and stores them in
 * the final fields of a new instance. The nested header is wrapped by the header binding's own
 * bind, so the header's checks run inside this one. A missing view aborts the whole bind with a
 * NullPointerException naming that id's resource, so callers get either every field set or no
 * object at all.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutActWallPaperListForTagBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * CoordinatorLayout, so the layout root must be that type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout behaviorContent;

    @NonNull
    public final FrameLayout detailsHead;

    /**
     * Holds a binding rather than a view, so the header's children are reached through it, for
     * example detailsTitle.tvTitleName.
     */
    @NonNull
    public final LayoutActWallPaperListForTagHeaderBinding detailsTitle;

    @NonNull
    public final RecyclerView listWallPaperList;

    @NonNull
    public final LinearLayout llBackTitle;

    @NonNull
    public final ImageView paperTagBackground;

    @NonNull
    public final TextView simpleFollowState;

    @NonNull
    public final RelativeLayout simpleTitle;

    @NonNull
    public final SmartRefreshLayout srlWallPaperList;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded. No field is
     * reassigned later, so the references stay fixed for the life of the binding.
     */
    private LayoutActWallPaperListForTagBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout behaviorContent, @NonNull FrameLayout detailsHead,
            @NonNull LayoutActWallPaperListForTagHeaderBinding detailsTitle,
            @NonNull RecyclerView listWallPaperList, @NonNull LinearLayout llBackTitle,
            @NonNull ImageView paperTagBackground, @NonNull TextView simpleFollowState,
            @NonNull RelativeLayout simpleTitle, @NonNull SmartRefreshLayout srlWallPaperList,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.behaviorContent = behaviorContent;
        this.detailsHead = detailsHead;
        this.detailsTitle = detailsTitle;
        this.listWallPaperList = listWallPaperList;
        this.llBackTitle = llBackTitle;
        this.paperTagBackground = paperTagBackground;
        this.simpleFollowState = simpleFollowState;
        this.simpleTitle = simpleTitle;
        this.srlWallPaperList = srlWallPaperList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActWallPaperListForTagBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated detached, and it gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActWallPaperListForTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the next step. That way bind always receives the
        // layout's own root, and not the parent that LayoutInflater returns when it attaches.
        View root = inflater.inflate(R.layout.layout_act_wall_paper_list_for_tag, parent, false);
        // When attaching, parent has to be non-null. The root is added with the layout params the
        // inflater generated from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActWallPaperListForTagBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // Each step records its id before searching, so breaking out of this labeled block leaves
        // id on the first missing view. With several views missing, only the earliest in this
        // order is reported.
        missingId: {
            id = R.id.behavior_content;
            LinearLayout behaviorContent = rootView.findViewById(R.id.behavior_content);
            if (behaviorContent == null) {
                break missingId;
            }

            id = R.id.details_head;
            FrameLayout detailsHead = rootView.findViewById(R.id.details_head);
            if (detailsHead == null) {
                break missingId;
            }

            id = R.id.details_title;
            View detailsTitle = rootView.findViewById(R.id.details_title);
            if (detailsTitle == null) {
                break missingId;
            }
            // Runs the header binding's checks on the found view. A missing header child throws
            // from there, before the rest of this layout is searched.
            LayoutActWallPaperListForTagHeaderBinding binding_detailsTitle = LayoutActWallPaperListForTagHeaderBinding.bind(detailsTitle);

            // These ids come from other R classes. findViewById compares only the int value, so
            // the inflated view must carry exactly that value.
            id = com.privobex.duoduo.wallpaper.R.id.listWallPaperListAct;
            RecyclerView listWallPaperList = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.listWallPaperListAct);
            if (listWallPaperList == null) {
                break missingId;
            }

            id = com.privobex.duoduo.wallpaper.R.id.llBackTitle;
            LinearLayout llBackTitle = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.llBackTitle);
            if (llBackTitle == null) {
                break missingId;
            }

            id = com.privobex.duoduo.wallpaper.R.id.paper_tag_background;
            ImageView paperTagBackground = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.paper_tag_background);
            if (paperTagBackground == null) {
                break missingId;
            }

            id = com.privobex.duoduo.wallpaper.R.id.simple_follow_state;
            TextView simpleFollowState = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.simple_follow_state);
            if (simpleFollowState == null) {
                break missingId;
            }

            id = com.privobex.duoduo.wallpaper.R.id.simple_title;
            RelativeLayout simpleTitle = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.simple_title);
            if (simpleTitle == null) {
                break missingId;
            }

            id = com.privobex.duoduo.wallpaper.R.id.srlWallPaperList;
            SmartRefreshLayout srlWallPaperList = rootView.findViewById(com.privobex.duoduo.wallpaper.R.id.srlWallPaperList);
            if (srlWallPaperList == null) {
                break missingId;
            }

            id = com.starbaba.launch.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(com.starbaba.launch.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The cast throws
            // ClassCastException if the root is not a CoordinatorLayout.
            return new LayoutActWallPaperListForTagBinding((CoordinatorLayout) rootView, behaviorContent,
                    detailsHead, binding_detailsTitle, listWallPaperList, llBackTitle,
                    paperTagBackground, simpleFollowState, simpleTitle, srlWallPaperList, tvTitle);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        // If no resource has that id, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The decoded prefix is joined to that name, so the message ends with the missing view's
        // resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
