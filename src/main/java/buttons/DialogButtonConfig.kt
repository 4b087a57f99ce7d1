package buttons

/**
 * One button of the common dialog: its label (a null or blank label hides the button) and what a
 * tap does, called with [payload] after the dialog is dismissed.
 */
class DialogButtonConfig(
    private val label: String?,
    val payload: Any? = null,
    val onClick: (Any?) -> Unit = {},
) {
    fun getLabel(): String? = label
}
