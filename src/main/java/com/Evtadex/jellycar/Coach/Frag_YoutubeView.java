/*
 * Shows an exercise name and description taken from the fragment arguments, and keeps the videoid
 * argument in a field.
 */
package com.Evtadex.jellycar.Coach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.R;

public class Frag_YoutubeView extends Fragment {

    private String videoid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_youtube_view, container, false);
        videoid = getArguments().getString("videoid");

        // Callers must use this exact key spelling, nameExericse.
        String name = getArguments().getString("nameExericse");
        String des = getArguments().getString("des");
        TextView txt_name=v.findViewById(R.id.tv_name);
        txt_name.setText(name);

        TextView txt_des = v.findViewById(R.id.txt_des);
        txt_des.setText(des);


        return v;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
