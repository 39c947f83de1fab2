/*
 * Runs one exercise of a challenge day: it reads the exercise position, challenge id and elapsed
 * milliseconds from the fragment arguments, resolves the day's exercise and its repetitions from
 * the "dat2" database and its video, name and description from "database1810", then shows a
 * looping video, speaks the exercise aloud and counts elapsed time once a second. onCreateView
 * fixes the call order, because each step needs fields filled by the one before it. The skip
 * button either opens Doing_Break for the next position or, after the last exercise, records the
 * day as done and replaces this fragment with Frag_End_Challenge. The pause button, the lifecycle
 * callbacks and the quit dialog all stop or restart the shared countDownTimer and video.
 */
package com.Evtadex.jellycar.Challenge;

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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Doing_Play extends Fragment {


    private VideoView exerciseVideo;
    private TextView txtRep, txtNameDoing, txtPauseResume, txtDes;
    private TextView txtTimeRemaining, txtSkipinDoing;
    private CountDownTimer countDownTimer;
    /**
     * stt is this exercise's position within the day and picks the "id"/"rep" column pair; reps is
     * seconds or repetitions depending on numsound; idExercise is the exercise id used in "database1810".
     */
    private int stt, reps, idExercise;
    /**
     * totalTime is elapsed milliseconds carried across the chain of play and break fragments;
     * nummex is the number of exercises in the day, which decides whether skip leads to a break or
     * to the end screen.
     */
    private int totalTime, nummex;
    private int currentDay, idCha;
    private String path, action;
    private TextToSpeech tts;
    private boolean isPlaying = true;
    /**
     * chuaTaoDialog is true when the next back press should open the quit dialog; isSoundOn gates
     * all speech and isScreen keeps the screen on, both read from preferences in onCreateView.
     */
    private boolean chuaTaoDialog=true, isScreen, isSoundOn;

    public Doing_Play() {
        // Required empty public constructor
    }

    /**
     * Must run before prepareExercise, which writes into txtNameDoing, txtDes and txtRep.
     */
    private void khaibaovaAnhxa(View view) {
        exerciseVideo = view.findViewById(R.id.imgDoingPlay);
        txtRep = view.findViewById(R.id.txtRepTotal);
        txtNameDoing = view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = view.findViewById(R.id.txtSkipinDoing);
        txtSkipinDoing.setText(">>>");
        txtDes = view.findViewById(R.id.desCriptxt);
    }

    /**
     * getArguments() must be set by whoever creates this fragment; Doing_Break passes these three
     * keys, and a missing key reads as 0.
     */
    private void layDuLieuTuFragmentTruoc() {
        Bundle bundle = getArguments();
        totalTime = bundle.getInt("toTalTime");
        stt = bundle.getInt("stt");
        idCha = bundle.getInt("idCha");
    }

    /**
     * Builds a new TextToSpeech engine on every call and speaks only once it has initialized, so
     * the text is spoken asynchronously after this method returns; it does nothing when sound is
     * turned off in preferences. An engine that cannot speak is shut down.
     */
    private void playTTS(String text) {
        if (!isSoundOn) return;
        // The device's first configured locale chooses the voice; if that locale has no voice data
        // the text is only logged, never spoken. Read now, while attached: the engine may answer
        // after this fragment was replaced (the congratulation is asked for just before
        // Frag_End_Challenge replaces it).
        final Locale locale =  getActivity().getResources().getConfiguration().getLocales().get(0);
        try {
            // A newer prompt replaces an older one. The older engine is shut down, so
            // the engine that answers is always the one in tts.
            if (tts != null) tts.shutdown();
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    String msg = null;
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(locale);

                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            msg = "This Language is not supported";
                        } else {
                            speak(text);
                        }
                    } else {
                        msg = "Initilization Failed!";
                    }
                    if (msg != null) {
                        Log.e("TTS", msg);
                        tts.shutdown();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Works out which day and exercise to play, then fills the name, description and repetition
     * labels and speaks them; idCha and stt must already be set.
     */
    private void prepareExercise() {
        SQLiteDatabase DatabaseO = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = DatabaseO.query("Challenge", new String[]{"day", "today"}, "idchallenge LIKE ?", new String[]{"" + idCha}, null, null, null);
        cursor.moveToFirst();
        currentDay = cursor.getInt(0);
        String storedToday = cursor.getString(1);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        final String strDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        // The day counter was already advanced today, so the current session belongs to the previous day
        if (storedToday != null && storedToday.equals(strDate)) {
            currentDay = currentDay - 1;
        }
        cursor.close();
        // The column names are built from stt, so stt 2 reads columns "id2" and "rep2" from the
        // day's row; moveToFirst assumes that row exists.
        Cursor cursorDetailChallenge = DatabaseO.query("DetailChallenge", new String[]{"id" + stt, "rep" + stt, "numex"},
                "idchallenge LIKE ? AND day LIKE ?", new String[]{"" + idCha, "" + currentDay}, null, null, null);
        cursorDetailChallenge.moveToFirst();
        idExercise = cursorDetailChallenge.getInt(0);
        reps = cursorDetailChallenge.getInt(1);
        nummex = cursorDetailChallenge.getInt(2);
        cursorDetailChallenge.close();
        DatabaseO.close();

        SQLiteDatabase databaseSheet = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        Cursor cursorDatabase = databaseSheet.query("Sheet1", new String[]{"Path", "numsound"}, "ID LIKE ?", new String[]{"" + idExercise}, null, null, null, null);
        cursorDatabase.moveToFirst();
        path = cursorDatabase.getString(0);
        int numsound = cursorDatabase.getInt(1);
        cursorDatabase.close();
        Cursor cursorNameEx=databaseSheet.query("exercise", new String[]{"name", "des"},
            "id LIKE ? AND lang LIKE ?",new String[]{""+idExercise, new LanguageReturn(getActivity()).getLanguage()},null, null, null);
        cursorNameEx.moveToFirst();
        action=cursorNameEx.getString(0);
        String des=cursorNameEx.getString(1);
        cursorNameEx.close();

        databaseSheet.close();
        txtNameDoing.setText(action);
        txtDes.setText(des);
        String textToSpeak;
        // numsound 1 means a timed exercise, so reps is shown and spoken as seconds; any other
        // value shows and speaks it as a repetition count.
        if (numsound == 1) {
            txtRep.setText(reps + " " + getActivity().getString(R.string.seconds));
            textToSpeak = action + ". " + reps + " " + getString(R.string.seconds);
        } else {
            textToSpeak = action + ". " + getString(R.string.repetitions) + ": " + reps;
            txtRep.setText(reps + " " + getActivity().getString(R.string.reps));
        }
        playTTS(textToSpeak);
    }

    /**
     * Loads the exercise video from the app's raw resources and starts it looping after a 700 ms
     * delay, then makes the view visible; onResume calls this again to restart playback.
     */
    private void showVideo() {
        // Drops everything up to the first slash, so a path "a/b" becomes "b"; with no slash
        // indexOf returns -1 and the whole path is kept.
        String vaoPath = path.substring(path.indexOf("/") + 1);
        exerciseVideo.setZOrderOnTop(true);
        exerciseVideo.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + vaoPath));
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        CountDownTimer countDownTimergif = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);
            }
        };
        countDownTimergif.start();
    }

    /**
     * Handles back presses on this fragment's own view; alternate presses open the quit dialog or
     * only reset the flag, and the event is always consumed so back never pops the fragment
     * directly.
     */
    private void xuLyKhiNhanPhimBack(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (chuaTaoDialog) {
                        AlertDialog dialog = taoMotAlertDialog();
                        dialog.show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Ends the day: it stops the elapsed timer, stores today's date and the total time on the
     * day's DetailChallenge row, advances the challenge day at most once per calendar date, then
     * shows the summary screen.
     */
    public void End_Doing_Challenge() {
        playTTS(getString(R.string.complete) + ". " + getString(R.string.congratulations));
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
        }
        SQLiteDatabase databaseO = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        final String strDate = sdf.format(Calendar.getInstance().getTime());

        ContentValues contentValues = new ContentValues();
        contentValues.put("datedone", strDate);
        contentValues.put("timedoing", totalTime);
        // currentDay is the value chosen in prepareExercise, so a day replayed later on the same
        // date updates the same row again.
        databaseO.update("DetailChallenge", contentValues, "day LIKE ? AND idchallenge LIKE ?", new String[]{"" + currentDay, "" + idCha});
        Cursor cursor = databaseO.query("Challenge", new String[]{"today"}, "idchallenge LIKE ?", new String[]{"" + idCha}, null, null, null);
        cursor.moveToFirst();
        String storedToday = cursor.getString(0);
        // The day counter moves only when no date is stored yet or the stored date differs from
        // today, so finishing twice on one date advances it once; it stops at 30, e.g. day 29
        // becomes 30 and day 30 stays 30.
        if (storedToday == null) {
            ContentValues contentValues1 = new ContentValues();
            if (currentDay > 29) {
                contentValues1.put("day", 30);
            } else {
                contentValues1.put("day", currentDay + 1);
            }
            contentValues1.put("today", strDate);
            databaseO.update("Challenge", contentValues1, "idchallenge LIKE ?", new String[]{"" + idCha});
        }
        if (storedToday != null) {
            if (!storedToday.equals(strDate)) {
                ContentValues contentValues1 = new ContentValues();
                if (currentDay > 29) {
                    contentValues1.put("day", 30);
                } else {
                    contentValues1.put("day", currentDay + 1);
                }
                contentValues1.put("today", strDate);
                databaseO.update("Challenge", contentValues1, "idchallenge LIKE ?", new String[]{"" + idCha});
            }
        }
        cursor.close();
        databaseO.close();

        Bundle bundleChando = new Bundle();
        bundleChando.putInt("idCha", idCha);
        Fragment fragment = new Frag_End_Challenge();
        fragment.setArguments(bundleChando);
        // The summary fragment relies on this flag to add its share menu.
        fragment.setHasOptionsMenu(true);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.frag_challenactivity, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Hands the next position (stt + 1), the challenge id and the accumulated time to Doing_Break,
     * which in turn opens the next exercise.
     */
    public void StartDoingBREAK_02() {
        Fragment fragment = new Doing_Break();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("stt", stt + 1);
        bundle.putInt("idCha", idCha);
        bundle.putInt("toTalTime", totalTime);
        fragment.setArguments(bundle);
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.frag_challenactivity, fragment, "START_DOING_CHALLENGE");
        transaction.commit();
    }

    /**
     * Counts up rather than down: each one-second tick adds 1000 ms to totalTime and shows it as
     * mm:ss, e.g. 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, "02:05". The countdown
     * length only keeps ticks coming, and onFinish does nothing.
     */
    public void demnguocthoiGian() {
        countDownTimer =
                new CountDownTimer(2100000000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        totalTime += 1000;
                        txtTimeRemaining.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                                TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime))));
                    }
                    @Override
                    public void onFinish() {
                    }
                };
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_doing_play, container, false);
        xuLyKhiNhanPhimBack(v);
        SharedPreferences pre = getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
        isSoundOn=pre.getBoolean("isSoundOnS", true);
        isScreen=pre.getBoolean("isScreenS", true);
        // The keep-screen-on flag is set on the activity's window, so it outlasts this fragment.
        if(isScreen) getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layDuLieuTuFragmentTruoc();
        khaibaovaAnhxa(v);
        prepareExercise();
        showVideo();
        demnguocthoiGian();


        // stt counts from 1 up to nummex, so the last exercise goes straight to the end screen
        // with no break.
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stt < nummex) {
                    StartDoingBREAK_02();
                } else {
                    End_Doing_Challenge();
                }
            }
        });
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing cancels the timer, keeping totalTime as it was; resuming builds a fresh
                // timer that continues from that value.
                if (isPlaying) {

                    txtTimeRemaining.setText(getString(R.string.pause));
                    Toast.makeText(getActivity(), R.string.pause, Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("►");
                    isPlaying = false;
                    exerciseVideo.pause();
                    try {
                        countDownTimer.cancel();
                    } catch (Exception e) {
                        Log.e("Exexepcion", e.toString());
                    }
                } else {
                    demnguocthoiGian();
                    Toast.makeText(getActivity(), R.string.ready, Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    exerciseVideo.start();
                }
            }
        });

        return v;
    }

    /**
     * Stops the video, any speech in progress and the elapsed timer once the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
            exerciseVideo.stopPlayback();
        }
        try {
            if(tts!=null&&tts.isSpeaking()){
                tts.stop();
            }
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }

    }

    /**
     * Leaves the screen in the paused state, so when the fragment comes back the video restarts
     * but elapsed time stays still until the user taps resume.
     */
    @Override
    public void onPause() {
        txtPauseResume.setText("►");
        isPlaying = false;
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
        }
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exerciseVideo != null) {
            if (!exerciseVideo.isPlaying()) {
                showVideo();
            }
        }
    }

    /**
     * QUEUE_FLUSH drops anything already queued, so only the latest text is spoken; tts must
     * already be initialized. The engine is shut down once the text is spoken, stopped or failed.
     */
    public void speak(String textToSpeak) {
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, textToSpeak);
    }

    /**
     * Quit calls onPause to stop the timer and hide the video and then finishes the whole
     * activity; Cancel just closes the dialog, and the dialog cannot be dismissed by touching
     * outside it.
     */
    public AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.message_quit_workout);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onPause();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
