/*
 * Builds the TV screen from the account values in the starting intent. It sets up a tab host with
 * a favorites tab and a history tab, then binds an initially empty channel list to a
 * ChannelAdapter_nav. Finally it starts a background download of channels.php. The task collects
 * entries into its own list on the worker thread; onPostExecute then appends them to channelList
 * and refreshes the adapter, so the bound list is only changed on the main thread. An
 * uncancellable progress dialog covers the load and is closed whatever the outcome.
 */
package com.selbetra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TV screen: every channel of the portal, numbered, beside tabs of the favorite and the recently
 * watched channels.
 */
public class MainActivity_fra extends FragmentActivity {
    /**
     * These fields are static, so they hold the values of the most recently created screen at
     * class level rather than per instance.
     */
    static String ACTIVECODE_2,UID_2,SERIAL_2,MODEL_2;
    ArrayList<Chan_nav> channelList;
    ChannelAdapter_nav channeladapter;
    FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_fra);
        Intent data = getIntent();
        // All four extras are read as strings. A missing one yields null, which string
        // concatenation puts into the URL as the text "null".
        ACTIVECODE_2 = data.getExtras().getString("ACTIVECODE");
        UID_2 = data.getExtras().getString("UID");
        SERIAL_2 = data.getExtras().getString("SERIAL");
        MODEL_2 = data.getExtras().getString("MODEL");

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab. The tags "favorites" and "history" also become the
        // fragments' tags in the fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.addTab(tabHost.newTabSpec("favorites").setIndicator(getString(R.string.favorites)), TabFragment2.class, null);
        tabHost.addTab(tabHost.newTabSpec("history").setIndicator(getString(R.string.history)), TabFragment_history.class, null);

        // The list is created empty and given to the adapter, and the task later appends to this
        // same list.
        channelList = new ArrayList<>();
        ListView listview = (ListView) findViewById(R.id.list_channels);
        channeladapter = new ChannelAdapter_nav(this, R.layout.row_channel_nav, channelList);
        listview.setAdapter(channeladapter);
        String host = ((Global) getApplication()).getHost();
        // With the sample test account this requests host +
        // "/channels.php?login=123456&pack_id=999&uid=42&serial=SN-1&model=BOX-1". Here pack_id is
        // fixed at 999 instead of coming from the intent.
        new JSONAsyncTask().execute(host+"/channels.php?login="+ACTIVECODE_2+"&pack_id=999&uid="+UID_2+"&serial="+ SERIAL_2+"&model="+MODEL_2);
    }

    /**
     * Downloads the channel list and hands it to the list on the main thread; a failed load leaves
     * it empty, and the open tab says so.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * This list is filled on the worker thread and only copied into channelList in
         * onPostExecute.
         */
        ArrayList<Chan_nav> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity_fra.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            // Back presses cannot dismiss the dialog; it closes only through cancel in
            // onPostExecute.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(urls[0]));
                // Any status other than 200 skips parsing and returns false with found left empty.
                if (response.getStatusLine().getStatusCode() == 200) {
                    JSONArray jarray = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONArray("channels");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        // Channels are numbered from one in the portal's order, so the third
                        // channel gets "3". The "current" value fills two constructor positions,
                        // and the fifth argument is null.
                        found.add(new Chan_nav(String.valueOf(i + 1), object.getString("name"), object.getString("ch"),
                                object.getString("logo"), null, object.getString("current"),
                                object.getString("current"), object.getString("start_current"), object.getString("end_current"),
                                object.getString("desc_current"), object.getString("next"), object.getString("start_next"),
                                object.getString("end_next"), object.getString("desc_next")));
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // found is added whatever result is, so channels parsed before a JSONException still
            // appear.
            channelList.addAll(found);
            channeladapter.notifyDataSetChanged();
        }
    }
}
