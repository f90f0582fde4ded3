/*
 * Persists objects with Java serialization, one file per key in the app's private files directory,
 * and keeps the login list newest first with one entry per account. Reading never throws: a
 * missing, unreadable or incompatible file reads as null, so getLoginUsers then returns an empty
 * list.
 */
package com.EldaLio.utils;

import android.content.Context;

import com.EldaLio.common.LApplication;
import com.EldaLio.user.LoginUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stores the login accounts and other small objects as serialized files in the app's files dir. */
public class LoginUserStore {
    private static final String USERS = "login_users";

    @SuppressWarnings("unchecked")
    public static List<LoginUser> getLoginUsers() {
        Object users = readObject(LApplication.getContext(), USERS);
        return users == null ? new ArrayList<>() : (List<LoginUser>) users;
    }

    public static void saveLoginUser(LoginUser user) {
        List<LoginUser> users = getLoginUsers();
        // Drops any entry with the same account before inserting at the front, so logging in again
        // moves that account to the top.
        users.removeIf(u -> user.getAccount().equals(u.getAccount()));
        users.add(0, user);
        saveObject(LApplication.getContext(), USERS, users);
    }

    public static Object readObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(Context context, String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            // A failed write is only logged, and callers get no error.
            Logger.debug("保存失败 " + e);
        }
    }
}
