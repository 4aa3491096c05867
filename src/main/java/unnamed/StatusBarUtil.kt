/*
 * Sets the status bar color, icon contrast and padding on Android activities. The Meizu and Miui
 * routines change vendor window flags through reflection and return false when those fields or
 * methods are absent. setStatusBarColorForVersion and setDarkStatusBar use that false result to
 * fall back to the standard light-status-bar flag on Android M and later. Color and light-mode
 * calls go to LollipopStatusBar or KitKatStatusBar depending on SDK level, and devices below
 * KitKat are left unchanged. Small helpers darken a color, pad the content view and convert dp to
 * pixels.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.ViewCompat

internal object StatusBarUtil {

    /**
     * *************************************Meizu******************************************
     */

    fun setMeizuDarkIcon(activity: Activity, dark: Boolean): Boolean {

        // Becomes true only if every reflective step succeeds; on a device without these Meizu
        // fields, the lookup throws and false is returned.
        var result = false

        try {

            val lp = activity.window.attributes

            val darkFlag =
                WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")

            val meizuFlags =
                WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")

            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true

            // The flag is static, so it is read with a null receiver; the bit is OR-ed in for dark
            // icons and masked out for light ones.
            val bit = darkFlag.getInt(null)

            var value = meizuFlags.getInt(lp)

            if (dark) {

                value = value or bit

            } else {

                value = value and bit.inv()

            }

            meizuFlags.setInt(lp, value)

            // Assigning attributes back is what makes the window apply the changed LayoutParams;
            // changing lp alone would not be picked up.
            activity.window.attributes = lp

            result = true


        } catch (e: Exception) {

            // The exception is only printed; callers learn of failure from the false return.
            e.printStackTrace()

        }

        return result

    }

    /**
     * *************************************Miui******************************************
     */
    fun setMiuiDarkIcon(activity: Activity, darkIcon: Boolean): Boolean {

        var result = false

        try {
            val clazz =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")

            val window = activity.window

            // These window flags and the light-status-bar visibility are set before the Miui class
            // is needed, so they stay in place even when a later reflective step throws on a
            // non-Miui device.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // This assignment replaces every other system UI visibility flag already set on the
            // decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


            //+++++++++++++++++++++++将状态栏文字调成黑色+++++++++++++++++++++++
            val field =
                clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")

            // The field is static, so the receiver passed to getInt is ignored.
            val darkModeFlag = field.getInt(clazz)

            // The call below always passes darkModeFlag as the second argument and switches the
            // first between darkModeFlag and 0 according to darkIcon.
            val extraFlagField = activity.window.javaClass.getMethod(
                "setExtraFlags",
                Integer.TYPE,
                Integer.TYPE
            )

            //只需要将第二个参数改为0，就是亮色
            extraFlagField.invoke(
                activity.window,
                if (darkIcon) darkModeFlag else 0,
                darkModeFlag
            )
            //-----------------------将状态栏文字调成黑色-----------------------

            result = true


        } catch (e: Exception) {

            e.printStackTrace()

        }

        return result

    }


    /**
     * *************************************Common******************************************
     */


    fun setStatusBarColorCompat(activity: Activity, color: Int) {
        // Below KitKat no branch matches and the color is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarColor(activity, color)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBarColor(activity, color)
        }
    }

    fun setStatusBarColorForVersion(activity: Activity, color: Int) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Oppo is tried only when the Miui call returns false; true from either means a vendor
            // API has darkened the icons.
            val result = setMiuiDarkIcon(activity, true) || OppoStatusBar.setOppoDarkIcon(
                activity, true
            )

            if (result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.window.statusBarColor = color
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Only API 19 and 20 reach this branch, and setStatusBarColorCompat then
                    // routes to KitKatStatusBar.
                    setStatusBarColorCompat(activity, color)
                }
            } else {
                // Without a vendor API, only M and later can request dark icons, so API 19 to 22
                // get neither a color nor an icon change on this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    var systemUiVisibility: Int
                    activity.window
                        .setBackgroundDrawableResource(android.R.color.transparent)
                    //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR：决定状态栏图标的颜色是否白色
                    systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    // Layout fullscreen lets content draw under the status bar, and the
                    // light-status-bar flag asks for dark icons.
                    activity.window.decorView.systemUiVisibility = systemUiVisibility
                    activity.window.statusBarColor = color

                    val contentView =
                        activity.window.findViewById<ViewGroup>(android.R.id.content)
                    // The content frame has no child before a layout is set, so the null check
                    // covers calls made too early.
                    val rootView = contentView.getChildAt(0)
                    if (rootView != null) {
                        // This makes the root view pad itself by the status bar inset, so content
                        // does not sit under the bar; requestApplyInsets applies that to a view
                        // that is already attached.
                        rootView.fitsSystemWindows = true
                        ViewCompat.requestApplyInsets(rootView)
                    }
                }
            }
        }
    }

    fun setDarkStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Meizu is tried only when the Miui call returns false; the flag holds true if either
            // succeeded.
            val hasSetMiuiDarkIcon = setMiuiDarkIcon(activity, true) || setMeizuDarkIcon(activity, true)
            if (hasSetMiuiDarkIcon) {
                setLightMode(activity, false)
            } else {
                // Below M, with no vendor API available, nothing changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.window
                        .setBackgroundDrawableResource(android.R.color.transparent)
                    activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    setLightMode(activity, false)
                }
            }
        }
    }

    /**
     * JvmOverloads gives Java callers a one-argument form with isLight defaulting to false.
     */
    @JvmOverloads
    fun setLightMode(activity: Activity, isLight: Boolean = false) {
        // Light mode goes to LollipopStatusBar on API 21 and later; KitKat only gets
        // resetLightMode, which ignores isLight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setLightMode(activity, isLight)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.resetLightMode(activity)
        }
    }

    /**
     * 将颜色按 alpha (0-255) 变暗，结果为不透明色
     *
     * @param color 原颜色
     * @param alpha 变暗程度
     */
    fun blendColorAlpha(color: Int, alpha: Int): Int {
        // Each channel is scaled by 1 minus alpha/255 and rounded by adding 0.5 before truncation.
        // For example, 0xFF8040C0 with alpha 51 gives ratio 0.8, and the channels 128, 64, 192
        // become 102, 51, 154, so the result is 0xFF66339A. Alpha 255 gives black and alpha 0
        // leaves the channels unchanged.
        val ratio = 1 - alpha / 255f
        val r = ((color shr 16 and 0xFF) * ratio + 0.5).toInt()
        val g = ((color shr 8 and 0xFF) * ratio + 0.5).toInt()
        val b = ((color and 0xFF) * ratio + 0.5).toInt()
        // -0x1000000 is 0xFF000000 as a signed Int; it forces full opacity and drops the input's
        // alpha.
        return -0x1000000 or (r shl 16) or (g shl 8) or b
    }

    fun setStatusBarPadding(activity: Activity, statusBarHeight: Int) {
        val androidContent = activity.window
            .findViewById<ViewGroup>(android.R.id.content)
        // Any existing padding on the content frame is replaced, leaving only the top inset.
        androidContent.setPadding(0, statusBarHeight, 0, 0)
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension multiplies dp by the display density and toInt truncates, so 10.5 dp at
        // density 1.5 gives 15.75 and then 15 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
            .toInt()
    }
}
