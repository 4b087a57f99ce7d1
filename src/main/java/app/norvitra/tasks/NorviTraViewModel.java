package app.norvitra.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.g1_2;

import app.editor.SubscriptionViewModel;

import network.auth.ConfigRepository;

import kotlin.coroutines.EmptyCoroutineContext;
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

import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;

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

    public NorviTraViewModel(ImageProcessor imageProcessor, EditorScope scope, Context context, ConfigRepository configRepository) {
        super(imageProcessor, scope, context, configRepository);
        this.selectedToolFlow = StateFlowKt.MutableStateFlow(null);
        // selectedToolFlow has to be assigned first. Otherwise this wrapper would get a null flow.
        // It starts with no tool selected.
        this.selectedToolState = FlowKt.asStateFlow(this.selectedToolFlow);
        Boolean bool = Boolean.FALSE;
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(bool);
        MutableStateFlow mutableStateFlow2 = StateFlowKt.MutableStateFlow(bool);
        PassportTool adjust = PassportTool.Adjust;
        MutableStateFlow mutableStateFlow3 = StateFlowKt.MutableStateFlow(adjust);
        // The adjust state starts at PassportTool.Adjust.
        this.adjustToolState = FlowKt.asStateFlow(mutableStateFlow3);
        ka.a_2.A(Edge.INSTANCE);
        new Stack<>();
        new Stack<>();
    }

    // Loads the result bitmap first when it is missing, otherwise re-renders right away
    public final void requestRender(int size) {
        // Flag and size are set before branching, so both the load path and the direct render see
        // the new size.
        this.renderPending = true;
        this.targetSize = size;
        // Without a result bitmap it is loaded first. Otherwise rendering restarts at once.
        if (this.resultBitmap == null) {
            BuildersKt.launch(g1_2.i(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BitmapLoadTask(this, null));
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
        this.renderJob = BuildersKt.launch(g1_2.i(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenderTask(this, null));
    }
}
