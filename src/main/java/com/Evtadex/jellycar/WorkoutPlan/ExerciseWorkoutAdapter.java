/*
 * Binds a list of Exercise objects to grid cards in a RecyclerView, showing each exercise's name
 * and an image. onCreateViewHolder inflates the card and ExViewHolder looks up its two views once.
 * onBindViewHolder then fills them for each position. The list is held by reference, so the owner
 * must call a notify method after changing it.
 */
package com.Evtadex.jellycar.WorkoutPlan;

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

public class ExerciseWorkoutAdapter extends RecyclerView.Adapter<ExerciseWorkoutAdapter.ExViewHolder>{
    private List<Exercise> exerciseList;
    private Context mContext;

    public ExerciseWorkoutAdapter(Context context, List<Exercise> exerciseList) {
        mContext = context;
        this.exerciseList = exerciseList;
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
        // Inflating with the parent but without attaching lets the card take its layout parameters
        // from the RecyclerView, which adds the view itself.
        return new ExViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exericse_coach_card,parent,false));
    }

    public class ExViewHolder extends RecyclerView.ViewHolder {
        public TextView tvnameEx;
        public ImageView imgICON;


        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx = itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
        }
    }
}
