/*
 * Binds a list of Exercise items to grid cards, showing each name and loading a PNG from the app's
 * assets with Picasso. The list can be swapped through setList, which YourFilterClass calls after
 * filtering, so getItemCount and onBindViewHolder always read whichever list was set last. setList
 * does not refresh the view itself, so callers follow it with notifyDataSetChanged.
 */
package com.Evtadex.jellycar.Coach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder> {

    /**
     * The list currently on screen; after a search this is the filter's result list, not the list
     * passed to the constructor.
     */
    List<Exercise> exerciseList;
    private Context mContext;
    private YourFilterClass filter;

    public class ExViewHolder extends RecyclerView.ViewHolder{
        public TextView tvnameEx;
        public ImageView imgICON;

        public ExViewHolder(View view){
            super(view);
            tvnameEx = view.findViewById(R.id.tv_nameExercise);
            imgICON = view.findViewById(R.id.img_iconExercise);
        }
    }

    public ExerciseAdapter(Context context, List<Exercise> listExercise) {
        this.mContext = context;
        this.exerciseList = listExercise;
        // The filter keeps this starting list as its source, so later setList calls change what is
        // shown but not what filterList searches.
        filter = new YourFilterClass(this.exerciseList, this);
    }

    /**
     * Filter.filter runs performFiltering off the main thread and then publishResults, which swaps
     * this adapter's list and refreshes it.
     */
    public void filterList(String str){
        filter.filter(str);
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Exercise exercise = exerciseList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());
        Picasso.with(mContext).load("file:///android_asset/"+exercise.getPathExercise()+".png").into(holder.imgICON);
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ExViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exericse_coach_card, parent, false));
    }

    public void setList(List<Exercise> exerciseList){
        this.exerciseList = exerciseList;
    }

}
