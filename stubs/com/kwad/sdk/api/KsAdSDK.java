// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: the SDK entry; its load
// manager answers every load with "no ad".
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
