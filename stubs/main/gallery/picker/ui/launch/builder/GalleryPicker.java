package gallery.picker.ui.launch.builder;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the image-picker library: holds the picker settings the main screen sets and
 * opens PickerActivity for a result with the configured request code. Only the image title and
 * the keep-screen-on setting are used by the picker screen; they travel as intent extras.
 */
public class GalleryPicker {
    public static final String EXTRA_IMAGE_TITLE = "imageTitle";
    public static final String EXTRA_KEEP_SCREEN_ON = "keepScreenOn";

    public Activity activity;
    public Config config = new Config();

    public GalleryPicker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(EXTRA_IMAGE_TITLE, config.imageTitle);
        intent.putExtra(EXTRA_KEEP_SCREEN_ON, config.keepScreenOn);
        activity.startActivityForResult(intent, config.requestCode);
    }

    /** The settings as set; the picker screen has no place for most of them. */
    public static class Config {
        public boolean folderMode;
        public String cameraTitle;
        public boolean cameraOnly;
        public String imageTitle;
        public boolean multipleMode;
        public int maxSize;
        public boolean showCamera;
        public boolean alwaysShowDoneButton;
        public String toolbarColor;
        public String doneTitle;
        public int requestCode;
        public boolean keepScreenOn;

        public void setFolderMode(boolean folderMode) {
            this.folderMode = folderMode;
        }

        public void setCameraTitle(String cameraTitle) {
            this.cameraTitle = cameraTitle;
        }

        public void setCameraOnly(boolean cameraOnly) {
            this.cameraOnly = cameraOnly;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        public void setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public void setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
        }

        public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
            this.alwaysShowDoneButton = alwaysShowDoneButton;
        }

        public void setToolbarColor(String toolbarColor) {
            this.toolbarColor = toolbarColor;
        }

        public void setDoneTitle(String doneTitle) {
            this.doneTitle = doneTitle;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
        }
    }
}
