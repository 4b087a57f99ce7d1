/*
 * Navigation action to_editor carrying one int, index, which the constructor stores. getArguments
 * builds a fresh Bundle on each call, so changes to a returned Bundle don't reach this object.
 * equals checks index only, which suffices because the class check already fixes the action id.
 */
package app.erase.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import ixvelio.app.remove.R;

public final class ToEditorDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToEditorDirections(int index) {
        // The constructor always puts index, so getArguments' containsKey check holds for every
        // instance.
        this.arguments.put("index", index);
    }

    public int getIndex() {
        return (int) arguments.get("index");
    }

    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("index")) {
            int val = (int) this.arguments.get("index");
            result.putInt("index", val);
        }
        return result;
    }

    public int getActionId() {
        return R.id.to_editor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToEditorDirections that = (ToEditorDirections) obj;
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
        // Example with index 2: 31 * 1 + 2 = 33, then 33 * 31 plus the to_editor id, that is 1023
        // plus the id.
        result = 31 * result + getIndex();
        result = 31 * result + getActionId();
        return result;
    }

    public String toString() {
        // With index 2 the text ends in {index=2}, after the action id.
        return "ToEditor(actionId="
                + getActionId()
                + "){"
                + "index="
                + getIndex()
                + "}";
    }
}
