// Stand-in for MMKV's log levels (com.tencent.mmkv.MMKVLogLevel); the SharedPreferences stand-in writes no log.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}
