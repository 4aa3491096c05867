package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** How the pages open their pop-ups: a builder over XPopup that says whether the pop-up may be dismissed. */
class DialogKit {

    class DialogBuilder(context: Context) {
        private val builder = XPopup.Builder(context)
        private var dialog: BasePopupView? = null

        /** false keeps the pop-up up on back and on a touch outside it. */
        fun setCancelable(cancelable: Boolean): DialogBuilder {
            builder.dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable)
            return this
        }

        fun setDialog(dialog: BasePopupView): DialogBuilder {
            this.dialog = dialog
            return this
        }

        fun show(): BasePopupView {
            return builder.asCustom(dialog!!).show()
        }
    }
}
