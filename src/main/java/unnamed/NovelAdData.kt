/*
 * Wraps one express ad. The a(Activity, gi) override attaches click, show, render and dislike
 * callbacks and then starts rendering, and the render callbacks hand the resulting view and size
 * back through the en base class. The values 1, 2, 3 and 4 are passed to a(Int) at render start,
 * render success, render failure and release. l() and m() classify the ad by its imageMode, and
 * n() destroys it.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.en
import com.bytedance.novel.proguard.gi
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NovelAdData(
        ad: TTNativeExpressAd,
        type: String,
        client: gi
) : en(type, client) {

    private var expressAd: TTNativeExpressAd = ad

    override fun a(activity: Activity?, client: gi) {
        // Rendering goes ahead only when f() returns 0; any other value leaves the ad untouched.
        if (f() != 0) {
            cm.a.b("NovelSdk.ad.NovelAdData", "ignore preDraw because state=${f()}")
            return
        }
        // Both callbacks are attached before render() is called, so the render results reach
        // interactionListener.
        expressAd.setExpressInteractionListener(interactionListener)
        expressAd.setDislikeCallback(activity, object : DislikeCallbackAdapter() {
            override fun onSelected(position: Int, value: String) {
                super.onSelected(position, value)
                cm.a.b("NovelSdk.ad.NovelAdData", "dislike onSelected $position  $value ----> ${e()}")
                a(true)
                client.a()?.get()?.w()
                a(position, value)
            }
        })
        cm.a.b("NovelSdk.ad.NovelAdData", "render start")
        expressAd.render()
        a(1)
    }

    override fun l(): Boolean {
        val imageMode = expressAd.imageMode
        // For example, imageMode 15 passes both this check and the video check in m(), 16 passes
        // only this one, and 5 only the video check.
        return imageMode == 15 || imageMode == 16
    }

    override fun m(): String {
        val imageMode = expressAd.imageMode
        return if (imageMode == 5 || imageMode == 15) "video" else "image"
    }

    override fun n() {
        cm.a.b("NovelSdk.ad.NovelAdData", "release ${c()?.title} ad ${f()}")
        expressAd.destroy()
        a(4)
    }

    private val interactionListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            cm.a.b("NovelSdk.ad.NovelAdData", "onAdClicked $type")
            p()
        }

        override fun onAdShow(view: View?, type: Int) {
            cm.a.b("NovelSdk.ad.NovelAdData", "${c()?.title},onAdShow $type")
            a(SystemClock.elapsedRealtime())
            o()
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            cm.a.a("NovelSdk.ad.NovelAdData", "onRenderFail:code=$code, msg=$msg")
            a(3)
        }

        override fun onRenderSuccess(view: View?, w: Float, h: Float) {
            cm.a.b("NovelSdk.ad.NovelAdData", "onRenderSuccess $w,$h，${g()}")
            // The view, width and height are all handed over before a(2). After that, q() runs on
            // the value from d(), or the value from h() is passed to a when d() returns null.
            expressAd.expressAdView.also { a(it) }
            a(w)
            b(h)
            a(2)
            val index = d();
            if (index != null) {
                index.q()
            } else {
                h()?.let {
                    a(it)
                }
            }
        }
    }
}
