/*
 * Lets the user crop a photo and then prepares a song file for the next step. onCreate reads the
 * "path" extra, points AppConfig.outputPath at the private "myvideo" directory, lists the "song"
 * assets and starts LoadBitmapTask. That task decodes the image, downsampled to screen size, into
 * the CropImageView; the square, 16:9, 9:16 and rotate buttons only change that view. Pressing OK
 * stores the crop in the static croppedBitmap. CopyAssetsTask then copies the first song asset to
 * "<song_folder_name>/mysong.mp3" under outputPath and ends the activity with RESULT_OK. copyFile
 * builds every destination from AppConfig.outputPath, so it must be set before any copy.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import shared.settings.AppConfig;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class ACPhotoEffect_HeartCropActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the crop from the last OK press; it is how the image leaves this activity, since the
     * result intent carries only "cropUrl".
     */
    public static Bitmap croppedBitmap = null;
    public ImageView backButton;
    public CropImageView cropImageView;
    public RelativeLayout head1;
    public Button landscapeButton;
    public String outputDir = "";
    public Button portraitButton;
    public ProgressBar progressBar;
    public ImageView rotateButton;
    public Button squareButton;
    public TextView t;
    public String imagePath;
    public ImageView okButton;
    /**
     * Asset names under "song", filled in onCreate; CopyAssetsTask uses only the first, so that
     * folder must hold at least one entry.
     */
    public List<String> songFiles;

    public class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        public Context c;
        /**
         * Set in onPreExecute, which runs before doInBackground reads it.
         */
        public DisplayMetrics dm;

        @Override
        public Bitmap doInBackground(String... arg0) {
            // Decodes the file from the imagePath field (arg0 is not read), scaled down by a power
            // of two while both sides stay at least as large as the screen's, so a camera photo
            // does not fill the heap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Both ratios use integer division, and the smaller one wins so neither side drops
            // below the screen's. For example, a 4320×7680 photo on a 1080×1920 screen gives 4 and
            // 4, so the sample size is 4. When the bounds decode fails, outWidth and outHeight are
            // -1, both ratios truncate to 0, and max keeps the sample size at 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / dm.widthPixels, options.outHeight / dm.heightPixels));
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imagePath, options);
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            // The application context outlives the activity, so the toast in onPostExecute still
            // has a usable context.
            c = ACPhotoEffect_HeartCropActivity.this.getApplicationContext();
            dm = new DisplayMetrics();
            ACPhotoEffect_HeartCropActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Bitmap croppedBitmap) {
            super.onPostExecute(croppedBitmap);
            // This parameter shadows the static croppedBitmap field, which stays unchanged here.
            if (croppedBitmap != null) {
                cropImageView.setImageBitmap(croppedBitmap);
            } else {
                // A null result means the file could not be decoded.
                Toast.makeText(c, "crop fail", Toast.LENGTH_SHORT).show();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    public class CopyAssetsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... arg0) {
            // For a single file copyFileOrDir sees an empty listing and copies it straight to
            // mysong.mp3.
            copyFileOrDir("song/" + songFiles.get(0));
            return "Executed";
        }

        @Override
        public void onPreExecute() {
            // getDir creates the directory when absent.
            File outputDirFile = new ContextWrapper(getApplicationContext()).getDir("myvideo", Context.MODE_PRIVATE);
            if (!outputDirFile.exists()) {
                outputDirFile.mkdir();
            }
            // Set again here because copyFile builds every destination path from
            // AppConfig.outputPath.
            AppConfig.outputPath = outputDirFile.getAbsolutePath() + "/";
            outputDir = outputDirFile.getAbsolutePath() + "/";
            // The song folder has to exist before doInBackground, because copyFile opens a
            // FileOutputStream inside it and that fails when the parent is missing.
            File img = new File(outputDir + getString(R.string.song_folder_name));
            if (!img.exists()) {
                img.mkdir();
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // The extra carries whatever AppConfig.cropUrl holds at this moment; this class never
            // assigns it.
            Intent intent = new Intent();
            intent.putExtra("cropUrl", AppConfig.cropUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void copyFileOrDir(String path) {
        try {
            Log.i("tag", "copyFileOrDir() " + path);
            AssetManager assetManager = getAssets();
            // AssetManager.list returns an empty array for a file or an absent path, which is how
            // a file is told apart from a folder.
            String[] assets = assetManager.list(path);
            if (assets.length == 0) {
                copyFile(path);
                return;
            }
            String fullPath = AppConfig.outputPath + getString(R.string.song_folder_name) + "/mysong.mp3";
            Log.i("tag", "path=" + fullPath);
            File dir = new File(fullPath);
            if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit") && !dir.mkdirs()) {
                Log.i("tag", "could not create dir " + fullPath);
            }
            int i = 0;
            while (i < assets.length) {
                String p;
                // An empty path is the asset root, whose children are named without a leading
                // slash.
                if (path.equals("")) {
                    p = "";
                } else {
                    p = path + "/";
                }
                // Paths under "images", "sounds" or "webkit" are listed, but none of their
                // children are copied.
                if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                    copyFileOrDir(p + assets[i]);
                }
                i++;
            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }

    public final void copyFile(String filename) {
        AssetManager assetManager = getAssets();
        try {
            Log.i("tag", "copyFile() " + filename);
            String newFileName = null;
            InputStream in = assetManager.open(filename);
            // A .jpg asset goes to outputPath plus its asset path minus the extension, e.g.
            // "frames/a.jpg" becomes outputPath + "frames/a"; its parent folders must already
            // exist.
            if (filename.endsWith(".jpg")) {
                newFileName = AppConfig.outputPath + filename.substring(0, filename.length() - 4);
            } else {
                // Every other asset goes to the one fixed song path, so each copy overwrites the
                // previous one.
                newFileName = AppConfig.outputPath + getString(R.string.song_folder_name) + "/mysong.mp3";
            }
            OutputStream out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + null);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Taken on the UI thread before the task starts, so the crop is stored before any
            // copying; the task never reads the "" argument.
            croppedBitmap = cropImageView.getCroppedBitmap();
            new CopyAssetsTask().execute(new String[]{""});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartactivity_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set before LoadBitmapTask starts, because the task decodes this field rather
        // than its argument.
        imagePath = getIntent().getStringExtra("path");
        t = (TextView) findViewById(R.id.title);
        t.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_file)));
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Creates "<app_name>" on external storage, the parent of the Video folder that the
        // creation screen lists.
        File file1 = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!file1.exists()) {
            file1.mkdirs();
        }
        head1 = (RelativeLayout) findViewById(R.id.head);
        head1.setLayoutParams(new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 150) / 1920));
        rotateButton = (ImageView) findViewById(R.id.rotate);
        backButton = (ImageView) findViewById(R.id.back);
        RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
        lpBack.setMargins((getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0, 0, 0);
        backButton.setLayoutParams(lpBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // outputPath is set here as well, so copyFile has a destination before either task runs.
        File outputDirFile = new ContextWrapper(getApplicationContext()).getDir("myvideo", Context.MODE_PRIVATE);
        if (!outputDirFile.exists()) {
            outputDirFile.mkdir();
        }
        AppConfig.outputPath = outputDirFile.getAbsolutePath() + "/";
        String[] files = null;
        try {
            files = getAssets().list("song");
        } catch (IOException e) {
            e.printStackTrace();
        }
        songFiles = Arrays.asList(files);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        okButton = (ImageView) findViewById(R.id.btnOk);
        // The OK button is a square 90/1080 of the screen width, pinned right with a 20/1080
        // margin, e.g. 60 px with a 13 px margin on a 720 px wide screen.
        RelativeLayout.LayoutParams lpOk = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        lpOk.addRule(RelativeLayout.CENTER_VERTICAL);
        lpOk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpOk.setMargins(0, 0, (getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0);
        okButton.setLayoutParams(lpOk);
        okButton.setOnClickListener(this);
        // Its result goes into cropImageView, which is already bound at this point.
        new LoadBitmapTask().execute(new String[]{imagePath});
        squareButton = (Button) findViewById(R.id.square);
        squareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            }
        });
        landscapeButton = (Button) findViewById(R.id.landscape);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }
        });
        portraitButton = (Button) findViewById(R.id.portrait);
        portraitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        RelativeLayout.LayoutParams lpRotate = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        lpRotate.addRule(RelativeLayout.CENTER_VERTICAL);
        // Keeps the rotate button just left of the OK button.
        lpRotate.addRule(RelativeLayout.LEFT_OF, R.id.btnOk);
        lpRotate.setMargins(0, 0, 0, ((getResources().getDisplayMetrics().widthPixels * 30) / 1080) / 1920);
        rotateButton.setLayoutParams(lpRotate);
    }
}
