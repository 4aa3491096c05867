/*
 * Compile-time constants for a non-debug release build of the popup library package named below.
 */
package unnamed;

public final class XPopupBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lxj.xpopup";
  public static final String BUILD_TYPE = "release";
}
