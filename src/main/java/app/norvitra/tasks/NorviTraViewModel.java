package app.norvitra.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import api.ApiService;
import app.editor.SubscriptionViewModel;

import network.auth.ConfigRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.Stack;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import ixvelio.app.remove.network.model.CustomResult;
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;
import ixvelio.app.remove.screen.base.ErrorState;
import norvitra.flow.RetryDelayCoroutine;

public final class NorviTraViewModel extends SubscriptionViewModel {
    public NorviTraRemovedImageData removedImageData;
    /**
     * Used when requestRender has not run yet.
     */
    public int targetSize = 100;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public Job renderJob;
    public boolean renderPending;
    public final MutableStateFlow selectedToolFlow;
    public final StateFlow selectedToolState;

    public final StateFlow adjustToolState;
    /**
     * The photo the remove-background screen shows: the picked photo (false) while its
     * background is removed, then the cut-out (true); null before the first.
     */
    public final MutableStateFlow<kotlin.Pair<Bitmap, Boolean>> state = StateFlowKt.MutableStateFlow(null);
    public final StateFlow<kotlin.Pair<Bitmap, Boolean>> imageState = FlowKt.asStateFlow(state);
    /**
     * The saved cut-out once the removal finished; the screen hands it back to its caller.
     */
    public final MutableStateFlow<NorviTraRemovedImageData> removed = StateFlowKt.MutableStateFlow(null);
    public final StateFlow<NorviTraRemovedImageData> progressState = FlowKt.asStateFlow(removed);
    /**
     * True when the backend took the photo but sent no image back to show.
     */
    public final MutableStateFlow<Boolean> submitted = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * True while the screen shows its error group (retry, choose another image, guideline).
     */
    public final MutableStateFlow<Boolean> eventState;
    /**
     * True when the screen was opened without an image to work on.
     */
    public final MutableStateFlow<Boolean> missingImage;

    public NorviTraViewModel(ImageProcessor imageProcessor, EditorScope scope, Context context, ConfigRepository configRepository) {
        super(imageProcessor, scope, context, configRepository);
        this.selectedToolFlow = StateFlowKt.MutableStateFlow(null);
        // selectedToolFlow has to be assigned first. Otherwise this wrapper would get a null flow.
        // It starts with no tool selected.
        this.selectedToolState = FlowKt.asStateFlow(this.selectedToolFlow);
        Boolean bool = Boolean.FALSE;
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(bool);
        MutableStateFlow mutableStateFlow2 = StateFlowKt.MutableStateFlow(bool);
        this.eventState = mutableStateFlow;
        this.missingImage = mutableStateFlow2;
        PassportTool adjust = PassportTool.Adjust;
        MutableStateFlow mutableStateFlow3 = StateFlowKt.MutableStateFlow(adjust);
        // The adjust state starts at PassportTool.Adjust.
        this.adjustToolState = FlowKt.asStateFlow(mutableStateFlow3);
        new Stack<>();
        new Stack<>();
    }

    /**
     * There is no image to remove the background from: loading ends and the error group shows.
     */
    public final void onImageMissing() {
        finishLoading();
        this.eventState.setValue(Boolean.TRUE);
    }

    /**
     * The backend the photo goes to for its passport cut-out.
     */
    public final ApiService getPickerHost() {
        return getConfigRepository().getApiService();
    }

    /**
     * The removal ended, done or failed: loading ends.
     */
    public final void finish() {
        finishLoading();
    }

    /**
     * The removal stopped at this stage: loading ends, the error group shows and the stage is reported.
     */
    public final void setStage(ErrorState stage) {
        finishLoading();
        this.eventState.setValue(Boolean.TRUE);
        sendError(stage);
    }

    /**
     * The backend call failed: the error group shows, and the error itself a second later.
     */
    public final void handleFailure(CustomResult.Error error) {
        finishLoading();
        this.eventState.setValue(Boolean.TRUE);
        Function2<CoroutineScope, Continuation<? super Unit>, Object> retryTask = (scope, continuation) -> new RetryDelayCoroutine(this, error).invoke(scope, continuation);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retryTask);
    }

    /**
     * Shows the failed call's error; its dialog's action starts the removal again.
     */
    public final void retry(CustomResult.Error error) {
        emitErrorEvent(error.getErrorCode(), error);
    }

    public final NorviTraRemovedImageData getRemovedImageData() {
        return removedImageData;
    }

    public final Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public final void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    // Loads the result bitmap first when it is missing, otherwise re-renders right away
    public final void requestRender(int size) {
        // Flag and size are set before branching, so both the load path and the direct render see
        // the new size.
        this.renderPending = true;
        this.targetSize = size;
        // Without a result bitmap it is loaded first. Otherwise rendering restarts at once.
        if (this.resultBitmap == null) {
            Function2<CoroutineScope, Continuation<? super Unit>, Object> loadTask = (scope, continuation) -> new RetouchRequestCoroutine(this).invoke(scope, continuation);
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadTask);
        } else {
            restartRendering();
        }
    }

    public final void restartRendering() {
        Job job = this.renderJob;
        // Any earlier renderJob gets cancel(null) before being replaced. Only the newest job stays in
        // renderJob.
        if (job != null) {
            job.cancel(null);
        }
        Function2<CoroutineScope, Continuation<? super Unit>, Object> renderTask = (scope, continuation) -> new BlendFilterCoroutine(this).invoke(scope, continuation);
        this.renderJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, renderTask);
    }
}
