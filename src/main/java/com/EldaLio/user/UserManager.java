/*
 * Keeps the current user in a lazily created singleton. An empty user stands for being logged out,
 * so getUser never returns null and callers check isLogin instead.
 */
package com.EldaLio.user;

import android.text.TextUtils;

/** Holds the logged-in user in memory. */
public class UserManager {
    private static UserManager instance;
    private User user = new User("", "", "");

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void saveUser(String name, String key, String code) {
        // Replaces the whole user; code becomes the uid that OrderBuilder's bill params read.
        user = new User(name, key, code);
    }

    public void cleanUser() {
        user = new User("", "", "");
    }

    /** A user: its name, key and user code (the uid). */
    public static class User {
        private final String name;
        private final String key;
        private final String code;

        User(String name, String key, String code) {
            this.name = name;
            this.key = key;
            this.code = code;
        }

        public String getUid() {
            return code;
        }

        /**
         * Login state depends only on the user code: null or empty means logged out, whatever the
         * name and key hold.
         */
        public boolean isLogin() {
            return !TextUtils.isEmpty(code);
        }
    }
}
