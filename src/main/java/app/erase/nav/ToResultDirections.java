/*
 * Navigation action to_result carrying one int, index, set by the constructor. getArguments
 * returns a new Bundle on every call, so editing a returned Bundle leaves this object unchanged.
 * equals ignores the action id, because the class check already makes it the same.
 */
package app.erase.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import ixvelio.app.remove.R;

public final class ToResultDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToResultDirections(int index) {
        // Every instance has index set, so getArguments always writes it.
        this.arguments.put("index", index);
    }

    public int getIndex() {
        return (int) arguments.get("index") ;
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
        return R.id.to_result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToResultDirections that = (ToResultDirections) obj;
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
        // Example with index 5: 31 + 5 = 36, then 36 * 31 = 1116 plus the to_result id.
        result = 31 * result + getIndex();
        result = 31 * result + getActionId();
        return result;
    }

    public String toString() {
        // The label reads ToResult, not the class name.
        return "ToResult(actionId="
                + getActionId()
                + "){"
                + "index="
                + getIndex()
                + "}";
    }
}
