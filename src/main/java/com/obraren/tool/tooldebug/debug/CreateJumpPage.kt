/*
 * Builds a debug-tools page with two navigation buttons. One finds its target page at run time by
 * reflection: it loads a class by name, creates an instance, calls a method that takes one String
 * argument, and uses the returned String as the class name of the Activity to start. If a class
 * cannot be found, it shows a toast instead. The other button opens DebugURLActivity directly.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac
import com.telmeno.core.base.utils.toast.ToastUtils
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity
import unnamed.StringDecoder

object CreateJumpPage {

    fun buildDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
            .appendItem(createJumpToSongItem(activity))
            .appendItem(createJumpToUrlItem(activity))
    }

    /**
     * 通过反射取得目标页面的类名并跳转，模块不存在时提示
     */
    private fun createJumpToSongItem(activity: Activity): DebugModelItem {
        return DebugModelItemButtonFac()
            .createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                override fun onClick(context: Context) {
                    try {
                        // Class.forName throws ClassNotFoundException when the class is absent,
                        // and the catch below turns that into a toast.
                        val clasz5 = Class.forName(StringDecoder.decode(""))
                        val getInstnace5 = clasz5.getMethod(StringDecoder.decode(""), String::class.java)
                        // newInstance needs an accessible no-argument constructor; reflection
                        // errors other than ClassNotFoundException are not caught here.
                        val instance5 = clasz5.newInstance()
                        val songMedaPKG = getInstnace5.invoke(
                            instance5,
                            StringDecoder.decode("")
                        )
                            ?: throw NullPointerException(StringDecoder.decode(""))

                        // The result is cast to String and loaded as a class, so a missing target
                        // page also ends in the toast below.
                        activity.startActivity(
                            Intent(
                                activity,
                                Class.forName(songMedaPKG as String)
                            )
                        )
                    }catch (notFind: ClassNotFoundException){
                        ToastUtils.makeText(
                            context,
                            StringDecoder.decode(""),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

            })
    }


    /**
     * 支持跳转的url
     */
    private fun createJumpToUrlItem(activity: Activity): DebugModelItem {
        return DebugModelItemButtonFac()
            .createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                override fun onClick(context: Context) {
                    activity.startActivity(Intent(activity, DebugURLActivity::class.java))
                }

            })
    }
}
