package com.galtevio.fameapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.data.model.UserProfile;

/** The tests' link to the local Parse server (server/start.sh), and waiting on its callbacks. */
public final class Backend {
    private static final AtomicLong counter = new AtomicLong();

    private Backend() {
    }

    /** A name that no other test uses. */
    public static String unique(String prefix) {
        return prefix + System.currentTimeMillis() + "_" + counter.incrementAndGet();
    }

    /** Signs up a new user with a unique name and the given password, and signs him in. */
    public static UserProfile signUp(String prefix, String password) throws ParseException {
        ParseUser.logOut();
        UserProfile user = new UserProfile();
        user.setUsername(unique(prefix));
        user.setPassword(password);
        user.signUp();
        return user;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
