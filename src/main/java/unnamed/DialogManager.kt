package unnamed

/** Members the gravity preview calls. */
object DialogManager {

    /** The gravity theme whose layers were loaded last. */
    private var currentThemeId = 0

    fun getThemeId(): Int = currentThemeId

    fun setThemeId(themeId: Int) {
        currentThemeId = themeId
    }
}
