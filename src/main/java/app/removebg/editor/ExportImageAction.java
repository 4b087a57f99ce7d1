/*
 * Stateless singleton ContentHost for the export-image action: any ExportImageAction equals any
 * other, the hash is a fixed constant, and toString returns its name.
 */
package app.removebg.editor;

public final class ExportImageAction implements ixvelio.app.remove.screen.base.ContentHost {
    public static final ExportImageAction INSTANCE = new ExportImageAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ExportImageAction;
    }

    @Override
    public final int hashCode() {
        return 1541394138;
    }

    @Override
    public final String toString() {
        return "ExportImage";
    }
}
