/*
 * Holds the remove-background editor's state for the fragment and its coroutines. This covers
 * uiState with the current MainEditorUiModel, nullable flows for mask loading, a pending path and
 * a bitmap, an EditHistory, and the working undo and redo stacks. Callers read and write these
 * public fields directly. clearMask and resetMask swap the mask flow between null and a loading
 * value, and createSnapshot packages the stacks and uiState paths into EditParams.
 */
package app.removebg.editor;

import android.content.Context;

import network.auth.ConfigRepository;

import app.enhance.BitmapProcessor;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import history.EditHistory;

import java.util.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import loading.LoadingState;

import app.editor.SubscriptionViewModel;

public final class RemoveBgEditorViewModel extends SubscriptionViewModel {
    /**
     * Both stacks may be null, for example after a history push or a reset; createSnapshot
     * replaces null with an empty stack.
     */
    public Stack undoStack;
    public Stack redoStack;
    public String currentBitmapPath;
    public final BitmapProcessor editorRepository;
    public final MutableStateFlow uiState;
    public final MutableStateFlow maskStateFlow;
    public final MutableStateFlow pathStateFlow;
    public final MutableStateFlow bitmapStateFlow;
    public final EditHistory history;

    public RemoveBgEditorViewModel(ImageProcessor bitmapHandler, EditorScope editorEvents, Context applicationContext, ConfigRepository authRepository, BitmapProcessor editorRepository) {
        super(bitmapHandler, editorEvents, applicationContext, authRepository);
        this.editorRepository = editorRepository;
        this.uiState = StateFlowKt.MutableStateFlow(new MainEditorUiModel());
        this.maskStateFlow = StateFlowKt.MutableStateFlow(null);
        this.pathStateFlow = StateFlowKt.MutableStateFlow(null);
        this.bitmapStateFlow = StateFlowKt.MutableStateFlow(null);
        this.history = new EditHistory(1);
    }

    public static final void clearMask(RemoveBgEditorViewModel removeBgEditorViewModel) {
        MutableStateFlow mutableStateFlow = removeBgEditorViewModel.maskStateFlow;
        // Retry until the compare-and-set on the state flow succeeds
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), null));
    }

    public static void resetMask(RemoveBgEditorViewModel removeBgEditorViewModel) {
        MutableStateFlow mutableStateFlow = removeBgEditorViewModel.maskStateFlow;
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), new LoadingState(0)));
    }

    /**
     * isUndo true pairs a new empty undo side with the current redoStack, while false pairs the
     * current undoStack with a new empty redo side. Null stacks become empty and null paths become
     * empty strings, so EditParams never receives null for these four values. Example: isUndo
     * false with undoStack null gives two empty stacks.
     */
    public final EditParams createSnapshot(boolean isUndo) {
        Stack elements = isUndo ? new Stack() : this.undoStack;
        Stack redo = isUndo ? this.redoStack : new Stack();
        String editingBitmapPath = ((MainEditorUiModel) this.uiState.getValue()).getEditingBitmapPath();
        String maskBitmapPath = ((MainEditorUiModel) this.uiState.getValue()).getMaskBitmapPath();
        return new EditParams(elements == null ? new Stack() : elements, redo == null ? new Stack() : redo,
                editingBitmapPath == null ? "" : editingBitmapPath, maskBitmapPath == null ? "" : maskBitmapPath,
                ((MainEditorUiModel) this.uiState.getValue()).getCropRect());
    }
}
