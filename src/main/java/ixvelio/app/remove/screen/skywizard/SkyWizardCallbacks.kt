package ixvelio.app.remove.screen.skywizard

/**
 * The sky wizard's callbacks for its background list: a background click reaches [activity]
 * through the controller's click handler, which selects it or toggles the effect settings.
 */
class SkyWizardCallbacks(val activity: SkyWizardActivity) : SkyBackgroundSelectionController.Callbacks
