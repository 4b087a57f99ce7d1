/*
 * Carries the single navigation argument editFilePath, stored in a HashMap under its own name.
 * fromBundle is the only shown way to fill it, and it rejects a missing or null value.
 * getEditFilePath, equals, hashCode and toString all read back through that map.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class EditBackgroundArgs implements NavArgs {
    /**
     * Raw map: values are cast back to String on read. An instance made with the plain constructor
     * holds no key, so getEditFilePath returns null.
     */
    public final HashMap arguments = new HashMap();

    public static EditBackgroundArgs fromBundle(Bundle bundle) {
        EditBackgroundArgs editBackgroundFragmentArgs = new EditBackgroundArgs();
        // Set before any key is read, so values taken from the bundle resolve against this class's
        // loader.
        bundle.setClassLoader(EditBackgroundArgs.class.getClassLoader());
        if (bundle.containsKey("editFilePath")) {
            String string = bundle.getString("editFilePath");
            if (string != null) {
                editBackgroundFragmentArgs.arguments.put("editFilePath", string);
                return editBackgroundFragmentArgs;
            }
            // The key is present but holds null; containsKey is checked first, so this case and an
            // absent key raise different messages.
            throw new IllegalArgumentException("Argument \"editFilePath\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"editFilePath\" is missing and does not have an android:defaultValue");
    }

    public final String getEditFilePath() {
        return (String) this.arguments.get("editFilePath");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EditBackgroundArgs.class != obj.getClass()) {
            return false;
        }
        EditBackgroundArgs editBackgroundFragmentArgs = (EditBackgroundArgs) obj;
        // Key presence is compared before the value, so an instance without the key never equals
        // one that has it.
        if (this.arguments.containsKey("editFilePath") != editBackgroundFragmentArgs.arguments.containsKey("editFilePath")) {
            return false;
        }
        if (getEditFilePath() != null) {
            if (!getEditFilePath().equals(editBackgroundFragmentArgs.getEditFilePath())) {
                return false;
            }
        } else if (editBackgroundFragmentArgs.getEditFilePath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with no path the hash is 31; with path p it is 31 + p.hashCode(). This agrees
        // with equals, which compares only this one value.
        return 31 + (getEditFilePath() != null ? getEditFilePath().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "EditBackgroundFragmentArgs{editFilePath=" + getEditFilePath() + "}";
    }
}
