/*
 * Compile-time constants for a non-debug release build of the UI library package named below.
 */
package unnamed;

public final class ExoPlayerUiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.ui";
  public static final String BUILD_TYPE = "release";
}
