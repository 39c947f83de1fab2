/*
 * Acts as the launch screen. On create it copies five bundled SQLite files from the app's assets
 * into its databases directory when each is missing, then goes full screen and shows the splash
 * layout. On the first run, as told by the check_30_1 flag in the YourPlan preferences,
 * checkFirsttime records the device language and rewrites the Path column of Sheet1 in
 * database1810. After a 3000 ms delay it calls caiDatConfirgution.okSetting, starts MainActivity
 * and finishes itself. The copies must come first, since the first-run update opens database1810
 * and expects its Sheet1 table to be there.
 */
package com.Evtadex.jellycar.MainActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.Evtadex.jellycar.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class SplashActivity extends Activity {
    Thread splashThread = null;
    public boolean isThreadBroken = false;
    /**
     * Compares the device's default language code against languageCodes and languageNames, which are read as
     * parallel arrays and must stay index-aligned. For example, a device set to French matches
     * index 1 and saves fr with French. The check_30_1 flag is only written inside a match, so on
     * a device whose language is not listed the flag stays 0 and this method runs again on every
     * launch.
     */
    private void checkFirsttime(){
        String[] languageCodes = {"en","fr","hi","hr","it","ja","ko","nl","bg","da","de","es","pl","ru","sr","tr","uk","pt"};
        String[] languageNames = {"English","French","Hindi","Hrvatski","Italiano","Japanese","Korean","Dutch","Bulgarian","Danish","Deutsch","Spanish","Polish","Russian","Serbian","Turkish","Українська","Portuguese"};
    Locale current = java.util.Locale.getDefault();
    String langCurrent =current.getLanguage();
        for(int i=0;i<18;i++){
            if(langCurrent.equals(languageCodes[i])){
                final SharedPreferences.Editor editor = getSharedPreferences("YourPlan", MODE_PRIVATE).edit();
                editor.putString("NAME_SAVE_SEND", languageCodes[i]);
                editor.putString("DES_SAVE_SEND", languageNames[i]);
                editor.putInt("check_30_1", 1);
                editor.commit();
            }
        }
        // Point each row's image path at its bundled asset
        for(int i=0;i<86;i++) {
            // Runs for i from 0 to 85, opening and closing the database on each pass. For i = 7,
            // the row whose ID matches 7 gets Path img_/ex7, the same key format VideoID looks up.
            // An i with no matching row updates nothing and raises no error.
            SQLiteDatabase db = openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
            ContentValues cv = new ContentValues();
            cv.put("Path", "img_/ex" + i);
            db.update("Sheet1", cv, "ID LIKE ?", new String[]{i + ""});
            db.close();
        }
    }
    /**
     * Copies the database1810 asset byte for byte into the databases directory, but only when no
     * local file exists. Because of this, data changed later by checkFirsttime survives restarts.
     * The other processCopy methods repeat the same steps for their own file names.
     */
    private void processCopy() {
        File dbFile = getDatabasePath("database1810");
        if (!dbFile.exists()) {
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try {
                myInput = this.getAssets().open("database1810");
                String outFileName = getApplicationInfo().dataDir + "/databases/database1810";
                File f = new File(getApplicationInfo().dataDir + "/databases/");
                if (!f.exists())
                    f.mkdir();
                myOutput = new FileOutputStream(
                        outFileName);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // only the bytes actually read, so a final partial 1024-byte block is not padded.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                // Any failure, such as a missing asset or a full disk, deletes what was written, so
                // no partial copy is later taken for the database, and shows the exception text in
                // a toast. onCreate then carries on with the next copy.
                dbFile.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                // After a failure the streams are closed here.
                closeStreams(myOutput, myInput);
            }
        }
    }

    private void processCopy5() {
        File dbFile = getDatabasePath("nw");
        if (!dbFile.exists()) {
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try {
                myInput = this.getAssets().open("nw");
                String outFileName = getApplicationInfo().dataDir + "/databases/nw";
                File f = new File(getApplicationInfo().dataDir + "/databases/");
                if (!f.exists())
                    f.mkdir();
                myOutput = new FileOutputStream(
                        outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                dbFile.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                closeStreams(myOutput, myInput);
            }
        }
    }


    private void processCopy_2() {
        File dbFile_2 = getDatabasePath("dat2");
        if (!dbFile_2.exists()) {
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try {
                myInput = this.getAssets().open("dat2");
                String outFileName = getApplicationInfo().dataDir + "/databases/dat2";
                File f = new File(getApplicationInfo().dataDir + "/databases/");
                if (!f.exists())
                    f.mkdir();
                myOutput = new FileOutputStream(
                        outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                dbFile_2.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                closeStreams(myOutput, myInput);
            }
        }
    }

    private void processCopy_3() {
        File dbFile_2 = getDatabasePath("myplan3");
        if (!dbFile_2.exists()) {
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try {
                myInput = this.getAssets().open("myplan3");
                String outFileName = getApplicationInfo().dataDir + "/databases/myplan3";
                File f = new File(getApplicationInfo().dataDir + "/databases/");
                if (!f.exists())
                    f.mkdir();
                myOutput = new FileOutputStream(
                        outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                // This copy is the only one that also logs the failure message before the toast.
                Log.e("ddddddd",""+e.getMessage());
                dbFile_2.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                closeStreams(myOutput, myInput);
            }
        }
    }
    private void processCopy_4() {
        File dbFile_2 = getDatabasePath("myplan5.sqlite");
        if (!dbFile_2.exists()) {
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try {
                myInput = this.getAssets().open("myplan5.sqlite");
                String outFileName = getApplicationInfo().dataDir + "/databases/myplan5.sqlite";
                File f = new File(getApplicationInfo().dataDir + "/databases/");
                if (!f.exists())
                    f.mkdir();
                myOutput = new FileOutputStream(
                        outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                dbFile_2.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                closeStreams(myOutput, myInput);
            }
        }
    }
    /** Closes each stream that was opened; closing a closed stream does nothing. */
    private static void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) stream.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        processCopy();
        processCopy_2();
        processCopy_3();
        processCopy_4();
        processCopy5();
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        final SharedPreferences prefs = getSharedPreferences("YourPlan", MODE_PRIVATE);
       int check_1=prefs.getInt("check_30_1", 0);
        // 0 is the default returned when the flag was never written, which marks a first run.
        if(check_1==0){
            checkFirsttime();
        }
        // A Handler created here is bound to the main thread's looper, so the runnable runs on the
        // UI thread once 3000 ms have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new caiDatConfirgution(getApplicationContext()).okSetting();
                final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        }, 3000);
    }
}
