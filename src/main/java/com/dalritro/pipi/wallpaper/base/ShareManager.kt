/*
 * Shares one fixed webpage link to a chat or to the timeline through the WX open SDK. The api
 * client is built lazily on the first share. shareWebpage fills a WXMediaMessage with the decoded
 * URL, title and description plus a 150×150 PNG thumbnail of the app icon, then tags and sends the
 * request.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder
import java.io.ByteArrayOutputStream

object ShareManager {

    /**
     * The decoded string is the app id, and the false argument turns off signature checking.
     */
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(MainApplication.getContext(), StringDecoder.decode(""), false) }

    private val shareTitle: String = StringDecoder.decode("")

    private val shareDescription: String = StringDecoder.decode("")

    /**
     * 分享网页到微信
     * scene 为1时分享到朋友圈，否则分享给好友
     */
    fun shareWebpage(context: Context, scene: Int = 0) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = StringDecoder.decode("")
        val msg = WXMediaMessage(webpage)
        msg.title = shareTitle
        msg.description = shareDescription

        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.icon)
        // The full-size icon is recycled once scaled, and compressBitmap recycles the scaled copy
        // after encoding, so neither bitmap is usable afterwards.
        val scaledBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        msg.thumbData = compressBitmap(scaledBitmap, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(StringDecoder.decode(""))
        req.message = msg

        // Only scene 1 selects the timeline; 0 or any other value sends to a chat session.
        var sendScene = SendMessageToWX.Req.WXSceneSession
        if (scene == 1) {
            sendScene = SendMessageToWX.Req.WXSceneTimeline
        }
        req.scene = sendScene
        api.sendReq(req)
    }

    private fun compressBitmap(bitmap: Bitmap, isFinish: Boolean): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect. Recycling waits until the bytes
        // are already in the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        if (isFinish) {
            bitmap.recycle()
        }
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 生成请求的transaction：类型前缀加当前时间戳
     */
    private fun buildTransaction(type: String?): String {
        // A null type yields only the current milliseconds. Otherwise the type is prefixed to
        // them, so shares made in different milliseconds get different tags.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
}
