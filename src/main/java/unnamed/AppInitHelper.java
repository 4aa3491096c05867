package unnamed;

import android.app.Application;

/**
 * Called once from SceneAdSdk's one-time start-up. The per-application set-up it would run (utils, MMKV,
 * module services, statistics) is already done by SceneAdSdk itself in this tree, so nothing is left here.
 */
public class AppInitHelper {

    public static void init(Application application) {
    }
}
