/*
 * Backs a list view of a workout day's exercises, drawing one row per ItemPlay30 with its name,
 * its reps and a status icon. The sttAdapder index splits the rows. Rows before it show the done
 * image and the row at it shows the next image. So the caller passes the current exercise's
 * position in the same list.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Evtadex.jellycar.R;

import java.util.List;

public class BreakAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    private List<ItemPlay30> list;
    /**
     * Position of the current exercise in list; getView compares each row position against it.
     */
    private int sttAdapder ;

    public BreakAdapter(Context context , List<ItemPlay30> list ,int sttAdapder) {
        this.mContext = context;
        this.list = list ;
        this.sttAdapder = sttAdapder ;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no view is recycled, and its child views are cached in a
        // ViewHolder tag so later reuse skips the findViewById lookups.
        if(view==null) {
            view = inflater.inflate(R.layout.rest_30_item, null);
            viewHolder = new ViewHolder();

            viewHolder.nameText = view.findViewById(R.id.nameExercise);
            viewHolder.repsText = view.findViewById(R.id.repExercise);
            viewHolder.statusImage = view.findViewById(R.id.imgDoneOrCurrent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ItemPlay30 ex = list.get(position) ;

        if (ex != null) {
            viewHolder.nameText.setText(ex.getNameEx());
            // Timed exercises get an " s" suffix, so reps 30 shows "30 s"; others show the bare
            // number.
            if (ex.isSecond()) {
                viewHolder.repsText.setText(ex.getRepsEx()+" s");
            } else {
                viewHolder.repsText.setText(ex.getRepsEx()+"");
            }

            // With sttAdapder 2, rows 0 and 1 get the done image and row 2 the next image; rows
            // after it get no image, also when their view is recycled from a marked row.
            if(position < sttAdapder) {
                viewHolder.statusImage.setImageResource(R.drawable.img_done);
            } else if (position == sttAdapder) {
                viewHolder.statusImage.setImageResource(R.drawable.img_next);
             } else {
                viewHolder.statusImage.setImageDrawable(null);
             }
        }
        return view;
    }
    class ViewHolder {
        TextView nameText, repsText ;
        ImageView statusImage ;
    }
}
