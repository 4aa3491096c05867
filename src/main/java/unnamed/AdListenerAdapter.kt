package unnamed

import android.view.ViewGroup

/** What a page hears of an ad AdManager shows; every callback does nothing unless overridden. */
open class AdListenerAdapter {
    /** The ad is on screen, in parent when it has a container. */
    open fun onAdShowed(parent: ViewGroup?) {}

    open fun onAdClosed() {}

    /** A rewarded video played to its end. */
    open fun onAdCompleted() {}

    open fun onAdFailed(error: String) {}

    open fun onAdClicked() {}
}
