package unnamed

/** The wallpaper voice setting changed in a dialog; the mine page re-reads its switch. */
class SettingChangeEvent
