/*
 * Static entry points for loading by name through a new LoadRequest. The three load methods all
 * call loadInternal and differ only in which of version and callback they pass as null.
 * newBuilder, withLogger and withDefaults return a prepared LoadRequest for the caller to finish.
 * The nested interfaces define the callback, resolver, logger and installer hooks.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class Downloader {

    /**
     * The private constructor keeps the class static-only.
     */
    private Downloader() {
    }


    public static void loadWithContext(Context context,String str) {
        loadInternal(context,str,null,null);
    }
    public static LoadRequest newBuilder() {
        return new LoadRequest().prepare();
    }

    public static void loadWithCallback(Context context,String str, LoadCallback callback) {
        loadInternal(context,str,null,callback);
    }

    /**
     * str2 fills the version argument of loadInternal, not a separate name.
     */
    public static void loadWithName(Context context,String str,String str2) {
        loadInternal(context,str,str2,null);
    }
    public static void loadInternal(Context context, String name, String version, LoadCallback callback) {
        new LoadRequest().load(context,name,version,callback);
    }

    public static LoadRequest withLogger(Logger2 logger) {
        return new LoadRequest().setLogger(logger);
    }

    public static LoadRequest withDefaults() {
        return new LoadRequest().applyDefaults();
    }

    public interface LoadCallback {
        void success();
        void onFailure(Throwable th);
    }

    public interface LibraryResolver {
        void loadLibrary(String str);
        void markLoaded(String str);
        String mapLibraryName(String str);
        String findLibraryPath(String str);
        String[] getSupportedAbis();
    }

    public interface Logger2 {
        void log(String str);
    }

    public interface Installer {
        void install(Context context,String[] strArr,String str,File file,LoadRequest loadRequest);
    }
}
