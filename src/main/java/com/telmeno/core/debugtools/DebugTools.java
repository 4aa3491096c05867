package com.telmeno.core.debugtools;

import android.content.Context;

/**
 * Entry of the debug tools: starts a fresh list of home-page entries.
 */
public class DebugTools {

    public static DebugToolManager with(Context context) {
        return DebugToolManager.getInstance(context).clearModels();
    }
}
