/*
 * Runs the charge animation inside an activity by adding ChargeManager's float view to the decor
 * view and starting the video, pausing and resuming it with the fragment. A companion flag records
 * whether playback is active: it is set true in initView, set false in onDetach, and readable
 * anywhere through isPlaying. The fragment is registered with EventBus from initData until
 * onDetach.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChargeAnimCloseEvent

/**
 * 充电动画页面
 */
class ChargeFragment : BaseFragment() {
    companion object {
        private var isPlaying = false
        fun isPlaying() = isPlaying
        fun setPlaying(playing: Boolean) {
            isPlaying = playing
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)

    }


    override fun initView() {
        (requireActivity().window.decorView as ViewGroup).addView(
            ChargeManager.createFloatView(
                requireContext()
            )
        )
        ChargeManager.playChargeVideo(requireContext())
        setPlaying(true)
    }

    override fun onDetach() {
        super.onDetach()
        Tag.log("chargeAnim:  ChargeFragment-> onDetach")
        ChargeManager.pausePlayer()
        setPlaying(false)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChargeAnimCloseEvent) {
        Tag.log("chargeAnim:  ChargeFragment-> onDetach")
        // Finishing the activity leads to onDetach, which pauses the player, clears the flag and
        // unregisters from EventBus.
        requireActivity().finish()
    }


    override fun onPause() {
        super.onPause()
        ChargeManager.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        ChargeManager.resumePlayer()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_charge
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
