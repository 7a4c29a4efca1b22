/*
 * Builds the VOD screen from the account values in the starting intent. It binds an empty film
 * list to an Adapter and passes every change in the search field to that adapter's filter. A
 * background task fetches vod.php for the intent's PACK_ID and parses the "vod" array into
 * Vod_channel entries. Back on the main thread, it appends them to vodList, refreshes the adapter
 * and shows a toast when the load failed.
 */
package com.selbetra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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
 * VOD screen: the films of the account's pack, with a search field that filters them by name.
 */
public class Vod_main extends Activity {
    /**
     * PACK_ID is read here and sent to the portal, whereas the TV screen sends a fixed pack_id.
     */
    static String ACTIVECODE_2,UID_2,SERIAL_2,MODEL_2,PACK_ID_2;
    ArrayList<Vod_channel> vodList;
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_main);
        Intent data = getIntent();
        ACTIVECODE_2 = data.getExtras().getString("ACTIVECODE");
        UID_2 = data.getExtras().getString("UID");
        SERIAL_2 = data.getExtras().getString("SERIAL");
        MODEL_2 = data.getExtras().getString("MODEL");
        PACK_ID_2 = data.getExtras().getString("PACK_ID");

        vodList = new ArrayList<>();
        // vodList is handed to the adapter empty; onPostExecute fills it and then calls
        // notifyDataSetChanged.
        adapter = new Adapter(this, vodList);
        ((ListView) findViewById(R.id.vod_list)).setAdapter(adapter);
        ((EditText) findViewById(R.id.vod_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An Android Filter does its work off the main thread and publishes later, so the
                // shown count changes after this call returns. Clearing the field passes an empty
                // query.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String host = ((Global) getApplication()).getHost();
        // With the sample test account this requests host +
        // "/vod.php?login=123456&pack_id=7&uid=42&serial=SN-1&model=BOX-1".
        new JSONAsyncTask().execute(host+"/vod.php?login="+ACTIVECODE_2+"&pack_id="+PACK_ID_2+"&uid="+UID_2+"&serial="+ SERIAL_2+"&model="+MODEL_2);
    }

    /**
     * Downloads the films of the pack and hands them to the list on the main thread; a failed load
     * says so.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * This list is collected on the worker thread, and only onPostExecute adds it to vodList.
         */
        ArrayList<Vod_channel> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Vod_main.this);
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(urls[0]));
                if (response.getStatusLine().getStatusCode() == 200) {
                    JSONArray jarray = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONArray("vod");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        // All six keys are required, because a missing one throws JSONException
                        // and ends the loop.
                        found.add(new Vod_channel(object.getString("name"), object.getString("ch"), object.getString("logo"),
                                object.getString("desc"), object.getString("actors"), object.getString("date")));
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
            // Films parsed before a failure are still added, and the failure toast follows them.
            vodList.addAll(found);
            adapter.notifyDataSetChanged();
            if (result == false) {
                Toast.makeText(Vod_main.this, "Unable to load the films", Toast.LENGTH_LONG).show();
            }
        }
    }
}
