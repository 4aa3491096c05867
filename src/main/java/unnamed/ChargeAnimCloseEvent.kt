package unnamed

/** Asks the page hosting ChargeFragment to close. */
class ChargeAnimCloseEvent
