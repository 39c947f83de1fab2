package com.Evtadex.jellycar.Challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.Day30;

import java.util.List;

/**
 * Shows a list of Day30 entries as single numbered cells. A cell is green with white text when
 * isTapLuyen is true, and transparent with black text otherwise. It recycles views the same way
 * Day30TongKetAdapter does: item_30 is inflated only when no view is reused, and its one text view
 * is kept in a ViewHolder tag.
 */
public class DayListAdapter extends BaseAdapter {
    class ViewHolder{
        TextView dayText;
    }

    private Context context;
    private LayoutInflater inflater = null;
    private List<Day30> list;

    public DayListAdapter(Context context, List<Day30> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Every cell reports id 0, so ids do not distinguish cells.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_30, null);

            holder = new ViewHolder();
            holder.dayText = convertView.findViewById(R.id.idT);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast relies on the list holding only Day30 objects.
        final Day30 vo = (Day30) getItem(position);

        if(vo != null){
            // set text
            holder.dayText.setText("" + vo.getDayNumber());
            // Both branches set the background and the text colour, so a recycled cell never keeps
            // the other state's look.
            if (vo.isTapLuyen()) {
                holder.dayText.setBackgroundResource(R.drawable.bg_green);
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.dayText.setBackgroundResource(R.drawable.bg_tranparent);
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }


        }

        return convertView;
    }

}
