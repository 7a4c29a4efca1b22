/*
 * Binds Chan_history entries to rows of the layout passed to the constructor. A row is inflated
 * only when no recycled row is supplied, and its three view lookups are cached in a ViewHolder
 * kept as the row's tag. Each bind loads the image through Picasso with ic_launcher as placeholder
 * and sets the name. It also sets the date, but only if the layout has a date view.
 */
package com.selbetra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid rows of the favorites and history tabs: logo and name, and the date where the row layout
 * has a date view (row_channel_history).
 */
public class Channal_historyAdapter extends ArrayAdapter<Chan_history> {

    /**
     * This is the same list handed to ArrayAdapter, and getView reads entries from it by position.
     */
    ArrayList<Chan_history> channelList;
    LayoutInflater vi;
    int Resource;
    /**
     * It is reassigned on each getView call, so it only refers to the row being bound at that
     * moment.
     */
    ViewHolder holder;

    public Channal_historyAdapter(Context context, int resource, ArrayList<Chan_history> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        channelList = objects;
    }

    static class ViewHolder {
        public ImageView imageview;
        public TextView tvName;
        public TextView tvDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.imageview = (ImageView) v.findViewById(R.id.ivImage);
            holder.tvName = (TextView) v.findViewById(R.id.tvName);
            holder.tvDate = (TextView) v.findViewById(R.id.tvDate);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Picasso.with(getContext()).load(channelList.get(position).getImage()).placeholder(R.drawable.ic_launcher).into(holder.imageview);
        holder.tvName.setText(channelList.get(position).getName());
        // findViewById returns null when the layout has no tvDate, so layouts without a date view
        // are bound without throwing.
        if (holder.tvDate != null) {
            holder.tvDate.setText(channelList.get(position).getDate());
        }
        return v;
    }
}
