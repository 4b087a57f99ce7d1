/*
 * Saves the image view's current transform into the edit-background state, then records a history
 * step. invoke builds a fresh instance through create and runs invokeSuspend once. invokeSuspend
 * reads getTransformInfo from the SnapLayerImageView and loops until the state flow takes a copy
 * of EditBackgroundUiModel that carries that ImageInfo. Only after that does it call pushHistory
 * on the fragment's view model.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import app.remove.ui2.ImageInfo;
import kotlin.Unit;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

public final class TransformInfoSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditBackgroundFragment fragment;
    public final SnapLayerImageView imageView;

    public TransformInfoSuspend(EditBackgroundFragment fragment, SnapLayerImageView imageView, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument obj is dropped; only the fragment and the image view carry over to the new
        // instance.
        return new TransformInfoSuspend(fragment, imageView, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TransformInfoSuspend suspend = (TransformInfoSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        EditBackgroundUiModel editBackgroundUiModel;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        EditBackgroundViewModel viewModel = this.fragment.getViewModel();
        // The transform is read once, before the loop, so every retry writes the same ImageInfo
        // even if the view changes in the meantime.
        ImageInfo transformInfo = this.imageView.getTransformInfo();
        MutableStateFlow mutableStateFlow = viewModel.getState();
        // Retry until the state update is applied atomically
        do {
            obj2 = mutableStateFlow.getValue();
            EditBackgroundUiModel current = (EditBackgroundUiModel) obj2;
            // Only objectInfo changes; every other field is carried over.
            editBackgroundUiModel = current.copy(current.getEditBitmap(), current.getBackgroundTypes(), current.getSelectedTabIndex(), current.getSelectedItemId(), current.getOpacity(), current.getBlur(), current.getProgressLoading(), current.getExportedUri(), current.getShouldShowSaveImagePopup(), transformInfo, current.getBackgroundInfo(), current.getAvailableSaveCount());
        } while (!mutableStateFlow.compareAndSet(obj2, editBackgroundUiModel));
        // Called exactly once per run, and only after the state write has succeeded.
        viewModel.pushHistory();
        return Unit.INSTANCE;
    }
}
