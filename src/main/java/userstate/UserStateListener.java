package userstate;

import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserChangedState;

/** Observer of the push user's state, registered with PushFacade.getUser().addObserver(...). */
public interface UserStateListener extends IUserStateObserver {
    void onUserStateChange(UserStateChange state);

    @Override
    default void onUserStateChange(UserChangedState state) {
        onUserStateChange(new UserStateChange(state));
    }
}
