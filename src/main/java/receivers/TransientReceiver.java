/*
 * Passes a type to the superclass and prints it after the prefix "{Transient} : ", with no null
 * check of its own.
 */
package receivers;

import androidx.core.app.q0;

import types.KotlinType;

public final class TransientReceiver extends q0 {
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientReceiver(KotlinType type) {
        super(type);
    }
}
