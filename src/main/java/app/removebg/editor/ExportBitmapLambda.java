/*
 * Saves the captured bitmap as a PNG and returns a pair of the editing path from uiState and the
 * newly saved path. maskStateFlow holds a LoadingState during the save and is cleared to null
 * after it.
 */
package app.removebg.editor;

import android.graphics.Bitmap;

public final class ExportBitmapLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoveBgEditorViewModel this$0;
    public final Bitmap $bitmap;

    public ExportBitmapLambda(RemoveBgEditorViewModel removeBgEditorViewModel, Bitmap bitmap, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = removeBgEditorViewModel;
        this.$bitmap = bitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ExportBitmapLambda(this.this$0, this.$bitmap, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ExportBitmapLambda) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        RemoveBgEditorViewModel.resetMask(this.this$0);
        // Read before saving, so the first element of the pair reflects uiState as it was when the
        // save began.
        String editingBitmapPath = ((MainEditorUiModel) this.this$0.uiState.getValue()).bitmapPath;
        String savedPath = this.this$0.bitmapHandler.saveBitmap(this.$bitmap, null, Bitmap.CompressFormat.PNG);
        // Runs only if saveBitmap returns; an exception from it leaves the LoadingState in
        // maskStateFlow.
        RemoveBgEditorViewModel.clearMask(this.this$0);
        return new kotlin.Pair(editingBitmapPath, savedPath);
    }
}
