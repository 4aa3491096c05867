/*
 * Gathers string constants that each name a backend service, for use by the network layer. Every
 * value comes from StringDecoder.decode and is computed once, when the interface is initialised.
 */
package com.telmeno.core.base.net;

import unnamed.StringDecoder;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written here change
 * nothing.
 */
public interface IServerFunName {
    /**
     * Because each value comes from a method call, these are not compile-time constants. Callers
     * read them at run time rather than having them inlined, and the first read triggers the
     * decoding of every field.
     */
    public static final String MAIN_SERVICE = StringDecoder.decode("");
    public static final String NEWS_SERVICE = StringDecoder.decode("");
    public static final String SHENCE_SERVICE = StringDecoder.decode("");
    public static final String CONFIG_SERVICE = StringDecoder.decode("");
    public static final String ADP_SERVICE = StringDecoder.decode("");
    public static final String ADP_ASSIST_SERVICE = StringDecoder.decode("");
    public static final String ACTIVITY = StringDecoder.decode("");

    /**
     * Constants from here on share the same decoding and initialisation.
     */
    public static final String OPEN_SERVICE = StringDecoder.decode("");
    public static final String CURRENCY_SERVICE = StringDecoder.decode("");
    public static final String ACCOUNT_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_SDK_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_COMMON_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_ATTRIBUTION_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_DISTRIBUTED_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_PAY_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_SHENCE_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_COIN_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_OPEN_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_CONTENT_SERVICE = StringDecoder.decode("");

    public static final String COMMERCE_XMUSTANG_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_DATA_SERVICE = StringDecoder.decode("");
    public static final String COMMERCE_LINK_SERVICE = StringDecoder.decode("");
}
