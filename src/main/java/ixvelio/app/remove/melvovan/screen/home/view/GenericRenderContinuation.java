/*
 * Minimal continuation for TemplateRenderer.render that carries only the step label and the last
 * result. invokeSuspend records the result, flags re-entry in the sign bit of label and calls
 * render again with itself.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GenericRenderContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final TemplateRenderer renderer;

    public GenericRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        renderer = templateRenderer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return renderer.render(null, null, null, null, this);
    }
}
