/*
 * Builds a debug page with three editable items: a tail-number choice, a device-ID entry and an
 * APK channel entry. The tail-number and device-ID items both store their value through
 * writeNumberFile, which rewrites a file on external storage so it keeps one record per product
 * id. After that write, they call ConfigRefresher.refresh() and show a toast. The channel item
 * does not use that file and saves through ChannelStore instead.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac
import com.telmeno.core.debugtools.model.subitem.ExpandItem
import com.telmeno.core.adcore.core.SceneAdSdk
import com.telmeno.core.base.utils.toast.ToastUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import unnamed.ApkChannelReader
import unnamed.AppContext
import unnamed.ChannelStore
import unnamed.ConfigRefresher
import unnamed.StringDecoder

/**
 * 信息修改部分
 */
object InformationEdit {

    /**
     * The items appear in the order they are appended: tail number, device ID, then channel.
     */
    fun buildEditModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(
                        changeTailNumber(activity)
                )
                .appendItem(
                        changeDeviceId(activity)
                )
                .appendItem(
                        changeApkChannel(activity)
                )
    }

    private fun changeApkChannel(activity: Activity): DebugModelItem {
        return DebugModelItemEditFac().createItem(object : DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
            // The current channel is read from ApkChannelReader each time the item asks, not
            // captured once.
            override fun defaultValue(): String {
                return ApkChannelReader.getChannel(activity)
            }

            override fun editDialogTitleShow(): String {
                return StringDecoder.decode("")
            }

            // Empty input is rejected with false and nothing is saved. Otherwise the value is
            // saved and the method returns true.
            override fun onChangeValue(context: Context, value: String): Boolean {
                return if (!TextUtils.isEmpty(value)) {
                    // Input that equals the decoded text is stored as an empty channel. Any other
                    // input is stored as typed.
                    ChannelStore.saveChannel(context, if (StringDecoder.decode("") == value) "" else value)
                    ToastUtils.showSingleToast(context, StringDecoder.decode(""))
                    true
                } else {
                    false
                }
            }

            override fun rightButtonShow(): String {
                return StringDecoder.decode("")
            }

            override fun showTitle(): String {
                return StringDecoder.decode("")
            }
        })
    }

    private fun changeDeviceId(activity: Activity): DebugModelItem {
        // The jump-test item starts from the current AppContext device ID and takes three decoded
        // display texts.
        return DebugModelItemEditFac.createJumpTestItem(object : DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(AppContext.getDeviceId(activity), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
            // The entered value is written as this product's record, and then configuration is
            // refreshed. The method returns false in every case, after the write.
            override fun onChangeValue(context: Context, value: String): Boolean {
                writeNumberFile(value)
                ConfigRefresher.refresh()
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                return false
            }
        })
    }

    /**
     * Offers three fixed options, each tagged with an Int that onChangeValue maps to a record
     * value.
     */
    private fun changeTailNumber(activity: Activity): DebugModelItem {
        return DebugModelItemChangeFac().createItem(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Int> {
            override fun changePageTitle(): String {
                return StringDecoder.decode("")
            }

            override fun defaultChange(): String {
                return StringDecoder.decode("")
            }

            // The data() values 0, 1 and 2 are the keys matched by the when block in
            // onChangeValue.
            override fun defaultValue(): List<ExpandItem<Int>> {
                return mutableListOf(
                        object : ExpandItem<Int>() {

                            override fun showTitle(): String {
                                return StringDecoder.decode("")
                            }

                            override fun data(): Int {
                                return 0
                            }
                        },
                        object : ExpandItem<Int>() {

                            override fun showTitle(): String {
                                return StringDecoder.decode("")
                            }

                            override fun data(): Int {
                                return 1
                            }
                        },
                        object : ExpandItem<Int>() {

                            override fun showTitle(): String {
                                return StringDecoder.decode("")
                            }

                            override fun data(): Int {
                                return 2
                            }
                        }
                )
            }

            override fun onChangeValue(context: Context, value: ExpandItem<Int>) {
                // Option 0 writes an empty record, and options 1 and 2 write ChannelStore's prefix
                // plus a decoded suffix. Any other data value writes nothing, but the refresh and
                // toast below still run.
                when (value.data()) {
                    0 -> writeNumberFile("")
                    1 -> writeNumberFile(ChannelStore.getPrefix() + StringDecoder.decode(""))
                    2 -> writeNumberFile(ChannelStore.getPrefix() + StringDecoder.decode(""))
                }
                ConfigRefresher.refresh()
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }

            override fun showTitle(): String {
                return StringDecoder.decode("")
            }
        })
    }

    // 替换文件中当前产品对应的记录
    private fun writeNumberFile(number: String) {
        // An empty input, or one equal to the decoded text, is stored as an empty number.
        val fNumber = if (TextUtils.isEmpty(number) || StringDecoder.decode("") == number) "" else number
        // The file lives at a fixed path under the external storage root, shared by all products
        // that use it.
        val path = Environment.getExternalStorageDirectory().path + StringDecoder.decode("")
        val file = File(path)
        // Parent directories and the file are created on first use. An IOException here is
        // ignored, and the read below then fails silently too.
        if (!file.exists()) {
            file.parentFile.mkdirs()
            try {
                file.createNewFile()
            } catch (e: IOException) {
            }

        }
        // Collects every line that is kept from the existing file.
        val buffer = StringBuffer()
        try {
            BufferedReader(FileReader(file)).use {
                it.forEachLine {
                    // Removes this product's previous record. Matching is by substring, so with id
                    // "12" a line for "123" is dropped as well.
                    if (!it.contains(SceneAdSdk.getPrdid())) {
                        // forEachLine strips line endings, so each kept line gets its newline
                        // back.
                        buffer.append(it).append("\n")
                    }
                }
            }
        } catch (e: Exception) {
        }

        // The new record goes last, with no trailing newline. For example, with lines for p1 and
        // p2 and current id p2, the p1 line stays and a fresh p2 record follows it.
        val stringBuffer = buffer.append(SceneAdSdk.getPrdid() + StringDecoder.decode("") + fNumber)
        try {
            // FileWriter with append false truncates the file, so the buffer replaces the whole
            // content.
            BufferedWriter(FileWriter(file, false)).use {
                it.write(stringBuffer.toString())
                it.flush()
            }
        } catch (e: Exception) {
            // A write failure is only printed, and the caller still refreshes and shows its toast.
            e.printStackTrace()
        }

    }

}
