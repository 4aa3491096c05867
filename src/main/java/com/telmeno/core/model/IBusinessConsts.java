/*
 * Holds the shared string key constant KEY_BACK_ROUTE, obtained through StringDecoder when the
 * interface is initialized.
 */
package com.telmeno.core.model;

import unnamed.StringDecoder;

public interface IBusinessConsts {
    String KEY_BACK_ROUTE = StringDecoder.decode("");
}
