/*
 * Runs Vod_main against the portal served at the host URL with AsyncTask work run inline. It
 * checks the three films and the fields of one row. It then types into the search field and waits
 * for the filtered count, since filtering completes asynchronously.
 */
package com.selbetra;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.Portal;

/** The VOD screen as Choose opens it, on the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {

    static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reads through getCount and getItem, so the names reflect the current filter rather
            // than the full list.
            names.add(((Vod_channel) adapter.getItem(i)).getName());
        }
        return names;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void filmsOfThePackWithSearchByName() throws Exception {
        Portal.start(TestAccount.host());
        try {
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            Vod_main vod = Robolectric.buildActivity(Vod_main.class, TestAccount.intent(Vod_main.class)).setup().get();
            Adapter adapter = vod.adapter;
            // The load runs inline, but its result is still posted to the main looper, which await
            // idles.
            TestAccount.await(() -> adapter.getCount() == 3);
            assertEquals(Arrays.asList("Evening News", "NEWSROOM Stories", "Mountain Road"), names(adapter));
            View row = adapter.getView(2, null, null);
            assertEquals("Mountain Road", text(row, R.id.vod_channel_name));
            assertEquals(TestAccount.host() + "/vod/mountain.mp4", text(row, R.id.vod_channel_ch));
            assertEquals("Two friends cross the Alps", text(row, R.id.vod_channel_desc));
            assertEquals("Paul Weber, Ida Holm", text(row, R.id.vod_channel_actors));
            assertEquals("2016", text(row, R.id.vod_channel_date));
            assertEquals(TestAccount.host() + "/logo/film.png", ((Vod_channel) adapter.getItem(2)).getLogo());

            EditText search = vod.findViewById(R.id.vod_search);
            // Lowercase "news" keeps "Evening News" and "NEWSROOM Stories" and drops "Mountain
            // Road". The expected match therefore ignores case and finds the text anywhere in the
            // name.
            search.setText("news");
            TestAccount.await(() -> adapter.getCount() == 2);
            assertEquals(Arrays.asList("Evening News", "NEWSROOM Stories"), names(adapter));
            // An empty query brings back all three films.
            search.setText("");
            TestAccount.await(() -> adapter.getCount() == 3);
        } finally {
            Portal.stop();
        }
    }
}
