/*
 * Hosts one child fragment inside a card layout and passes visibility and lifecycle events down to
 * it. The child is supplied through newInstance or setChildFragment before the view exists, and is
 * attached only when the lazy-load base calls lazyFetchData. From then on, hide/show, pause/resume
 * and the base's onVisible/onInvisible callbacks are each forwarded to the child, so it follows
 * the host's state.
 */
package com.obraren.content.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.content.csj.R;
import com.obraren.content.fragment.LazyLoadFragment;

public final class CsjVideoCardFragment extends LazyLoadFragment {
    /**
     * Null until set. Every forwarding method checks it, so a card with no child just shows the
     * empty inflated layout and forwards nothing.
     */
    private Fragment childFragment;

    public static CsjVideoCardFragment newInstance(Fragment childFragment) {
        CsjVideoCardFragment fragment = new CsjVideoCardFragment();
        fragment.setChildFragment(childFragment);
        return fragment;
    }

    public void setChildFragment(Fragment childFragment) {
        this.childFragment = childFragment;
    }

    @Override
    public void lazyFetchData() {
        if (childFragment != null) {
            // commitAllowingStateLoss lets the replace run even after the host's state was saved,
            // at the cost of losing this transaction if the fragment is later restored from that
            // state.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_sdk_csj_fragment_video_layout, childFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_sdk_csj_fragment_card_video, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (childFragment != null) {
            childFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onInvisible() {
        if (childFragment != null) {
            childFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (childFragment != null) {
            childFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (childFragment != null) {
            childFragment.onResume();
        }
    }

    @Override
    public void onVisible() {
        if (childFragment != null) {
            childFragment.setUserVisibleHint(true);
        }
    }
}
