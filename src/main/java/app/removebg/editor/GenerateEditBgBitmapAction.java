/*
 * Stateless singleton ContentHost for the request to generate the edit-background bitmap: any
 * instance equals any other, the hash is a fixed constant, and toString returns its name.
 */
package app.removebg.editor;

public final class GenerateEditBgBitmapAction implements ixvelio.app.remove.screen.base.ContentHost {
    public static final GenerateEditBgBitmapAction INSTANCE = new GenerateEditBgBitmapAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof GenerateEditBgBitmapAction;
    }

    @Override
    public final int hashCode() {
        return 1285763232;
    }

    @Override
    public final String toString() {
        return "GenerateEditBgBitmap";
    }
}
