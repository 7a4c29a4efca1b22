/*
 * Shows the user's favorite channels in a grid. onCreateView copies the session extras from the
 * hosting activity's intent, opens the favorites cursor, and starts JSONAsyncTask. That task
 * downloads the full channel list from the host and keeps only the entries whose name matches a
 * favorite row. onPostExecute then closes the cursor and database, fills channelList and refreshes
 * the adapter. A tap on a cell records the channel in the history database and opens one of two
 * players, chosen by whether the channel name contains "h265".
 */
package com.selbetra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment2 extends Fragment {
    /**
     * Static, so every instance of this fragment shares the values copied by the most recent
     * onCreateView; the click listener forwards them to the player activity.
     */
    static String ACTIVECODE_2,UID_2,SERIAL_2,MODEL_2,PACK_ID_2,MSG_2,chaine_2;
    /**
     * Backing list handed to channeladapter by reference; only onPostExecute adds to it, and click
     * positions index straight into it.
     */
    ArrayList<Chan_history> channelList;
    Channal_historyAdapter channeladapter;
    TextView fav_msg;
    DataBaseHelper mydatabase;
    DataBaseHistory mydatabase_history;
    /**
     * Favorites cursor, opened once per onCreateView; doInBackground compares its column 1 with
     * each channel name, and onPostExecute closes it, so it serves a single task run.
     */
    Cursor res ;
  static   String NEXT;
   static String CURRENT;
   static String NEXT_START;
  static   String NEXT_END;
  static   String CURRENT_START;
 static   String CURRENT_END;
/**
 * Base URL taken from the Global application object; the channels request is built on it.
 */
String host;
    Global global;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_2, container, false);
        global = (Global) rootView.getContext().getApplicationContext();
        host = global.getHost();
        mydatabase = new DataBaseHelper(getContext());
        mydatabase_history =new DataBaseHistory(getContext());
        fav_msg= (TextView)rootView.findViewById(R.id.fav_cannel_msg);
        Intent data_channel = getActivity().getIntent();
        // The hosting activity's intent must carry extras, since getExtras() returns null when
        // there are none and each of these reads would then throw.
        ACTIVECODE_2 = data_channel.getExtras().getString("ACTIVECODE");
        UID_2 = data_channel.getExtras().getString("UID");
        SERIAL_2 = data_channel.getExtras().getString("SERIAL");
        MODEL_2 = data_channel.getExtras().getString("MODEL");
        PACK_ID_2 = data_channel.getExtras().getString("PACK_ID");
        MSG_2 = data_channel.getExtras().getString("MSG");
        chaine_2 = data_channel.getExtras().getString("chaine");
        channelList = new ArrayList<>();
        GridView listview = (GridView) rootView.findViewById(R.id.listchannel);
        // The adapter holds channelList itself, so the later addAll followed by
        // notifyDataSetChanged is enough to show new items.
        channeladapter = new Channal_historyAdapter(super.getContext(),R.layout.row_channel, channelList);
        listview.setAdapter(channeladapter);

         res = mydatabase.getAlldata();
         // With no favorites the message is set but the download still runs; no channel can match,
         // so the grid stays empty.
         if(res.getCount() == 0)
         {
             fav_msg.setText(R.string.no_favorite_channel);
         }
        // Started once the adapter and the favorites cursor are assigned: doInBackground reads
        // res and onPostExecute reads channeladapter. pack_id is always 999 here rather than the
        // PACK_ID_2 extra.
        new JSONAsyncTask().execute(host+"/channels.php?login="+ACTIVECODE_2+"&pack_id=999&uid="+UID_2+"&serial="+ SERIAL_2+"&model="+MODEL_2);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                             @Override
                                             public void onItemClick(AdapterView<?> arg0, View arg1,
                                                                     int position, long id) {
                                                 // History is written before either player starts, so
                                                 // both branches record the tap.
                                                 add_history(position);
                                                 // Case-insensitive test: a name such as "Sport H265"
                                                 // lowercases to "sport h265", which contains "h265",
                                                 // so it opens Play2, while "Sport HD" opens
                                                 // VideoActivity.
                                                 boolean h265_exist =  channelList.get(position).getName().toLowerCase().contains("h265".toLowerCase());

                                                 if(h265_exist ){
                                                     Intent chan = new Intent(TabFragment2.super.getContext(), Play2.class);
                                                     chan.putExtra("ACTIVECODE", ACTIVECODE_2);
                                                     chan.putExtra("PACK_ID", PACK_ID_2);
                                                     chan.putExtra("UID", UID_2);
                                                     chan.putExtra("SERIAL", SERIAL_2);
                                                     chan.putExtra("MODEL", MODEL_2);
                                                     chan.putExtra("chaine", channelList.get(position).getCh());
                                                     chan.putExtra("name", channelList.get(position).getName());
                                                     chan.putExtra("CURRENT", channelList.get(position).getCurrent());
                                                     chan.putExtra("NEXT", channelList.get(position).getNext());
                                                     chan.putExtra("CURRENT_START", channelList.get(position).getStart_current());
                                                     chan.putExtra("CURRENT_END",channelList.get(position).getEnd_current());
                                                     chan.putExtra("NEXT_START",channelList.get(position).getStart_next());
                                                     chan.putExtra("NEXT_END",channelList.get(position).getEnd_next());
                                                     // Both position extras are always 0 when a player is
                                                     // launched from this grid.
                                                     chan.putExtra("POSITION", 0);
                                                     chan.putExtra("PREV_POSITION", 0);
                                                     chan.putExtra("CURRENT_DESC",channelList.get(position).getDesc_current());
                                                     chan.putExtra("NEXT_DESC",channelList.get(position).getDesc_next());

                                                     startActivity(chan);
                                                 }else {
                                                     // Same extras as the Play2 branch; only the target
                                                     // activity differs.
                                                     Intent chan = new Intent(TabFragment2.super.getContext(), VideoActivity.class);
                                                     chan.putExtra("ACTIVECODE", ACTIVECODE_2);
                                                     chan.putExtra("PACK_ID", PACK_ID_2);
                                                     chan.putExtra("UID", UID_2);
                                                     chan.putExtra("SERIAL", SERIAL_2);
                                                     chan.putExtra("MODEL", MODEL_2);
                                                     chan.putExtra("chaine", channelList.get(position).getCh());
                                                     chan.putExtra("name", channelList.get(position).getName());
                                                     chan.putExtra("CURRENT", channelList.get(position).getCurrent());
                                                     chan.putExtra("NEXT", channelList.get(position).getNext());
                                                     chan.putExtra("CURRENT_START", channelList.get(position).getStart_current());
                                                     chan.putExtra("CURRENT_END",channelList.get(position).getEnd_current());
                                                     chan.putExtra("NEXT_START",channelList.get(position).getStart_next());
                                                     chan.putExtra("NEXT_END",channelList.get(position).getEnd_next());
                                                     chan.putExtra("POSITION", 0);
                                                     chan.putExtra("PREV_POSITION", 0);
                                                     chan.putExtra("CURRENT_DESC",channelList.get(position).getDesc_current());
                                                     chan.putExtra("NEXT_DESC",channelList.get(position).getDesc_next());
                                                     startActivity(chan);
                                                 }


                                             }
                                         }
        );
        return rootView;
    }
/**
 * Inserts one history row with the tapped channel's name, ch, image and the local time formatted
 * as yyyy/MM/dd HH:mm:ss; the history tab later reads that timestamp back from the row.
 */
public void add_history(int position){
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String currentDateandTime = sdf.format(new Date());
    boolean isInserted = mydatabase_history.insert_data(channelList.get(position).getName(),channelList.get(position).getCh(),channelList.get(position).getImage(),currentDateandTime);
    if(isInserted==true){

    }else {

    }

}
    /**
     * Result is true only when the server answered 200 and every channel object was read without a
     * JSON error.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * Filled on the background thread and handed over only in onPostExecute, so channelList is
         * never touched off the main thread.
         */
        ArrayList<Chan_history> found = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user; it stays up until onPostExecute cancels
            // it.
            dialog = new ProgressDialog(TabFragment2.super.getContext());
            dialog.setMessage("Loading, please wait");
            dialog.setTitle("Connecting server");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {


                // Only the first URL passed to execute is used.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    // The body must be a JSON object with a "channels" array; a missing key or bad
                    // JSON throws JSONException and ends the loop, but items already in found are
                    // still shown.
                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("channels");

                    // Every channel is checked against every favorite row, so the work is channels
                    // times favorites, and a channel whose name appears in two favorite rows is
                    // added twice.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);


                                // start before the first row so the loop visits every favorite
                                res.moveToPosition(-1);
                                while(res.moveToNext()){

                                    // Match is exact and case-sensitive; each getString below
                                    // throws JSONException if that key is absent from the object.
                                    if(object.getString("name").equals(res.getString(1))){
                                        Chan_history cha = new Chan_history();
                                        cha.setName(object.getString("name"));
                                        cha.setCh(object.getString("ch"));
                                        cha.setImage(object.getString("logo"));
                                        cha.setCurrent(object.getString("current"));
                                        cha.setNext(object.getString("next"));
                                        cha.setStart_current(object.getString("start_current"));
                                        cha.setEnd_current(object.getString("end_current"));
                                        cha.setStart_next(object.getString("start_next"));
                                        cha.setEnd_next(object.getString("end_next"));
                                        cha.setDesc_current(object.getString("desc_current"));
                                        cha.setDesc_next(object.getString("desc_next"));
                                        // Kept apart until onPostExecute hands it to the grid's
                                        // list on the main thread.
                                        found.add(cha);

                                }



                        }


                    }
                    return true;
                }

            } catch (ParseException e1) {
                // android.net.ParseException is unchecked; it is caught here so it also ends in a
                // false result.
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after a non-200 status or any caught exception.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // The cursor and database are closed here, so this task run is their last use; a new
            // onCreateView opens fresh ones.
            res.close();
            mydatabase.close();
            // Runs whatever the result, so a partial list read before an error still appears.
            channelList.addAll(found);
            channeladapter.notifyDataSetChanged();
            // The toast is the only sign of failure; the dialog is already gone.
            if (result == false) {
                Toast.makeText(TabFragment2.super.getContext(), "Unable to load the channels", Toast.LENGTH_LONG).show();
            }
        }
    }


}
