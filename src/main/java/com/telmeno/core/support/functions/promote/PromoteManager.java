package com.telmeno.core.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.launch.LaunchUtils;

import java.util.HashMap;
import java.util.Map;

/** The promote links of the app's promote positions, and opening them. */
public class PromoteManager {
    private static PromoteManager instance;

    private final Context context;
    /** Link by promote position. */
    private final Map<Integer, String> links = new HashMap<>();

    private PromoteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PromoteManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromoteManager(context);
        }
        return instance;
    }

    /** Tells callback the link of position, null when the position has none. */
    public void getLink(int position, IPromoteCallback callback) {
        if (callback != null) {
            callback.onLink(links.get(position));
        }
    }

    /** Opens the link of position; a position without a link opens nothing. */
    public void jumpLink(int position) {
        String link = links.get(position);
        if (!TextUtils.isEmpty(link)) {
            LaunchUtils.launch(context, link);
        }
    }
}
