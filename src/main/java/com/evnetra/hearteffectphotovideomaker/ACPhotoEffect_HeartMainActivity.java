/*
 * Main screen of the heart photo effect app: it sizes its buttons to the screen, asks for runtime
 * permissions, clears a temp folder and routes a chosen image onward. Start opens a gallery picker
 * with IMAGE_REQUEST_CODE, and onActivityResult sends the first picked image's path to the crop
 * screen under request 222. A successful 222 result then opens the preview screen. A request 111
 * result carries a content Uri, which is turned into a file path and sent into the same crop step.
 * The other buttons open creations, store rating, sharing, privacy and a "more" link.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;
import com.nguyenhoanglam.imagepicker.model.Image;

import media.util.file.path.FilePathUtils;
import gallery.picker.ui.launch.builder.GalleryPicker;

import java.io.File;
import java.util.ArrayList;

public class ACPhotoEffect_HeartMainActivity extends Activity {

    public ImageView moreButton, rateAppButton, shareButton, privacyButton;
    public ImageView startButton, creationButton;

    /**
     * Replaced by the picker's result list in onActivityResult; only element 0 is ever read.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();

    /**
     * Passed to the picker's config and matched again in onActivityResult, so both places must use
     * the same value.
     */
    private static final int IMAGE_REQUEST_CODE=100;

    /**
     * Requested all at once with request code 200 on API 23 and above.
     */
    public String[] permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA

    };

    // ================= ACTIVITY RESULT ======================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or crop returns here before any branch reads data, which may be null
        // in that case.
        if (resultCode != RESULT_OK)
            return;

        // 222 is the code the crop screen is launched with below, so an OK from it means cropping
        // finished; the preview screen gets no extras from here.
        if (requestCode == 222) {

            Intent intent = new Intent(this, ACPhotoEffect_HeartPreviewActivity.class);
            startActivity(intent);

        } else if (requestCode == 111) {

            Uri selectedImage = data.getData();
            // The crop screen takes a filesystem path in its "path" extra, so the Uri is resolved
            // to a path first.
            String imageFilePath = FilePathUtils.getPath(this, selectedImage);

            Intent intent = new Intent(this, ACPhotoEffect_HeartCropActivity.class);
            intent.putExtra("path", imageFilePath);
            startActivityForResult(intent, 222);

        } else if (requestCode == IMAGE_REQUEST_CODE && data != null){

            // The picker is configured for one image with max size 1, which is why only get(0) is
            // used.
            selectedImages = data.getParcelableArrayListExtra("ImagePickerImages");
            String imageFilePath = selectedImages.get(0).getPath();

            final Intent intent = new Intent(this, ACPhotoEffect_HeartCropActivity.class);
            intent.putExtra("path", imageFilePath);
            startActivityForResult(intent, 222);
        }
    }

    // ================= ON CREATE ======================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.effectvid_heartactivity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From API 23, storage permission is granted at runtime, so the app folder is not created
        // on that path. Older versions grant it at install, so the folder can be made right away.
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions(permissions, 200);
        else {

            File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            if (!file.exists())
                file.mkdirs();
        }

        moreButton = (ImageView)findViewById(R.id.more);
        rateAppButton = (ImageView)findViewById(R.id.rateapp);
        shareButton = (ImageView)findViewById(R.id.shareapp);
        privacyButton = (ImageView)findViewById(R.id.privacy);

        ImageView logo = (ImageView)findViewById(R.id.logo);
        // Sizes are scaled from a 1080x1920 reference with integer division. For example, on
        // 720x1280 the logo is 720*1004/1080 = 669 by 1280*978/1920 = 652 pixels.
        logo.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1004 / 1080,
                getResources().getDisplayMetrics().heightPixels * 978 / 1920));

        startButton = (ImageView)findViewById(R.id.start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Configures the picker and opens it; the result arrives with IMAGE_REQUEST_CODE
                GalleryPicker imagePicker = new GalleryPicker(ACPhotoEffect_HeartMainActivity.this);
                imagePicker.config.setFolderMode(true);
                imagePicker.config.setCameraTitle("Capture image");
                imagePicker.config.setCameraOnly(false);
                imagePicker.config.setImageTitle("Select Image");
                // Single mode with max size 1 matches the get(0) read in onActivityResult.
                imagePicker.config.setMultipleMode(false);
                imagePicker.config.setMaxSize(1);
                imagePicker.config.setShowCamera(true);
                imagePicker.config.setAlwaysShowDoneButton(false);
                imagePicker.config.setToolbarColor("#ffffff");
                imagePicker.config.setDoneTitle("Done");
                imagePicker.config.setRequestCode(IMAGE_REQUEST_CODE);
                imagePicker.config.setKeepScreenOn(true);
                imagePicker.start();

            }
        });

        creationButton = (ImageView)findViewById(R.id.creation);
        creationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(ACPhotoEffect_HeartMainActivity.this, ACPhotoEffect_HeartCreationActivity.class);
                startActivity(in);
            }
        });

        rateAppButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme needs a store app; if none can handle it, the
                // ActivityNotFoundException is caught and a toast is shown instead.
                StringBuilder append = new StringBuilder("market://details?id=").append(getPackageName());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(append.toString())));
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(ACPhotoEffect_HeartMainActivity.this, "couldn't launch the market", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "Hey please check this application\n\n ";
                    // The shared text uses the web store link built from the package name, so the
                    // receiver needs no store app to open it.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        privacyButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ACPhotoEffect_HeartMainActivity.this, ACPhotoEffect_Privacy.class));
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.account_link))));
            }
        });

        // Must run after the findViewById calls above, since it sets params on those button
        // fields.
        applyLayoutParams();

        // The path is external storage, then app_name, then temp_folder.
        String dirPath = Environment.getExternalStorageDirectory() + "" + File.separator + getResources().getString(R.string.app_name) + "/" + getString(R.string.temp_folder);
        if (dirPath != null) {

            // Drops the last character of the path, so a temp_folder ending in "/" yields the
            // folder itself; any other final character is cut from the name.
            File f = new File(dirPath.substring(0, dirPath.length() - 1));

            if(f.exists())
                deleteRecursive(f);
        }

    }

    /**
     * Button sizes come from the same 1080x1920 reference as the logo. On a 1080x1920 screen the
     * four small buttons get exactly 225x153 and the two large ones 346x282.
     */
    public void applyLayoutParams() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 225 / 1080,
                getResources().getDisplayMetrics().heightPixels * 153 / 1920);

        params.gravity = Gravity.CENTER;

        // One params instance is shared by all four small buttons, so a later change to it would
        // affect all of them.
        shareButton.setLayoutParams(params);
        privacyButton.setLayoutParams(params);
        rateAppButton.setLayoutParams(params);
        moreButton.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 346 / 1080,
                getResources().getDisplayMetrics().heightPixels * 282 / 1920);

        params.gravity = Gravity.CENTER;
        // The margins are raw pixels and are not scaled like the sizes, so they take a larger
        // share of the width on smaller screens.
        params.setMargins(30, 0, 30, 0);

        startButton.setLayoutParams(params);
        creationButton.setLayoutParams(params);
    }

    public void deleteRecursive(File fileOrDirectory) {

        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory. listFiles gives null for a folder that can't be read, e.g. before storage
        // access is granted.
        File[] children = fileOrDirectory.listFiles();
        if (fileOrDirectory.isDirectory() && children != null)
            for (File child : children)
                deleteRecursive(child);

        // The boolean result is ignored, so a file or folder that can't be removed stays in place
        // without any error.
        fileOrDirectory.delete();
    }
}
