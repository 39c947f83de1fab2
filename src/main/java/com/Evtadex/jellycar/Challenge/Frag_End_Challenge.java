/*
 * Shows the summary after a challenge day is finished: a 30-cell grid marking the days before the
 * current day counter as done, the challenge's localized name, and one list row per
 * DetailChallenge entry with its completion date and time spent. The challenge id comes from the
 * arguments that Doing_Play sets, and Doing_Play also enables the share menu this fragment adds.
 * Sharing asks for storage permissions and then hands the scroll view to ShareIMG; Close finishes
 * the activity.
 */
package com.Evtadex.jellycar.Challenge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.NonScrollListView;
import com.Evtadex.jellycar.MainActivity.ShareIMG;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.Day30;
import com.Evtadex.jellycar.Summary.ExpandableHeightGridView;

import java.util.ArrayList;

public class Frag_End_Challenge extends Fragment {
    private int idCha, day;
    private int permission;
    public Frag_End_Challenge() {
        // Required empty public constructor
    }
    /**
     * Asks for write and then read external storage permission when either is not granted; the
     * request is asynchronous, so the caller carries on right away whatever the user answers.
     */
    private void checkP() {
        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
    /**
     * Reads the day counter stored by Doing_Play and marks the cells before it as done; e.g. day 4
     * marks days 1 to 3 and leaves 4 to 30 open.
     */
    private void xuLy30Day(View view){
        ArrayList<Day30> listC=new ArrayList<Day30>();
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridViewEnd);
        gridView.setExpanded(true);
        // The adapter holds listC, which is filled below before it is attached to the grid.
        DayListAdapter adapter = new DayListAdapter(getActivity(),listC);
        SQLiteDatabase DatabaseO = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = DatabaseO.query("Challenge", new String[]{"day", "namechallenge"}, "idchallenge LIKE ?", new String[]{idCha+""}, null, null, null);
        cursor.moveToFirst();
        day=cursor.getInt(0);
        cursor.close();
        DatabaseO.close();

        // Cells are numbered 1 to 30 to match the cap of 30 kept on the day counter.
        for (int i = 1; i < 31; i++) {
            if (i < day) {
                listC.add(new Day30(true, i));
            } else {
                listC.add(new Day30(false, i));
            }
        }
        gridView.setAdapter(adapter);


        SQLiteDatabase databaseSql = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        Cursor cursorsq = databaseSql.query("challenge",new String[]{"namechallenge"},"idchallenge LIKE ? AND lang LIKE ?",new String[]{idCha+"",new LanguageReturn(getActivity()).getLanguage()},null,null,null);
        cursorsq.moveToFirst();
        String xuatN=cursorsq.getString(0);
        cursorsq.close();
        databaseSql.close();

        TextView nameCHale=(TextView)view.findViewById(R.id.nameChale);
        nameCHale.setText(xuatN);
    }

    /**
     * Fills the list with every DetailChallenge row of this challenge, including days never
     * finished, in the order the database returns them.
     */
    private void xulyListView30(View view){
        ArrayList<DayDone> listC=new ArrayList<DayDone>();
        Day30TongKetAdapter adapterLV=new Day30TongKetAdapter(getActivity(),listC);
        NonScrollListView listView=(NonScrollListView) view.findViewById(R.id.listViewEnd);
        listView.setAdapter(adapterLV);

        SQLiteDatabase DatabaseO = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = DatabaseO.query("DetailChallenge", new String[]{"day", "datedone","timedoing"}, "idchallenge LIKE ?",
                new String[]{idCha+""}, null, null, null);
        listC.clear();
        while (cursor.moveToNext()){
            // Each row carries the day number, the date it was finished and the accumulated time
            // in milliseconds that Doing_Play wrote there.
            listC.add(new DayDone(cursor.getInt(0),cursor.getString(1),cursor.getInt(2)));
        }
        cursor.close();
        DatabaseO.close();
        adapterLV.notifyDataSetChanged();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_img, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.frag_end_challenge, container, false);
        TextView txtClose=(TextView)view.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        getActivity().setTitle(getString(R.string.day_challenge));
        Bundle bundle=getArguments();
        // idCha must be set before the two builders below, which both query by it.
        idCha=bundle.getInt("idCha");
        xuLy30Day(view);
        xulyListView30(view);
        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_item_share:
                checkP();
                ShareIMG share=new ShareIMG();
                // The whole scroll view is handed to ShareIMG, so its full content is what gets
                // shared.
                ScrollView scrollView=getView().findViewById(R.id.scrollView);
                share.shareIMG(getActivity(),scrollView);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
