package unnamed;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String EXTRACTOR_PACKAGE = "com.google.android.exoplayer2.extractor";

  public static final String BUILD_TYPE = "release";
}
