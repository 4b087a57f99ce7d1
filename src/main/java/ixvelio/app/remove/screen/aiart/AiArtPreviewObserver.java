/*
 * Reacts to a Boolean labelled preset availability. When it is true and the selected effect
 * reports a preset preview, it asks the anime view model to transform the image. For either value,
 * it then writes the Boolean into the UI state. create captures the Boolean for each call, and
 * invoke runs the body once without suspending. The state write is a compare-and-set retry loop
 * that copies every other field unchanged, so another writer's update is not lost.
 */
package ixvelio.app.remove.screen.aiart;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.data.AnimeEffect;

import app.tasks.BooleanUtils;

public final class AiArtPreviewObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean presetAvailable;
    public final AnimeViewModel viewModel;

    public AiArtPreviewObserver(AnimeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AiArtPreviewObserver observer = new AiArtPreviewObserver(this.viewModel, continuation);
        // Unboxing throws if the value is null or not a Boolean. Each call gets its own observer,
        // so the captured flag is never shared.
        observer.presetAvailable = ((Boolean) value).booleanValue();
        return observer;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AiArtPreviewObserver observer = (AiArtPreviewObserver) this.create((Boolean) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is dropped and Unit is returned directly.
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean presetAvailable = this.presetAvailable;
        AnimeViewModel viewModel = this.viewModel;
        if (presetAvailable) {
            AnimeEffect selectedEffect = viewModel.getUiState().getValue().getSelectedEffect();
            // With no selected effect, null is passed to isTrue instead of the effect's preview
            // flag.
            if (BooleanUtils.isTrue(selectedEffect != null ? Boolean.valueOf(selectedEffect.isPresetPreviewAvailable()) : null)) {
                viewModel.transformImage();
            }
        }

        // The transform is requested before the flag is stored, so it runs while the state still
        // holds the previous flag.
        MutableStateFlow state = viewModel.getUiState();

        while(true) {
            Object current = state.getValue();
            AnimeUiState uiState = (AnimeUiState) current;
            // Only the tenth argument differs from the snapshot: it becomes presetAvailable, and
            // the other thirteen are read back from the same uiState.
            AnimeUiState updated = uiState.copy(uiState.getUri(), uiState.getSelectedEffect(), uiState.getLoading(),
                    uiState.isTransformFinished(), uiState.getImageId(), uiState.getResults(), uiState.getSelectedResultPath(),
                    uiState.getRetryAfter(), uiState.isShowInAppClarityWarningToast(), presetAvailable,
                    uiState.getCategories(), uiState.getSelectedCategory(), uiState.isLoadingStyle(), uiState.isLoadStyleFailed());
            // If another writer replaced the value after the read, compareAndSet fails and the
            // loop rereads and rebuilds the copy, so a stale snapshot never overwrites a newer
            // state.
            if(state.compareAndSet(current, updated)) {
                return Unit.INSTANCE;
            }
        }
    }
}
