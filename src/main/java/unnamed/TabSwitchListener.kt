package unnamed

/** The page holding the VIP tabs: a tab asks it to select a tab or to switch to one. */
interface TabSwitchListener {
    fun onTabSelected(position: Int)

    fun switchTab(position: Int)
}
