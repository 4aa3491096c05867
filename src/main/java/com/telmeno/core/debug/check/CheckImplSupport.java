/*
 * Finds the support module through ModuleService and records its version under defaultTag. If the
 * service returned is an ISupportService.EmptyService, a no-version entry is recorded and nothing
 * else. Otherwise the version name read by reflectBuildConfig from a decoded class name is
 * recorded when found, and the new-version entry from getNewVersion is added whether or not the
 * version was found. With no getHintUrl override, the base empty hint adds no suffix to either
 * message.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.AdReflectVersionUtils;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import unnamed.StringDecoder;

public final class CheckImplSupport extends BaseCheck {
    public CheckImplSupport(BaseCheck baseCheck) {
        super(baseCheck);
    }

    @Override
    public void check(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            setNoVersion(defaultTag());
            return;
        }
        AdReflectVersionUtils.VersionInfo versionInfo = reflectBuildConfig(StringDecoder.decode(""));
        if (versionInfo != null) {
            setVersion(defaultTag(), versionInfo.mVersionName);
        }
        setNewVersion(getNewVersion());
    }

    @Override
    public String defaultTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getNewVersion() {
        return StringDecoder.decode("");
    }
}
