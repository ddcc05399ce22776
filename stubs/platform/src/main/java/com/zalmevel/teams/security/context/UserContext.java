// Stand-in for the platform's UserContext: the signed-in user, kept per thread.
package com.zalmevel.teams.security.context;

import com.zalmevel.teams.security.user.User;

public class UserContext {

    private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<>();

    public static User getCurrentUser() {
        return CURRENT_USER.get();
    }

    public static Long getCurrentEmployeeId() {
        User user = CURRENT_USER.get();
        return user == null ? null : user.getEmployeeId();
    }

    public static void setCurrentUser(User user) {
        CURRENT_USER.set(user);
    }

    public static void clear() {
        CURRENT_USER.remove();
    }
}
