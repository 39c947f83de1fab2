/*
 * Binds Song entries to card rows in a RecyclerView, showing an image, the plan name and its
 * description. onCreateViewHolder inflates the card with an inflater created once in the
 * constructor. SongViewHolder caches the three views. onBindViewHolder fills them from the Song at
 * that position, loading its drawable id through Glide.
 */
package com.Evtadex.jellycar.WorkoutPlan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private Context mContext;
    private List<Song> mSongs;
    private LayoutInflater mLayoutInflater;

    public SongAdapter(Context mContext, List<Song> mSongs) {
        this.mContext = mContext;
        this.mSongs = mSongs;
        mLayoutInflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = mSongs.get(position);
        // getImgAnh is handed to Glide as a resource id; songs built with 0 supply no real
        // drawable.
        Glide.with(mContext).load(song.getImgAnh()).into(holder.imgPlan);
        holder.tvTitle.setText(song.getNamePlan());
        holder.tvDes.setText(song.getDes());

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.coach_card,parent,false);
        return new SongViewHolder(view);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPlan;
        private TextView tvTitle,tvDes;
        public SongViewHolder(View itemView) {
            super(itemView);
            imgPlan = itemView.findViewById(R.id.tv_code);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDes = itemView.findViewById(R.id.tv_lyric);
            // The description view is made visible only for English; in other languages it keeps
            // the visibility set by the layout. This runs once per holder, not on every bind.
            if(new LanguageReturn(mContext).getLanguage().equals("en"))
            {   tvDes.setVisibility(View.VISIBLE);}
        }
    }
}
