/*
 * Shows a list of Vod_channel rows and filters them by name as the user types. The constructor's
 * list is kept in filter_list as the full set, while vodList is what getCount, getItem and getView
 * read. CustumFilter builds a new list of copies whose names contain the query, ignoring case.
 * publishResults then swaps that list into vodList and tells the view to redraw, and an empty or
 * null query swaps the full list back in.
 */
package com.selbetra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter extends BaseAdapter implements Filterable {
    Context c;
    ArrayList<Vod_channel> vodList;
    ArrayList<Vod_channel> filter_list;
    Adapter.CustumFilter filter;
    /**
     * Holds the logo view of whichever row getView bound last; each call overwrites it.
     */
    ImageView img;

    public Adapter(Context ctx, ArrayList<Vod_channel> vodList) {
        this.c = ctx;
        this.vodList = vodList;
        // Both fields start as the same list; only publishResults later points vodList at a
        // different one.
        this.filter_list = vodList;
    }

    public int getCount() {
        return this.vodList.size();
    }

    public Object getItem(int pos) {
        return this.vodList.get(pos);
    }

    /**
     * The id is the index of the first element equal to the item at pos, which is pos itself
     * unless an earlier element is equal to it.
     */
    public long getItemId(int pos) {
        return this.vodList.indexOf(this.getItem(pos));
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)this.c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is; its five texts and its logo are all set again below.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_vod_channel, null);
        }

        TextView nameTxt = (TextView)convertView.findViewById(R.id.vod_channel_name);
        TextView chTxt = (TextView)convertView.findViewById(R.id.vod_channel_ch);
        TextView descTxt = (TextView)convertView.findViewById(R.id.vod_channel_desc);
        TextView actorTxt = (TextView)convertView.findViewById(R.id.vod_channel_actors);
        TextView dateTxt = (TextView)convertView.findViewById(R.id.vod_channel_date);
        this.img = (ImageView)convertView.findViewById(R.id.vod_channel_logo);
        nameTxt.setText(this.vodList.get(pos).getName());
        chTxt.setText(this.vodList.get(pos).getCh());
        descTxt.setText(this.vodList.get(pos).getDesc());
        actorTxt.setText(this.vodList.get(pos).getActors());
        dateTxt.setText(this.vodList.get(pos).getDate());
        // Picasso fetches the logo in the background and sets it on the row's image view when it
        // arrives.
        Picasso.with(convertView.getContext()).load(this.vodList.get(pos).getLogo()).into(this.img);
        return convertView;
    }

    public Filter getFilter() {
        // Created on the first call and reused after that, so one Filter instance serves every
        // query.
        if(this.filter == null) {
            this.filter = new Adapter.CustumFilter();
        }

        return this.filter;
    }

    class CustumFilter extends Filter {
        /**
         * Android runs this off the main thread, so it only reads filter_list; the swap into
         * vodList waits for publishResults.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if(constraint != null && constraint.length() > 0) {
                // Both the query and each name are upper-cased, so "ne" matches "News" because
                // "NE" is found in "NEWS".
                constraint = constraint.toString().toUpperCase();
                ArrayList<Vod_channel> filters = new ArrayList<>();

                for(int i = 0; i < Adapter.this.filter_list.size(); ++i) {
                    if(Adapter.this.filter_list.get(i).getName().toUpperCase().contains(constraint)) {
                        // Each match is copied into a new Vod_channel built from six getters, so
                        // the filtered list holds no element of filter_list.
                        Vod_channel p = new Vod_channel(Adapter.this.filter_list.get(i).getName(), Adapter.this.filter_list.get(i).getCh(), Adapter.this.filter_list.get(i).getLogo(), Adapter.this.filter_list.get(i).getDesc(), Adapter.this.filter_list.get(i).getActors(), Adapter.this.filter_list.get(i).getDate());
                        filters.add(p);
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                // A null or empty query returns filter_list itself rather than a copy, so vodList
                // and filter_list become the same list again.
                results.count = Adapter.this.filter_list.size();
                results.values = Adapter.this.filter_list;
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the cast holds because performFiltering stores an ArrayList
            // of Vod_channel in values on both branches.
            Adapter.this.vodList = (ArrayList)results.values;
            Adapter.this.notifyDataSetChanged();
        }
    }
}
