/*
 * Drives MainActivity_fra against the portal that Portal.start serves at the host URL, with
 * AsyncTask work run inline. It checks what the channel list and both tabs show, and what tapping
 * their items starts. Favorites and history are seeded by writing through the two SQLite helpers
 * before the screen opens. The last test first stops the portal, then serves HTTP 500 on the same
 * port, to check that both failures leave the lists empty with every dialog closed.
 */
package com.selbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.Portal;

/** The TV screen as Choose opens it: channel list, favorites and history tabs, on the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TvScreenTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with the portal running, and tearDown stops it.
        Portal.start(TestAccount.host());
        // Each load runs as soon as it is started, so a task that meets unset state fails the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        Portal.stop();
    }

    static MainActivity_fra open() {
        MainActivity_fra tv = Robolectric.buildActivity(MainActivity_fra.class, TestAccount.intent(MainActivity_fra.class)).setup().get();
        // Idling runs the posted result of the channel load and the tab fragments' work queued
        // during setup.
        ShadowLooper.idleMainLooper();
        return tv;
    }

    static TabFragment2 favorites(MainActivity_fra tv) {
        // The tag equals the tab spec tag, under which FragmentTabHost adds each tab's fragment.
        // Favorites is the first tab added and so the one shown at start.
        return (TabFragment2) tv.getSupportFragmentManager().findFragmentByTag("favorites");
    }

    static TabFragment_history history(MainActivity_fra tv) {
        // The history fragment exists only after its tab, index 1 as the second tab added, is
        // selected and the looper is idled.
        tv.tabHost.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        return (TabFragment_history) tv.getSupportFragmentManager().findFragmentByTag("history");
    }

    static void favorite(String name) {
        ContentValues row = new ContentValues();
        row.put("NAME", name);
        // Only NAME is inserted, so the table assigns the ID.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DataBaseHelper.TABLE_NAME, null, row);
    }

    static List<String> names(List<Chan_history> channels) {
        List<String> names = new ArrayList<>();
        for (Chan_history c : channels) {
            // Favorite entries carry a null date and show the bare name, while history entries
            // become name, space and date.
            names.add(c.getName() + (c.getDate() == null ? "" : " " + c.getDate()));
        }
        return names;
    }

    static Intent tap(MainActivity_fra tv, View tab, int position) {
        ((GridView) tab.findViewById(R.id.listchannel)).performItemClick(null, position, position);
        return shadowOf(tv).getNextStartedActivity();
    }

    static int historyRows() {
        return new DataBaseHistory(RuntimeEnvironment.getApplication()).getAlldata().getCount();
    }

    @Test
    public void favoritesShowStoredPortalChannelsInPortalOrder() {
        // The stored order is Kids TV, an unknown name, then News 24. The expected list drops the
        // unknown name and puts News 24 first, following the portal's order rather than insertion
        // order.
        favorite("Kids TV");
        favorite("Not on the portal");
        favorite("News 24");
        TabFragment2 fav = favorites(open());
        assertEquals(Arrays.asList("News 24", "Kids TV"), names(fav.channelList));
        Chan_history news = fav.channelList.get(0);
        // URL and logo come from the portal's data, because the favorites table only holds the
        // name.
        assertEquals(TestAccount.host() + "/live/news24.ts", news.getCh());
        assertEquals(TestAccount.host() + "/logo/tv.png", news.getImage());
        assertTrue(news.getStart_current().compareTo(news.getEnd_current()) < 0);
        assertFalse(news.getCurrent().equals(news.getNext()));
        assertFalse(news.getDesc_current().isEmpty() || news.getDesc_next().isEmpty() || news.getEnd_next().isEmpty());
        // With at least one favorite shown, the message text is empty.
        assertEquals("", fav.fav_msg.getText().toString());
    }

    @Test
    public void noFavoritesShowsTheMessage() {
        TabFragment2 fav = favorites(open());
        assertTrue(fav.channelList.isEmpty());
        assertEquals(fav.getString(R.string.no_favorite_channel), fav.fav_msg.getText().toString());
    }

    @Test
    public void tappingAFavoriteWritesHistoryAndOpensThePlayer() {
        favorite("News 24");
        favorite("Cinema h265");
        MainActivity_fra tv = open();
        TabFragment2 fav = favorites(tv);
        // Tapping favorite 0 starts VideoActivity with the channel's name, URL, current programme
        // and account extras. It also writes one history row.
        Intent play = tap(tv, fav.getView(), 0);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("News 24", play.getStringExtra("name"));
        assertEquals(fav.channelList.get(0).getCh(), play.getStringExtra("chaine"));
        assertEquals(fav.channelList.get(0).getCurrent(), play.getStringExtra("CURRENT"));
        assertEquals("7", play.getStringExtra("PACK_ID"));
        assertEquals("123456", play.getStringExtra("ACTIVECODE"));

        Cursor rows = new DataBaseHistory(tv).getAlldata();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // Columns are read by index (1 NAME, 2 CH, 3 IMAGE, 4 DATE), with the date in the form
        // yyyy/MM/dd HH:mm:ss.
        assertEquals("News 24", rows.getString(1));
        assertEquals(fav.channelList.get(0).getCh(), rows.getString(2));
        assertEquals(fav.channelList.get(0).getImage(), rows.getString(3));
        assertTrue(rows.getString(4).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The second favorite, "Cinema h265", starts Play2 instead.
        assertEquals(Play2.class.getName(), tap(tv, fav.getView(), 1).getComponent().getClassName());
    }

    @Test
    public void historyShowsAnEntryPerRowWithItsDate() {
        DataBaseHistory rows = new DataBaseHistory(RuntimeEnvironment.getApplication());
        rows.insert_data("Sport HD", "ch", "logo", "2026/12/01 20:00:00");
        rows.insert_data("News 24", "ch", "logo", "2026/12/02 08:00:00");
        rows.insert_data("Sport HD", "ch", "logo", "2026/12/03 21:30:00");
        TabFragment_history hist = history(open());
        // Three rows give three entries, so repeated names stay separate. News 24 comes first, and
        // the two Sport HD rows follow in the order written.
        assertEquals(Arrays.asList("News 24 2026/12/02 08:00:00", "Sport HD 2026/12/01 20:00:00", "Sport HD 2026/12/03 21:30:00"),
                names(hist.channelList));
        // The history row layout has a tvDate view, so the adapter writes the third entry's date
        // into it.
        View row = hist.channeladapter.getView(2, null, null);
        assertEquals("2026/12/03 21:30:00", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("", hist.history_msg.getText().toString());
    }

    @Test
    public void noHistoryShowsTheMessage() {
        TabFragment_history hist = history(open());
        assertTrue(hist.channelList.isEmpty());
        assertEquals(hist.getString(R.string.no_history), hist.history_msg.getText().toString());
    }

    @Test
    public void tappingHistoryOpensThePlayerWithoutANewRow() {
        new DataBaseHistory(RuntimeEnvironment.getApplication()).insert_data("Cinema h265", "ch", "logo", "2026/12/01 20:00:00");
        MainActivity_fra tv = open();
        TabFragment_history hist = history(tv);
        Intent play = tap(tv, hist.getView(), 0);
        assertEquals(Play2.class.getName(), play.getComponent().getClassName());
        // The URL passed is the portal's, not the "ch" stored in the row. No history row is added,
        // so the count stays 1.
        assertEquals(TestAccount.host() + "/live/cinema265.ts", play.getStringExtra("chaine"));
        assertEquals("7", play.getStringExtra("PACK_ID"));
        assertEquals(1, historyRows());
    }

    @Test
    public void channelListShowsEveryPortalChannelNumbered() {
        ListView list = open().findViewById(R.id.list_channels);
        // All four portal channels are listed, and position 2 shows "3" because numbering starts
        // at one.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("3", ((TextView) row.findViewById(R.id.number_disp)).getText().toString());
        assertEquals("Cinema h265", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        String current = ((TextView) row.findViewById(R.id.epg_channel)).getText().toString();
        assertTrue(Arrays.asList("Night Movie", "Classics", "Premiere").contains(current));
        // Both fields show the same text because the screen passes the portal's current value
        // twice.
        assertEquals(current, ((TextView) row.findViewById(R.id.MoreInfoCurrent)).getText().toString());
    }

    static void assertNothingLoadedAndDialogsClosed() {
        MainActivity_fra tv = open();
        assertTrue(tv.channelList.isEmpty());
        assertTrue(favorites(tv).channelList.isEmpty());
        // Every dialog shown so far, including the progress dialog, must be closed after a failed
        // load.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void portalUnreachableOrFailingLeavesTheScreenEmpty() throws Exception {
        favorite("News 24");
        // With nothing listening on the port, the request fails with an I/O error.
        Portal.stop();
        assertNothingLoadedAndDialogsClosed();
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", URI.create(TestAccount.host()).getPort()), 0);
        try {
            // Answers 500 with no body on every path, so the load takes the non-200 branch.
            failing.createContext("/", ex -> {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            failing.start();
            assertNothingLoadedAndDialogsClosed();
        } finally {
            failing.stop(0);
            // Restarts the portal so that tearDown has a running portal to stop.
            Portal.start(TestAccount.host());
        }
    }
}
