package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.services.base.IModuleService;

/** The SDK's server configuration: the user's city and today's ad counts. */
public interface ISdkConfigService extends IModuleService {
    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
