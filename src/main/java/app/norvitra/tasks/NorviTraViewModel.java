package app.norvitra.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.g1_2;

import app.editor.BaseEditorViewModel;

import network.auth.ConfigRepository;

import gq.g2_2;
import gq.i0_2;
import gq.x1_2;

import java.util.Stack;

import jq.e1_2;
import jq.j1_2;
import jq.w1_2;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;

public final class NorviTraViewModel extends BaseEditorViewModel {
    public NorviTraRemovedImageData removedImageData;
    /**
     * Used when requestRender has not run yet.
     */
    public int targetSize = 100;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public g2_2 renderJob;
    public boolean renderPending;
    public final w1_2 selectedToolFlow;
    public final e1_2 selectedToolState;

    public final e1_2 adjustToolState;

    public NorviTraViewModel(ImageProcessor imageProcessor, EditorScope scope, Context context, ConfigRepository configRepository) {
        super(imageProcessor, scope, context, configRepository);
        this.selectedToolFlow = j1_2.c(null);
        // selectedToolFlow has to be assigned first. Otherwise this wrapper would get a null flow.
        // It starts with no tool selected.
        this.selectedToolState = new e1_2(this.selectedToolFlow);
        Boolean bool = Boolean.FALSE;
        w1_2 mutableStateFlow = j1_2.c(bool);
        w1_2 mutableStateFlow2 = j1_2.c(bool);
        PassportTool adjust = PassportTool.Adjust;
        w1_2 mutableStateFlow3 = j1_2.c(adjust);
        // The adjust state starts at PassportTool.Adjust.
        this.adjustToolState = new e1_2(mutableStateFlow3);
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
            i0_2.x(g1_2.i(this), null, null, new BitmapLoadTask(this, null), 3);
        } else {
            restartRendering();
        }
    }

    public final void restartRendering() {
        x1_2 job = this.renderJob;
        // Any earlier renderJob gets c(null) before being replaced. Only the newest job stays in
        // renderJob.
        if (job != null) {
            job.c(null);
        }
        this.renderJob = i0_2.x(g1_2.i(this), null, null, new RenderTask(this, null), 3);
    }
}
