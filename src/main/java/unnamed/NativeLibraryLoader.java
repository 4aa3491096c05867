/*
 * Resolves, maps and loads native libraries through System, and reports the device ABIs from
 * Build.
 */
package unnamed;

import android.os.Build;

/** Loads native libraries through {@link System}. */
public final class NativeLibraryLoader implements Downloader.LibraryResolver {
    @Override
    public String findLibraryPath(String libraryName) {
        // A name already in lib…so form is returned unchanged; any other name goes through
        // System.mapLibraryName, so foo becomes libfoo.so on Android.
        if (libraryName.startsWith("lib") && libraryName.endsWith(".so")) {
            return libraryName;
        }
        return System.mapLibraryName(libraryName);
    }

    @Override
    public String mapLibraryName(String libraryName) {
        // Strips three characters from each end, so libfoo.so gives foo; names shorter than six
        // characters throw.
        return libraryName.substring(3, libraryName.length() - 3);
    }

    @Override
    public String[] getSupportedAbis() {
        // API 21 and up use SUPPORTED_ABIS when it is non-empty; otherwise CPU_ABI is used, plus
        // CPU_ABI2 when that is set.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        } else if (!StringUtils2.isEmpty(Build.CPU_ABI2)) {
            return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
        } else {
            return new String[] {Build.CPU_ABI};
        }
    }

    @Override
    public void markLoaded(String absolutePath) {
        System.load(absolutePath);
    }

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
