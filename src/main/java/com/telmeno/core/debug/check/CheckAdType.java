/*
 * The getters only expose the four values fixed by the constructor, and with no constants
 * declared, values() is empty.
 */
package com.telmeno.core.debug.check;

/**
 * 调试自检要检查版本的广告源 SDK：名字、BuildConfig 类名、要求的最低版本号和版本名。
 * 接入的广告源及其版本不在本工程中，这里没有列出任何广告源。
 */
public enum CheckAdType {
    /**
     * The lone semicolon ends an empty constant list so that fields and the constructor can
     * follow.
     */
    ;

    private final String name;
    private final String fileName;
    private final int minVersionCode;
    private final String version;

    CheckAdType(String name, String fileName, int minVersionCode, String version) {
        this.name = name;
        this.fileName = fileName;
        this.minVersionCode = minVersionCode;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersion() {
        return version;
    }
}
