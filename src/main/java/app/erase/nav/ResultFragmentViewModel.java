/*
 * View model built the same way as EditorFragmentViewModel. The four shared services go to
 * SubscriptionViewModel, the ViewModelDependencies bundle is kept, and uiState starts from a new
 * UiState.
 */
package app.erase.nav;

import android.content.Context;

import app.editor.SubscriptionViewModel;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

public final class ResultFragmentViewModel extends SubscriptionViewModel {
    public final ViewModelDependencies dependencies;
    public final MutableStateFlow<UiState> uiState;

    public ResultFragmentViewModel(ImageProcessor imageHandler, EditorScope editorScope, Context context, ConfigRepository configRepository, ViewModelDependencies viewModelDependencies) {
        super(imageHandler, editorScope, context, configRepository);
        this.dependencies = viewModelDependencies;
        // Each construction creates its own UiState, so separate view models never share one state
        // object.
        final UiState state = new UiState();
        this.uiState = StateFlowKt.MutableStateFlow(state);
    }
}
