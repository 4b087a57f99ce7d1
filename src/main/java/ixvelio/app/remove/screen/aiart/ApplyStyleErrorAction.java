/*
 * A stateless singleton ContentHost. Every instance equals every other, hashCode is a fixed
 * constant and toString a fixed name, so any copy compares and hashes the same as INSTANCE.
 */
package ixvelio.app.remove.screen.aiart;

import ixvelio.app.remove.screen.base.ContentHost;

public final class ApplyStyleErrorAction implements ContentHost {
    public static final ApplyStyleErrorAction INSTANCE = new ApplyStyleErrorAction();

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof ApplyStyleErrorAction)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 1321035306;
    }

    @Override
    public String toString() {
        return "ApplyStyleErrorAction";
    }
}
