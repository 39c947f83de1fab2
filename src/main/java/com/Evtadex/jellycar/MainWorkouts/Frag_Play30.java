/*
 * Runs one exercise of a 30-day workout. It reads the exercise and progress from its arguments,
 * announces the name and count by text-to-speech, loops the exercise video and counts elapsed time
 * up from the total carried in. Pausing stops the timer and video; skipping hands the running
 * total to a break screen with the next position, or to the end screen after the last exercise.
 * Back opens a quit dialog that deletes Sheet2 rows from a local database and finishes the
 * activity.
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
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Frag_Play30 extends Fragment {
    /**
     * True for the final exercise, which makes skip open the end screen instead of a break.
     */
    private boolean isLast;
    /**
     * Position of this exercise in the sequence; the break screen receives it plus one.
     */
    private int so_thu_tu;
    /**
     * Elapsed milliseconds, received from the previous screen, increased by the timer and
     * forwarded on skip.
     */
    private int totalTime;
    /**
     * Tracks whether the timer and video are running; the pause button flips it.
     */
    private boolean isPlaying = true;
    private VideoView exerciseVideo;
    private TextView txtTimeRemaining;
    private TextView txtPauseResume;
    private TextView txtRep;
    private TextView txtNameDoing;
    private TextView txtDes;
    private TextView txtSkipinDoing;
    /**
     * Holds the current timer so pause can cancel it; resume replaces it with a new one.
     */
    private CountDownTimer countDownTimer;
    private ItemPlay30 itemPlay30;
    private TextToSpeech tts;/* Text To Speech*/
    /**
     * Read from the YourPlan preferences in onCreateView; false suppresses all speech.
     */
    private boolean isSoundOn;
    private boolean isScreen;

    public Frag_Play30() {
    }

    private void khaiBaoAnhxa(View view) {
        txtDes = view.findViewById(R.id.desCriptxt);
        exerciseVideo = view.findViewById(R.id.imgDoingPlay);
        txtRep = view.findViewById(R.id.txtRepTotal);
        txtNameDoing = view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = view.findViewById(R.id.txtSkipinDoing);
    }

    /**
     * Reads the arguments set by the screen that opened this one. It must run before anything
     * reads itemPlay30 or totalTime, which is why onCreateView calls it first.
     */
    private void layDataTuFragment() {
        totalTime = getArguments().getInt("TOTALTIMEssss");
        so_thu_tu = getArguments().getInt("stttttt");
        isLast = getArguments().getBoolean("BOLENSENDss");
        itemPlay30 = getArguments().getParcelable("EXERCISE_SENDss");
    }

    /**
     * Creates a new TextToSpeech engine on each call. Speaking happens later in onInit, once the
     * engine is ready, and only when the current configuration locale is usable. Nothing is spoken
     * when sound is off or setup fails, and a failed engine is shut down.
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
                            int result = tts.setLanguage(locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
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
            } catch (Exception e) {
            }
        }
    }

    /**
     * Makes the root view focusable and focused so it receives key events, then takes over Back.
     * The handler stops speech and returns true, so the default back handling does not run.
     */
    private void xuLyKhiNhanPhimBack(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tts != null) {
                        tts.stop();
                    }
                    // The flag alternates on each Back event. One event builds and shows the
                    // dialog and the next only resets the flag, so two consecutive events never
                    // both build a dialog.
                    if (chuaTaoDialog) {
                        alertDialog = taoMotAlertDialog();
                        alertDialog.show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }
                    return true;
                }
                return false;
            }

            private AlertDialog taoMotAlertDialog() {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                // Not cancelable, so only Cancel or Quit closes it; Cancel has no listener and
                // just dismisses.
                alertDialogBuilder.setMessage(R.string.message_quit_workout).setCancelable(false).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On quit, removes the Sheet2 rows whose idcheck matches the
                                // cursor's last row and whose idplan matches this plan's id_send.
                                // With an empty table nothing is deleted.
                                SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
                                Cursor cursor = db.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
                                if (cursor.getCount() > 0) {
                                    cursor.moveToLast();
                                    db.delete("Sheet2", "idcheck LIKE ? AND idplan LIKE ?", new String[]{cursor.getString(0), getArguments().getInt("id_send") + ""});
                                }
                                cursor.close();
                                db.close();
                                try {
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                                // Finishes the whole activity with the reverse slide animation
                                // rather than popping this fragment.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                    }
                                });
                            }
                        });
                return alertDialogBuilder.create();
            }
        });
    }

    private void xuLyNextorEnd() {
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any announcement before leaving so speech does not run over the next
                // screen.
                if (tts != null) {
                    tts.stop();
                }
                StartFragBreak_or_End();
            }

            private void StartFragBreak_or_End() {
                if (isLast) {
                    endFragMent();
                } else {
                    starPlayFragment();
                }
            }

            // Replaces this screen with the end screen, passing id_send, name_send and the final
            // elapsed total. No back stack entry is added, so Back cannot return to the finished
            // exercise. commitAllowingStateLoss lets the switch go through even after state has
            // been saved.
            private void endFragMent() {
                Fragment fragment = new Frag_End_30();
                Bundle bundle = new Bundle();
                bundle.putInt("id_send", getArguments().getInt("id_send"));
                bundle.putInt("name_send", getArguments().getInt("name_send"));
                bundle.putInt("TOTALTIMEssss", totalTime);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragment_container_showplan, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            // Opens the break screen with the next position (so_thu_tu + 1) and the running total,
            // using the same transaction settings as endFragMent.
            private void starPlayFragment() {
                Fragment fragment = new Frag_Break30();
                Bundle bundle = new Bundle();
                bundle.putInt("id_send", getArguments().getInt("id_send"));
                bundle.putInt("name_send", getArguments().getInt("name_send"));
                bundle.putInt("stttttt", so_thu_tu + 1);
                bundle.putInt("TOTALTIMEssss", totalTime);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragment_container_showplan, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Pause/resume button. Pausing shows the pause text in place of the time and cancels the
     * timer. totalTime keeps its value, so resuming starts a new timer that continues from the
     * same total.
     */
    private void xulyPause() {
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tts != null) {
                    tts.stop();
                }
                if (isPlaying) {
                    Toast.makeText(getActivity(), getString(R.string.pause), Toast.LENGTH_SHORT).show();
                    txtTimeRemaining.setText(getString(R.string.pause));
                    txtPauseResume.setText("►");
                    isPlaying = false;
                    exerciseVideo.pause();
                    try {
                        countDownTimer.cancel();
                    } catch (Exception e) {
                        Log.e("Exexepcion", e.toString());
                    }
                } else {
                    xulyCountDownTimer();
                    Toast.makeText(getActivity(), getString(R.string.start), Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    exerciseVideo.start();
                }
            }
        });
    }

    /**
     * Fills the name, description and count labels from itemPlay30 and titles the activity with
     * the exercise name; isSecond picks the seconds or reps unit. Requires khaiBaoAnhxa to have
     * run.
     */
    private void xulySauKhaiBao() {
        txtNameDoing.setText(itemPlay30.getNameEx());
        txtDes.setText(itemPlay30.getDesEx());
        getActivity().setTitle(itemPlay30.getNameEx());
        if (itemPlay30.isSecond()) {
            txtRep.setText(itemPlay30.getRepsEx() + " " + getString(R.string.seconds));
        } else {
            txtRep.setText(itemPlay30.getRepsEx() + " " + getString(R.string.reps));
        }
        xulyVideo();
    }

    /**
     * Takes the text after the first slash of the image path as the name of a raw resource and
     * plays it from the app package. With no slash, indexOf returns -1 and the whole path is used.
     * The video loops once prepared.
     */
    private void xulyVideo() {
        String imagePath = itemPlay30.getPathImage();
        String video_name = imagePath.substring(imagePath.indexOf("/") + 1);
        exerciseVideo.setZOrderOnTop(true);
        exerciseVideo.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + video_name));
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // One-shot 700 ms delay before the video is shown and, unless the user has paused, started;
        // the single tick does nothing.
        new CountDownTimer(700, 700) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isPlaying) {
                    exerciseVideo.start();
                }
                exerciseVideo.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__play30, container, false);

        layDataTuFragment();

        // Sound and keep-screen-on both default to true when the preferences hold no value.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        isSoundOn = sharedPreferences.getBoolean("isSoundOnS", true);
        isScreen = sharedPreferences.getBoolean("isScreenS", true);
        if (isScreen) {
            // The flag is set on the activity window, so it applies beyond this fragment.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Builds the spoken text from the exercise name and count, with the seconds or repetitions
        // wording chosen by isSecond.
        String name_and_rep;
        if (itemPlay30.isSecond()) {
            name_and_rep = itemPlay30.getNameEx() + ". \n : " + itemPlay30.getRepsEx() + " " + getString(R.string.seconds);
        } else {
            name_and_rep = itemPlay30.getNameEx() + " .\n" + getString(R.string.repetitions) + ": " + itemPlay30.getRepsEx();
        }
        playTTS(name_and_rep);

        khaiBaoAnhxa(view);

        xulySauKhaiBao();

        // The timer starts as soon as the view is created, before the 700 ms video delay ends.
        xulyCountDownTimer();

        xulyPause();

        xuLyNextorEnd();

        xuLyKhiNhanPhimBack(view);
        return view;
    }


    /**
     * Stops the video, any speech in progress and the stopwatch when the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
            exerciseVideo.stopPlayback();
        }
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Hides the video while paused; onResume sets it up again if it is not playing.
     */
    @Override
    public void onPause() {
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
        }
        super.onPause();
    }

    /**
     * Re-runs the full video setup, including the 700 ms delayed start, whenever the video is not
     * playing on resume; while the user has paused, the video is shown but waits for resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exerciseVideo != null && !exerciseVideo.isPlaying()) {
            xulyVideo();
        }
    }


    /**
     * QUEUE_FLUSH drops anything still queued, so only the latest text is spoken. Called only from
     * onInit, after tts has been assigned. The engine is shut down once the text is spoken,
     * stopped or failed.
     */
    public void speak(String name_and_rep) {
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(name_and_rep, TextToSpeech.QUEUE_FLUSH, null, name_and_rep);
    }

    /**
     * Works as a stopwatch: the 2,100,000,000 ms duration lasts about 24 days, and onFinish does
     * nothing. Each one-second tick adds 1000 to totalTime and shows it as minutes:seconds. For
     * example, 65000 ms gives 1 minute and 65 - 60 = 5 seconds, shown as 01:05. Minutes are not
     * wrapped into hours, so 3,600,000 ms shows 60:00.
     */
    public void xulyCountDownTimer() {
        countDownTimer = new CountDownTimer(2100000000, 1000) {

            public void onTick(long millisUntilFinished) {
                totalTime += 1000;
                txtTimeRemaining.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime))
                ));
            }

            public void onFinish() {

            }
        }.start();
    }

    /**
     * biến khai báo để check có cho phép build dialog hay không.
     */
    private boolean chuaTaoDialog = true;
    /**
     * The dialog last built by the Back handler; kept so the Quit action can dismiss it.
     */
    AlertDialog alertDialog;
}
