/*
 * Shows one exercise in a dialog: its name, its description and its looping demo video. The
 * "name", "des" and "path" arguments come from show_Your_adapter and ThemHoacXoaBaiTapAdapter; as
 * in Frag_View_Exercise, the video is the raw resource named by the path after its first slash.
 */
package com.Evtadex.jellycar.YourPlan;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.Evtadex.jellycar.R;

public class Dialog_View_Ex extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_view_ex, container, false);
        TextView tv_name = v.findViewById(R.id.tv_name_ex);
        TextView tv_des = v.findViewById(R.id.tv_des_ex);
        VideoView video = v.findViewById(R.id.video_ex);
        tv_name.setText(getArguments().getString("name"));
        tv_des.setText(getArguments().getString("des"));

        // "img_/ex12" plays raw/ex12.
        String path = getArguments().getString("path");
        path = path.substring(path.indexOf("/") + 1);
        video.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + path));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        video.start();
        return v;
    }
}
