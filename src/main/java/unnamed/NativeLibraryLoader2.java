package unnamed;

import com.google.android.exoplayer2.util.Log;

import java.util.Arrays;

/**
 * A helper for loading native libraries that must be loaded on demand.
 */
public abstract class NativeLibraryLoader2 {

  private static final String TAG = "LibraryLoader";

  private String[] libraries;
  private boolean loadAttempted;
  private boolean loadSucceeded;

  /**
   * @param libraries The names of the libraries to load.
   */
  public NativeLibraryLoader2(String... libraries) {
    this.libraries = libraries;
  }

  /**
   * Loads the libraries and returns whether the loading was successful.
   */
  public synchronized boolean load() {
    if (loadAttempted) {
      return loadSucceeded;
    }
    loadAttempted = true;
    try {
      for (String library : libraries) {
        loadLibrary(library);
      }
      loadSucceeded = true;
    } catch (UnsatisfiedLinkError exception) {
      Log.m(TAG, "Failed to load " + Arrays.toString(libraries));
    }
    return loadSucceeded;
  }

  /**
   * Overrides the names of the libraries to load.
   */
  public synchronized void setLibraries(String... libraries) {
    Preconditions2.checkState(!loadAttempted, "Cannot set libraries after loading");
    this.libraries = libraries;
  }

  /**
   * Loads the library identified by {@code name}.
   */
  public abstract void loadLibrary(String name);
}
