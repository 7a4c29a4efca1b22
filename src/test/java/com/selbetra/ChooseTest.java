/*
 * Checks the main menu Choose as opened with the sample account plus a chosen MSG text. It covers
 * the account line and its colour, the focus styling, which screen each button starts and with
 * which extras, the exit and back handling, and the menu key that clears the saved code. Dialog
 * buttons are pressed directly on the latest AlertDialog. Started activities are read from
 * Robolectric's record of started intents.
 */
package com.selbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    static Choose open(String msg) {
        // Runs setup, so Choose is created, started and resumed, with MSG replaced by the given
        // text.
        return Robolectric.buildActivity(Choose.class, TestAccount.intent(Choose.class).putExtra("MSG", msg)).setup().get();
    }

    /**
     * Clicks one button of the most recent dialog and idles the main looper so posted work runs.
     * It returns the next started intent, or null when nothing was started; reading the intent
     * removes it from the record.
     */
    static Intent confirm(Choose menu, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void accountMessageToastAndFocus() {
        // The test expects "12 days" in red and "15 days" not in red. The launch toast carries the
        // menu_button string.
        Choose menu = open("12 days");
        assertEquals("12 days", menu.userAccountInformation.getText().toString());
        assertEquals(Color.parseColor("#FC0000"), menu.userAccountInformation.getCurrentTextColor());
        assertEquals(menu.getString(R.string.menu_button), ShadowToast.getTextOfLatestToast());
        assertTrue(open("15 days").userAccountInformation.getCurrentTextColor() != Color.parseColor("#FC0000"));
        // The days are the first number only, and a message without one opens the menu uncoloured.
        assertEquals(Color.parseColor("#FC0000"), open("12 days, 3 hours").userAccountInformation.getCurrentTextColor());
        assertTrue(open("Unlimited").userAccountInformation.getCurrentTextColor() != Color.parseColor("#FC0000"));

        // Focus on vod makes it fully opaque and shows its label, while iptv drops to 0.2 alpha
        // and its label is gone.
        menu.vod.requestFocus();
        assertEquals(1.0f, menu.vod.getAlpha(), 0);
        assertEquals(0.2f, menu.iptv.getAlpha(), 0);
        assertEquals(View.VISIBLE, menu.textView_vod.getVisibility());
        assertEquals(View.GONE, menu.textView_iptv.getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreensWithTheAccount() {
        Choose menu = open("30 days");
        Class<?>[] screens = {MainActivity_fra.class, Vod_main.class, Settings.class};
        View[] buttons = {menu.iptv, menu.vod, menu.settings};
        // Buttons and screens are paired by index: iptv with MainActivity_fra, vod with Vod_main,
        // settings with Settings. Each screen gets the same account extras and MSG.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("123456", next.getStringExtra("ACTIVECODE"));
            assertEquals("42", next.getStringExtra("UID"));
            assertEquals("SN-1", next.getStringExtra("SERIAL"));
            assertEquals("BOX-1", next.getStringExtra("MODEL"));
            assertEquals("30 days", next.getStringExtra("MSG"));
            // Only the first two screens receive PACK_ID "7"; Settings gets none.
            assertEquals(i < 2 ? "7" : null, next.getStringExtra("PACK_ID"));
        }
    }

    @Test
    public void exitAsksFirstAndOkGoesHome() {
        Choose menu = open("30 days");
        menu.exit.performClick();
        // The negative button starts nothing and leaves the menu open. The positive one then
        // starts the home screen and finishes the menu.
        assertNull(confirm(menu, AlertDialog.BUTTON_NEGATIVE));
        assertFalse(menu.isFinishing());

        menu.exit.performClick();
        Intent home = confirm(menu, AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backKeyLeavesTheMenu() {
        Choose menu = open("30 days");
        // Both down and up events are sent, because a back press is completed on key up.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuKeyForgetsTheCodeAndOpensLogin() {
        Choose menu = open("30 days");
        SharedPreferences prefs = menu.getSharedPreferences("MyPrefs", 0);
        // The code and UID are saved first so that their removal after confirming can be checked.
        prefs.edit().putString("ACTIVECODE_SHARE", "123456").putString("UID_SHARE", "42").commit();
        // onKeyDown must report the menu key as handled before the dialog is answered.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(Login.class.getName(), confirm(menu, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());
        assertNull(prefs.getString("ACTIVECODE_SHARE", null));
        assertNull(prefs.getString("UID_SHARE", null));
    }
}
