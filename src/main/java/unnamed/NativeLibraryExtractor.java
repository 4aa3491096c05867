/*
 * Copies a native library out of the app's installed APK files into a given file. extractLibrary
 * tries the base APK first and then, on API 21 and later, each split APK, stopping at the first
 * one that succeeds. extractFromApk handles one archive: it looks for the entry under lib/<abi>/
 * with the platform library file name, streams it to the output file and sets mode 0755 on it. A
 * null result means success; any other value is an error message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryExtractor
{
    private static List<String> extractedPaths = new ArrayList<>();

    public static @Nullable String extractLibrary(Context context, String libName, File outFile)
    {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String error = extractFromApk(appInfo.sourceDir, libName, outFile);
        if (error == null)
            return null;

        // Split APK paths are only read on API 21 and later, and only when the app has splits.
        if (Build.VERSION.SDK_INT >= 21 && appInfo.splitSourceDirs != null)
        {
            for (String extraFile : appInfo.splitSourceDirs)
            {
                error = extractFromApk(extraFile, libName, outFile);
                if (error == null)
                    return null;
            }
        }

        // Only the message from the last archive tried is returned; earlier failures are
        // overwritten.
        return error;
    }

    public static String extractFromApk(String sourceDir, String libName, File outputFile)
    {
        ZipFile apkFile = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            apkFile = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);

            String primaryAbi = Build.CPU_ABI;
            String libPath = "lib/" + primaryAbi + '/' + System.mapLibraryName(libName);

            // First try the exact ABI
            ZipEntry entry = apkFile.getEntry(libPath);
            if (entry == null)
            {
                int dashIdx = primaryAbi.indexOf('-');
                // If the exact ABI folder is missing, the part before the first dash is tried, so
                // "armeabi-v7a" falls back to "lib/armeabi/lib<name>.so"; an ABI with no dash
                // retries the same path.
                libPath = "lib/" + primaryAbi.substring(0, dashIdx > 0 ? dashIdx : primaryAbi.length()) + '/' + System.mapLibraryName(libName);
                entry = apkFile.getEntry(libPath);
                if (entry == null)
                    return "Library entry not found:" + libPath;
            }

            outputFile.createNewFile();
            is = apkFile.getInputStream(entry);
            fos = new FileOutputStream(outputFile);
            byte[] temp = new byte[4096];
            int len;
            // read returns -1 at end of stream, which ends the copy.
            while ((len = is.read(temp)) > 0)
                fos.write(temp, 0, len);

            FileUtils3.chmod(outputFile.getAbsolutePath(), 0755);
        }
        catch (Throwable t)
        {
            // Failures are reported as the message instead of thrown; finally still closes all
            // three resources.
            return t.getMessage();
        }
        finally
        {
            FileUtils3.closeQuietly(fos);
            FileUtils3.closeQuietly(is);
            FileUtils3.closeZipQuietly(apkFile);
        }

        return null;
    }
}
