/*
 * Reacts to a Boolean flag on the hair screen. When the flag is true and the selected hair style
 * reports a preset preview, it asks the view model to transform the image. For either value, it
 * then stores the flag as the last field of the UI state, the one AiHairProgressUpdater reads back
 * with isProUser. invoke creates a fresh observer per value and runs it once without suspending.
 */
package ixvelio.app.remove.screen.aihair;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.data.AIHairStyle;

import app.tasks.BooleanUtils;

public final class AiHairPremiumObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean premiumFlag;
    public final AiHairViewModel viewModel;

    public AiHairPremiumObserver(AiHairViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AiHairPremiumObserver observer = new AiHairPremiumObserver(this.viewModel, continuation);
        // The flag is unboxed here, so a null or non-Boolean value throws before the body runs.
        observer.premiumFlag = ((Boolean) value).booleanValue();
        return observer;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AiHairPremiumObserver observer = (AiHairPremiumObserver) this.create((Boolean) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is ignored and Unit is returned.
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean premiumFlag = this.premiumFlag;
        AiHairViewModel viewModel = this.viewModel;
        if (premiumFlag) {
            AIHairStyle selectedStyle = viewModel.uiState.getValue().getSelectedStyle();
            // With no selected style, null reaches isTrue instead of a preview flag.
            if (BooleanUtils.isTrue(selectedStyle != null ? Boolean.valueOf(selectedStyle.isPresetPreviewAvailable()) : null)) {
                viewModel.transformImage();
            }
        }

        // The transform is requested before the flag is written, so it runs while the state still
        // holds the old flag.
        MutableStateFlow uiState = viewModel.uiState;

        while(true) {
            Object current = uiState.getValue();
            AiHairUiState state = (AiHairUiState) current;
            // Only the fifteenth argument is replaced with premiumFlag. If another writer changed
            // the value since the read, compareAndSet fails and the loop retries from the new
            // snapshot.
            if(uiState.compareAndSet(current, state.copy(state.getStyles(), state.getSelectedCategory(), state.getSelectedStyle(), state.getResults(), state.getCurrentResult(), state.getOriginalImagePath(), state.getImageId(), state.getProgressLoading(), state.getShowRefreshTooltip(), state.getHasError(), state.getRetryAfter(), state.getAvailableSaveCount(), state.isLoadingStyle(), state.isLoadStyleFailed(), premiumFlag))) {
                return Unit.INSTANCE;
            }
        }
    }
}
