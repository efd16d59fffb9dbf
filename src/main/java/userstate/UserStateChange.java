package userstate;

import com.onesignal.user.state.UserChangedState;

/** A change of the push user's state, as OneSignal reports it. */
public final class UserStateChange {
    public final UserChangedState state;

    public UserStateChange(UserChangedState state) {
        this.state = state;
    }
}
