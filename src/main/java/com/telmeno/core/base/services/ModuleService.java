/*
 * Keeps a process-wide registry of module services keyed by interface canonical name. The static
 * block maps each service interface to an implementation class name. init creates one instance per
 * entry by reflection, or falls back to a default class derived from the interface name, then
 * passes the Application to it and stores it. getService returns that stored instance, so init
 * must run first.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.StringDecoder;

/**
 * 模块服务
 */
public class ModuleService {

    //服务名列表 key:接口名,value:实现类
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    //最终的服务列表
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();

    /**
     * 注册模块
     */
    static {
        // getCanonicalName is null for classes that have none, and requireNonNull turns that into
        // an error while this class initializes.
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ITuiaAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliLoginService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringDecoder.decode(""));
    }

    /**
     * 获取服务
     *
     * @param serviceClass 服务接口class
     * @param <T>  服务接口class
     * @return NonNull
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends IModuleService> T getService(Class<T> serviceClass) {
        long startTime = System.currentTimeMillis();
        try {
            // Before init, or for an interface that was not registered, no entry exists and this
            // returns null.
            return (T) sModuleServiceMap.get(serviceClass.getCanonicalName());
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "");
            }
        }
    }

    /**
     * 初始化服务 (只执行一次)
     */
    public static void init(Application application) {
        long startTime = System.currentTimeMillis();
        try {
            // The guard checks the result map, so the loop runs only while no service has been
            // stored yet.
            if (!sModuleServiceMap.isEmpty()) return; //only once

            for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
                String interfaceName = entry.getKey();
                String implClassName = entry.getValue();
                IModuleService service = null;
                try {
                    //创建实现类实例
                    //noinspection unchecked
                    Class<? extends IModuleService> implClass = (Class<? extends IModuleService>) Class.forName(implClassName);
                    // Needs an accessible no-argument constructor; a missing class, a failing
                    // constructor or a class that is not an IModuleService all end in the catch
                    // below.
                    service = implClass.newInstance();
                } catch (Exception e) {
                    LogUtils.logw(null, StringDecoder.decode("") + implClassName + StringDecoder.decode(""));
                }

                if (service == null) {
                    // A missing or failed implementation is replaced by the default class; if that
                    // also fails, the exception ends init and the remaining entries stay
                    // unregistered.
                    service = tryGenerateDefaultImplement(interfaceName);
                }

                // Each service gets the Application before getService can return it.
                service.init(application);
                sModuleServiceMap.put(interfaceName, service);
            }
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "");
            }
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String interfaceName) {
        long startTime = System.currentTimeMillis();
        try {
            // The default name is the interface name plus a fixed suffix, loaded the same way as
            // the registered implementations.
            String defaultClassName = interfaceName + StringDecoder.decode("");
            try {
                @SuppressWarnings("unchecked") Class<? extends IModuleService> defaultClass = (Class<? extends IModuleService>) Class.forName(defaultClassName);
                return defaultClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                // Throwing instead of returning null keeps the @NonNull result and makes a module
                // with neither class fail during init.
                throw new IllegalStateException(StringDecoder.decode("") + defaultClassName + StringDecoder.decode("") +
                        interfaceName + StringDecoder.decode("") + e.getMessage());
            }
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "");
            }
        }
    }
}
