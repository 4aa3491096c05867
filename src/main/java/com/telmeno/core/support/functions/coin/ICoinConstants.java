/*
 * Groups coin server paths as string constants under NetPath; each value comes from
 * StringDecoder.decode once, when the interface is first initialized.
 */
package com.telmeno.core.support.functions.coin;

import unnamed.StringDecoder;

public interface ICoinConstants {

    /**
     * Interface fields are implicitly public, static and final, so these modifiers only restate
     * that.
     */
    public interface NetPath {
        public final static String  GET_COIN_CONFIG_LIST = StringDecoder.decode("");
        public final static String  GET_COIN_CONFIG = StringDecoder.decode("");
        public final static String  USER_COIN_ADD_COIN = StringDecoder.decode("");
        public final static String  USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
        public final static String  USER_COIN_GENERATE_COIN = StringDecoder.decode("");
        public final static String  USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
        public final static String  USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }
}
