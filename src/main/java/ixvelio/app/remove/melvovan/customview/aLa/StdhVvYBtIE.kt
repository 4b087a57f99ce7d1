package ixvelio.app.remove.melvovan.customview.aLa

/**
 * Holds the qualifier of the HTTP client without authentication. Its value is the one the
 * NoAuthApi definition resolves that client by (KoinDefinition: named("noAuth")).
 */
object StdhVvYBtIE {
    @JvmField var YyKfhoe: String = "noAuth"
}
