package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface IWebContants {
    interface URL {
        /**
         * Holds one web URL constant inside a nested URL interface.
         */
        String SIGN_FULI = StringDecoder.decode("");
    }
}
