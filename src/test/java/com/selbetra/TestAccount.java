/*
 * Supplies the intent extras that screens opened from the menu read, and the host URL from the
 * host string resource. It also offers a polling wait for work that finishes off the main thread.
 */
package com.selbetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The sample account that sign-in hands on, and a wait for work the app does off the main thread. */
class TestAccount {

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ACTIVECODE", "123456").putExtra("UID", "42").putExtra("SERIAL", "SN-1")
                .putExtra("MODEL", "BOX-1").putExtra("MSG", "12 days").putExtra("PACK_ID", "7");
    }

    static String host() {
        return RuntimeEnvironment.getApplication().getString(R.string.host);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits
     * roughly 5 seconds at most. A final check fails the test if the condition still does not
     * hold.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
