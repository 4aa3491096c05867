/*
 * A header view for the gravity wallpaper list with three preview images: two headers and a
 * meteor. attachTo must run first. It stores the fragment and the ad container, inflates the
 * header layout and wires the click listeners. The three setters then bind a bean to each image
 * and load its preview. A tap reports a click and opens GravityPreviewActivity with that bean.
 * onMessageEvent is an EventBus subscriber on the main thread that may show an ad in the stored
 * container, depending on a random draw against a configured rate.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import unnamed.ConfigEvent
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoder

class GravityHeadView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    constructor(context: Context) : super(context)


    /**
     * Filled only by the matching setter; the click handlers read them with !!, so each image
     * needs its setter called before it is tapped.
     */
    private var headerBean1: GravityBean? = null
    private var headerBean2: GravityBean? = null
    private var meteorBean: GravityBean? = null

    fun setGravityHeaderImage1(value: GravityBean) {
        headerBean1 = value
        val findViewById = findViewById<ImageView>(R.id.gravityHeaderImage1)
        loadPreview(value, findViewById)
    }

    fun setGravityHeaderImage2(value: GravityBean) {
        headerBean2 = value
        val findViewById = findViewById<ImageView>(R.id.gravityHeaderImage2)
        loadPreview(value, findViewById)
    }

    fun setGravityHeaderImage3(value: GravityBean) {
        meteorBean = value
        val findViewById = findViewById<ImageView>(R.id.gravityHeaderMeteor)
        loadPreview(value, findViewById)
    }

    /**
     * Assigned only in attachTo; startPreview and onMessageEvent both use it, so neither may run
     * before attachTo.
     */
    private lateinit var fragment: Fragment
    private var adContainer: ViewGroup? = null

    private fun loadPreview(bean: GravityBean, img: ImageView) {
        ImageLoader.with(context)
            .load(bean.previewImage)
            .into(img)
        // Enables the image once a bean is bound, so the image can take clicks.
        img.isEnabled = true
    }

    private fun startPreview(bean: GravityBean) {
        // The intent is built from the application context but started through the fragment, so
        // the launch goes through the fragment's host activity.
        val intent = Intent(context?.applicationContext!!, GravityPreviewActivity::class.java)
        // The bean goes into the intent as an extra, so GravityBean must be a type that putExtra
        // accepts.
        intent.putExtra(StringDecoder.decode(""), bean)
        fragment.startActivity(intent)
    }

    private fun reportClick(bean: GravityBean?) {
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }
    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.gravityHeaderImage1).setOnClickListener {
            reportClick(headerBean1)
            startPreview(headerBean1!!)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage2).setOnClickListener {
            reportClick(headerBean2)
            startPreview(headerBean2!!)
        }
        findViewById<ImageView>(R.id.gravityHeaderMeteor).setOnClickListener {
            reportClick(meteorBean)
            startPreview(meteorBean!!)
        }
    }

    // Randomly shows an interstitial ad according to the configured probability
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(configEvent: ConfigEvent) {
        val bean = AdManager.getInnerAdConfig()
        // Falls back to 30 when there is no ad config or the field is null.
        val targetRate = bean?.closedInsetScreensProbability ?: 30
        // Math.random() is in [0, 1), so randomRate is an integer from 0 to 99.
        val randomRate = (Math.random() * 100).toInt()
        Tag.log(
            StringDecoder.decode("") + randomRate +
                    StringDecoder.decode("") + targetRate
        )
        // With targetRate 30, only the draws 0 to 29 pass, which is about a 30% chance; 0 never
        // shows an ad, and 100 or more always does.
        if (randomRate < targetRate) {
            AdManager.showAd(
                fragment.requireActivity(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                adContainer
            )
        }
    }

    fun attachTo(mallGravity: ViewGroup, gravityFragment: Fragment) {
        fragment = gravityFragment
        adContainer = mallGravity
        // The header is inflated without a parent and added with MATCH_PARENT width and height, so
        // it fills this FrameLayout.
        addView(
            LayoutInflater
                .from(context.applicationContext)
                .inflate(R.layout.gravity_wallpaper_header, null),
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Listeners are wired only after inflation because the image views exist only once the
        // header layout has been added.
        setupClickListeners()
    }
}
