// Stand-in for EasyPhotos' album screen: lists the picture files (and videos when asked) of the
// device's Pictures folder, newest first; a tap picks or unpicks one, up to the given count, and
// "完成" returns the picked paths as Photo items under "keyOfEasyPhotosResult". Asked for the camera,
// it stands in for the device's camera: "拍照" saves a captured frame (a plain grey picture) as
// IMG_<ms>.jpg in the app's Pictures folder and returns that one photo.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class EasyPhotosActivity extends Activity {
    public static ImageEngine engine;
    public final ArrayList<Photo> picked = new ArrayList<>();
    public LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra("count", 1);
        boolean videos = getIntent().getBooleanExtra("videos", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra("camera", false)) {
            Button shoot = new Button(this);
            shoot.setText("拍照");
            shoot.setOnClickListener(v -> {
                File shot = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
                Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    finish();
                    return;
                }
                picked.add(new Photo(shot.getPath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
                finish();
            });
            root.addView(shoot);
            setContentView(root);
            return;
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked)
                    .putExtra("keyOfEasyPhotosResultSelectedOriginal", false));
            finish();
        });
        root.addView(done);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll);
        // Only the top level of the public Pictures folder is read, while the library queries the
        // media store for images and videos across all albums.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean picture = name.matches(".*\\.(jpe?g|png|gif|webp|bmp)");
            if (!file.isFile() || !picture && !(videos && name.matches(".*\\.(mp4|3gp|mkv|webm)"))) continue;
            LinearLayout row = new LinearLayout(this);
            ImageView thumb = new ImageView(this);
            // The library draws video thumbnails through the engine too; here a video row, and any
            // row when no engine is set, gets an empty image.
            if (picture && engine != null) engine.loadPhoto(this, file.getPath(), thumb);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(this);
            label.setText(file.getName());
            row.addView(label);
            row.setOnClickListener(v -> {
                boolean had = picked.removeIf(p -> p.path.equals(file.getPath()));
                // A tap past the limit is silently ignored, while the library tells the user with
                // a toast.
                boolean pick = !had && picked.size() < count;
                if (pick) picked.add(new Photo(file.getPath()));
                row.setBackgroundColor(pick ? Color.parseColor("#C8E6C9") : Color.TRANSPARENT);
            });
            list.addView(row);
        }
        setContentView(root);
    }
}
