/*
 * Stand-in for the keep-alive proxy SDK's registry (org.app.about), which no repository serves: it
 * hands each proxy activity the lifecycle object registered under its name. The SDK is not here, so
 * nothing is registered and every lookup answers null (the proxy activities then finish at once).
 */
package org.app.about;

import androidx.lifecycle.component.IActivityLifecycle;

public class ClassNameRegistry {
    public static IActivityLifecycle getProxy(String name) {
        return null;
    }
}
