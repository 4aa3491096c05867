/*
 * Looks up a class by a decoded name and calls a no-argument method on it whose String result is
 * recorded as the version under defaultTag. A missing class records a no-version entry and returns
 * before any new-version entry is recorded. If the method lookup or call fails, no version is
 * recorded, but the new-version entry from getNewVersion is still added.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.StringDecoder;

public final class CheckImplContent extends BaseCheck {
    public CheckImplContent(BaseCheck baseCheck) {
        super(baseCheck);
    }

    public void check(Context context) {
        Class<?> misc = null;
        try {
            misc = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            setNoVersion(defaultTag());
            return;
        }
        try {
            Method m = misc.getDeclaredMethod(StringDecoder.decode(""));
            String version_name = (String) m.invoke(misc);
            setVersion(defaultTag(), version_name);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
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

    @Override
    public String getHintUrl() {
        return StringDecoder.decode("");
    }
}
