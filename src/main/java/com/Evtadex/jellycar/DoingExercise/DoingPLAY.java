/*
 * Runs one step of a workout plan inside the fragdo container. It reads the step from the dat2 and
 * database1810 SQLite databases, shows the step's looping raw video, name, description and rep or
 * second target, speaks them through TextToSpeech, and counts elapsed workout time upward once a
 * second. The arguments bundle carries the step index, the accumulated time, the plan ID, the
 * exercise ID and the break length, and onCreateView must copy these into fields before
 * prepareListExercise queries with them. Skip moves on to DoingBREAK for the next step, or to
 * Fragment_End after the last one, passing the same bundle keys forward. Back opens a quit dialog
 * that writes a partial session record and closes the activity.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DoingPLAY extends Fragment {

    //Khai báo biến
    private TextView txtDes, txtRep, txtNameDoing, txtPauseResume, txtTimeRemaining, txtSkipinDoing;
    private VideoView exerciseVideo;
    private TextToSpeech tts;
    /**
     * isPlaying mirrors the pause button. chuaTaoDialog flips on every back key event: one back
     * press delivers both a down and an up event, so the dialog is built and shown only once per
     * press.
     */
    private boolean isPlaying = true, isSoundOn, isScreen, chuaTaoDialog = true;
    /**
     * sttBAITAP is the zero-based position of this step in the plan (-1 if the key is missing).
     * soBaiTapTrongPlan is the plan's step count. totalTime is the elapsed workout time in
     * milliseconds, carried between fragments. breakTimeGet is passed on unchanged.
     */
    private int idExerciseDangPlay, sttBAITAP, idPlanGet, soBaiTapTrongPlan, totalTime, breakTimeGet;

    private ExerciseDangPlay exercise;

    private CountDownTimer countDownTimer;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.frag_doing_play, container, false);//Tạo view
        khaiBaovaAnhXa(result);//Ánh xạ view

        //lấy giá trị cài đặt sound, screen
        SharedPreferences settings = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        // Both settings default to true when they have never been saved.
        isSoundOn = settings.getBoolean("isSoundOnS", true);
        isScreen = settings.getBoolean("isScreenS", true);
        //Nếu cài đặt luôn bật màn hình được chọn
        if (isScreen) {
            // The flag goes on the activity window, so it covers the whole activity and not only
            // this fragment.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Back handling relies on the root view holding focus, so it is wired to the inflated view
        // before that view is returned.
        xuLyKhiNhanPhimBack(result); //Xử lý nút back

        //Nhận data tử fragment trước
        Bundle data = getArguments();
        sttBAITAP = data.getInt("STTPLAY", -1);
        totalTime = data.getInt("TotalTime", 0);
        // id2plan arrives as a string and is parsed here. A missing key gives 0, and a non-numeric
        // string throws NumberFormatException.
        idPlanGet = Integer.parseInt(data.getString("id2plan", "0"));
        idExerciseDangPlay = data.getInt("idExerciseCurrent");
        breakTimeGet = data.getInt("break2", 15);

        // Must run before the following lines, because they dereference exercise, which only this
        // call assigns.
        prepareListExercise(); //Chuẩn bị dữ liệu tập luyện từ cơ sở dữ liệu
        txtNameDoing.setText(exercise.getNameExercise()); //set tên tập luyện lên view
        txtDes.setText(exercise.getDesExercise());  //set mô tả lên view
        getActivity().setTitle(exercise.getNameExercise()); //Đổi tên của activity

        // Bài tập tính theo reps hay second
        if (exercise.iSecond()) {
            // For example, a rep of 30 on a timed exercise shows "30" followed by the seconds
            // string; otherwise the reps string is used.
            txtRep.setText(exercise.getRep() + " " + getString(R.string.seconds));
        } else {
            txtRep.setText(exercise.getRep() + " " + getString(R.string.reps));
        }

        showVideo(); //Hiển thị và phát video
        // Elapsed time continues from the totalTime received in the bundle, so it accumulates
        // across steps and breaks.
        demnguocthoiGian(); //Bắt đầu đếm ngược thời gian tổng quan


        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //xử lý khi nhấn next excercise
                StartDoingBREAK();
            }
        });

        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing cancels the timer. Resuming builds a new timer through demnguocthoiGian,
                // and the count continues because totalTime, not the timer, holds the elapsed
                // value.
                if (isPlaying) {
                    Toast.makeText(getActivity(), getString(R.string.pause), Toast.LENGTH_SHORT).show();
                    txtTimeRemaining.setText(getString(R.string.pause));
                    txtPauseResume.setText("►");
                    isPlaying = false;
                    exerciseVideo.pause();
                    try {
                        countDownTimer.cancel();//Hủy bỏ time đếm ngược tổng quan
                    } catch (Exception e) {
                        Log.e("Exexepcion", e.toString());
                    }

                } else {
                    demnguocthoiGian();//bắt đầu đếm ngược
                    Toast.makeText(getActivity(), getString(R.string.start), Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    exerciseVideo.start();
                }
            }
        });
        return result;
    }


    private void khaiBaovaAnhXa(View view) {
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);//nội dung mô tả
        exerciseVideo = (VideoView) view.findViewById(R.id.imgDoingPlay);//video động tập luyện
        txtRep = (TextView) view.findViewById(R.id.txtRepTotal);//giá trị reps(second)du kiến
        txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);//tên tập này
        txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing); //Dừng hoặc phát tiếp tập thể dục
        txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);//Tổng thời gian đã tập
        txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing); //bỏ qua bài tập này
    }



    //Thiết lập Text to Speech
    private void playTTS(final String text) {
        // Each call builds a new TextToSpeech engine. Speech happens only after its asynchronous
        // init succeeds and the device locale is accepted, so with sound off, or on a failed init,
        // nothing is spoken and the engine is shut down.
        if (isSoundOn) {
            // Read now, while attached: the engine may answer after this fragment was replaced
            // (the last prompt is asked for just before Fragment_End replaces it).
            final Locale locale = getResources().getConfiguration().locale;
            try {
                // A newer prompt replaces an older one. The older engine is shut down, so
                // the engine that answers is always the one in tts.
                if (tts != null) tts.shutdown();
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // Uses the locale of the current configuration, not a language chosen
                            // in the app.
                            final int result = tts.setLanguage(locale);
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
            } catch (Exception e) {
            }

        }
    }

    //Nói
    public void speak(String text) {
        // QUEUE_FLUSH drops anything still being spoken, so a newer announcement replaces the
        // older one. The engine is shut down once the text is spoken, stopped or failed.
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);

    }

    //Di chuyển sang breaktime
    public void StartDoingBREAK() {
        // Last-step test. With 5 steps the indices run from 0 to 4: sttBAITAP 4 is greater than 3
        // and goes to Fragment_End, while sttBAITAP 3 goes to a break whose next index is 4.
        if (sttBAITAP > soBaiTapTrongPlan - 2) {

            playTTS(getString(R.string.complete) + ". " + getString(R.string.congratulations));

            // Fragment_End gets the accumulated time, break length and plan ID, but no step index.
            Bundle data = new Bundle();
            data.putInt("TotalTime", totalTime); //tổng time
            data.putInt("break2", breakTimeGet);
            data.putString("id2plan", idPlanGet + "");
            Fragment select = new Fragment_End();

            select.setHasOptionsMenu(true);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            select.setArguments(data);

            transaction.replace(R.id.fragdo, select);
            transaction.commit();
        } else {
            Fragment select = new DoingBREAK();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

            //Truyền dữ liệu cho DoingBREAK
            Bundle data = new Bundle();
            ArrayList<Integer> listIdExerciseInPlan = new ArrayList<>();
            // The table is chosen the same way as in prepareListExercise. The IDs are collected in
            // the order the query returns them, so position sttBAITAP + 1 gives the next step's
            // exercise ID.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
            String nameTable = "Sheet1";
            if (idPlanGet > 500) {
                nameTable = "Sheet_Plan";
            }
            Cursor cursor = db.query(nameTable, new String[]{"ID"}, "IDPlan LIKE ?", new String[]{idPlanGet + ""}, null, null, null);
            while (cursor.moveToNext()) {
                listIdExerciseInPlan.add(cursor.getInt(0));
            }
            cursor.close();
            db.close();

            data.putInt("TotalTime", totalTime); //tổng time
            // The break receives the index of the step that follows it, so the next DoingPLAY
            // starts from that step.
            data.putInt("STTREST", sttBAITAP + 1); //bài tập kế tiếp (chứ ko phải bài tập hiện tại)
            data.putInt("idExerciseCurrent", listIdExerciseInPlan.get(sttBAITAP + 1)); //id của bài tập kế tiếp
            data.putInt("break2", breakTimeGet);
            data.putString("id2plan", idPlanGet + "");
            select.setArguments(data);

            transaction.replace(R.id.fragdo, select);
            transaction.commit();
        }
    }

    //chuẩn bị dữ liệu: Chứa path của video, dữ liệu của exercise đang tậ luyện
    private void prepareListExercise() {
        // dat2 holds the plan rows (path, reps, numsound). database1810 holds the localized name
        // and description for each exercise ID.
        SQLiteDatabase receiveDat2 = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase receiveDatabase1810 = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);

        String nameTable = "Sheet1";
        if (idPlanGet > 500) {
            nameTable = "Sheet_Plan";
        }
        // One matching row is expected. If several match, the last one wins because exercise is
        // reassigned on each pass; if none match, exercise keeps its previous value, which is null
        // on first creation.
        Cursor cursor = receiveDat2.query(nameTable, new String[]{"Path", "ID", "Reps", "numsound"}, "ID LIKE ? AND IDPlan LIKE ?", new String[]{idExerciseDangPlay + "", idPlanGet + ""}, null, null, null);
        while (cursor.moveToNext()) {

            String path = cursor.getString(0);
            int idExerciseDang = cursor.getInt(1);
            String reps = cursor.getString(2);
            String numsound = cursor.getString(3);

            // The lookup expects a row for this exercise ID in the current app language, since it
            // reads from the first row without checking that one exists.
            Cursor nameReceive = receiveDatabase1810.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{idExerciseDangPlay + "", new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            nameReceive.moveToFirst();
            String name = nameReceive.getString(0);
            String des = nameReceive.getString(1);
            nameReceive.close();

            // Reps and numsound are stored as text and parsed here, so a non-numeric value throws
            // NumberFormatException.
            exercise = new ExerciseDangPlay(idExerciseDang, Integer.parseInt(reps),
                    Integer.parseInt(numsound), name, path, des);
        }
        cursor.close();

        // Bài tập tính theo reps hay second
        if (exercise.iSecond()) {
            // For example, "Name. 30" plus the seconds string for timed exercises, or "Name." plus
            // the repetitions string, then ": 12", for counted ones.
            playTTS(exercise.getNameExercise() + ". " + exercise.getRep() + " " + getString(R.string.seconds));
        } else {
            playTTS(exercise.getNameExercise() + ". " + getString(R.string.repetitions) + ": " + exercise.getRep());
        }

        List<String> listAction = new ArrayList<String>();
        // Only the number of rows for the plan is used; it sets soBaiTapTrongPlan, which the
        // last-step test and the quit percentage depend on.
        Cursor cursorIDExercisePLAN = receiveDat2.query(nameTable, new String[]{"Action"}, "IDPlan LIKE ?", new String[]{idPlanGet + ""}, null, null, null);

        while (cursorIDExercisePLAN.moveToNext()) {
            listAction.add(cursorIDExercisePLAN.getString(0));
        }
        cursorIDExercisePLAN.close();
        soBaiTapTrongPlan = listAction.size();

        receiveDat2.close();
        receiveDatabase1810.close();
    }

    //đếm ngược thời gian tổng quan khi tập luyện
    public void demnguocthoiGian() {
        // 2,100,000,000 ms is about 24 days, so in practice the timer ticks until it is cancelled.
        // Each 1000 ms tick adds 1000 to totalTime.
        countDownTimer = new CountDownTimer(2100000000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalTime = totalTime + 1000;
                // For example, totalTime 125000 gives 2 minutes and 125 - 120 = 5 seconds, shown
                // as "02:05". Minutes do not wrap at 60, so 3,700,000 shows "61:40".
                @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                txtTimeRemaining.setText(hms);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    // show video
    private void showVideo() {

        String path = exercise.getPathExercise();
        // Keeps everything after the first slash, so "a/b" becomes "b". With no slash, indexOf
        // returns -1 and the whole string is kept.
        String pathFinish = path.substring(path.indexOf("/") + 1);

        // Places the video surface above the window, so it draws over the other views in its area.
        exerciseVideo.setZOrderOnTop(true);
        // The video is resolved by resource name under raw in this app's package.
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + pathFinish);
        exerciseVideo.setVideoURI(uri); //set URI cho videoView
        exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set once the player is prepared, so the video repeats for as long as
                // the step lasts.
                mediaPlayer.setLooping(true); //backgroud luôn chuyển động
            }
        });

        // Delay việc hiện video
        new CountDownTimer(700, 700) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // After a 700 ms delay the video starts and becomes visible again, which matters
                // because onPause sets it to GONE.
                exerciseVideo.start();
                exerciseVideo.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    @Override
    public void onResume() {
        super.onResume();

        // phát lại video khi quay lại fragment
        if (exerciseVideo != null) {
            // Re-running showVideo after a pause makes the hidden video visible again. The
            // elapsed-time timer is not restarted here: isPlaying stays false and the user resumes
            // with the ► button.
            if (!exerciseVideo.isPlaying()) {
                showVideo();
            }
        }
    }

    private void xuLyKhiNhanPhimBack(View v) {
        //Xử lý nút back
        v.setFocusableInTouchMode(true);
        // Without focus the root view never receives the back key event.
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (chuaTaoDialog) {
                        taoMotAlertDialog().show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }

                    // Consuming the back key keeps the fragment from being popped; leaving happens
                    // only through the dialog's quit button.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the quit dialog. Cancel just dismisses it. Quit fills one ContentValues from several
     * databases, updates a Sheet2 row in myplan5.sqlite and finishes the activity.
     */
    public AlertDialog taoMotAlertDialog() {
        // Tạo một Alert Dialog thay thế
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.message_quit_workout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, final int id) {

                        ContentValues values = new ContentValues();
                        //Lấy dữ liệu từ fragment
                        SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                        // Reads the plan name from myplan3 using the raw id2plan string; if
                        // several rows match, the last one's name is kept.
                        String idPlan = getArguments().getString("id2plan");
                        Cursor cursor = db.query("Sheet1", new String[]{"NamePlan"}, "IDPlan LIKE ?", new String[]{idPlan}, null, null, null);
                        while (cursor.moveToNext()) {
                            values.put("nameplan", cursor.getString(0));
                        }
                        cursor.close();
                        db.close();

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String HHMM = sdf.format(cal.getTime());
                        values.put("timeend", HHMM); //thời gian kết thúc tập luyện
                        SQLiteDatabase db2 = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
                        // The row updated is the last one this unordered query returns from
                        // Sheet2, identified by its idcheck value.
                        Cursor cursor2 = db2.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
                        cursor2.moveToLast();
                        String idCheck = cursor2.getString(0); //ID của sheet2
                        cursor2.close();

                        Calendar cal2 = Calendar.getInstance(); //Date
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                        String date = sdf2.format(cal2.getTime());
                        values.put("date", date);
                        values.put("duration", totalTime + ""); //tổng thời gian
                        // Integer percentage of steps passed before this one. For example,
                        // sttBAITAP 2 in a 5-step plan gives 200 / 5 = 40.
                        values.put("percentage", Math.round(sttBAITAP * 100 / soBaiTapTrongPlan));
                        values.put("idplan", getArguments().getString("id2plan"));
                        values.put("feel", 0);


                        db2.update("Sheet2", values, "idcheck LIKE ?", new String[]{idCheck});
                        db2.close();

                        dialog.cancel();

                        // Finishing the activity ends the whole workout, using the reverse slide
                        // animation.
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                });

        return builder.create(); //trả về dialog
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching stops the video, any speech in progress and the elapsed timer, so none of them
        // keep running against a fragment that is gone.
        if (exerciseVideo != null) {
            exerciseVideo.stopPlayback();
        }
        try {
            if (tts != null)
                if (tts.isSpeaking()) {
                    tts.stop();
                }
            countDownTimer.cancel();

        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
    }

    @Override
    public void onDestroy() {

        try {
            countDownTimer.cancel();

        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {

        // Leaving the fragment shows the paused state, stops counting time and hides the video.
        // The try block keeps a failing cancel from blocking super.onPause.
        txtPauseResume.setText("►");
        isPlaying = false;

        try {
            countDownTimer.cancel();

        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
        if (exerciseVideo != null) {
            exerciseVideo.setVisibility(View.GONE);
        }
        super.onPause();
    }

}
