/*
 * AppBase subclass that builds its Delegate on attach through the overridable createDelegate;
 * getDelegate returns null until onAttach runs, and setDelegate can replace the delegate
 * afterwards.
 */
package unnamed

import android.content.Context

abstract class DelegateHost : AppBase() {
    private var mDelegate: Delegate? = null

    override fun onAttach(app: Context) {
        super.onAttach(app)
        mDelegate = createDelegate()
    }

    open fun createDelegate(): Delegate? {
        return ContextDelegate(context)
    }

    fun getDelegate(): Delegate? {
        return mDelegate
    }

    fun setDelegate(delegate: Delegate?) {
        mDelegate = delegate
    }

    companion object {
        @JvmStatic
        fun getInstance(): DelegateHost? {
            // Yields null when the shared AppBase instance is not a DelegateHost.
            return AppBase.getInstance() as? DelegateHost
        }
    }
}
