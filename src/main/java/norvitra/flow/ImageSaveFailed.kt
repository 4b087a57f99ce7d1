package norvitra.flow

import ixvelio.app.remove.screen.base.ErrorState

/** The passport photo could not be saved. */
object ImageSaveFailed : ErrorState
