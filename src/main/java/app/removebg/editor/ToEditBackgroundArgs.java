/*
 * Navigation directions for the to_edit_background action with one required editFilePath. The path
 * is stored in a map, copied into a Bundle by getArguments, and compared in equals; hashCode and
 * toString also include the action id.
 */
package app.removebg.editor;

import android.os.Bundle;

import java.util.HashMap;

import ixvelio.app.remove.R;

public final class ToEditBackgroundArgs implements androidx.navigation.NavDirections {
    public final HashMap arguments;

    @Override
    public final int getActionId() {
        return R.id.to_edit_background;
    }

    public ToEditBackgroundArgs(String editFilePath) {
        this.arguments = new HashMap();
        // Rejects null before storing, so the map always holds a non-null editFilePath once
        // construction succeeds.
        if (editFilePath == null) {
            throw new IllegalArgumentException("Argument \"editFilePath\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("editFilePath", editFilePath);
    }

    public final String getEditFilePath() {
        return (String) this.arguments.get("editFilePath");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundleResult = new Bundle();
        // Always true for a constructed instance, because the constructor sets the key.
        if (this.arguments.containsKey("editFilePath")) {
            bundleResult.putString("editFilePath", (String) this.arguments.get("editFilePath"));
        }
        return bundleResult;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToEditBackgroundArgs that = (ToEditBackgroundArgs) object;
        // An absent key and a key mapped to null are told apart before the values are compared.
        if (this.arguments.containsKey("editFilePath") != that.arguments.containsKey("editFilePath")) {
            return false;
        }
        return getEditFilePath() == null ? that.getEditFilePath() == null : getEditFilePath().equals(that.getEditFilePath());
    }

    @Override
    public final int hashCode() {
        // With a path hash of 0 this gives 31 * 31 + actionId = 961 + actionId, consistent with equals.
        int result = 31 + (getEditFilePath() != null ? getEditFilePath().hashCode() : 0);
        return (result * 31) + getActionId();
    }

    @Override
    public final String toString() {
        // For editFilePath x.png this gives ToEditBackground(actionId=<id>){editFilePath=x.png}.
        return "ToEditBackground(actionId=" + getActionId() + "){editFilePath=" + getEditFilePath() + "}";
    }
}
