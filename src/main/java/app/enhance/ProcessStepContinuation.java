/*
 * Suspended-call frame for RemoteConfigManager.setup, holding the owner, two saved slots, the last
 * result and the label.
 */
package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepContinuation extends ContinuationImpl {
    public final RemoteConfigManager owner;
    public Object pendingResult;
    public RemoteConfigManager stepOwner;
    public Object resultValue;
    public int resultState;

    public ProcessStepContinuation(RemoteConfigManager remoteConfigManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the sign bit flags a resumed frame before setup is re-entered with it.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.setup(this);
    }
}
