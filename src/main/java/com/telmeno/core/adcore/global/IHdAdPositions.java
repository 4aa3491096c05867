/*
 * Two more ad position identifiers, decoded when the interface initialises.
 */
package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface IHdAdPositions {
    String COMMON_WEBVIEW_ACTIONBAR = StringDecoder.decode("HA==");
    String NEWS_DETAIL_FLOAT = StringDecoder.decode("Hw==");

}
