/*
 * Keeps one process-wide NetClient, built with an empty configuration block on the first create
 * call, and one download ValueStore created the first time it is requested.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.DefaultValueStore
import unnamed.KClassLike
import unnamed.NetClient
import unnamed.ValueStore

object Net {

    lateinit var net: NetClient
    private var netDownload: ValueStore? = null

    fun <T> create(service: KClassLike<T>): T {
        if (!::net.isInitialized) {
            net = NetClient.create {

            }
        }
        return net.create<T>(service)
    }

    fun getNetDownload(): ValueStore {
        // Returns the cached store, or else creates a DefaultValueStore and caches it, so later
        // calls share one instance.
        return netDownload ?: DefaultValueStore().also { netDownload = it }
    }
}
