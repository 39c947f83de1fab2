/*
 * Shows one exercise's name and description and plays its looping demo video from the app's raw
 * resources. The path argument is cut down to a resource name in onCreateView before the views are
 * set up. Playback starts 700 ms after showVideo; the view is hidden on pause, the video restarts
 * on resume if it is not playing, and playback is stopped when the fragment detaches.
 */
package com.Evtadex.jellycar.Coach;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.R;

public class Frag_View_Exercise extends Fragment {

    //Khai bao
    private TextView tv_name, tv_des;
    private VideoView exerciseVideo;
    /**
     * The raw resource name, derived from the "path" argument in onCreateView.
     */
    private String duongdanExercise;
    Bundle exerciseArgs;

    //Add Controll
    private void addControll(View v){

        tv_name =  v.findViewById(R.id.tv_name);
        tv_des = v.findViewById(R.id.tv_des);

        String name = exerciseArgs.getString("name");
        getActivity().setTitle(name);
        tv_des.setText(exerciseArgs.getString("des"));
        tv_name.setText(name);

        exerciseVideo =  v.findViewById(R.id.img_Gif);

    }

    private void showVideo(){
        // Draws the video surface above the window, so it is not covered by other views.
        exerciseVideo.setZOrderOnTop(true);
        // Builds an android.resource URI for the resource named by the trimmed path.
        exerciseVideo.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + duongdanExercise));
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override

            public void onPrepared(MediaPlayer mp) {
                // Loops the video for as long as the screen is shown.
                mp.setLooping(true);
            }

        });
        // Runs once: a 700 ms count with the same tick interval, then onFinish starts playback and
        // makes the view visible.
        CountDownTimer countDownTimer=new CountDownTimer(700,700) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);

            }
        };
        countDownTimer.start();


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_view_exercise, container, false);

        exerciseArgs=getArguments();
        duongdanExercise = exerciseArgs.getString("path");

        // Keeps the text after the first slash, for example "abs/crunch" becomes "crunch"; with no
        // slash, indexOf returns -1, so the whole string is kept.
        duongdanExercise=duongdanExercise.substring(duongdanExercise.indexOf("/")+1);

        addControll(v);
        showVideo();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden while paused; onResume calls showVideo again to restart it.
        if (exerciseVideo!=null)
            exerciseVideo.setVisibility(View.GONE);

    }


    @Override
    public void onDetach() {
        //Giai phong tai nguyen
        if(exerciseVideo!=null)
            exerciseVideo.stopPlayback();

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only restarts the video when it is not already playing.
        if(exerciseVideo!=null&&!exerciseVideo.isPlaying())
            showVideo();
    }
}
