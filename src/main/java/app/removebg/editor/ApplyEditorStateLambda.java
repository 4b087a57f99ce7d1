/*
 * Applies one RemoveBackgroundUiState received by the editor fragment to the editor view model,
 * then rewrites the remove view model's uiState. The loading state is always copied into
 * maskStateFlow, and a non-null currentBitmapPath is stored before any branching. Exactly one of
 * three branches then runs. addToHistory records a snapshot and swaps in new bitmaps; resetHistory
 * empties the undo and redo state on both the model and the editor view; otherwise the bitmap,
 * mask and crop rectangle are merged in one by one. Only the two flag branches write back to the
 * remove view model.
 */
package app.removebg.editor;

import android.graphics.Bitmap;

import databinding.RemoveBackgroundMainEditorBinding;

import history.EditHistory;

import java.util.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.ui.tools.RemoveBackgroundUiState;

import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

import loading.LoadingState;

/**
 * Suspend body that takes a state and a continuation; the fragment it was built with supplies both
 * view models and the view binding.
 */
public final class ApplyEditorStateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the state passed to create; invokeSuspend casts it to RemoveBackgroundUiState, so any
     * other value fails with a ClassCastException.
     */
    public Object L$0;
    public final RemoveBackgroundMainEditorFragment $fragment;

    public ApplyEditorStateLambda(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // A new instance per call keeps each state in its own L$0, so one emission's state is not
        // overwritten by the next.
        ApplyEditorStateLambda applyEditorStateLambda = new ApplyEditorStateLambda(this.$fragment, completion);
        applyEditorStateLambda.L$0 = value;
        return applyEditorStateLambda;
    }

    @Override
    public final Object invoke(Object removeBackgroundUiState, Object continuation) {
        ApplyEditorStateLambda applyEditorStateLambda = (ApplyEditorStateLambda) create(removeBackgroundUiState, (kotlin.coroutines.Continuation) continuation);
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        applyEditorStateLambda.invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure; invoke passes Unit, so here this does
        // nothing.
        kotlin.ResultKt.throwOnFailure(obj);
        RemoveBackgroundUiState removeBackgroundUiState = (RemoveBackgroundUiState) this.L$0;
        RemoveBgEditorViewModel editorViewModel$removebg_release = this.$fragment.getEditorViewModel();
        LoadingState loadingState = removeBackgroundUiState.loadingState;
        // The loading state is published before the branches, so it is applied even when none of
        // them changes uiState.
        MutableStateFlow mutableStateFlow = editorViewModel$removebg_release.maskStateFlow;
        // Each loop below retries its compare-and-set until the state flow accepts the update
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), loadingState));
        String str = removeBackgroundUiState.currentBitmapPath;
        // A null path leaves the stored currentBitmapPath as it was.
        if (str != null) {
            this.$fragment.getEditorViewModel().currentBitmapPath = str;
        }
        Bitmap bitmap = removeBackgroundUiState.bitmap;
        Bitmap bitmap2 = removeBackgroundUiState.maskBitmap;
        // addToHistory is tested first, so when both flags are set resetHistory is ignored.
        if (removeBackgroundUiState.addToHistory) {
            RemoveBgEditorViewModel editorViewModel$removebg_release2 = this.$fragment.getEditorViewModel();
            // A history entry is recorded only when both the bitmap and the mask are present. The
            // snapshot is pushed before the stacks are nulled and uiState is replaced, so it
            // captures the prior state. Nulling the stacks first would store empty stacks.
            if (bitmap != null && bitmap2 != null) {
                editorViewModel$removebg_release2.history.push(editorViewModel$removebg_release2.createSnapshot(false));
                editorViewModel$removebg_release2.undoStack = null;
                editorViewModel$removebg_release2.redoStack = null;
                MutableStateFlow mutableStateFlow2 = editorViewModel$removebg_release2.uiState;
                do {
                } while (!mutableStateFlow2.compareAndSet(mutableStateFlow2.getValue(), MainEditorUiModel.copy$default((MainEditorUiModel) mutableStateFlow2.getValue(), bitmap, bitmap2, removeBackgroundUiState.cropRect, removeBackgroundUiState.bitmapPath, removeBackgroundUiState.maskPath, null, null, false, 224)));
            }
            // This write-back runs even when the bitmap or mask was null and no history entry was
            // made.
            MutableStateFlow mutableStateFlow3 = this.$fragment.getRemoveViewModel().uiState;
            do {
            } while (!mutableStateFlow3.compareAndSet(mutableStateFlow3.getValue(), RemoveBackgroundUiState.copy$default((RemoveBackgroundUiState) mutableStateFlow3.getValue(), null, null, null, null, null, null, null, null, false, false, null, null, 3583)));
        } else if (removeBackgroundUiState.resetHistory) {
            RemoveBgEditorViewModel editorViewModel$removebg_release3 = this.$fragment.getEditorViewModel();
            // The entry lists are cleared in place, so the model keeps referencing the same
            // EditHistory object.
            EditHistory editHistory = editorViewModel$removebg_release3.history;
            editHistory.undoEntries.clear();
            editHistory.redoEntries.clear();
            editorViewModel$removebg_release3.undoStack = null;
            editorViewModel$removebg_release3.redoStack = null;
            MutableStateFlow mutableStateFlow4 = editorViewModel$removebg_release3.uiState;
            do {
            } while (!mutableStateFlow4.compareAndSet(mutableStateFlow4.getValue(), MainEditorUiModel.copy$default((MainEditorUiModel) mutableStateFlow4.getValue(), removeBackgroundUiState.bitmap, removeBackgroundUiState.maskBitmap, null, removeBackgroundUiState.bitmapPath, removeBackgroundUiState.maskPath, null, null, false, 224)));
            RemoveBackgroundMainEditorBinding viewBinding = this.$fragment.viewBinding;
            // With no binding only the model is reset; the editor view keeps whatever history it
            // had.
            if (viewBinding != null) {
                RemoveBackgroundEditorView removeBackgroundEditorView = (RemoveBackgroundEditorView) viewBinding.editorView;
                // The editor view receives new empty stacks instead of the model's undoStack and
                // redoStack, which were just set to null.
                Stack stack = new Stack();
                Stack stack2 = new Stack();
                removeBackgroundEditorView.setHistory(stack, stack2);
            }
            MutableStateFlow mutableStateFlow5 = this.$fragment.getRemoveViewModel().uiState;
            do {
            } while (!mutableStateFlow5.compareAndSet(mutableStateFlow5.getValue(), RemoveBackgroundUiState.copy$default((RemoveBackgroundUiState) mutableStateFlow5.getValue(), null, null, null, null, null, null, null, null, false, false, null, null, 3839)));
        } else {
            // Without either flag, the bitmap and mask are written in separate updates. Each
            // update is skipped when its value is null, so the existing value and its path stay.
            if (bitmap != null) {
                RemoveBgEditorViewModel editorViewModel$removebg_release4 = this.$fragment.getEditorViewModel();
                MutableStateFlow mutableStateFlow6 = editorViewModel$removebg_release4.uiState;
                do {
                } while (!mutableStateFlow6.compareAndSet(mutableStateFlow6.getValue(), MainEditorUiModel.copy$default((MainEditorUiModel) mutableStateFlow6.getValue(), bitmap, null, null, removeBackgroundUiState.bitmapPath, null, null, null, false, 246)));
            }
            if (bitmap2 != null) {
                RemoveBgEditorViewModel editorViewModel$removebg_release5 = this.$fragment.getEditorViewModel();
                MutableStateFlow mutableStateFlow7 = editorViewModel$removebg_release5.uiState;
                do {
                } while (!mutableStateFlow7.compareAndSet(mutableStateFlow7.getValue(), MainEditorUiModel.copy$default((MainEditorUiModel) mutableStateFlow7.getValue(), null, bitmap2, null, null, removeBackgroundUiState.maskPath, null, null, false, 237)));
            }
            // The crop rectangle is written even when both bitmaps were null.
            MutableStateFlow mutableStateFlow8 = this.$fragment.getEditorViewModel().uiState;
            do {
            } while (!mutableStateFlow8.compareAndSet(mutableStateFlow8.getValue(), MainEditorUiModel.copy$default((MainEditorUiModel) mutableStateFlow8.getValue(), null, null, removeBackgroundUiState.cropRect, null, null, null, null, false, 251)));
        }
        return kotlin.Unit.INSTANCE;
    }
}
