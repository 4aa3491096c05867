package com.telmeno.core.base.services.base;

import android.app.Application;
import android.content.Context;

/** A module service that ModuleService creates and starts with the application. */
public interface IModuleService {
    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
