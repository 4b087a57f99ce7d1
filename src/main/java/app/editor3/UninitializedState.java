/*
 * Stateless value with a shared instance UNINITIALIZED; every instance equals every other and
 * hashes to one constant. toString returns UnInitializer, which differs from the class name.
 */
package app.editor3;

import app.premium.ui.BitmapLoader;

public final class UninitializedState extends BitmapLoader {
    public static final UninitializedState UNINITIALIZED = new UninitializedState();

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UninitializedState)) return false;
        return true;
    }

    public int hashCode() {
        return 261454920;
    }

    public String toString() {
        return "UnInitializer";
    }
}
