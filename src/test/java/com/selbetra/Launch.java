package com.selbetra;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import portal.Portal;

/**
 * The start (README): the portal stand-in on this machine, then the main menu as sign-in opens it
 * with a sample account, and the TV screen opened from it. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Uses the app's host string, so the portal listens exactly where the app connects.
        Portal.start(TestAccount.host());
        try {
            Choose menu = Robolectric.buildActivity(Choose.class, TestAccount.intent(Choose.class)).setup().get();
            // #FC0000 is the warning colour the menu uses for a short remaining time.
            boolean red = menu.userAccountInformation.getCurrentTextColor() == Color.parseColor("#FC0000");
            System.out.println("Menu: " + menu.userAccountInformation.getText() + (red ? " (red)" : " (not red)"));
            menu.iptv.performClick();
            MainActivity_fra tv = Robolectric.buildActivity(MainActivity_fra.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            // The channel list loads off the main thread; await idles the main looper so
            // onPostExecute can run.
            TestAccount.await(() -> !tv.channelList.isEmpty());
            for (Chan_nav channel : tv.channelList) {
                System.out.println("TV " + channel.getNumber() + ". " + channel.getName() + ": " + channel.getEpg_channel()
                        + " until " + channel.getMore_info_current_end() + ", then " + channel.getMore_info_next());
            }
        } finally {
            // Stopped in finally, so a failing step does not leave the port taken.
            Portal.stop();
        }
    }
}
