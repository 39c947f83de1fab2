package com.Evtadex.jellycar.Challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Evtadex.jellycar.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Feeds a list widget with one row per DayDone, showing its day number, formatted time and
 * completion date. getView inflates item_challenge_summary only when no recycled view is passed
 * in, and caches the three text views in a ViewHolder stored as the view's tag, so later calls
 * skip the lookups.
 */
public class Day30TongKetAdapter extends BaseAdapter {
    class ViewHolder{
        TextView dayText;
        TextView timeText;
        TextView dateText;
    }

    private Context context;
    private LayoutInflater inflater = null;
    private List<DayDone> list;

    public Day30TongKetAdapter(Context context, List<DayDone> list) {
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
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflated without a parent, so layout params from the parent are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.item_challenge_summary, null);

            holder = new ViewHolder();
            holder.dayText = convertView.findViewById(R.id.dayf);
            holder.timeText = convertView.findViewById(R.id.timef);
            holder.dateText = convertView.findViewById(R.id.datecreatef);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The null check lets a null entry in the list produce a row that is left unfilled.
        final DayDone vo = (DayDone) getItem(position);

        if(vo != null){
            // set text
            holder.dayText.setText(context.getString(R.string.day_with_number, vo.getDaydone()));
            // time spent in milliseconds, shown as mm:ss
            final int time = vo.getTimedoing();
            // Only positive times are written, and a reused row of an entry without one is
            // cleared. For 125000 ms, toMinutes gives 2 and the seconds part is 125 − 120 = 5,
            // which shows as "02:05".
            if (time > 0) {
                long millis = time;
                holder.timeText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
            } else {
                holder.timeText.setText("");
            }

            // The date string is shown exactly as stored.
            holder.dateText.setText(vo.getDatedone());

        }

        return convertView;
    }

}
