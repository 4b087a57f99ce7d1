package ixvelio.app.remove.screen.aihair

/**
 * The style list's callbacks: a click on a style goes to [activity], which applies the style or,
 * for a locked premium style, opens the premium screen.
 */
class AiHairStyleCallbacks(val activity: AiHairActivity) : AiHairStyleEpoxyController.Callbacks
