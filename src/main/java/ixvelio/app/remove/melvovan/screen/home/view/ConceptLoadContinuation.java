/*
 * Keeps the state of TemplateRenderer.drawConcept while it is suspended, including the concept,
 * its transform info, the target canvas, a Uri and the size. When the awaited work completes,
 * invokeSuspend stores the outcome in result and re-enters drawConcept with this object.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo;

public final class ConceptLoadContinuation extends ContinuationImpl {
    public Context context;
    public Concept concept;
    public LayerTransformInfo transformInfo;
    public Canvas canvas;
    public Uri uri;
    public int label;
    public int width;
    public int height;
    public Object result;

    public final TemplateRenderer renderer;

    public ConceptLoadContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        renderer = templateRenderer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Under the Kotlin convention, the high bit tells drawConcept that this is a resumption,
        // so it reuses this object instead of starting a new one.
        label |= Integer.MIN_VALUE;
        return renderer.drawConcept(null, null, null, null, this);
    }
}
