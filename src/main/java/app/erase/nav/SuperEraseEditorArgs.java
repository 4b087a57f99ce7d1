/*
 * Navigation arguments that hold a single int, index, in a map. fromBundle fills the map and
 * throws on a bundle without index. equals compares both the presence and the value of index, and
 * hashCode folds in only the index. toString labels itself SuperEraseEditorFragmentArgs.
 */
package app.erase.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SuperEraseEditorArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static SuperEraseEditorArgs fromBundle(Bundle bundle) {
        SuperEraseEditorArgs result = new SuperEraseEditorArgs();
        // The class loader is set before any read so the bundle unparcels its values with this
        // class's loader.
        bundle.setClassLoader(SuperEraseEditorArgs.class.getClassLoader());
        if (bundle.containsKey("index")) {
            int val = bundle.getInt("index");
            result.arguments.put("index", val);
            return result;
        } else {
            throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
        }
    }

    public int getIndex() {
        // Unboxes the stored Integer; on an instance with no index in the map, unboxing null
        // throws NullPointerException.
        return (int)this.arguments.get("index");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        SuperEraseEditorArgs that = (SuperEraseEditorArgs)obj;
        if (this.arguments.containsKey("index") != that.arguments.containsKey("index")) {
            return false;
        }
        if (this.getIndex() != that.getIndex()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Example: index 4 gives 31 * 1 + 4 = 35.
        result = 31 * result + this.getIndex();
        return result;
    }

    public String toString() {
        return "SuperEraseEditorFragmentArgs{"
                + "index="
                + this.getIndex()
                + "}";
    }
}
