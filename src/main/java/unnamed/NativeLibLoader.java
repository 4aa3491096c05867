/*
 * Loads native libraries once per name, first with System.loadLibrary. If that throws
 * UnsatisfiedLinkError, the library is extracted from the installed APK into files/libso and
 * loaded by absolute path. Loaded names go into a static list that is only touched inside the
 * synchronized loadLibrary, so a repeated call for a loaded name returns true without loading
 * again. extractLibrary returns null on success or an error message, which loadLibrary logs before
 * reporting failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 功能：本地库加载工具类
 */

public class NativeLibLoader {

    private static final String LIB_DIR = "libso";

    //已加载的so
    private static List<String> loadedLibs = new ArrayList<>();

    //获取本地库文件
    private static File getLibraryFile(Context context, String libName) {
        // mapLibraryName turns a name such as "foo" into the platform file name, "libfoo.so" on
        // Android.
        String fileName = System.mapLibraryName(libName);
        File libraryDir = getLibraryDir(context);
        if (libraryDir != null) {
            return new File(libraryDir, fileName);
        }
        return null;
    }

    //获取本地库文件夹
    private static File getLibraryDir(Context context) {
        // Without a context or a files directory there is no target, and loadLibrary then returns
        // false.
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), LIB_DIR);
        if (!dir.exists()) {
            FileUtils2.makeDirs(dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * 加载本地库
     *
     * @param context 上下文
     * @param libName 库名称
     * @return 结果
     */
    public static synchronized boolean loadLibrary(Context context, String libName) {
        // A name loaded earlier, by either route, returns true at once.
        if (loadedLibs.contains(libName)) {
            return true;
        }
        try {
            //优先从系统库路径加载
            System.loadLibrary(libName);
            loadedLibs.add(libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            File libraryFile = getLibraryFile(context, libName);
            if (libraryFile != null) {
                // An existing copy is deleted so the library is always extracted fresh from the
                // current APK.
                if (libraryFile.exists()) {
                    libraryFile.delete();
                }
                String errorMessage = extractLibrary(context, libName, libraryFile);
                if (errorMessage != null) {
                    // Extraction failure logs both the link error and the extraction message, then
                    // gives up.
                    Log.e("loadLibrary", e.getMessage() + "[" + errorMessage + "]");
                    return false;
                } else {
                    try {
                        // 从安装包中解压出的文件加载
                        System.load(libraryFile.getAbsolutePath());
                        loadedLibs.add(libName);
                        return true;
                    } catch (Throwable e2) {
                        // Any error loading the extracted file returns false without logging.
                        return false;
                    }
                }
            }
            return false;
        // 捕获其他错误，加载失败
        } catch (Throwable e) {
            // Other errors from the first attempt also just return false, with no fallback
            // extraction.
            return false;
        }
    }

    //从安装包中解压本地库文件，成功返回null，否则返回错误信息
    private static String extractLibrary(Context context, String libName, File nativeLibrary) {
        String errorMessage = null;

        ZipFile zipFile = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The installed APK at sourceDir is opened as a zip archive.
            zipFile = new ZipFile(new File(applicationInfo.sourceDir), ZipFile.OPEN_READ);

            String abi = Build.CPU_ABI;
            // The first lookup uses the full ABI, for "armeabi-v7a" the entry
            // lib/armeabi-v7a/libfoo.so.
            String sourceFileName = "lib/" + abi + "/" + System.mapLibraryName(libName);
            ZipEntry zipEntry = zipFile.getEntry(sourceFileName);
            // 去掉CPU_ABI中"-"及其后的部分再查找
            if (zipEntry == null) {
                // The fallback keeps only the part before the first '-', so "armeabi-v7a" becomes
                // "armeabi"; an ABI with no '-' or one starting with '-' is kept whole, and the
                // second lookup repeats the first.
                int i = abi.indexOf('-');
                if (i <= 0) {
                    i = abi.length();
                }
                abi = abi.substring(0, i);
                sourceFileName = "lib/" + abi + "/" + System.mapLibraryName(libName);
                zipEntry = zipFile.getEntry(sourceFileName);
                if (zipEntry == null) {
                    errorMessage = "Library entry not found:" + sourceFileName;
                }
            }
            if (errorMessage == null) {
                nativeLibrary.createNewFile();

                is = zipFile.getInputStream(zipEntry);
                os = new FileOutputStream(nativeLibrary);
                // Data is copied in 16 KB chunks until read returns 0 or -1.
                byte[] buff = new byte[16384];
                int read;
                while ((read = is.read(buff)) > 0) {
                    os.write(buff, 0, read);
                }
                // 0755 is octal: read, write and execute for the owner, read and execute for group
                // and others.
                FileUtils2.setPermissions(nativeLibrary.getAbsolutePath(), 0755);
            }
        } catch (Throwable e) {
            // Any failure, such as an unreadable APK or a write error, becomes the returned
            // message.
            errorMessage = e.getMessage();
        } finally {
            // Output, input and the zip file are closed quietly in every case, success or not.
            FileUtils2.closeQuietly(os);
            FileUtils2.closeQuietly(is);
            FileUtils2.closeZipFile(zipFile);
        }
        return errorMessage;
    }
}
