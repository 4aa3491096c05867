package unnamed

/**
 * The widget kinds (1-9) the user has on the home screen, kept as JSON in SharedPreferences by
 * MyAppWidgetHelper.
 */
class WidgetConfig {
    private var widgetIds: MutableSet<Int> = mutableSetOf()

    fun getWidgetIds(): MutableSet<Int> {
        return widgetIds
    }
}
