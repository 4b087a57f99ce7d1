/*
 * Draws one of three settings sections from loosely typed slots, and each branch casts those slots
 * to what it needs. Kind 0 is a header built from PickerTitle and a back button, kind 1 is the
 * account actions list, and any other kind is a demo video card. Because the slots are Any?, a
 * wrong pairing of kind and arguments shows up only as a ClassCastException during composition.
 */
package app.picker.ui

import app.account.SubscriptionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.AppCard
import f0.e_2
import o7.b_2
import p1.w_2
import q5.o_2
import settings.SettingsItem
import ixvelio.app.remove.R
import styles.appCardColors
import t0.p_2
import theme.DividerColor
import video.DemoVideo
import w0.x0_2

// One class backs three sections; kind picks which one is drawn
internal class SettingsContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val action: () -> Unit,
    private val kind: Int,
) {

    /**
     * Account-list shortcut that sets kind 1 and places onManageBill in second, onLogout in third
     * and onSupport in action. This argument order must stay in step with the casts in branch 1.
     */
    constructor(
        state: SubscriptionState,
        onManageBill: () -> Unit,
        onSupport: () -> Unit,
        onLogout: () -> Unit,
    ) : this(state, onManageBill, onLogout, onSupport, 1)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Column {
                p_2.a(
                    { PickerTitle(first as e_2, second as b_2, third as x0_2) },
                    Modifier,
                    { BackButton(action) },
                )
                HorizontalDivider(color = DividerColor)
            }

            1 -> Column {
                val state = first as SubscriptionState
                // The credit row needs both a subscription and the V2 pricing plan. It shows used
                // over available credit, for example 3/10, and clicking it does nothing.
                if (state.hasSubscription && state.isPricingPlanV2) {
                    SettingsItem(
                        stringResource(
                            R.string.payment_button_credit_info,
                            "${state.usedCredit}/${state.availableCredit}"
                        ),
                        R.drawable.ic_credit,
                        false,
                        {},
                        null
                    )
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = Color(0xFFF0F0F1))
                }

                // Billing management appears for any subscriber, whatever the pricing plan.
                if (state.hasSubscription) {
                    SettingsItem(
                        stringResource(R.string.payment_button_manage_bill),
                        R.drawable.ic_billing,
                        true,
                        second as () -> Unit,
                        null
                    )
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = Color(0xFFF0F0F1))
                }

                // Support and logout always render, so a user without a subscription sees only
                // these two rows.
                SettingsItem(
                    stringResource(R.string.setting_text_get_support),
                    R.drawable.ic_acc_support,
                    true,
                    action,
                    null
                )
                HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = Color(0xFFF0F0F1))

                SettingsItem(
                    stringResource(R.string.common_text_logout),
                    R.drawable.ic_logout,
                    false,
                    third as () -> Unit,
                    null
                )
            }

            else -> AppCard(
                Modifier.padding(16.dp).fillMaxWidth(),
                RoundedCornerShape(20.dp),
                appCardColors(w_2.d),
            ) {
                // first must be a DemoVideo and second a callback taking one; otherwise the casts
                // throw during composition.
                DemoVideoPreview(first as DemoVideo, second as (DemoVideo) -> Unit, third as o_2, action)
            }
        }
    }
}
