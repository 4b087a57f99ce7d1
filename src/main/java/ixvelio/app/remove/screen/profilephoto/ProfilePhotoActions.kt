package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.screen.base.ContentHost

/** The profile photo screen's step to take again: the cut-out is started over. */
object RetryAction : ContentHost

/** The profile photo screen is closed. */
object CloseAction : ContentHost
