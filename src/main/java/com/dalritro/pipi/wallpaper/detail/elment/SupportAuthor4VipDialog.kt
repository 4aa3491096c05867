/*
 * A bottom popup tied to one wallpaper that shows the wallpaper author's avatar and offers a
 * button that opens GrantVipAct. onShow reports an analytics event carrying the wallpaper id.
 * onCreate registers the dialog in DialogManager.currentDialog, loads the avatar and wires the
 * close and grant buttons, each of which reports its own click event first. onDismiss clears the
 * DialogManager entry again, so the registration lasts from creation until dismissal.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoder

class SupportAuthor4VipDialog(var mContext: Context, var type: Int = 0, var belongType: Int = 0, var wallPaperBean: WallPaperBean?) : BaseBottomPopupView(mContext) {
    override fun onShow() {
        super.onShow()
        // The content id comes from wallPaperBean?.id.toString(), so a null bean or id is sent as
        // the text "null" rather than skipping the event.
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                contentId = wallPaperBean?.id.toString()
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the shared slot set in onCreate so DialogManager no longer points at this dialog
        // once it is gone.
        DialogManager.currentDialog = null
    }

    override fun dismiss() {
        super.dismiss()
    }



    override fun onCreate() {
        super.onCreate()
        // Held weakly, so the shared slot does not keep the dialog alive by itself.
        DialogManager.currentDialog = WeakReference(this)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.report(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
        // The avatar loads only when both the bean and its author are non-null, and the
        // placeholder shows while loading.
        wallPaperBean?.let {
            it.author?.let { author ->
                ImageLoader.with(context)
                        .load(author.headUrl)
                        .placeholder(R.mipmap.img_dialog_author)
                        .into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
        }
        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventTracker.report(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The dialog is not dismissed here, so it stays open under the started activity.
            mContext.startActivity(Intent(mContext, GrantVipAct::class.java))


        }
    }

    override fun getImplLayoutId(): Int {
        // The layout must contain imgClose, imgAuthorPhoto and tvGrantVip, which onCreate looks up
        // by id.
        return R.layout.dialog_support_author_for_vip
    }
}
