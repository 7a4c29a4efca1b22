/*
 * Shows the channels the user has watched, taken from the history database. onCreateView reads a
 * preference, copies the session extras from the hosting activity's intent, opens the history
 * cursor, and starts JSONAsyncTask. That task downloads the full channel list from the host and
 * adds one item for every history row whose name matches a channel, carrying that row's stored
 * date. onPostExecute closes the cursor and database, fills channelList and refreshes the grid. A
 * tap opens Play2 or VideoActivity depending on whether the channel name contains "h265", and
 * unlike the favorites tab it writes no new history row.
 */
package com.selbetra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class TabFragment_history extends Fragment {
    /**
     * Static, so all instances share the values from the latest onCreateView; the click listener
     * passes them to the player.
     */
    static String ACTIVECODE_2,UID_2,SERIAL_2,MODEL_2,PACK_ID_2,MSG_2,chaine_2;
    /**
     * Backing list of channeladapter, filled only in onPostExecute; click positions index into it.
     */
    ArrayList<Chan_history> channelList;
    Channal_historyAdapter channeladapter;
    TextView history_msg;
    DataBaseHistory mydatabase;
    /**
     * History cursor, opened in onCreateView and closed by onPostExecute; column 1 is the channel
     * name and column 4 the stored date.
     */
    Cursor res ;
    int  date_history;
String host;
    Global global;
    String history;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_history, container, false);

        global = (Global) rootView.getContext().getApplicationContext();
        host = global.getHost();
        SharedPreferences sharedpreferences;

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());
          // Falls back to "1" when the "history_list" key has never been written.
          history = sharedpreferences.getString("history_list","1");
        mydatabase = new DataBaseHistory(getContext());
        history_msg= (TextView)rootView.findViewById(R.id.history_channel_msg);
        Intent data_channel = getActivity().getIntent();
        ACTIVECODE_2 = data_channel.getExtras().getString("ACTIVECODE");
        UID_2 = data_channel.getExtras().getString("UID");
        SERIAL_2 = data_channel.getExtras().getString("SERIAL");
        MODEL_2 = data_channel.getExtras().getString("MODEL");
        PACK_ID_2 = data_channel.getExtras().getString("PACK_ID");
        MSG_2 = data_channel.getExtras().getString("MSG");
        chaine_2 = data_channel.getExtras().getString("chaine");
        channelList = new ArrayList<>();
        GridView listview = (GridView) rootView.findViewById(R.id.listchannel);
        // Uses the history row layout, unlike the favorites tab, but the same adapter class over
        // channelList.
        channeladapter = new Channal_historyAdapter(super.getContext(),R.layout.row_channel_history, channelList);
        listview.setAdapter(channeladapter);


        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentDateandTime1 = sdf1.format(new Date());

        // Called with the current local time in the same yyyy/MM/dd HH:mm:ss pattern that
        // convert_time splits.
        convert_time(currentDateandTime1);

         res = mydatabase.getAlldata();
         // With no history the message is shown and the download still runs, but nothing can
         // match, so the grid stays empty.
         if(res.getCount() == 0)
         {
             history_msg.setText(R.string.no_history);
         }
        // Started once channeladapter and res are assigned, both of which the task uses.
        // pack_id is always 999, not PACK_ID_2.
        new JSONAsyncTask().execute(host+"/channels.php?login="+ACTIVECODE_2+"&pack_id=999&uid="+UID_2+"&serial="+ SERIAL_2+"&model="+MODEL_2);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                             @Override
                                             public void onItemClick(AdapterView<?> arg0, View arg1,
                                                                     int position, long id) {

                                                 // Same case-insensitive "h265" test as the favorites
                                                 // tab: a name containing it in any case opens Play2,
                                                 // any other opens VideoActivity.
                                                 boolean h265_exist =  channelList.get(position).getName().toLowerCase().contains("h265".toLowerCase());
                                                 if(h265_exist ){
                                                     Intent chan = new Intent(TabFragment_history.super.getContext(), Play2.class);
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
                                                     // Both position extras are always 0 from this grid.
                                                     chan.putExtra("POSITION", 0);
                                                     chan.putExtra("PREV_POSITION", 0);
                                                     chan.putExtra("CURRENT_DESC",channelList.get(position).getDesc_current());
                                                     chan.putExtra("NEXT_DESC",channelList.get(position).getDesc_next());
                                                     startActivity(chan);

                                                 }else {
                                                     // Same extras as the Play2 branch; only the target
                                                     // activity changes.
                                                     Intent chan = new Intent(TabFragment_history.super.getContext(), VideoActivity.class);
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
     * Splits the text at the first space, then splits the date part on "/" and multiplies year,
     * month and day. For a year Y, month 3 and day 4 the result is 12·Y. Text without a space
     * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     * With four-digit years the product stays well inside int, at most 9999·12·31 = 3,719,628.
     */
    private int convert_time(String date){
           String [] items1=date.split(" ");
           String date_date =items1[0];
           String time=items1[1];
           String [] iteam_date = date_date.split("/");
           String date_year = iteam_date[0];
           String date_month = iteam_date[1];
           String date_day = iteam_date[2];
        int all_time = Integer.parseInt(date_year)*(Integer.parseInt(date_month))*(Integer.parseInt(date_day));
        return all_time;
    }
    /**
     * Result is true only when the server answered 200 and every channel object was read without a
     * JSON error.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * Filled on the worker thread and moved into channelList only in onPostExecute, on the
         * main thread.
         */
        ArrayList<Chan_history> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable and stays up until onPostExecute.
            dialog = new ProgressDialog(TabFragment_history.super.getContext());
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

                // A status other than 200 skips parsing and returns false.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    // The body must be a JSON object holding a "channels" array; otherwise
                    // JSONException ends the work, and items already found are still shown.
                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("channels");

                    // The outer loop runs over server channels, so the items come out in server
                    // order rather than history order.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        // start before the first row so the loop visits every history entry
                        res.moveToPosition(-1);
                        // If several history rows carry the same name, for example one per earlier
                        // tap, one item is added per row, each with that row's own date.
                        while(res.moveToNext()){
                                  // Exact, case-sensitive name match; each getString below throws
                                  // JSONException when its key is missing.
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
                                      // Copies the stored date from the matching history row; the
                                      // server object has no such field.
                                      cha.setDate(res.getString(4));
                                      // Kept apart until onPostExecute hands it to the grid's
                                      // list on the main thread.
                                      found.add(cha);
                                }

                        }

                    }
                    return true;
                }

            } catch (ParseException e1) {
                // android.net.ParseException is unchecked; catching it turns it into a false
                // result as well.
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
            // Closing here ends this cursor's use; each onCreateView opens a new one and starts a
            // new task.
            res.close();
            mydatabase.close();
            // Runs whether or not the load succeeded, so partial results still reach the grid.
            channelList.addAll(found);
            channeladapter.notifyDataSetChanged();
            // On failure only the toast reports it; the progress dialog is already closed.
            if (result == false) {
                Toast.makeText(TabFragment_history.super.getContext(), "Unable to load the channels", Toast.LENGTH_LONG).show();
            }
        }
    }


}
