package unnamed

/** Posted on EventBus when a setting dialog is closed: pages that listen may then show their close-dialog interstitial. */
class ConfigEvent
