/*
 * Holds the suspended state of TemplateRenderer.drawBackground: the fields keep the context,
 * background, template, name, size and canvas between suspensions. invokeSuspend saves the resumed
 * value in result and hands this object back to drawBackground, which continues from the step
 * recorded in label.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.content.Context;
import android.graphics.Canvas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.melvovan.data.template.Background;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class BackgroundRenderContinuation extends ContinuationImpl {
    public Context context;
    public Background background;
    public Template template;
    public int label;
    public Object result;
    public String name;
    public int width;
    public int height;
    public Canvas canvas;

    public final TemplateRenderer renderer;

    public BackgroundRenderContinuation(TemplateRenderer templateRenderer, ContinuationImpl continuation) {
        super(continuation);
        renderer = templateRenderer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, following the usual Kotlin
        // continuation convention.
        label |= Integer.MIN_VALUE;
        return renderer.drawBackground(null, null, null, this);
    }
}
