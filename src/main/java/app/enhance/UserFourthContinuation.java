package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserFourthContinuation extends ContinuationImpl {
    public final UserRepository owner;
    public Object resultValue;
    public int resultState;

    public UserFourthContinuation(UserRepository userRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit to flag a resume and re-enters syncUserInfo with this frame; both other
        // arguments are null.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.syncUserInfo(null, null, this);
    }
}
