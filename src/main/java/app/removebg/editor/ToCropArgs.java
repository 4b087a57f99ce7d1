/*
 * Navigation directions for the to_crop action, carrying a bitmap path and a mask path. The
 * constructor stores both in the arguments map and getArguments copies them into a Bundle. equals
 * compares the two paths, and hashCode and toString also include the action id.
 */
package app.removebg.editor;

import android.os.Bundle;

import java.util.HashMap;

import ixvelio.app.remove.R;

/**
 * Arguments for the to_crop action. Both paths are required, and the key strings must match what
 * getArguments() writes.
 */
public final class ToCropArgs implements androidx.navigation.NavDirections {
    /**
     * Keyed by argument name; after construction it always holds both keys with non-null values.
     */
    public final HashMap arguments;

    @Override
    public final int getActionId() {
        return R.id.to_crop;
    }

    /**
     * bitmapPath is checked first, so with both null the exception names bitmapPath and no object
     * is created.
     */
    public ToCropArgs(String bitmapPath, String maskPath) {
        this.arguments = new HashMap();
        if (bitmapPath == null) {
            throw new IllegalArgumentException("Argument \"bitmapPath\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("bitmapPath", bitmapPath);
        if (maskPath == null) {
            throw new IllegalArgumentException("Argument \"maskPath\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("maskPath", maskPath);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundleResult = new Bundle();
        // These containsKey checks always pass for a constructed instance, since the constructor
        // sets both keys.
        if (this.arguments.containsKey("bitmapPath")) {
            bundleResult.putString("bitmapPath", (String) this.arguments.get("bitmapPath"));
        }
        if (this.arguments.containsKey("maskPath")) {
            bundleResult.putString("maskPath", (String) this.arguments.get("maskPath"));
        }
        return bundleResult;
    }

    /**
     * Returns the stored path, which is non-null for any constructed instance.
     */
    public final String getBitmapPath() {
        return (String) this.arguments.get("bitmapPath");
    }

    public final String getMaskPath() {
        return (String) this.arguments.get("maskPath");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToCropArgs that = (ToCropArgs) object;
        // Key presence is compared before the values, so an absent key and a key mapped to null do
        // not count as equal.
        if (this.arguments.containsKey("bitmapPath") != that.arguments.containsKey("bitmapPath")) {
            return false;
        }
        if (getBitmapPath() == null ? that.getBitmapPath() != null : !getBitmapPath().equals(that.getBitmapPath())) {
            return false;
        }
        if (this.arguments.containsKey("maskPath") != that.arguments.containsKey("maskPath")) {
            return false;
        }
        return getMaskPath() == null ? that.getMaskPath() == null : getMaskPath().equals(that.getMaskPath());
    }

    @Override
    public final int hashCode() {
        // With both path hashes at 0 this gives ((31 * 31) + 0) * 31 + actionId = 29791 + actionId. Equal
        // objects therefore hash equally.
        int result = 31 + (getBitmapPath() != null ? getBitmapPath().hashCode() : 0);
        return (((result * 31) + (getMaskPath() != null ? getMaskPath().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public final String toString() {
        // For paths a.png and m.png this gives ToCrop(actionId=<id>){bitmapPath=a.png,
        // maskPath=m.png}.
        return "ToCrop(actionId=" + getActionId() + "){bitmapPath=" + getBitmapPath() + ", maskPath=" + getMaskPath() + "}";
    }
}
