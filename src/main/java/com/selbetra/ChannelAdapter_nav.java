/*
 * Binds Chan_nav items to rows of a list, one row per item, inflating the layout id given at
 * construction. For a new row, its fourteen child views are looked up once and kept in a
 * ViewHolder stored as the row's tag. A recycled row gets them back from that tag. getView then
 * copies every Chan_nav string into its matching text view, loads the channel image with Picasso
 * and sets a fixed arrow icon.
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
 * Rows are looked up in channelList, the same list passed to the ArrayAdapter base, so changes to
 * that list show after notifyDataSetChanged.
 */
public class ChannelAdapter_nav extends ArrayAdapter<Chan_nav> {

    ArrayList<com.selbetra.Chan_nav> channelList;
    /**
     * Fetched once from the context in the constructor and reused for every row inflation.
     */
    LayoutInflater vi;
    /**
     * Layout id from the constructor; each new row is inflated from it, so that layout must
     * contain every id that getView looks up.
     */
    int Resource;
    /**
     * Kept as a field but reassigned at the start of each getView, so it only means the current
     * row's holder during that call.
     */
    ViewHolder holder;
    /**
     * Nothing reads this counter.
     */
    int i = 1;

    public ChannelAdapter_nav(Context context, int resource, ArrayList<Chan_nav> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        channelList = objects;
    }


    /**
     * Static, so it keeps no reference to the adapter; one instance lives in the tag of each
     * inflated row.
     */
    static class ViewHolder {
        public TextView number;
        public ImageView imageview;
        public TextView tvCh;
        public TextView tvName;
        public ImageView image_arrow;
        public TextView epg_channel;
        public TextView more_info_current;
        public TextView more_info_current_start;
        public TextView more_info_current_end;
        public TextView more_info_current_description;
        public TextView more_info_next;
        public TextView more_info_next_start;
        public TextView more_info_next_end;
        public TextView more_info_next_description;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a fresh row pays for the findViewById lookups, because a recycled convertView
        // already carries its holder as its tag.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.number =(TextView)v.findViewById(R.id.number_disp);
            holder.imageview = (ImageView) v.findViewById(R.id.ivImage);
            holder.tvCh =(TextView)v.findViewById(R.id.tvCh);
            holder.tvName =(TextView)v.findViewById(R.id.tvName);
            holder.image_arrow=(ImageView) v.findViewById(R.id.play_channel);
            holder.epg_channel =(TextView)v.findViewById(R.id.epg_channel);
            holder.more_info_current =(TextView)v.findViewById(R.id.MoreInfoCurrent);
            holder.more_info_current_start =(TextView)v.findViewById(R.id.MoreInfoCurrentStart);
            holder.more_info_current_end =(TextView)v.findViewById(R.id.MoreInfoCurrentEnd);
            holder.more_info_current_description =(TextView)v.findViewById(R.id.MoreInfoCurrentDescription);
            holder.more_info_next =(TextView)v.findViewById(R.id.MoreInfoNext);
            holder.more_info_next_start =(TextView)v.findViewById(R.id.MoreInfoNextStart);
            holder.more_info_next_end =(TextView)v.findViewById(R.id.MoreInfoNextEnd);
            holder.more_info_next_description =(TextView)v.findViewById(R.id.MoreInfoNextDescription);

            // The tag is what lets the else branch get these views back when Android hands this
            // row in again.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.number.setText(channelList.get(position).getNumber());
        // The launcher icon goes in first, so a recycled row does not show the previous channel's
        // image while Picasso loads the new one.
        holder.imageview.setImageResource(R.drawable.ic_launcher);
        Picasso.with(getContext()).load(channelList.get(position).getImage()).into(holder.imageview);
        // This request names the launcher icon as its placeholder while the image loads in the
        // background.
        Picasso.with(getContext()).load(channelList.get(position).getImage()).placeholder(R.drawable.ic_launcher).into(holder.imageview);
        holder.tvCh.setText(channelList.get(position).getCh());
        holder.tvName.setText(channelList.get(position).getName());
        // The arrow icon is the same for every row.
        holder.image_arrow.setImageResource(R.drawable.right_arrow);
        holder.epg_channel.setText(channelList.get(position).getEpg_channel());
        holder.more_info_current.setText(channelList.get(position).getMore_info_current());
        holder.more_info_current_start.setText(channelList.get(position).getMore_info_current_start());
        holder.more_info_current_end.setText(channelList.get(position).getMore_info_current_end());
        holder.more_info_current_description.setText(channelList.get(position).getMore_info_current_description());
        holder.more_info_next.setText(channelList.get(position).getMore_info_next());
        holder.more_info_next_start.setText(channelList.get(position).getMore_info_next_start());
        holder.more_info_next_end.setText(channelList.get(position).getMore_info_next_end());
        holder.more_info_next_description.setText(channelList.get(position).getMore_info_next_description());
        return v;
    }

}
