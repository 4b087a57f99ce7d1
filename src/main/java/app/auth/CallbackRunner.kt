/*
 * Adapts a LoginViewModel to a no-argument function. Each caseIndex makes the same clearError call
 * and returns Unit, including any index outside 0 to 2, which reaches the else branch.
 */
package app.auth

/**
 * Calls [LoginViewModel.clearError] on the captured view model.
 */
class CallbackRunner(
    @JvmField val controller: LoginViewModel,
    @JvmField val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                controller.clearError()
            }

            1 -> {
                controller.clearError()
            }

            2 -> {
                controller.clearError()
            }

            else -> {
                controller.clearError()
            }
        }
        return Unit
    }
}
