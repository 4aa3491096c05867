/*
 * Build constants: a release build type, debugging turned off, and an upload package name.
 */
package unnamed;

public final class MediaUploadConstants {

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG_ENABLED = false;

  public static final String UPLOAD_PACKAGE = "com.google.android.exoplayer2.upstream";
}
