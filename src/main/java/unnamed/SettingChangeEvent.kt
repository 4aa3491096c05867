package unnamed

/** Posted when the wallpaper settings dialog changed the live wallpaper's settings, so the mine page re-reads them. */
class SettingChangeEvent
