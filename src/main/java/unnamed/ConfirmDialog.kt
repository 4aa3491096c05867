/*
 * A two-button confirm dialog. It is set up through the nested Builder, whose values the
 * constructor copies into the dialog's own fields. When the dialog is created, onCreate inflates
 * the common layout and fills the title, content and button texts and colors. It hides every empty
 * text view and the separators beside it, and wires each button to run its listener and then
 * dismiss. Each onStart centers the window, makes its background transparent, sets the animation
 * style and sets the width to four fifths of the real screen width.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

/**
 * 描述： 通用弹框
 *
 */
class ConfirmDialog private constructor(private var dialogContext: Context, builder: Builder) : Dialog(dialogContext) {

    /**
     * Only passed to setCanceledOnTouchOutside in onCreate, so it controls outside touches and not
     * the back key.
     */
    private var cancelable = false
    private val leftListener: ButtonClickListener?
    private val rightListener: ButtonClickListener?
    private val leftColor: Int
    /**
     * Color fields hold color resource ids; 0 keeps the color set in the layout.
     */
    private val rightColor: Int
    private var leftText = ""
    private var rightText = ""
    private val titleColor: Int
    private val contentColor: Int


    /**
     * An empty title or content hides its view in bindViews.
     */
    private var title = ""
    private var content = ""


    /**
     * Assigned in onCreate, so reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View


    /**
     * Copies the builder's values once, so changing the builder after build() does not affect this
     * dialog.
     */
    init {
        dialogContext = builder.context
        title = builder.title
        content = builder.content
        leftText = builder.leftText
        rightText = builder.rightText
        titleColor = builder.titleColor
        contentColor = builder.contentColor
        leftColor = builder.leftColor
        rightColor = builder.rightColor
        leftListener = builder.leftListener
        rightListener = builder.rightListener
        cancelable = builder.isCancelable
    }


    /**
     * requestWindowFeature must run before setContentView, and both binding steps need the content
     * view set, so this order is required.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common, null)
        setContentView(rootView)
        setCanceledOnTouchOutside(cancelable)
        bindViews()
        bindClickListeners()
    }

    /**
     * A null listener still dismisses the dialog; the listener always runs before dismiss.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            leftListener?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            rightListener?.onClick()
            dismiss()
        }
    }

    private fun bindViews() {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        applyText(tvTitle, title, titleColor)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        applyText(tvContent, content, contentColor)

        val tvLeftText = findViewById<TextView>(R.id.tvLeft)
        applyText(tvLeftText, leftText, leftColor)
        val tvRightText = findViewById<TextView>(R.id.tvRight)
        applyText(tvRightText, rightText, rightColor)

        // The spacer shows only when both title and content are present; for example, with title
        // "Tip" and empty content, the title shows and both the content and the spacer are gone.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(
                content
            )
        ) {
            val vContentSpace = findViewById<View>(R.id.vContentSpace)
            if (vContentSpace != null) {
                vContentSpace.visibility = View.GONE
            }
        }
        // The button separator line stays visible only when both buttons have text, so a
        // single-button dialog has no line.
        if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(
                rightText
            )
        ) {
            val viewBtLine = findViewById<View>(R.id.viewBtLine)
            if (viewBtLine != null) {
                viewBtLine.visibility = View.GONE
            }
        }
    }

    /**
     * An empty string hides the view and leaves it unchanged otherwise; a non-zero colorId that
     * cannot be resolved throws, is printed, and the text keeps its layout color.
     */
    private fun applyText(textView: TextView, strTitle: String, colorId: Int) {
        if (TextUtils.isEmpty(strTitle)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = strTitle
            if (colorId != 0) {
                try {
                    textView.setTextColor(context.resources.getColor(colorId))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * Runs on every show, so window settings are reapplied each time; with no window it does
     * nothing.
     */
    override fun onStart() {
        super.onStart()
        val dialogWindow = window ?: return
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.setBackgroundDrawableResource(com.universal.cool.R.color.transparent)
        dialogWindow.setWindowAnimations(R.style.common_dialog_anim)

        if (window!!.windowManager != null) {
            val p = window!!.attributes
            val wm = window!!.windowManager

            val dm = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(dm)

            // Divides before multiplying, so the result rounds down; for a width of 1080, 1080 / 5
            // = 216 and 216 * 4 = 864.
            p.width = 4 * (dm.widthPixels / 5)

            window!!.attributes = p
        }
    }

    interface ButtonClickListener {
        fun onClick()
    }


    /**
     * Defaults are empty texts, color 0 and no listeners, which means hidden views, layout colors
     * and buttons that only dismiss.
     */
    class Builder(val context: Context) {
        var title = ""
        var content = ""
        var leftText = ""
        var rightText = ""
        var titleColor = 0
        var contentColor = 0
        var leftColor = 0
        var rightColor = 0
        var leftListener: ButtonClickListener? = null
        var rightListener: ButtonClickListener? = null
        /**
         * Defaults to false, so touches outside the dialog do not close it.
         */
        var isCancelable = false
            set(cancelable) {
                field = cancelable
            }

        /**
         * Returns Unit, unlike the with methods, so it cannot be chained.
         */
        fun setCanceledOnTouchOutside(cancelable: Boolean) {
            isCancelable = cancelable
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withContent(content: String): Builder {
            this.content = content
            return this
        }

        fun withContentColor(resId: Int): Builder {
            contentColor = resId
            return this
        }

        fun withLeftText(leftBtStr: String): Builder {
            this.leftText = leftBtStr
            return this
        }

        fun withRightText(rightBtStr: String): Builder {
            this.rightText = rightBtStr
            return this
        }

        fun withTitleColor(resId: Int): Builder {
            titleColor = resId
            return this
        }

        fun withLeftColor(resId: Int): Builder {
            leftColor = resId
            return this
        }

        fun withRightColor(resId: Int): Builder {
            rightColor = resId
            return this
        }

        fun withLeftListener(listener: ButtonClickListener?): Builder {
            leftListener = listener
            return this
        }

        fun withRightListener(listener: ButtonClickListener?): Builder {
            rightListener = listener
            return this
        }


        /**
         * Each call creates a new dialog from the builder's current values.
         */
        fun build(): ConfirmDialog {
            return ConfirmDialog(
                context,
                this
            )
        }
    }
}
