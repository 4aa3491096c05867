/*
 * Shows a centered, title-less dialog that asks the user to agree, with a left button and a right
 * button. The nested Builder collects two optional click callbacks and the outside-touch flag, and
 * build() passes the builder to the private constructor, which copies those values into the
 * dialog. onCreate inflates the layout, fills in the prompt with the app name and wires up the
 * buttons. onStart then styles the window and fixes its width. Each button runs its callback if
 * one is set, logs an analytics event and dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class AgreeDialog private constructor(context: Context, builder: Builder) : Dialog(context) {

    private var context: Context
    private val leftListener: ClickCallback?
    private val rightListener: ClickCallback?
    private val cancelable: Boolean
    lateinit var rootView: View

    init {
        this.context = context
        // This replaces the constructor argument with the builder's context; build() passes that
        // same object for both, so the result is unchanged.
        this.context = builder.getContext()
        leftListener = builder.leftListener
        rightListener = builder.rightListener
        // The flag only feeds setCanceledOnTouchOutside; the dialog's general cancelable setting
        // is left at the Dialog default.
        cancelable = builder.isCancelable
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvLeft).setOnClickListener { v -> onLeftClicked(v) }
        findViewById<TextView>(R.id.tvRight).setOnClickListener { v -> onRightClicked(v) }
    }

    /**
     * The callback runs before the analytics event and dismiss(), so the dialog is still showing
     * while it runs. The event is logged with the disagree label.
     */
    private fun onLeftClicked(v: View) {
        leftListener?.onClick()
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson("壁纸1.0", "同意协议提示", "不同意", "点击")
        )
        dismiss()
    }

    private fun onRightClicked(v: View) {
        rightListener?.onClick()
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson("壁纸1.0", "同意协议提示", "同意", "点击")
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // rootView is lateinit and is only assigned here, so reading it before onCreate throws
        // UninitializedPropertyAccessException.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_agree, null)
        setContentView(rootView)
        rootView.findViewById<TextView>(R.id.tvContent)
            .setText("请同意" + getContext().getString(com.qq.e.R.string.app_name))
        setCanceledOnTouchOutside(cancelable)
        // This must come after setContentView, because findViewById searches the content that was
        // just set.
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(com.universal.cool.R.color.transparent)
            setWindowAnimations(R.style.common_dialog_anim)

            windowManager?.let {
                val params = window!!.getAttributes()
                val dm = DisplayMetrics()
                windowManager.getDefaultDisplay().getRealMetrics(dm)
                // Only the width is overridden, and the height keeps its layout value.
                // ConvertUtils scales 316 dp by the screen density, so at density 3.0 the width is
                // about 948 px.
                params.width = ConvertUtils.dp2px(316f)
                window!!.setAttributes(params)
            }

        }
    }


    /**
     * Defaults to no callbacks and no cancel on outside touch. Each with-method returns the same
     * builder, so calls can be chained before build().
     */
    class Builder(context: Context) {
        private val context: Context
        var leftListener: ClickCallback? = null
        var rightListener: ClickCallback? = null
        var isCancelable: Boolean = false

        init {
            this.context = context
        }

        fun withLeftListener(listener: ClickCallback?): Builder {
            this.leftListener = listener
            return this
        }

        fun withRightListener(listener: ClickCallback?): Builder {
            this.rightListener = listener
            return this
        }

        fun withCancelable(cancelable: Boolean): Builder {
            this.isCancelable = cancelable
            return this
        }

        fun getContext(): Context {
            return context
        }

        fun build(): AgreeDialog {
            return AgreeDialog(context, this)
        }
    }

    interface ClickCallback {
        fun onClick()
    }
}
