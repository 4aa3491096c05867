/*
 * Holds a single mini-game source type inside a nested SourceType interface.
 */
package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface IMiniGameContas {
    interface SourceType {
        String BAO_QU = StringDecoder.decode("");  //暴趣
    }
}
