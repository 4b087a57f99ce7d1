/*
 * Stateless value that prints as Removed, with a shared instance REMOVED. All RemovedState objects
 * are equal to each other and share one fixed hash code.
 */
package app.editor3;

import app.premium.ui.BitmapLoader;

public final class RemovedState extends BitmapLoader {
    public static final RemovedState REMOVED = new RemovedState();

    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof RemovedState)) return false;

        return true;
    }

    public int hashCode() {
        return -499238561;
    }

    public String toString() {
        return "Removed";
    }
}
