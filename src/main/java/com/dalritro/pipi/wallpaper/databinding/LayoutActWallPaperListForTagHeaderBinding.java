/*
 * Binds the four text views of the tag list header. The outer tag list binding uses its bind, and
 * inflate can also build the header standalone. Lookups run in a fixed order, and the first
 * missing id ends the bind with a NullPointerException naming that resource.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privobex.duoduo.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutActWallPaperListForTagHeaderBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout. When the outer binding passes its details_title
     * view here, that view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView detailedFollowState;

    @NonNull
    public final TextView detailsInfo;

    @NonNull
    public final TextView followPeople;

    @NonNull
    public final TextView tvTitleName;

    /**
     * Private, so instances exist only after bind has found all four views.
     */
    private LayoutActWallPaperListForTagHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView detailedFollowState, @NonNull TextView detailsInfo,
            @NonNull TextView followPeople, @NonNull TextView tvTitleName) {
        this.rootView = rootView;
        this.detailedFollowState = detailedFollowState;
        this.detailsInfo = detailsInfo;
        this.followPeople = followPeople;
        this.tvTitleName = tvTitleName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActWallPaperListForTagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActWallPaperListForTagHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from a different R class than the view ids in bind. Each lookup
        // still matches on the int value alone.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_act_wall_paper_list_for_tag_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActWallPaperListForTagHeaderBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // id is set before each search, so breaking out of the block leaves it on the first view
        // that was not found.
        missingId: {
            id = R.id.detailed_follow_state;
            TextView detailedFollowState = rootView.findViewById(R.id.detailed_follow_state);
            if (detailedFollowState == null) {
                break missingId;
            }

            id = R.id.details_info;
            TextView detailsInfo = rootView.findViewById(R.id.details_info);
            if (detailsInfo == null) {
                break missingId;
            }

            id = R.id.follow_people;
            TextView followPeople = rootView.findViewById(R.id.follow_people);
            if (followPeople == null) {
                break missingId;
            }

            id = R.id.tvTitleName;
            TextView tvTitleName = rootView.findViewById(R.id.tvTitleName);
            if (tvTitleName == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. A root of another type fails the cast
            // with ClassCastException.
            return new LayoutActWallPaperListForTagHeaderBinding((ConstraintLayout) rootView, detailedFollowState,
                    detailsInfo, followPeople, tvTitleName);
        }
        // Resolves the recorded id to its resource name for the message. An id with no resource
        // throws Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
