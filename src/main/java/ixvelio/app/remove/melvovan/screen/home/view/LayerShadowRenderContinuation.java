/*
 * Holds the suspended state of TemplateRenderer.drawShadow, keeping the canvas, the LayerShadow
 * and three Parcelable values between suspensions. invokeSuspend saves the resumed result, sets
 * the sign bit of label to mark re-entry and calls drawShadow again with this object as its
 * continuation.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.graphics.Canvas;
import android.os.Parcelable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow;

public final class LayerShadowRenderContinuation extends ContinuationImpl {
    public Canvas canvas;
    public LayerShadow shadow;
    public Parcelable first;
    public Parcelable second;
    public Parcelable third;
    public int label;
    public Object result;

    public final TemplateRenderer renderer;

    public LayerShadowRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        renderer = templateRenderer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return renderer.drawShadow(null, null, null, null, this);
    }
}
