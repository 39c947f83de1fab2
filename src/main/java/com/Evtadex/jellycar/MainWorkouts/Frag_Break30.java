/*
 * Shows the rest or get-ready screen that comes before one exercise of a day's workout. On
 * creation it reads the workout id, day and current index from its arguments. It loads that day's
 * exercise rows from the nw database and joins each by id with a name and media path from
 * database1810. It then announces the upcoming exercise by text-to-speech, lists the day with
 * progress marks and loops the exercise video. The skip button passes the same id, day, index and
 * accumulated time on to a Frag_Play30. The back key offers a quit dialog that deletes the
 * session's row from myplan5.sqlite. Both workout databases are opened in layDulieuTuFragment and
 * closed in onDetach.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.NonScrollListView;
import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.MainActivity.VideoID;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Frag_Break30 extends Fragment {
    private VideoView exerciseVideo ;
    private TextView txt_cd_break  ;
    private TextView txt_nameExercise ;
    private SQLiteDatabase database1 , database5;
    private List<ItemPlay30> listExPlay ;
    private NonScrollListView listView ;
    /**
     * stt is the index of the upcoming exercise in listExPlay; workoutDay and workoutID select the
     * workout30 rows.
     */
    private int stt , workoutDay , workoutID ;
    private TextToSpeech tts;
    private Context mContext ;
    AlertDialog alertDialog ;
    /**
     * chuaTaoDialog flips on every back key event, so events alternately show the quit dialog and
     * merely consume the key.
     */
    private boolean  isSoundOn ,isScreen,chuaTaoDialog = true ;
    private TextView txtButton;

    public Frag_Break30() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__break30,container,false);
        // The YourPlan preferences hold the sound and keep-screen-on switches, both on by default.
        SharedPreferences settings = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        isSoundOn = settings.getBoolean("isSoundOnS",true) ;
        isScreen = settings.getBoolean("isScreenS",true) ;
        if (isScreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Order matters: arguments and databases must be set before the queries, and the views
        // must be bound before getDataFromDatabase sets the adapter.
        layDulieuTuFragment();
        addControl(view) ;
        getDataFromDatabase() ;
        // stt must be a valid index into the loaded list; an empty day or an out-of-range index
        // throws here.
        ItemPlay30 item = listExPlay.get(stt);
        String text ;
        // Index 0 means the session is just starting, so the prompt asks the user to get ready
        // instead of announcing rest.
        if (stt == 0) {
            text =  getString(R.string.press_when_you_are_ready) +". "+getString(R.string.exercises) +": "+item.getNameEx() ;
        } else {
            text = getString(R.string.rest_time) +". "+getString(R.string.the_next) +": "+item.getNameEx() ;
        }
        playTTS(text);
        setViewAfterData() ;
        xulyButtonClickNext();
        xuLyKhiNhanPhimBack(view) ;
        return view ;
    }
    private void addControl(View view) {
        listView = view.findViewById(R.id.listView30);
        txt_cd_break = view.findViewById(R.id.txt_cd_break);
        txt_nameExercise = view.findViewById(R.id.txtNameExercise_Break);
        exerciseVideo = view.findViewById(R.id.img_IMGGIF);
        txtButton = view.findViewById(R.id.textButtonSkip) ;
    }

    private void getDataFromDatabase() {
        // LIKE with a plain number and no wildcard matches that exact value; with no ORDER BY, the
        // order the rows come back in becomes the exercise sequence and the meaning of stt.
        Cursor cursor = database5.query("workout30", new String[]{"ex_id", "rep"}, "work_id LIKE ? AND day LIKE ?", new String[]{workoutID+"", workoutDay+""}, null, null, null);
        listExPlay.clear();
        while (cursor.moveToNext()) {
            int exID = cursor.getInt(0);
            int numreps = cursor.getInt(1);
            // Each exercise id needs an exercise row for the current language and a Sheet1 row,
            // since the first row of each cursor is read directly.
            Cursor cursor1 = database1.query("exercise", new String[]{"name" ,"des"}, "id LIKE ? AND lang LIKE ?", new String[]{exID + "",new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            cursor1.moveToFirst();
            String nameEX = cursor1.getString(0);
            String desEX = cursor1.getString(1) ;
            cursor1.close();
            Cursor cursor2 = database1.query("Sheet1", new String[]{"Path" , "numsound"}, "id LIKE ?", new String[]{exID + ""}, null, null, null);
            cursor2.moveToFirst();
            String pathUrl = cursor2.getString(0);
            int numsound = cursor2.getInt(1) ;
            cursor2.close();
           
            listExPlay.add(new ItemPlay30(exID,nameEX,desEX,numreps,pathUrl,new VideoID(pathUrl).getVideoId(),numsound == 1));
        }
        cursor.close();

        // The adapter gets stt so that earlier rows show as done and row stt as next.
        BreakAdapter breakAdapter = new BreakAdapter(mContext ,listExPlay, stt);
        listView.setAdapter(breakAdapter);
        getActivity().setTitle(listExPlay.get(stt).getNameEx()) ;
    }
    private void layDulieuTuFragment() {
        Bundle bundle = getArguments() ;

        // Arguments must be present; name_send carries the day number and stttttt the index, as
        // put by ChalengeActivi.
        workoutDay =  bundle.getInt("name_send") ;
        workoutID = bundle.getInt("id_send") ;
        stt = bundle.getInt("stttttt");
        listExPlay = new ArrayList<>() ;

        mContext = getActivity() ;
        // Both handles stay open for the fragment's lifetime and are closed in onDetach.
        database1 = mContext.openOrCreateDatabase("database1810",Context.MODE_PRIVATE, null) ;
        database5 = mContext.openOrCreateDatabase("nw",Context.MODE_PRIVATE , null) ;

    }
    /**
     * Nothing is spoken when sound is off. Otherwise the engine starts asynchronously, and text is
     * spoken only once onInit reports success and the locale is usable; else the engine is shut
     * down.
     */
    private void playTTS(final String text) {
        if (isSoundOn) {
            // Read now, while attached: the engine may answer after skip replaced this fragment.
            final Locale locale = getResources().getConfiguration().locale;
            try {
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {

                            // The language comes from the app's resource configuration, so speech
                            // follows the same locale as the strings.
                            int result = tts.setLanguage(locale) ;

                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "This Language is not supported");
                                tts.shutdown();
                            } else {
                                speak(text);
                            }
                        } else {
                            Log.e("TTS", "Initilization Failed!");
                            tts.shutdown();
                        }
                    }
                });
            }catch (Exception ex) {

            }
        }
    }
    /**
     * Shows the upcoming exercise's name and starts its video; listExPlay must already be filled.
     */
    private void setViewAfterData() {
        txt_nameExercise.setText(listExPlay.get(stt).getNameEx());
        xulyVideo() ;
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops anything still queued, so only the latest announcement plays. The
        // engine is shut down once the text is spoken, stopped or failed.
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(text,TextToSpeech.QUEUE_FLUSH,null,text);
    }

    @Override
    public void onPause() {
        // The video view is hidden on pause; onResume starts it again, and xulyVideo makes it
        // visible after its delay.
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Playback is restarted only when the view is not already playing, for example after
        // onPause.
        if (exerciseVideo!= null && !exerciseVideo.isPlaying()) {
            xulyVideo();
        }
    }

    @Override
    public void onDetach() {
        // Stops playback and closes both databases; the null and isOpen checks let this run when a
        // handle was never opened or is already closed.
        super.onDetach();
        if(exerciseVideo!=null) {
            exerciseVideo.setVisibility(View.GONE);
            exerciseVideo.stopPlayback();
        }
        if (database1 != null && database1.isOpen()) {
            database1.close();
        }
        if (database5 != null && database5.isOpen()) {
            database5.close() ;
        }
    }

    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must be focusable and focused to get key events, so back presses reach
        // this listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Speech stops at once so the announcement does not continue under the dialog.
                    if (tts!= null) {
                        tts.stop();
                    }
                    if (chuaTaoDialog) {
                        alertDialog =taoMotAlertDialog();
                        alertDialog.show();
                        chuaTaoDialog = false ;
                    } else {
                        chuaTaoDialog = true ;
                    }
                    return true;
                }
                return false ;
            }
        });
    }
    /**
     * Builds a quit prompt that the user cannot cancel by touching outside it. Cancel only closes
     * the prompt. Quit deletes the Sheet2 rows matching the last row's idcheck and this workout
     * id, the kind of row Frag_Detail_Day inserts when a session begins.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.message_quit_workout);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel,null);
        builder.setPositiveButton(R.string.quit,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // xoa trong sheet roi quit

                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite" ,  Context.MODE_PRIVATE,null);
                Cursor cursor = database.query("Sheet2",new String[]{"idcheck"},null,null,null,null,null);
                if (cursor.getCount() > 0 ) {
                    // With no ORDER BY, whichever row comes back last supplies the idcheck used
                    // for deletion.
                    cursor.moveToLast();
                    database.delete("Sheet2" , "idcheck LIKE ? AND idplan LIKE ?" ,new String[] {cursor.getString(0) , workoutID+""});
                }
                cursor.close();
                database.close();
                try {
                    // The stored dialog is dismissed as well, inside a try, in case it is already
                    // gone.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialog.dismiss();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                });
            }
        });
        return builder.create();
    }

    private void xulyButtonClickNext() {
        // Skip passes the same keys on to Frag_Play30. It adds BOLENSENDss, which is true when stt
        // is the last index (for example stt 4 in a five-item list), and the current ItemPlay30 as
        // a Parcelable.
        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tts!= null) {
                    tts.stop();
                }
                Fragment fragment = new Frag_Play30() ;
                Bundle b = new Bundle() ;
                // The accumulated time passes through unchanged from this fragment's arguments.
                b.putInt("TOTALTIMEssss" , getArguments().getInt("TOTALTIMEssss")) ;
                b.putInt("id_send" ,workoutID );
                b.putInt("name_send", workoutDay);
                b.putInt("stttttt", stt );
                b.putBoolean("BOLENSENDss", stt == listExPlay.size()-1 );
                b.putParcelable("EXERCISE_SENDss", listExPlay.get(stt));
                fragment.setArguments(b); 

                FragmentManager fm = getFragmentManager() ;
                FragmentTransaction ft = fm.beginTransaction() ;

                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right) ;
                // This fragment is replaced in the same container, with the same animations
                // ChalengeActivi used.
                ft.replace(R.id.fragment_container_showplan,fragment);
                ft.commitAllowingStateLoss() ;
            }
        });
    }

    private void xulyVideo()
    {
        // The raw resource name is the part of the path after its first slash, so "a/clip" plays
        // raw/clip; a path with no slash is kept whole, since indexOf returns -1.
        String path = listExPlay.get(stt).getPathImage() ;

        path = path.substring(path.indexOf("/")+1) ;
        // Places the video surface above the window so the layout does not cover it.
        exerciseVideo.setZOrderOnTop(true);
        exerciseVideo.setVideoURI(Uri.parse("android.resource://"+getActivity().getPackageName()+"/raw/"+path));

        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // Looping is enabled once the player is prepared, so the clip repeats for the
                // whole rest screen.
                mp.setLooping(true);
            }
        });

        // A single 700 ms timer delays both starting the video and showing its view; the ticks do
        // nothing.
        new CountDownTimer(700,700)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);
            }
        }.start();
    }
    /**
     * Nothing is written to outState and the super method is not called.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
    }
}
