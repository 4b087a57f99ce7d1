package app.home

/**
 * The defaults of the home screen's composition locals (see ScreenKeys): reading a local that no
 * screen provided is a programming error, so each default throws and names the missing value.
 */
enum class ProvidedValueDefault(private val valueName: String) : () -> Any {
    NO_NAVIGATOR("HomeNavigator"),
    NO_ANALYTICS("home controller");

    override fun invoke(): Any = throw IllegalStateException("No $valueName provided")
}
