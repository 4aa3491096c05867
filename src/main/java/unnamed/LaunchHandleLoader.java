/*
 * Builds a singly linked chain of launch handlers from class names found by a class scan, and
 * sends launch requests to the head of that chain. loadLaunchHandles must run before handleLaunch
 * can do anything, because until then the static head is null and every launch returns false. Only
 * non-interface classes whose direct superclass is BaseModuleProtocolHandle and whose modifiers
 * are exactly public, optionally with static or final, are created through their public
 * no-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obraren.tool.web.BaseModuleProtocolHandle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Set;

public class LaunchHandleLoader extends LaunchDispatcher {
    private static LaunchHandle firstLaunchHandle;

    public static void loadLaunchHandles(Context context) {
        try {
            // Each scanned name is loaded by name, and any checked failure below ends the whole
            // scan while keeping the handles linked so far.
            Set<String> launchHandles = ClassScanner.getClassNames(context, StringDecoder.decode(""));
            LaunchHandle handle = null;
            for (String s : launchHandles) {
                Class<?> clazz = Class.forName(s);
                if (!clazz.isInterface() && clazz.getSuperclass() != null) {
                    int modifier = clazz.getModifiers();
                    // The modifier value must equal one of the four sums exactly, so a class with
                    // any other flag, such as abstract, is skipped.
                    if (((modifier == Modifier.PUBLIC) || (modifier == Modifier.PUBLIC + Modifier.STATIC)
                            || (modifier == Modifier.PUBLIC + Modifier.STATIC + Modifier.FINAL)
                            || (modifier == Modifier.PUBLIC + Modifier.FINAL))
                            && clazz.getSuperclass() != null
                            && clazz.getSuperclass().equals(BaseModuleProtocolHandle.class)) {
                        LaunchHandle next = (LaunchHandle) Class.forName(s).getConstructor().newInstance();
                        // The first match becomes the static head and each later match is linked
                        // after the previous one, so the chain follows the scanner's iteration
                        // order.
                        if (firstLaunchHandle == null) {
                            firstLaunchHandle = next;
                        } else if (handle != null) {
                            handle.setNextLaunchHandle(next);
                        }
                        handle = next;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleLaunch(Context context, String url) {
        LaunchHandle first = firstLaunchHandle;
        // With no handlers loaded, the launch is reported as not handled.
        return first == null ? false : first.doLaunch(context, url);
    }
}
