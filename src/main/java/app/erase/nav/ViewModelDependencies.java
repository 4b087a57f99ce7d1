/*
 * Keeps the Context given at construction in a final field.
 */
package app.erase.nav;

import android.content.Context;

import app.enhance.ImageProcessor;

public final class ViewModelDependencies {

    public final Context context;

    public ViewModelDependencies(Context context, ImageProcessor imageProcessor) {
        this.context = context;
    }
}
