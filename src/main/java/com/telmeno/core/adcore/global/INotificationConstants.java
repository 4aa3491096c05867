/*
 * Holds an app download notification channel name in a nested Channel interface.
 */
package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface INotificationConstants {
    interface Channel {
        String DOWNLOAD_APP = StringDecoder.decode("");
    }
}
