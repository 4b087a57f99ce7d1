/*
 * A TemplateUiState variant that holds an error message.
 */
package minebex

data class ErrorState(val message: String) : TemplateUiState() {
    override fun toString(): String = "Error(message=$message)"
}
