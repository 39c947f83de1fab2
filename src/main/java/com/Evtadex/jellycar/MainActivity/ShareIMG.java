/*
 * Shares a screen as a picture: draws the whole content of the given view (for a ScrollView, its
 * child at full height, not only the visible part) into a PNG in cache/images and offers it to
 * other apps through the FileProvider and a chooser.
 */
package com.Evtadex.jellycar.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.Evtadex.jellycar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareIMG {

    public void shareIMG(Activity activity, View view) {
        // A ScrollView only draws what is on screen, so its child is drawn instead.
        View content = view;
        if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
            content = ((ScrollView) view).getChildAt(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);

        // cache/images is the folder res/xml/file_paths.xml opens to the FileProvider.
        File folder = new File(activity.getCacheDir(), "images");
        folder.mkdirs();
        File file = new File(folder, "share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e(KEY_STRING.LOG_TAG, "shareIMG: " + e.getMessage());
            return;
        }

        Uri uri = FileProvider.getUriForFile(activity, "com.Evtadex.jellycar.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.abc_shareactionprovider_share_with)));
    }
}
