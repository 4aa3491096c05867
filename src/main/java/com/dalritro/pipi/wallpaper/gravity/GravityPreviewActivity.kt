/*
 * Shows a full-screen preview of a gravity wallpaper and lets the user set it, sometimes after an
 * ad. The bean from the launching intent goes to the loader. When loading finishes, onPreviewReady
 * switches to the main thread, builds the GL surface from two freshly built JSON parameter objects
 * and fades out the static preview image. Tapping the set button is debounced, then goes straight
 * to applyWallpaper or through a video-ad dialog whose completion or failure ends in
 * applyWallpaper. A ConfigEvent from EventBus may show a close-dialog ad, so the activity
 * registers in initData and unregisters in onDestroy.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.telmeno.core.base.common.EventBusUtil
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.gravity.core.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity_preview.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ActivityResultHelper
import unnamed.AdListenerAdapter
import unnamed.AdManager
import unnamed.ConfigEvent
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.GravityLoader
import unnamed.ImageLoader
import unnamed.PreviewSession
import unnamed.RenderHelper
import unnamed.StringDecoder
import unnamed.ViewHost

class GravityPreviewActivity : BaseActivity(), ViewHost {
    private var gravityBean: GravityBean? = null
    private var previewReady = false
    private val loader = GravityLoader(this)

    /**
     * All five checks must pass. The last one passes either when the session carries flag 0x120 or
     * when DialogManager is disabled, so a session without that flag still qualifies while
     * DialogManager is off.
     */
    private fun canShowSupportDialog(): Boolean {
        return AdManager.isEnabled() &&
            !PreviewSession.isClosed() &&
            !PreviewSession.isMuted() &&
            !PreviewSession.isPending() &&
            (PreviewSession.hasFlag(0x120) || !DialogManager.isEnabled())
    }

    /**
     * Marks the preview ready before the posted block runs, so onEnterAnimationComplete can tell
     * that a surface is due.
     */
    private fun showPreview() {
        previewReady = true
        PreviewSession.attach(this)
        tvSetWallpaper.isEnabled = true
        previewView.visibility = View.VISIBLE
        // Posting defers surface creation to a later main-thread pass, after previewBackground is
        // attached and laid out. The fade-out over 1200 ms starts only once the surface has been
        // added.
        previewBackground.post {
            val themes = ThemesListObject(DialogManager.getThemeId(), buildSessionParams())
            val renderObject = RenderObject(buildRenderParams())
            val surface = GLSurfaceView4D(
                this@GravityPreviewActivity, themes,
                RenderHelper.Builder.build(renderObject, themes)
            )
            // Both -1 values are MATCH_PARENT, so the surface fills previewView.
            previewView.addView(surface, FrameLayout.LayoutParams(-1, -1))
            AnimationUtils.animate(
                previewBackground,
                AnimationUtils.AnimationState.STATE_HIDDEN, 1200L
            )
        }
        // A null bean makes beanId the string "null" rather than a null value.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                beanId = gravityBean?.id.toString(),
                sessionId = PreviewSession.sessionId(),
                title = StringDecoder.decode("")
            )
        )
    }

    /**
     * When the helper reports that a result is needed, prepareWallpaper runs before the launch.
     * onActivityResult repeats it for request code 200.
     */
    private fun applyWallpaper() {
        if (ActivityResultHelper.needsResult(this)) {
            DialogManager.prepareWallpaper(this, 3, gravityBean)
        }
        ActivityResultHelper.requestForResult(
            this, 200,
            ActivityResultHelper.LaunchRequest(
                buildSessionParams(),
                buildRenderParams(),
                DialogManager.getThemeId()
            )
        )
    }

    /**
     * The ad container is shown before the dialog so it is already visible when AdManager places
     * the video ad in it.
     */
    private fun showVideoAdSupport() {
        flDetailVideoAd.visibility = View.VISIBLE
        DialogManager.showSupportDialog(this, null, 4, 3, object : SupportAuthorDialog.AdUnlockCallback {
            override fun onUnlocked() {
                PreviewSession.startSession(StringDecoder.decode(""), 1)
                AdManager.showVideoAd(
                    this@GravityPreviewActivity,
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    flDetailVideoAd,
                    object : AdListenerAdapter() {
                        // Dismissing the session when the ad appears makes way for the ad.
                        override fun onAdShowed(parent: ViewGroup?) {
                            PreviewSession.dismiss()
                        }

                        override fun onAdCompleted() {
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildEvent(
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                            )
                            // The wallpaper is applied only after the ad completes, not when it is
                            // shown or clicked.
                            applyWallpaper()
                        }

                        // A failed ad still leads to applyWallpaper, so the user is never left
                        // without the wallpaper.
                        override fun onAdFailed(error: String) {
                            PreviewSession.dismiss()
                            applyWallpaper()
                        }

                        override fun onAdClicked() {
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildEvent(
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    action = StringDecoder.decode(""),
                                    detail = StringDecoder.decode("")
                                )
                            )
                        }
                    }
                )
            }
        })
    }

    /**
     * Builds a new object on each call, so it reflects the current bean. With Android's org.json,
     * putting a null value removes that key, so a null bean drops the id, depth and name entries.
     * The toString() entry instead stores the text "null".
     */
    private fun buildSessionParams(): JSONObject {
        return JSONObject().apply {
            put(StringDecoder.decode(""), gravityBean?.id)
            put(StringDecoder.decode(""), gravityBean?.depth)
            put(StringDecoder.decode(""), gravityBean?.id)
            put(StringDecoder.decode(""), true)
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), 9)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), 1)
            put(StringDecoder.decode(""), 1653649935574L)
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), gravityBean?.id.toString())
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), gravityBean?.wallpaperName)
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), 0)
            put(StringDecoder.decode(""), true)
            put(StringDecoder.decode(""), true)
        }
    }

    /**
     * The nine-element array holds five values rising by 0.015 from 0.125 to 0.185, then four
     * negatives falling from -0.1 to -0.38. The order is kept as written.
     */
    private fun buildRenderParams(): JSONObject {
        return JSONObject().apply {
            put(StringDecoder.decode(""), "")
            put(StringDecoder.decode(""), true)
            put(StringDecoder.decode(""), JSONArray().apply {
                put(0.125); put(0.14); put(0.155); put(0.17); put(0.185)
                put(-0.1); put(-0.135); put(-0.175); put(-0.38)
            })
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), 1)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), "")
            put(StringDecoder.decode(""), "")
            put(StringDecoder.decode(""), "")
            put(StringDecoder.decode(""), false)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    /**
     * The intent must carry a GravityBean under the decoded key. The non-null cast throws if the
     * extra is missing or of another type.
     */
    override fun initData() {
        EventBusUtil.register(this)
        PreviewSession.startSession("", activity = this)
        val bean = intent.getSerializableExtra(StringDecoder.decode("")) as GravityBean
        gravityBean = bean
        loader.load(bean)
    }

    /**
     * runOnUiThread runs showPreview on the main thread, at once if the caller is already there,
     * because showPreview touches views.
     */
    override fun onPreviewReady() {
        runOnUiThread { showPreview() }
    }

    override fun initListeners() {}

    override fun initView() {
        // With a null bean or previewImage, the load is given null.
        ImageLoader.with(this).load(gravityBean?.previewImage).into(previewBackground)
        // The group entries are walked but not used
        gravityBean?.imageGroup?.forEach { group ->
        }

        // Tracking runs before the debounce check, so taps ignored by the check are still
        // recorded.
        tvSetWallpaper.setOnClickListener { view ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    beanId = gravityBean?.id.toString(),
                    sessionId = PreviewSession.sessionId()
                )
            )
            // DebouncingUtils rejects a second tap on the same view within 1000 ms, which stops a
            // double launch of the ad or result flow.
            if (!DebouncingUtils.isValid(view, 1000L)) return@setOnClickListener
            if (canShowSupportDialog()) {
                showVideoAdSupport()
            } else {
                applyWallpaper()
            }
        }
        ivClose.setOnClickListener { finish() }
    }

    /**
     * Only request code 200, the one used by applyWallpaper, is handled. Other results pass
     * through to super only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && ActivityResultHelper.needsResult(this)) {
            DialogManager.prepareWallpaper(this, 3, gravityBean)
            DialogManager.setPendingMode(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Adds a surface only if the preview is ready and previewView has no child yet, so a surface
     * already added by showPreview is not doubled. No fade animation runs on this path.
     */
    override fun onEnterAnimationComplete() {
        if (previewReady && previewView.childCount == 0) {
            val themesObject = ThemesListObject(DialogManager.getThemeId(), buildSessionParams())
            val renderObject = RenderObject(buildRenderParams())
            val surface = GLSurfaceView4D(
                this@GravityPreviewActivity,
                themesObject,
                RenderHelper.Builder.build(renderObject, themesObject)
            )
            previewView.addView(surface, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the ad view in
     * flCloseSetCallDialogAd needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConfigEvent) {
        val config = AdManager.getConfig()
        // With no config, the chance falls back to 30.
        var probability = if (config == null) 30 else config.closedInsetScreensProbability
        // The roll is an integer from 0 to 99. The ad shows when roll < probability, so a
        // probability of 30 fires on rolls 0 to 29: roll 12 shows it and roll 42 does not. A
        // probability of 0 never fires, and 100 or more always fires.
        val roll = (Math.random() * 100).toInt()
        Tag.log(StringDecoder.decode("") + roll + StringDecoder.decode("") + probability)
        if (roll < probability) {
            AdManager.showCloseDialogAd(
                this@GravityPreviewActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                flCloseSetCallDialogAd
            )
        }
    }

    /**
     * Tracked on every start, including each return to the foreground, not just the first launch.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }
}
