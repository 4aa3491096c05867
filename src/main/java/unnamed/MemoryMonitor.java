/*
 * Gathers memory figures for the current process and formats them as one text report, and
 * separately clears input-method references tied to an Activity. The constructor prepares, by
 * reflection, a method that takes an int array, plus the one-element pid array to call it with.
 * fetchMemoryInfo invokes that method on the stored service object, and getMemoryReport turns the
 * first result into text. If any setup step fails, the later fields stay null and the report is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryMonitor {
     private Method getProcessMemoryInfoMethod = null;
     private ActivityManager activityManager = null;
     private int [] pids = null;

    /**
     * Any failure in the lookups is swallowed. Fields set before the failing step keep their
     * values and the rest stay null, which fetchMemoryInfo checks before invoking.
     */
    public MemoryMonitor(Context context)
    {
        try {
            activityManager =
                    (ActivityManager) context.getSystemService(StringDecoder.decode(""));

            // Holds this process's id alone, so the reflective call returns one entry, which is
            // read back as element 0.
            this.pids = new int[1];
            pids[0] = android.os.Process.myPid();

            Class<?> cls = Class.forName(StringDecoder.decode(""));
             getProcessMemoryInfoMethod =
                    cls.getDeclaredMethod(StringDecoder.decode(""),
                            int[].class);

        }
        catch (Exception e)
        {
        }
    }

    private Debug.MemoryInfo fetchMemoryInfo()
    {
        Debug.MemoryInfo info = null;
        if (getProcessMemoryInfoMethod != null) {
            try {
                Object [] args = new Object[1];
                args[0] = pids;
                // The pid array goes inside an Object array so that invoke passes it as the single
                // int[] argument.
                Debug.MemoryInfo [] memInfo = (Debug.MemoryInfo[]) getProcessMemoryInfoMethod.invoke(activityManager,args);
                info = memInfo[0];
            }
            catch (Exception e){
                // A reflective failure, or an empty result array (index 0 throws), yields null
                // rather than an exception.
                info = null;
            }
        }

        return info;
    }

    /**
     * Tries at most four times: reflectCount takes the values 1, 2, 3 and 4, and the loop stops
     * when it reaches 5. It ends early only after the field has been cleared. A null service or
     * any exception leads to another attempt. A null activity returns at once.
     */
    public static void clearInputMethodLeak(Activity activity) {
        if (activity == null) return;

        int reflectCount = 0;
        while (++reflectCount != 5)
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
                if (imm != null) {
                    Method method = InputMethodManager.class.getMethod(StringDecoder.decode(""),IBinder.class);
                    if (method != null) {
                        // The looked-up method receives the window token of the Activity's decor
                        // view.
                        method.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }

                    Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decode(""));
                    if (field != null) {
                        // setAccessible lets a non-public field be written. The field is then set
                        // to null on this manager instance.
                        field.setAccessible(true);
                        field.set(imm, null);
                        break;
                    }
                }
            }catch (Exception e) {

                e.printStackTrace();
            }

    }

    public String getMemoryReport()
    {
        // Stays null when no memory information could be read, so callers must handle a null
        // report.
        String report = null;

        Debug.MemoryInfo info = fetchMemoryInfo();
        if (info != null) {
            //dalvik
            report = StringDecoder.decode("") + info.dalvikPss + StringDecoder.decode("") + info.dalvikSharedDirty + StringDecoder.decode("") + info.dalvikPrivateDirty + StringDecoder.decode("");

            //Native
            report+=StringDecoder.decode("")+info.nativePss+ StringDecoder.decode("")+info.nativeSharedDirty+ StringDecoder.decode("")+info.nativePrivateDirty+StringDecoder.decode("");

            //Other
            report+=StringDecoder.decode("")+info.otherPss+ StringDecoder.decode("")+info.otherSharedDirty+StringDecoder.decode("")+info.otherPrivateDirty+StringDecoder.decode("");

            //Java
            long totalMem = Runtime.getRuntime().totalMemory(); //从操作系统那里挖到的总内存
            long freeMem = Runtime.getRuntime().freeMemory(); //java 中的剩余内存

            // Dividing bytes by 1024 twice gives megabytes as a float; for example, 16777216 bytes
            // becomes 16.0.
            report+=StringDecoder.decode("")+((float)totalMem/(float)1024.0)/(float)1024.0+StringDecoder.decode("");
            // Used Java heap is total minus free, converted to megabytes the same way.
            report+=StringDecoder.decode("")+((float)(totalMem-freeMem)/(float)1024.0)/(float)1024.0+StringDecoder.decode("");
            // Free memory is divided by 1024 only once, so this figure is in kilobytes; for
            // example, 2097152 bytes becomes 2048.0.
            report+=StringDecoder.decode("")+((float)freeMem/(float)1024.0)+StringDecoder.decode("");

            // Shifting right by 10 divides the byte count by 1024 and drops the remainder; for
            // example, 8389000 >> 10 gives 8192.
            long native_max_memory = Debug.getNativeHeapSize() >> 10;
            long native_use_memory = Debug.getNativeHeapAllocatedSize() >> 10;
            long native_free_memory = Debug.getNativeHeapFreeSize() >> 10;

            report+=StringDecoder.decode("")+native_max_memory+ StringDecoder.decode("")+native_use_memory+StringDecoder.decode("")+native_free_memory+StringDecoder.decode("");

        }

        return report;
    }
}
