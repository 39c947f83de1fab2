/*
 * Shows the rest countdown before each exercise. onCreateView reads the arguments and loads the
 * exercise's path, reps and sound count from dat2, plus its name and description in the app
 * language from database1810. It then speaks a prompt, plays the exercise's raw video on a loop
 * and counts down break2 seconds on a progress bar. When the count ends or Skip is pressed, it
 * replaces itself with DoingPLAY and passes on the total time, index, exercise ID, break length
 * and plan ID. The back key raises a quit dialog whose confirm button records the session in the
 * last Sheet2 row of myplan5.sqlite and finishes the activity. The guide icon cancels the
 * countdown and opens Frag_YoutubeView.
 */
package com.Evtadex.jellycar.DoingExercise;

import android.annotation.SuppressLint;
import android.content.ContentValues;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.Coach.Frag_YoutubeView;
import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.MainActivity.VideoID;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public  class DoingBREAK extends Fragment {


    /**
     * secondsLeft holds the last whole second shown, and onTick compares against it. progressCount
     * is the number of progress steps taken so far.
     */
    int secondsLeft,progressCount=0 ;
    ProgressBar progressBar;
    TextView  countdownText,exerciseNameText,skipButtonText;
    private VideoView exerciseVideo;
    private TextView txtDes;
    AlertDialog alertDialog;

    /**
     * sttBAITAP comes from STTREST (or -1 when absent). It is passed on as STTPLAY and is the
     * numerator of the quit percentage.
     */
    private int totalTime, idPlanGet,breakTimeGet,sttBAITAP,idExerciseDangPlay;
    private boolean isSoundOn,isScreen;
    private CountDownTimer countDownTimer;
    private ExerciseDangPlay exercise;
    private TextToSpeech tts;

    /**
     * Flips on each back-key event; a dialog is built only while it is true.
     */
    private boolean chuaTaoDialog =true;

    /**
     * Must run before any view field is used in onCreateView.
     */
    private void khaiBaoVaAnhXa(View rootView) {
        progressBar = rootView.findViewById(R.id.progressbar);
        countdownText=rootView.findViewById(R.id.txt_cd_break);
        exerciseNameText=rootView.findViewById(R.id.txtNameExercise_Break);
        exerciseVideo=rootView.findViewById(R.id.img_IMGGIF);
        skipButtonText=rootView.findViewById(R.id.textButtonSkip);
        txtDes=rootView.findViewById(R.id.desCriptxt);
    }

    /**
     * Leaves exercise as the last matching row; with no match, exercise stays null and
     * onCreateView fails on its first use. The reps and numsound columns are read as text and
     * parsed, so non-numeric values throw NumberFormatException.
     */
    private void prepareListExercise(){
        SQLiteDatabase dbPlan= getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        SQLiteDatabase dbexercise = getActivity().openOrCreateDatabase("database1810",Context.MODE_PRIVATE,null);


        String sheetname ="Sheet1";

        if(idPlanGet>500) sheetname="Sheet_Plan";

        Cursor cursor=dbPlan.query(sheetname,new String[]{"Path","ID","Reps","numsound"},"ID LIKE ? AND IDPlan LIKE ?",new String[]{""+idExerciseDangPlay,""+idPlanGet},null,null,null);

        String pathexercise,rep,numSound,nameExercise,desExercise;
        int id;

        while (cursor.moveToNext()){
            pathexercise=cursor.getString(0);
            id=cursor.getInt(1);
            rep =cursor.getString(2);
            numSound=cursor.getString(3);

            // The name lookup uses moveToFirst without checking its result, so an exercise with no
            // row for the current language throws on getString.
            Cursor nameC =dbexercise.query("exercise", new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{""+idExerciseDangPlay,new LanguageReturn(getActivity()).getLanguage()},null,null,null);
            nameC.moveToFirst();
            nameExercise=nameC.getString(0);
            desExercise=nameC.getString(1);
            nameC.close();
            exercise =new ExerciseDangPlay(id,Integer.parseInt(rep),Integer.parseInt(numSound),nameExercise,pathexercise, desExercise);
        }

        cursor.close();
        dbPlan.close();
        dbexercise.close();
    }

    /**
     * The listener does not check the event action, so one press delivers both a down and an up
     * event. Because the flag alternates, only every other event builds a dialog. Returning true
     * consumes back, so the fragment is never popped from the back stack.
     */
    private void xuLyKhiNhanPhimBack(View rootView){
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if (chuaTaoDialog){
                        alertDialog = taoMotAlertDialog();
                        alertDialog.show();
                        chuaTaoDialog =false;
                    }else {
                        chuaTaoDialog =true;
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
    }

    private void xuLyOnclickGuide(View rootView){
        ImageView imageView = rootView.findViewById(R.id.videoGuide);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // The countdown is cancelled so it cannot switch to DoingPLAY while the guide
                    // video is showing. The catch covers a null timer.
                    countDownTimer.cancel();

                    if (alertDialog != null && alertDialog.isShowing()){
                        alertDialog.cancel();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The videoid argument is whatever VideoID.getVideoId returns for the exercise path.
                VideoID videoID = new VideoID(exercise.getPathExercise());

                String videoid = videoID.getVideoId();
                Fragment ft = new Frag_YoutubeView();
                FragmentTransaction transaction= getFragmentManager().beginTransaction();

                Bundle bundles =new Bundle();
                bundles.putString("videoid",videoid);
                bundles.putString("nameExericse",exercise.getNameExercise());
                bundles.putString("des",exercise.getDesExercise());

                ft.setArguments(bundles);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                // The guide is added to the back stack, so going back recreates this fragment's
                // view, which runs onCreateView again and restarts the countdown.
                transaction.replace(R.id.fragdo,ft).addToBackStack(null).commit();


            }
        });
    }

    private void xulyVideo(){
        String path = exercise.getPathExercise();

        // Drops everything up to the first slash, so "abc/pushup" becomes "pushup". A path with no
        // slash stays whole because indexOf gives -1 and substring starts at 0.
        path =path.substring(path.indexOf("/")+1);

        exerciseVideo.setZOrderOnTop(true);
        // The remaining name is resolved as a raw resource of this app's package.
        exerciseVideo.setVideoURI(Uri.parse("android.resource://"+ getActivity().getPackageName() + "/raw/" + path));
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Looping is set once the player is prepared, so the clip repeats for the whole
                // break.
                mp.setLooping(true);
            }
        });
        // A separate one-shot 700 ms timer delays starting and showing the video. It is a local
        // variable, so cancelling the countdown field does not stop it.
        CountDownTimer videoDelayTimer = new CountDownTimer(700,700) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);

            }
        };
        videoDelayTimer.start();

    }


    /**
     * This transaction is not added to the back stack, so this fragment is removed and its
     * onDetach cancels the timer and speech.
     */
    public void StartDoingPlayFragment(){
        Fragment ft = new DoingPLAY();
        FragmentTransaction transaction= getFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

        transaction.replace(R.id.fragdo,ft);
        Bundle bundles = new Bundle();
        bundles.putInt("TotalTime",totalTime);
        // The rest index is handed to DoingPLAY unchanged, as STTPLAY.
        bundles.putInt("STTPLAY",sttBAITAP);
        bundles.putInt("idExerciseCurrent",exercise.getIdExercise());
        bundles.putInt("break2", breakTimeGet);
        bundles.putString("id2plan",""+idPlanGet);
        ft.setArguments(bundles);

        // commitAllowingStateLoss lets the timer callback commit even after the activity has saved
        // its state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_doing_break, container, false);
        xuLyKhiNhanPhimBack(rootView);
        SharedPreferences settings = this.getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        isSoundOn = settings.getBoolean("isSoundOnS",true);
        isScreen =settings.getBoolean("isScreenS",true);
        // The keep-screen-on flag is added to the activity's window and is not cleared by this
        // fragment.
        if(isScreen) getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        khaiBaoVaAnhXa(rootView);

        Bundle bundle =getArguments();
        sttBAITAP=bundle.getInt("STTREST",-1);
        totalTime =bundle.getInt("TotalTime",0);
        // id2plan arrives as a string from both DoingActivity and StartDoingPlayFragment, so it is
        // parsed here; a missing value gives 0.
        idPlanGet = Integer.parseInt(bundle.getString("id2plan","0"));
        idExerciseDangPlay =bundle.getInt("idExerciseCurrent");
        breakTimeGet =bundle.getInt("break2",15);


        prepareListExercise();

            // A prompt is spoken only for breaks over 6 seconds. Index 0 says "ready" plus
            // "exercises"; later breaks say "rest time" plus "the next"; both end with the
            // exercise name. A 5-second break speaks only the final countdown.
            if(breakTimeGet>6) playTTS(((sttBAITAP==0)? getString(R.string.press_when_you_are_ready)+". "+getString(R.string.exercises):getString( R.string.rest_time)+". "+getString(R.string.the_next))+ ": "+ exercise.getNameExercise());





        xulyVideo();


        xuLyOnclickGuide(rootView);

        //code progressbar

        exerciseNameText.setText(exercise.getNameExercise());
        txtDes.setText(exercise.getDesExercise());
        getActivity().setTitle(exercise.getNameExercise());

        // Each whole-second change in onTick and the one extra step in onFinish advance the bar,
        // so a 15-second break gets a maximum of 16.
        progressBar.setMax(breakTimeGet + 1);

        progressCount=0;
        progressBar.setProgress(progressCount);

        //dem nguoc


        secondsLeft=0;
        countDownTimer=new CountDownTimer(breakTimeGet*1000,100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 100 ms and are rounded to the nearest second. For example,
                // 14480 ms remaining becomes 14.48 and then 14, so the text and bar change only
                // when that rounded value changes.
                float sec = (float) millisUntilFinished/1000;
                int roundSec = Math.round(sec);

                if(roundSec!=secondsLeft){
                    progressCount++;
                    progressBar.setProgress(progressCount);
                    secondsLeft = Math.round(sec);

                    countdownText.setText(secondsLeft+" "+getString(R.string.seconds));

                    if (secondsLeft<4){

                        // Under 4 seconds each number is spoken, and 0 speaks "start". Every
                        // playTTS call builds a new speech engine.
                        String speak = (secondsLeft>0) ? secondsLeft+"" : getString(R.string.start);

                        playTTS(speak);
                        if(secondsLeft==0){
                            countdownText.setText(getString(R.string.start));
                        }else {
                            countdownText.setText(secondsLeft+" "+getString(R.string.seconds));
                        }

                    }



                }



            }

            @Override
            public void onFinish() {
                progressCount++;
                progressBar.setProgress(progressCount);
                countdownText.setText(getString(R.string.start));

                StartDoingPlayFragment();
            }
        }.start();

        skipButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip moves on at once and stops any speech in progress, so it does not run over
                // DoingPLAY.
                StartDoingPlayFragment();
                if(tts != null) {
                    tts.stop();
                    countDownTimer.cancel();
                }
            }
        });






        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog here keeps it from outliving the fragment's activity window.
        try{
            if (alertDialog!=null && alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        // Stops the video and hides its surface, which setZOrderOnTop draws above the window.
        if(exerciseVideo!=null){
            exerciseVideo.setVisibility(View.GONE);
            exerciseVideo.stopPlayback();
        }

        // The catch covers a countdown that was never created because the view was never built.
        try {
            if(tts != null && tts.isSpeaking()) tts.stop();
            if (alertDialog!=null && alertDialog.isShowing()){
                alertDialog.cancel();
            }
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetach();
    }

    @Override
    public void onPause() {


        // The video is hidden while paused; onResume restarts it through xulyVideo, which shows it
        // again after 700 ms.
        if(exerciseVideo!=null) exerciseVideo.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if(exerciseVideo!=null && !exerciseVideo.isPlaying()) xulyVideo();

    }

    /**
     * Builds a fresh TextToSpeech each call and speaks only from onInit, after the engine is ready
     * and set to the app's current locale. With sound off, or when construction throws, nothing is
     * spoken and nothing is reported. An engine that does not speak is shut down.
     */
    public void playTTS(final String text) {
        if(isSoundOn) {
            // Read while attached: the last "start" may be answered after DoingPLAY replaced this.
            final Locale locale = getResources().getConfiguration().locale;
            try {
                // A newer prompt replaces an older one. The older engine is shut down, so
                // the engine that answers is always the one in tts.
                if (tts != null) tts.shutdown();
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            int result = tts.setLanguage(locale);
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
            }catch (Exception e){


            }

        }





    }
    public void speak(String msg ){
        // QUEUE_FLUSH drops anything still queued on this engine before speaking. The engine is
        // shut down once the text is spoken, stopped or failed.
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(msg,TextToSpeech.QUEUE_FLUSH,null,msg);
    }


    public  AlertDialog taoMotAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.message_quit_workout);
        // Not cancelable, so only a button closes it; Cancel just closes it.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel,null);

        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String idPlanTemp =  getArguments().getString("id2plan");

                ContentValues values = new ContentValues();
                SQLiteDatabase dbPlan2= getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE,null);
                // If several rows match, the plan name from the last one is kept.
                Cursor cursor =dbPlan2.query("Sheet1",new String[]{"NamePlan"},"IDPlan LIKE ?",new String[]{idPlanTemp},null,null,null);
                while (cursor.moveToNext()){
                    values.put("nameplan",cursor.getString(0));
                }
                cursor.close();
                dbPlan2.close();
                values.put("timeend",new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));

                SQLiteDatabase db2 = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE,null);
                Cursor temp = db2.query("Sheet2",new String[]{"idcheck"},null,null,null,null,null);
                // The newest Sheet2 row is the start record DoingActivity inserted for this
                // session. Its idcheck selects the row to update.
                temp.moveToLast();

                String idCheck = temp.getString(0);

                temp.close();


                values.put("date",new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));
                // Duration is whatever TotalTime this fragment received.
                values.put("duration",""+totalTime);
                SQLiteDatabase dbPlan = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE,null);
                String sheetname ="Sheet1";
                if(idPlanGet>500) sheetname="Sheet_Plan";

                Cursor cursor2=dbPlan.query(sheetname,new String[]{"Action"},"IDPlan LIKE ?",new String[]{""+idPlanGet},null,null,null);

                ArrayList<String> list = new ArrayList<>();
                while (cursor2.moveToNext()){
                    list.add(cursor2.getString(0));
                }

                cursor2.close();
                int size = list.size();
                dbPlan.close();
                // The percentage uses integer division: 3 exercises reached out of 8 plan rows
                // gives 300/8 = 37.
                values.put("percentage",Math.round( sttBAITAP*100/size));
                values.put("idplan",getArguments().getString("id2plan"));
                values.put("feel",0);
                db2.update("Sheet2",values,"idcheck LIKE ?",new String[]{idCheck });
                db2.close();
                try {
                    if (alertDialog!=null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.dismiss();
                // Ends the whole workout activity and plays the slide-back animation.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);


            }
        });
        return builder.create();
    }




}
