package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/** Utility methods for {@link ContentMetadata}. */
public final class ContentMetadataUtil {

  /** Gets the redirected URI, or null if it is not set. */
  @Nullable
  public static Uri getRedirectUri(ContentMetadata metadata) {
    String uriString = metadata.get("exo_redir", (String) null);
    return uriString != null ? Uri.parse(uriString) : null;
  }

  /**
   * Gets the content length, in bytes.
   *
   * @return The content length, or -1 if the length is not available.
   */
  public static long getContentLength(ContentMetadata metadata) {
    return metadata.get("exo_len", -1L);
  }
}
