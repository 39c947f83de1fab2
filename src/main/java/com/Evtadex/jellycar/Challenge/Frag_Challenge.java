/*
 * Lists every challenge stored in "dat2", most advanced day first, with its name looked up in
 * "database1810" for the current app language. The list is reloaded on every resume, so progress
 * made in other screens appears when the user comes back.
 */
package com.Evtadex.jellycar.Challenge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_Challenge extends Fragment {

    private List<Challenge> challengeList;
    private Challenge_Adapter adapter;
    private RecyclerView recyclerView;
    public Frag_Challenge() {
        // Required empty public constructor
    }
    private void khaibaovaAnhXa(View v){
        recyclerView=(RecyclerView)v.findViewById(R.id.list_Challenge);
        // The adapter keeps this same list object, so prepareListChallenge refills it in place and
        // then notifies the adapter.
        challengeList=new ArrayList<Challenge>();
        adapter=new Challenge_Adapter(getActivity(),challengeList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * onCreateView and onResume both call this, and clearing first keeps the list from holding
     * each challenge twice.
     */
    private void prepareListChallenge(){
        SQLiteDatabase DatabaseO = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase DatabaseSql = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        Cursor cursor = DatabaseO.query("Challenge", new String[]{"idchallenge", "day", "datecreate"}, null, null, null, null, "day DESC");
        challengeList.clear();
        while (cursor.moveToNext()) {
            int idchallenge = cursor.getInt(0);
            int day =cursor.getInt(1);
            String datecreate = cursor.getString(2);
            // One name lookup per challenge row; moveToFirst assumes a name exists for every
            // challenge id in the current language.
            Cursor cursorNameChal = DatabaseSql.query("challenge", new String[]{"namechallenge"},"idchallenge LIKE ? AND lang LIKE ?", new String[]{idchallenge+"",new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            cursorNameChal.moveToFirst();
            String namechallenge=cursorNameChal.getString(0);
            cursorNameChal.close();
            // A challenge with no creation date is shown with an empty string rather than null.
            if(datecreate==null) datecreate="";
            challengeList.add(new Challenge(day,namechallenge,datecreate,idchallenge));
        }
        cursor.close();
        DatabaseO.close();
        DatabaseSql.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_chalenge, container, false);
        khaibaovaAnhXa(v);
        prepareListChallenge();
        getActivity().setTitle(getString(R.string.day_challenge));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareListChallenge();
    }
}
