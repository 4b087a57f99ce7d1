/*
 * Draws OnboardingContent from the given state, actions, click handler and modifier; variant is
 * stored but does not change the output.
 */
package app.home

import app.layer.preview.CallbackAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import onboarding.OnboardingContent

class ServiceCardComposable(
    private val variant: Int,
    private val state: OnboardingUiState,
    private val actions: CallbackAdapter,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        OnboardingContent(state, actions, onClick, modifier)
    }
}
