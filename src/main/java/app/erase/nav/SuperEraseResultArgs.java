/*
 * Navigation arguments that hold one int, index. fromBundle throws IllegalArgumentException when
 * the bundle lacks index and otherwise copies it into the map. equals, hashCode and toString all
 * go through getIndex.
 */
package app.erase.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SuperEraseResultArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static SuperEraseResultArgs fromBundle(Bundle bundle) {
        SuperEraseResultArgs result = new SuperEraseResultArgs();
        // Setting the class loader first lets the bundle unparcel with this class's loader before
        // containsKey reads it.
        bundle.setClassLoader(SuperEraseResultArgs.class.getClassLoader());
        if (!bundle.containsKey("index")) {
            throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
        }
        int val = bundle.getInt("index");
        result.arguments.put("index", val);
        return result;
    }

    public int getIndex() {
        // Throws NullPointerException if index was never put, because unboxing null fails.
        return (int) arguments.get("index");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperEraseResultArgs that = (SuperEraseResultArgs) obj;
        if (this.arguments.containsKey("index") != that.arguments.containsKey("index")) {
            return false;
        }
        if (getIndex() != that.getIndex()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Example: index 0 gives 31.
        result = 31 * result + getIndex();
        return result;
    }

    public String toString() {
        return "SuperEraseResultFragmentArgs{"
                + "index="
                + getIndex()
                + "}";
    }
}
