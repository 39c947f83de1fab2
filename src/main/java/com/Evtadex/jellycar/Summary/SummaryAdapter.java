/*
 * Shows a list of saved workout summaries, one row per Summary, in a ListView-style adapter.
 * getView inflates a row only when no recycled view is given and caches its child views in a
 * ViewHolder stored as the view's tag. Each bind then fills the cached views from the Summary at
 * that position, formats the millisecond duration as minutes and seconds, and picks a star string
 * by feeling level.
 */
package com.Evtadex.jellycar.Summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Evtadex.jellycar.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SummaryAdapter extends BaseAdapter {
    private List<Summary> summaryList;
    /**
     * Indexed directly by the summary's feeling level, so only levels 0 to 5 map to an entry;
     * index 0 is the all-empty string and 5 the all-full one.
     */
    private String[] Star = {"✩✩✩✩✩",  "✭✩✩✩✩","✭✭✩✩✩","✭✭✭✩✩", "✭✭✭✭✩",  "✭✭✭✭✭"};
    private LayoutInflater inflater = null;
    private Context mContext;

    public SummaryAdapter(List<Summary> summaryList, Context context) {
        this.summaryList = summaryList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return summaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return summaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so child lookups run
        // only here; recycled rows get their holder back from the tag instead.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_summary,null);
            holder= new ViewHolder();
            holder.planName = (TextView) convertView.findViewById(R.id.planName);
            holder.challengeImage = convertView.findViewById(R.id.imgChalenge);
            holder.timeDate = (TextView) convertView.findViewById(R.id.timeDate);

            holder.round = (TextView) convertView.findViewById(R.id.round);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.feelingLevel =(TextView) convertView.findViewById(R.id.feelingLevel);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Summary summary = (Summary) getItem(position);
        if(summary != null){
            holder.startTime.setText(summary.getTimeStart());
            holder.timeDate.setText(summary.getDate());
            holder.endTime.setText(summary.getTimeEnd());
            holder.planName.setText(summary.getNamePlanSummary());
            // Whole minutes, then the leftover seconds after removing those minutes; for 125000 ms
            // that is 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are not
            // wrapped at 60, so 3725000 ms gives "62:05".
            holder.duration.setText(mContext.getString(R.string.duration)+ " : " + (String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(summary.getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(summary.getDuration()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(summary.getDuration()))
            )));
            holder.round.setText(summary.getPercentage_completed());
            // A feeling level outside 0 to 5 would index past the array and throw.
            holder.feelingLevel.setText(Star[summary.getFeeling_level()]);

            // Both branches set visibility because a recycled row keeps whatever visibility its
            // previous summary gave the image.
            if (summary.getIdplan() > 9999) {
                holder.challengeImage.setVisibility(View.VISIBLE);
            } else {
                holder.challengeImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    /**
     * Holds the row's child views so each bind skips the findViewById calls.
     */
    class ViewHolder {
        TextView planName;
        TextView timeDate;
        TextView duration;
        TextView startTime;
        TextView endTime;
        TextView round;
        TextView feelingLevel;
        ImageView challengeImage;


    }
}
