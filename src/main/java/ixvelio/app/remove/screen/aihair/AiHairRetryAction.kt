package ixvelio.app.remove.screen.aihair

import ixvelio.app.remove.screen.base.ContentHost

/**
 * The failed step of the AI hair screen, kept with its error; the error dialog's retry hands it
 * back to the screen, which retries the styles or the selected style.
 */
object AiHairRetryAction : ContentHost
