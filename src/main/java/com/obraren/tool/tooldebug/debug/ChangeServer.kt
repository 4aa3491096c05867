/*
 * Builds a debug panel model with two host-switching entries, one for the main server host and one
 * for the H5 server host. Each entry is made by DebugModelItemChangeFac from an anonymous
 * ISettingChange whose callbacks supply titles, a summary of the current host, two selectable
 * hosts from AppConfigProvider, and a change handler. Current hosts are read from ReportParams. A
 * new choice is saved through ChannelStore, then ConfigRefresher.refresh() runs and a toast is
 * shown.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac
import com.telmeno.core.debugtools.model.subitem.ExpandItem
import com.telmeno.core.base.utils.toast.ToastUtils
import unnamed.AppConfigProvider
import unnamed.ChannelStore
import unnamed.ConfigRefresher
import unnamed.Debug2
import unnamed.ReportParams
import unnamed.StringDecoder

object ChangeServer {
    /**
     * Entry for the H5 host: the current value comes from ReportParams.getHost and the choices are
     * the first and second H5 hosts from AppConfigProvider.
     */
    private fun getSwitchH5Server(activity: Activity): DebugModelItem {
        return DebugModelItemChangeFac().createItem<String>(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun showTitle(): String {
                return StringDecoder.decode("")
            }

            override fun changePageTitle(): String {
                return StringDecoder.decode("")
            }

            // The summary is an optional label plus a newline and the current URL. The first host
            // is compared before the second, so if both hosts are equal the first label wins. A
            // current host that matches neither gets no label, only the newline and URL; for
            // example, if the current host equals the second H5 host, the result is the second
            // label followed by "\n" and that host.
            override fun defaultChange(): String {
                val s = StringBuilder()
                val currentH5ServerUrl = ReportParams.getHost(Debug2.isDebug())
                if (AppConfigProvider.getInstance().getFirstH5ServerHost() == currentH5ServerUrl) {
                    s.append(StringDecoder.decode(""))
                } else if (AppConfigProvider.getInstance().getSecondH5ServerHost() == currentH5ServerUrl) {
                    s.append(StringDecoder.decode(""))
                }
                s.append("\n").append(currentH5ServerUrl)
                return s.toString()
            }

            // The two choices are always offered in the same order, first host then second, and
            // each data() call reads the provider again.
            override fun defaultValue(): List<ExpandItem<String>> {
                return listOf(
                    object : ExpandItem<String>() {
                        override fun showTitle(): String {
                            return StringDecoder.decode("")
                        }

                        override fun data(): String? {
                            return AppConfigProvider.getInstance().getFirstH5ServerHost()
                        }
                    },
                    object : ExpandItem<String>() {
                        override fun showTitle(): String {
                            return StringDecoder.decode("")
                        }

                        override fun data(): String? {
                            return AppConfigProvider.getInstance().getSecondH5ServerHost()
                        }
                    }
                )
            }

            // The current host is looked up with getHost(true) here, whereas the summary above
            // passes Debug2.isDebug(). The new host is saved with the captured activity, not the
            // context parameter, before the refresh and toast run.
            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val serverUrl = value.data()
                val currentH5ServerUrl = ReportParams.getHost(true)
                // Selecting the host already in use changes nothing
                if (currentH5ServerUrl == serverUrl) {
                    return
                }
                ChannelStore.saveH5ServerHost(activity, serverUrl)
                ConfigRefresher.refresh()
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Same structure as the H5 entry, but the current value comes from ReportParams.getAltHost and
     * the choices are the first and second server hosts, saved with ChannelStore.saveServerHost.
     */
    private fun getSwitchServer(activity: Activity): DebugModelItem {
        return DebugModelItemChangeFac().createItem<String>(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun showTitle(): String {
                return StringDecoder.decode("")
            }

            override fun changePageTitle(): String {
                return StringDecoder.decode("")
            }

            // Label selection works like the H5 summary: first host checked, then second, and a
            // host matching neither shows only the newline and URL.
            override fun defaultChange(): String {
                val s = StringBuilder()
                val currentServerUrl = ReportParams.getAltHost(Debug2.isDebug())
                if (AppConfigProvider.getInstance().getFirstServerHost() == currentServerUrl) {
                    s.append(StringDecoder.decode(""))
                } else if (AppConfigProvider.getInstance().getSecondServerHost() == currentServerUrl) {
                    s.append(StringDecoder.decode(""))
                }
                s.append("\n").append(currentServerUrl)
                return s.toString()
            }

            // Offers the first then the second server host, each read from AppConfigProvider when
            // data() is called.
            override fun defaultValue(): List<ExpandItem<String>> {
                return listOf(
                    object : ExpandItem<String>() {
                        override fun showTitle(): String {
                            return StringDecoder.decode("")
                        }

                        override fun data(): String? {
                            return AppConfigProvider.getInstance().getFirstServerHost()
                        }
                    },
                    object : ExpandItem<String>() {
                        override fun showTitle(): String {
                            return StringDecoder.decode("")
                        }

                        override fun data(): String? {
                            return AppConfigProvider.getInstance().getSecondServerHost()
                        }
                    }
                )
            }

            // The current host is read with getAltHost(true); a different host is saved, then the
            // config is refreshed and a toast is shown.
            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val serverUrl = value.data()
                val currentServerUrl = ReportParams.getAltHost(true)
                // Selecting the host already in use changes nothing
                if (currentServerUrl == serverUrl) {
                    return
                }
                ChannelStore.saveServerHost(activity, serverUrl)
                ConfigRefresher.refresh()
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Each call builds new items bound to the given activity, with the server entry appended
     * before the H5 entry, so that is their order in the model.
     */
    fun buildDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
            .appendItem(getSwitchServer(activity))
            .appendItem(getSwitchH5Server(activity))
    }
}
