package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserFifthContinuation extends ContinuationImpl {
    public UserRepository owner;
    public final UserRepository owner2;
    public Object resultValue;
    public int resultState;

    public UserFifthContinuation(UserRepository userRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner2 = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit to flag a resume and re-enters saveUserInfo on owner2; owner is a
        // separate, mutable slot.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner2.saveUserInfo(null, null, this);
    }
}
