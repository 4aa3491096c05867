package com.telmeno.core.base.common;

import android.os.Environment;

public interface IConstants {

    interface Path {
        /** public directory the app installers are downloaded into */
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
