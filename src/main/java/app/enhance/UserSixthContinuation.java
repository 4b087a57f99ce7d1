package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserSixthContinuation extends ContinuationImpl {
    public final UserRepository owner;
    public Object resultValue;
    public int resultState;

    public UserSixthContinuation(UserRepository userRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit to flag a resume and re-enters getCurrentToken with this same frame.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.getCurrentToken(this);
    }
}
