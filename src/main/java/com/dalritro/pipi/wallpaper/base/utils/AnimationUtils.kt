package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/** Fades views between the states a page asks for. */
object AnimationUtils {

    enum class AnimationState {
        /** Faded out, then gone. */
        STATE_HIDDEN
    }

    fun animate(view: View, state: AnimationState, duration: Long) {
        when (state) {
            AnimationState.STATE_HIDDEN -> view.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction { view.visibility = View.GONE }
                .start()
        }
    }
}
