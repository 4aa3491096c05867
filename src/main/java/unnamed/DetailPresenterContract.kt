package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.detail.interfaces.BaseLifecycleReceiver

/** The wallpaper detail's presenter: bound to a view and a model, fed the activity's intents, following its life. */
interface DetailPresenterContract : BaseLifecycleReceiver {
    fun attach(view: DetailContractView, model: DetailModelContract)

    fun handleIntent(intent: Intent)

    fun onNewIntent(intent: Intent)
}
