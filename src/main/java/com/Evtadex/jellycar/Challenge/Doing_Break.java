/*
 * Runs a 15-second rest screen before the next exercise of a challenge day. It reads the challenge
 * id, exercise index and total time from its arguments, then looks up that exercise's clip path,
 * name and description in two local SQLite databases. It loops the clip, counts down with a
 * progress bar and spoken numbers, and then replaces itself with Doing_Play, passing the same
 * three arguments on. Skip, the back-key quit dialog and the video-guide button leave the
 * countdown early. A pause stops the countdown and a resume goes on with it, while leaving the
 * activity cancels the timer and stops the clip and speech.
 */
package com.Evtadex.jellycar.Challenge;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.Coach.Frag_YoutubeView;
import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.MainActivity.VideoID;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Doing_Break  extends Fragment {
    /**
     * Challenge id; it selects rows in both the Challenge and DetailChallenge tables.
     */
    private int idCha;
    /**
     * Never read here; it is only handed on to Doing_Play.
     */
    private int totalTime;
    /**
     * Exercise index; it picks which "id" column of DetailChallenge is read.
     */
    private int stt;
    private String path;
    private String action;
    private String des;

    private TextView skipText;
    private TextView countdownText;
    private TextView exerciseNameText;

    private TextView txtDes;
    int secondsLeft;
    private  CountDownTimer countDownTimer;
    /**
     * Milliseconds the countdown had left at its last tick; when onPause stopped the countdown,
     * onResume starts it again from there.
     */
    private long millisLeft;
    private boolean stoppedAtPause;
    private VideoView exerciseVideo;
    ProgressBar progressBar;
    int progress=0;
    /**
     * Alternates on each back key event, so the quit dialog is created on every other one.
     */
    private boolean chuaTaoDialog =true;
    private AlertDialog alertDialogQuit;
    private   boolean isSoundOn;
    private  boolean isScreen;
    /**
     * Always the most recently created engine, because playTTS replaces it on every call.
     */
    private TextToSpeech tts;

  private void khaiBaoVaAnhXa(View view ){
        progressBar=view.findViewById(R.id.progressbar);
        countdownText=view.findViewById(R.id.txt_cd_break);
        exerciseNameText=view.findViewById(R.id.txtNameExercise_Break);
        exerciseVideo=view.findViewById(R.id.img_IMGGIF);
        skipText=view.findViewById(R.id.textButtonSkip);
     txtDes=view.findViewById(R.id.desCriptxt);
    }
    /**
     * Must run before prepareTextImage and StartDoingPlayFragment, which use these values; an
     * absent key reads as 0.
     */
    private void layDuLieu(){
        Bundle bundle=getArguments();
        idCha=bundle.getInt("idCha");
        totalTime=bundle.getInt("toTalTime");
      stt=bundle.getInt("stt");

    }
    /**
     * Expects a matching row in each query, since the moveToFirst result is not checked before
     * reading columns.
     */
    private void prepareTextImage(){
        SQLiteDatabase database=getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        Cursor cursor=database.query("Challenge",new String[]{"day","today"},"idchallenge LIKE ?",new String[]{idCha+""},null,null,null);
        cursor.moveToFirst();
        int dayFinal=cursor.getInt(0);
        SimpleDateFormat sdf= new SimpleDateFormat("MM/dd/yyyy");
        String today=sdf.format(Calendar.getInstance().getTime());

        // When the stored date equals the current MM/dd/yyyy date, the previous day is used, e.g.
        // a stored day of 5 becomes 4.
        if(today.equals(cursor.getString(1)))
            dayFinal=dayFinal-1;
        cursor.close();

        // The column name is built from the index, e.g. stt=2 reads column "id2" for that day.
        cursor=database.query("DetailChallenge",new String[]{"id"+stt},"day LIKE ? AND idchallenge LIKE ?",new String[]{dayFinal+"",idCha+""},null,null,null);
        cursor.moveToFirst();
        int idBT=cursor.getInt(0);
        cursor.close();
        database.close();

        database=getActivity().openOrCreateDatabase("database1810",Context.MODE_PRIVATE,null);
        cursor=database.query("Sheet1",new String[]{"Path"},"ID LIKE ?",new String[]{idBT+""},null,null,null,null);
        cursor.moveToFirst();
        path=cursor.getString(0);
        cursor.close();
        // The name and description come from the row in the device language given by
        // LanguageReturn.
        cursor=database.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{idBT+"", new LanguageReturn(getActivity()).getLanguage()},null,null,null);
        cursor.moveToFirst();

        action=cursor.getString(0);
        des=cursor.getString(1);
        cursor.close();
        database.close();

      txtDes.setText(des);
        exerciseNameText.setText(action);
        // Sets the activity title as well as the two labels, so the exercise name also shows in
        // the app bar.
        getActivity().setTitle(action);
    }
    /**
     * The view has to be focusable and focused, or it receives no key events.
     */
    private void xuLyKhiNhanPhimBack(View view){
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The action is not checked, so both the press and the release of the back key
                // reach this branch. Back is always consumed here, and the fragment is never
                // popped by it.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {   if (chuaTaoDialog){
                            alertDialogQuit=  taoMotAlertDialog();
                    alertDialogQuit.show();
                    chuaTaoDialog=false;
                }else  chuaTaoDialog=true;
                    return true;
                }
                return false;
            }
        } );
    }
    private void xulyVideo()  {
        // Keeps the part after the first "/", e.g. "folder/clip" gives "clip"; with no "/" indexOf
        // is -1, so the whole path is kept.
        String pure=this.path.substring(path.indexOf("/")+1);
         exerciseVideo.setZOrderOnTop(true);
        Uri myVideoUri = Uri.parse("android.resource://"+ getActivity().getPackageName()+"/raw/"+pure);
        exerciseVideo.setVideoURI(myVideoUri);
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        // One-shot 700 ms delay before playback starts and the view is shown.
        new CountDownTimer(700, 700) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);
            }
        }.start();

    }
    private void xulyVideoGuide(View view){
        ImageView img_VideoGuide=view.findViewById(R.id.videoGuide);
        img_VideoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The countdown is cancelled so it cannot replace the guide screen with
                    // Doing_Play while the guide is open.
                    countDownTimer.cancel();
                }catch (Exception e ){Log.e("Exexepcion",e.toString());}
                String videoId= new VideoID(path).getVideoId();
                Fragment fragment = new Frag_YoutubeView();
                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                Bundle bundle= new Bundle();
                bundle.putString("videoid",videoId);
                bundle.putString("nameExericse",action);
                bundle.putString("des",des);
                fragment.setArguments(bundle);
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.frag_challenactivity, fragment);
                // Added to the back stack, so back on the guide returns here.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }
    public void StartDoingPlayFragment() {
        Fragment fragmentPlay=new Doing_Play();
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        Bundle bundle= new Bundle();
        bundle.putInt("idCha",idCha);

        bundle.putInt("stt",stt);
        bundle.putInt("toTalTime",totalTime);
        fragmentPlay.setArguments(bundle);
        // Not added to the back stack, so this break screen cannot be returned to with back.
        fragmentTransaction.replace(R.id.frag_challenactivity,fragmentPlay);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.frag_doing_break,container,false);
        xuLyKhiNhanPhimBack(view);

        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        isSoundOn=sharedPreferences.getBoolean("isSoundOnS",true);
        isScreen=sharedPreferences.getBoolean("isScreenS",true);
        if (isScreen) getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Order matters: arguments, then views, then the database lookup that fills the views and
        // path, then the video that needs path.
        layDuLieu();
        khaiBaoVaAnhXa(view);
        prepareTextImage();

        xulyVideo();


        // Sixteen steps are used, one for each rounded second from 15 down to 0.
        progressBar.setMax(16);
        // A view made again (back from the video guide) counts down from the start again.
        progress=0;
        progressBar.setProgress(progress);


          // Starting at 0 makes the first tick (about 14.9 s, rounded to 15) count as a change.
          secondsLeft=0;
          millisLeft=15000;
          stoppedAtPause=false;
         countDownTimer=new CountDownTimer(15000,100){
            @Override
            public void onTick(long millsUntilFinished) {
                millisLeft=millsUntilFinished;
                float   seconds= (float)millsUntilFinished/1000;
                int secondRound=Math.round(seconds);
              // Ticks come every 100 ms, but the bar, label and speech update only when the
              // rounded second changes.
              if (secondRound!=secondsLeft){
                  progressBar.setProgress(++progress);
                  secondsLeft= secondRound;

                countdownText.setText(secondsLeft+getString(R.string.seconds));

                // Speaks "3", "2", "1", then the start string when the rounded value reaches 0
                // (for example at 0.4 s).
                if (secondsLeft<4){
                    playTTS((secondsLeft>0)?(""+(secondsLeft)):getString(R.string.start));
                    if (secondsLeft==0) countdownText.setText(R.string.start);
                    else countdownText.setText(secondsLeft+getString(R.string.seconds));

                }}
            }

            @Override
            public void onFinish() {
                // This can push progress past 16 after the sixteen tick steps, and ProgressBar
                // caps it at its max.
                progressBar.setProgress(++progress);
                countdownText.setText(R.string.start);
                StartDoingPlayFragment();

            }
        }.start();

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDoingPlayFragment();
                 if (tts!=null) {
                     tts.stop();
                     // Replacing this fragment also runs onPause and onDetach, which cancel the
                     // timer whether or not tts is set.
                     countDownTimer.cancel();
                 }

            }
        });
        // Spoken once at creation; the countdown numbers later flush it through QUEUE_FLUSH if it
        // is still speaking.
        playTTS(getString(R.string.rest_time)+". "+getString(R.string.the_next)+" : "+action);
       xulyVideoGuide(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch swallows any exception from stopping speech or cancelling the timer.
        try {
            if (tts!=null) tts.stop();
            countDownTimer.cancel();
        }catch (Exception e ){}
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the view before stopping playback and tolerates a view that was never inflated.
        if(exerciseVideo!=null) {
            exerciseVideo.setVisibility(View.GONE);
            exerciseVideo.stopPlayback();
        }
        try {
            countDownTimer.cancel();
        }catch (Exception e ){
            Log.e("Exercise",e.toString());
        }

            if (tts!=null) {
                try {
                    tts.stop();
                }catch (Exception e){}
            }
            // A quit dialog still open when the countdown moved on closes with this screen.
            if (alertDialogQuit!=null) alertDialogQuit.dismiss();

    }

    @Override
    public void onPause() {

        // The clip is hidden and the countdown cancelled; onResume starts both again.
        if(exerciseVideo!=null) exerciseVideo.setVisibility(View.GONE);
        try {
            countDownTimer.cancel();
        }catch (Exception e ){
            Log.e("Exercise",e.toString());
        }
        stoppedAtPause=true;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the clip URI and starts the 700 ms delayed start again.
        if (exerciseVideo!=null &&!exerciseVideo.isPlaying()) xulyVideo();
        // Goes on with the countdown that onPause stopped, from the time it had left; each tick
        // and the finish run the stopped countdown's own steps.
        if (stoppedAtPause) {
            stoppedAtPause=false;
            final CountDownTimer stopped=countDownTimer;
            countDownTimer=new CountDownTimer(millisLeft,100){
                @Override
                public void onTick(long millsUntilFinished) {
                    stopped.onTick(millsUntilFinished);
                }

                @Override
                public void onFinish() {
                    stopped.onFinish();
                }
            }.start();
        }
    }

    /**
     * Does nothing when sound is turned off in the "YourPlan" preferences. Otherwise it builds a
     * new engine, and the text is spoken only after asynchronous init succeeds and the device
     * locale is supported; otherwise the engine is shut down.
     */
    public void playTTS(String text){
        if (isSoundOn){
            // Read now, while attached: the engine may answer after this fragment was replaced
            // (the start word is asked for just before Doing_Play replaces it).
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
                            } else {speak(text);  }
                        }
                        else {Log.e("TTS", "Initilization Failed!"); tts.shutdown();}
                    }
                });
            }catch (Exception e){}
        }
    }
    public void speak(String text)
    {
        // QUEUE_FLUSH drops anything this engine has not spoken yet. The engine is shut down once
        // the text is spoken, stopped or failed.
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
    /**
     * The dialog is not cancelable, so only its two buttons close it, and cancel has no action.
     */
    public AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity() );
        builder.setMessage(R.string.message_quit_workout);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Called directly to hide the clip and cancel the countdown before the activity
                // finishes.
                onPause();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);


            }
        });

        return builder.create();
    }



}
