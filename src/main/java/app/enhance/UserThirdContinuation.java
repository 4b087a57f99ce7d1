/*
 * Suspended-call frame for UserRepository.updateUserInfo. It saves a UserInfo and two flags across
 * suspensions, along with the last result and the label.
 */
package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.network.model.UserInfo;

public final class UserThirdContinuation extends ContinuationImpl {
    public UserInfo userInfo;
    public boolean flagA;
    public boolean flagB;
    public final UserRepository owner;
    public Object resultValue;
    public int resultState;

    public UserThirdContinuation(UserRepository userRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks a resume. updateUserInfo is then re-entered with null for both of its
        // other arguments.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.updateUserInfo(null, null, this);
    }
}
