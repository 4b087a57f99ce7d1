/*
 * Picks one UI body by classId, so one class can stand in for several content lambdas that share
 * the label callback. Cases 1–4, 6 and the fallback differ only in the icon content they pass with
 * label to e1_2.d. Case 0 hands label to Buttons.actionButton, and case 5 hands it to i3_2.b with
 * PremiumColors.content. Case 7 nests a second ContentLambda with classId 6 into p_2.a.
 */
package app.auth

import app.buttons.Buttons
import app.common.CommonIconContent
import app.picker.ui.PickerActionIconContent
import app.picker.ui.PickerIconContent
import app.premium.PremiumColors
import app.toolbar.TopBarContent
import t0.e1_2
import t0.i3_2
import t0.p_2
import w0.o_2

class ContentLambda(val label: () -> Unit, val classId: Int) : (o_2, Int) -> Unit {

    // Every branch skips its content when the composer reports that nothing changed.
    override fun invoke(composer: o_2, changed: Int) {
        when (classId) {
            // (changed and 3) keeps the low two bits of changed. For changed = 6 that gives 2, so
            // composer.x() is asked, and if it returns true, composer.L() runs in place of the
            // content. For changed = 5 the result is 1, so the content is always drawn.
            0 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                Buttons.actionButton(0, null, label, composer)
            }
            1 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = LoginIconContent.content
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
            2 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = LoginActionIconContent.content
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
            3 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = PickerIconContent.content
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
            4 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = PickerActionIconContent.content
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
            5 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val color = p1.w_2.b(p1.w_2.b, 0.4f, 14)
                val shape = i0.e_2.a
                i3_2.b(0.0f, 24576, 998, color, 0L, null, PremiumColors.content, null, label, shape, composer, null, false)
            }
            6 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = TopBarContent.navigationIcon
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
            7 -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                // The nested ContentLambda reuses this label with classId 6, so the slot gets the
                // TopBarContent.navigationIcon branch above, wrapped by e1.c_2.b under a fixed
                // key.
                p_2.a(TopBarContent.title, null, e1.c_2.b(829305089, ContentLambda(label, 6), composer), null, 0.0f, null, null,
                        composer, 390, 250)
            }
            else -> if ((changed and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val icon = CommonIconContent.content
                e1_2.d(label, null, false, null, null, icon, composer, 196608, 30)
            }
        }
    }
}
