package unnamed

/** Posted when the charge animation ends: unplugged, closed or switched off. */
class ChargeStopEvent
