/*
 * Keeps one process-wide set of package names, reached through getInstance. addDownloadPkgName
 * ignores null and, being a set, stores each name once. The synchronized set lets any thread add.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The packages whose apks the SDK's own downloader was asked to download.
 */
public class DownloadPkgRecord {
    private static final DownloadPkgRecord INSTANCE = new DownloadPkgRecord();

    private final Set<String> mDownloadPkgNames = Collections.synchronizedSet(new HashSet<>());

    public static DownloadPkgRecord getInstance() {
        return INSTANCE;
    }

    private DownloadPkgRecord() {
    }

    public void addDownloadPkgName(String pkgName) {
        if (pkgName != null) {
            mDownloadPkgNames.add(pkgName);
        }
    }
}
