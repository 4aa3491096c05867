/*
 * Builds a debug-tools page that loads and shows ads on demand. buildDebugModel appends two items:
 * an edit item that takes an ad position id typed by the user, and a button that uses a fixed
 * position. Both wrap the id in a SceneAdRequest and create an AdWorker for the captured Activity.
 * They register a SimpleAdListener that calls show from onAdLoaded, and only then call load, so an
 * ad is displayed only after it has loaded.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.utils.toast.ToastUtils
import unnamed.StringDecoder

object CreateJumpAd {

    fun buildDebugModel(activity: Activity): DebugModel{
        return DebugModel.newDebugModel(activity,StringDecoder.decode(""))
            .appendItem(createJumpRewardItem(activity))
            .appendItem(createAd365Item(activity))
    }




    /**
     * 加载并展示固定广告位的广告
     * */
    private fun createAd365Item(activity: Activity): DebugModelItem {
        return DebugModelItemButtonFac()
            .createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                override fun onClick(context: Context) {

                    // A new request and worker are created on every click, so repeated taps start
                    // separate loads.
                    val sceneAdRequest = SceneAdRequest(StringDecoder.decode(""))
                    val adWorker = AdWorker(activity, sceneAdRequest)

                    // The listener is attached before load() is called, so it is in place for any
                    // callback that load triggers.
                    adWorker.setAdListener(object : SimpleAdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            // This listener overrides only onAdLoaded, so failures fall through to
                            // SimpleAdListener's own handling and this button shows no error
                            // message.
                            adWorker.show(activity)
                        }
                    })
                    adWorker.load()
                }

            })
    }

    /**
     * 按输入的广告位 id 加载并展示广告
     * */
    private fun createJumpRewardItem(activity: Activity): DebugModelItem {
      return  DebugModelItemEditFac
            .createJumpTestItem(object :
                DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("")) {
                override fun defaultValue(): String {
                    return StringDecoder.decode("")
                }

                // Shows a toast and returns false for an empty id, so nothing is requested;
                // otherwise it starts a load and returns true.
                override fun onChangeValue(context: Context, positionID: String): Boolean {
                    if (TextUtils.isEmpty(positionID)) {
                        ToastUtils.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                        return false
                    }
                    val sceneAdRequest = SceneAdRequest(positionID)
                    val adWorker = AdWorker(activity, sceneAdRequest)
                    // This toast appears as soon as loading starts, before any result arrives.
                    ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                    adWorker.setAdListener(object : SimpleAdListener() {
                        // The message from the ad library is shown as is, and no show() is
                        // attempted.
                        override fun onAdFailed(msg: String) {
                            super.onAdFailed(msg)
                            ToastUtils.makeText(
                                activity,
                                msg,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                            adWorker.show(activity)
                        }
                    })
                    adWorker.load()
                    // True means a load was started; success or failure is reported only through
                    // the listener callbacks.
                    return true
                }
            })
    }
}
