package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserFirstContinuation extends ContinuationImpl {
    public final UserRepository owner;
    public Object resultValue;
    public int resultState;

    public UserFirstContinuation(UserRepository userRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit to flag a resume and re-enters fetchUserInfo with this frame; the other
        // argument is null.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.fetchUserInfo(null, this);
    }
}
