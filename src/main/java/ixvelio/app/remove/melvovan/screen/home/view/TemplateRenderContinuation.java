/*
 * Carries the state of TemplateRenderer.drawTemplate between suspensions: the context, the target
 * bitmap and canvas, the template, and an iterator whose position survives each suspension.
 * invokeSuspend records the result, flags re-entry in label and re-enters drawTemplate with
 * itself.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class TemplateRenderContinuation extends ContinuationImpl {
    public Context context;
    public Bitmap bitmap;
    public Template template;
    public int label;
    public Object result;
    public Iterator iterator;
    public Canvas canvas;

    public final TemplateRenderer renderer;

    public TemplateRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        renderer = templateRenderer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return renderer.drawTemplate(null, null, 0, this);
    }
}
