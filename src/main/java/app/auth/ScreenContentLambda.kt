/*
 * Composes a button for the captured LoginViewModel in one of two forms, differing only in whether
 * Edge.content or ButtonContent.content is passed to ka.a_2.e. Each call either skips through
 * composer.L() or composes the button. The click lambda is stored in the composer and rebuilt only
 * when composer.h(ctrl) is true or the stored value equals w0.l_2.a.
 */
package app.auth

/**
 * Composes a button whose click runs a [CallbackRunner] for the captured
 * view model; [caseIndex] selects the button's content.
 */
class ScreenContentLambda(
    @JvmField val controller: LoginViewModel,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as w0.o_2
                val mask = changedArg as Number
                // Skipped only when the low two bits of changedArg equal 2 and composer.x() is
                // true. For example, a mask of 2 or 6 may skip, while 1 or 3 always composes.
                if ((mask.toInt() and 3) != 2 || !composer.x()) {
                    composer.S(215833674)
                    val ctrl = controller
                    val changed = composer.h(ctrl)
                    var value = composer.G()
                    if (changed || value == w0.l_2.a) {
                        // Both forms end in clearError through CallbackRunner; only the index
                        // differs, 1 here and 3 below.
                        value = CallbackRunner(ctrl, 1)
                        composer.b0(value)
                    }
                    val action = value as () -> Unit
                    composer.p(false)
                    ka.a_2.e(action, null, false, null, null, null, null, null,
                        null, Edge.content, composer, 805306368, 510,
                    )
                } else {
                    composer.L()
                }
            }

            else -> {
                val composer = composerArg as w0.o_2
                val mask = changedArg as Number
                if ((mask.toInt() and 3) != 2 || !composer.x()) {
                    composer.S(604244375)
                    val ctrl = controller
                    val changed = composer.h(ctrl)
                    var value = composer.G()
                    if (changed || value == w0.l_2.a) {
                        value = CallbackRunner(ctrl, 3)
                        composer.b0(value)
                    }
                    val action = value as () -> Unit
                    composer.p(false)
                    ka.a_2.e(action, null, false, null, null, null, null, null,
                        null, ButtonContent.content, composer, 805306368, 510,
                    )
                } else {
                    composer.L()
                }
            }
        }
        return Unit
    }
}
