/*
 * Gives renderer volume a no-op entry point: setRendererVolume ignores every argument and changes
 * nothing.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumeUtil {

  public static void setRendererVolume(Renderer renderer, float leftVolume, float rightVolume)
      throws ExoPlaybackException {
    // No-op.
  }
}
