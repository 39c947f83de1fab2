/*
 * Binds a list of IT30WO to day cells in a GridView, showing each day number and a green
 * background with white text for done days. The adapter keeps the caller's list rather than a
 * copy, so changes to that list show up after notifyDataSetChanged.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Evtadex.jellycar.R;

import java.util.List;

public class ShowDay_Adapter extends BaseAdapter {

    private Context mContext;
    private List<IT30WO> list;
    private LayoutInflater inflater = null;

    public ShowDay_Adapter(Context mContext, List<IT30WO> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflates and looks up the TextView only for a new cell. Recycled cells reuse the
        // ViewHolder stored in the tag, which saves an inflate and findViewById for each cell.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_workout30_day, null);
            holder = new ViewHolder();
            holder.dayNumberView = (TextView) convertView
                    .findViewById(R.id.idT);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IT30WO item = (IT30WO) getItem(position);

        if(item != null){

            holder.dayNumberView.setText(item.getId_day()+ "");

            // Done days get the green background and white text; other days get the transparent
            // background and black text.
            if(item.isDone()){
                holder.dayNumberView.setBackgroundResource(R.drawable.bg_green);
                holder.dayNumberView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
            else {
                holder.dayNumberView.setBackgroundResource(R.drawable.bg_tranparent);
                holder.dayNumberView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            }
        }


        return convertView;
    }

    class ViewHolder {
        TextView dayNumberView;
    }



}
