package unnamed

/** Posted when the charge animation's voice is switched on the overlay: true when it is on. */
class ChargeSwitchEvent(val isOn: Boolean)
