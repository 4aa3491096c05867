/*
 * Obtains an OAID by calling a platform class through reflection. A static block loads that class,
 * creates one instance and looks up its Context-taking method once per class load. A failure there
 * leaves the remaining static fields null and logs an error. isSupported and isAvailable report
 * whether all three were found, and getOaid invokes the stored method on the stored instance.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * ReflectOaidProvider - 通过反射获取 OAID 提供者
 *
 * 反射调用:com.android.id.impl.IdProviderImpl.getOAID(Context)
 *
 */
public final class ReflectOaidProvider implements OaidProvider {

    public static Class<?> idProviderClass;
    public static Object idProviderInstance;
    public static Method getOaidMethod;

    static {
        try {
            // 尝试反射加载 OAID 提供者
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // newInstance needs an accessible no-argument constructor. If it fails,
            // idProviderClass stays set while the instance and method remain null.
            idProviderInstance = idProviderClass.newInstance();
            // OAID 调用逻辑
            getOaidMethod = idProviderClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            String tag = LogTags.TAG;
            String message = StringBuilderFactory.create("Api#static reflect exception! ").append(e.getMessage()).toString();
            LogPrinter printer = LogConfig.printer;
            // 仅在日志级别允许输出错误时打印
            if (printer != null && LogConfig.level <= 6) {
                ((LogPrinter.Default) printer).error(tag, message, null);
            }
        }
    }

    @Override
    public OaidResult getOaid(Context context) {
        try {
            OaidResult oaidResult = new OaidResult();
            // An unsupported provider still yields an OaidResult, with oaid left null.
            oaidResult.oaid = invokeGetOaidMethod(context, getOaidMethod, idProviderInstance);
            return oaidResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isSupported(Context context) {
        return idProviderClass != null && idProviderInstance != null && getOaidMethod != null;
    }

    private String invokeGetOaidMethod(Context context, Method oaidMethod, Object oaidClass) {
        String oaid = null;
        if (oaidClass != null && oaidMethod != null) {
            try {
                Object invokeResult = oaidMethod.invoke(oaidClass, new Object[]{context});
                if (invokeResult != null) {
                    // A non-String result fails this cast and is swallowed, so oaid stays null.
                    oaid = (String) invokeResult;
                }
            } catch (Exception e) {
                // 调用失败时返回 null
            }
        }
        return oaid;
    }

    public static boolean isAvailable() {
        return idProviderClass != null && idProviderInstance != null && getOaidMethod != null;
    }
}
