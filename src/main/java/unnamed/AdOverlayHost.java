package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.AdOverlayInfo;

import java.util.List;

/** Rendering methods of a host UI component for the ad UI. */
public interface AdOverlayHost {

  /** Return the container to attach the ad UI to. */
  @Nullable
  ViewGroup getAdViewGroup();

  /** Return the views on top of the player that are shown during ad playback. */
  List<AdOverlayInfo> getAdOverlayInfos();
}
