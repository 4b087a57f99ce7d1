/*
 * Draws one of two sheets from a single composable invoke: a country picker or an account screen,
 * chosen by which public constructor built it. The private constructor stores the arguments as
 * untyped fields, and invoke casts them back to the types that constructor took, so the
 * constructors and the casts must stay in step.
 */
package app.passport

import android.support.v4.media.session.b_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.account.AccountStateEffect
import app.account.AccountViewModel
import app.account.SubscriptionState
import app.account.content.AccountContent
import app.actions.PaymentActionLambda
import app.common.TextChangeLambda
import app.passport.list.CountryListContent
import com.bumptech.glide.f_2
import com.facebook.appevents.g_2

@OptIn(ExperimentalMaterial3Api::class)
class SheetContentLambda private constructor(private val kind: Int, private val country: MutableState<*>, private val owner: Any, private val items: Any,private val onSelect: Any,private val title: Any
)  {
    /**
     * Kind 0, the country picker: owner holds the sheet state and items the country list.
     */
    constructor(
        sheetState: SheetState,
        country: MutableState<String>,
        items: List<*>,
        onSelect: (String) -> Unit,
        title: String
    ) : this(0, country, sheetState, items, onSelect, title)

    /**
     * Kind 1, the account screen: onAction, onBack and onClose land in items, onSelect and title,
     * in that order.
     */
    constructor(
        state: MutableState<SubscriptionState>,
        viewModel: AccountViewModel,
        onAction: () -> Unit,
        onBack: () -> Unit,
        onClose: () -> Unit
    ) : this(1, state, viewModel, onAction, onBack, onClose)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        p1: Any
    ) {
        // Any kind other than 0 takes the account branch, where p1 must be PaddingValues; the
        // country branch ignores p1.
        when (kind) {
            0 -> {
                Column(modifier = g_2.s(Modifier.padding(horizontal = 16.dp))) {
                    val query = country as MutableState<String>
                    val value = query.value
                    // Keyed on the state object, so one change handler survives recompositions.
                    val onValueChange = remember(query) { TextChangeLambda(query, 4) }
                    b_2.e(value, owner as SheetState, onValueChange)
                    // Keyed on all four inputs, so the list content is rebuilt only when one of
                    // them changes.
                    val listContent = remember(items, query, onSelect, title) {
                        CountryListContent(items as List<*>, query, onSelect as (String) -> Unit, title as String)
                    }
                    f_2.l(content = listContent)
                }
            }

            else -> {
                val context = LocalContext.current
                val state = country as MutableState<SubscriptionState>
                val viewModel = owner as AccountViewModel
                // Keyed on the user id, so the effect restarts only when that id changes, not on
                // every recomposition.
                LaunchedEffect(
                    state.value.userId,
                    remember(state, context, viewModel) { AccountStateEffect(context, viewModel, state) }
                )
                // The onAction callback from the second constructor becomes the payment action's
                // callback.
                val onPaymentAction = remember(viewModel, context, items) {
                    PaymentActionLambda(viewModel, context, items as () -> Unit, 9)
                }
                // onBack and onClose pass straight through, and the payment URL comes from a
                // reference to the view model's method.
                AccountContent(
                    onPaymentAction,
                    onSelect as () -> Unit,
                    title as () -> Unit,
                    viewModel::getUpdatePaymentUrl,
                    state.value,
                    Modifier.padding(p1 as PaddingValues)
                )
            }
        }
    }
}
