package ixvelio.app.remove.melvovan.screen.editor.addtext

/**
 * The add-text sheet's views, looked up once when its view is created. The slots keep the names of
 * the merged app.holder.LayerSettings, whose other parts (layer-state and settings builders) nothing
 * calls, so that holder stays out of the build.
 */
class AddTextViews {
    var code: Any? = null
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var opacity: Any? = null
    var scale: Any? = null
    var rotation: Any? = null
    var offset: Any? = null
    var blur: Any? = null
    var hue: Any? = null
    var saturation: Any? = null
    var brightness: Any? = null
}
