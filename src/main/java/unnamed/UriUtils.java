package unnamed;

import android.net.Uri;

public final class UriUtils {

  /**
   * Returns {@code uri} unchanged; the transformer is not applied.
   */
  public static Uri passUri(UriTransformers.SpecTransformer specTransformer, Uri uri) {
    return uri;
  }
}
