package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.screen.base.ContentHost

/**
 * The edited image could not be exported: the background could not be applied or the result not
 * written. [ERROR_CODE] is the code the export reports it under.
 */
object ExportFailed : ContentHost {
    const val ERROR_CODE = 1400
}
