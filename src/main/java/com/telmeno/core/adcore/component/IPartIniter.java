/*
 * One entry method that receives the Application for module setup.
 */
package com.telmeno.core.adcore.component;

import android.app.Application;

/**
 * 组件模块的初始化入口，由 SDK 按类名反射创建
 */
public interface IPartIniter {

    void init(Application application);
}
