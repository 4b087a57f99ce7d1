/*
 * Stateless value that prints as Empty, with a shared instance EMPTY. Every EmptyState equals
 * every other and hashes to one constant, so any instance matches EMPTY.
 */
package app.editor3;

import app.premium.ui.BitmapLoader;

public final class EmptyState extends BitmapLoader {
    public static final EmptyState EMPTY = new EmptyState();

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmptyState)) return false;

        return true;
    }

    public int hashCode() {
        return -1330718196;
    }

    public String toString() {
        return "Empty";
    }
}
