/*
 * Pairs a receiver type, passed to the superclass, with an ExtensionDescriptor, and prints both as
 * the type, then Ext and the descriptor in braces. The type is null-checked before the superclass
 * constructor runs. The descriptor argument must be an ExtensionDescriptor or the cast throws
 * ClassCastException.
 */
package receivers;

import androidx.core.app.q0;

import callables.CallableDescriptor;

import descriptors.ExtensionDescriptor;

import types.KotlinType;

public final class ExtensionReceiver extends q0 {
    public final ExtensionDescriptor receiver;

    private static KotlinType requireReceiverType(KotlinType receiverType) {
        if (receiverType != null) {
            return receiverType;
        }
        String str = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"receiverType", "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>"});
        throw new IllegalArgumentException(str);
    }

    @Override
    public final String toString() {
        return getType() + ": Ext {" + this.receiver + "}";
    }

    public ExtensionReceiver(CallableDescriptor descriptor, KotlinType receiverType) {
        super(requireReceiverType(receiverType));
        this.receiver = (ExtensionDescriptor) descriptor;
    }
}
