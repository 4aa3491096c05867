/*
 * Builds a debug-tools page with one button that opens AdCheckListActivity; buildDebugModel
 * creates the page model and appends the button item built by createJumpToUrlItem.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac
import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity
import unnamed.StringDecoder

object CreateAdCheckPage {

    /**
     * Each call builds a fresh model bound to the given Activity, and the value returned by the
     * appendItem chain is the page handed back to the caller.
     */
    fun buildDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
            .appendItem(createJumpToUrlItem(activity))
    }

    /**
     * 跳转到广告检测列表页
     */
    private fun createJumpToUrlItem(activity: Activity): DebugModelItem {
        return DebugModelItemButtonFac()
            .createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                override fun onClick(context: Context) {
                    // Starts the page from the captured Activity rather than the onClick context,
                    // so it opens from the Activity passed to buildDebugModel.
                    activity.startActivity(
                        Intent(
                            activity,
                            AdCheckListActivity::class.java
                        )
                    )
                }

            })
    }
}
