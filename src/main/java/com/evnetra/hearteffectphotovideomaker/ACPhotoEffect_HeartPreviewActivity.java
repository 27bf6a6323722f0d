/*
 * Runs the heart-effect preview screen: a looping Lottie animation over the cropped photo, a song
 * played from a fixed file, an audio visualizer and a color picker, all in panels sized from the
 * screen, and then turns that preview into a saved video. Saving starts at the done button, goes
 * through an interstitial to showOptionsDialog, where a VideoSaver writes a silent temp video; its
 * onSaved callback calls mergeVideoWithAudio, and a successful FFmpeg merge leads to
 * showVideoNotification and openPlayerAfterSave. The MediaPlayer field is shared by the preview
 * toggle, the song reload in onActivityResult and the lifecycle methods. The visibility of
 * playPauseIcon doubles as the record that the user paused playback. AppConfig supplies the song
 * path and stores the chosen save option.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import shared.settings.AppConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;
import com.evnetra.hearteffectphotovideomaker.service.VideoSaveHelper;
import com.evnetra.hearteffectphotovideomaker.service.VideoSaver;
import com.evnetra.hearteffectphotovideomaker.utils.ACPhotoEffect_HeartVisualizerView;

import app.heart.common.ads.AdHandler;
import app.heart.ui.LoadFailListener;
import app.heart.ui.adapter.ThumbAdapter;
import app.heart.ui.visualizer.VisualizerConfig;
import com.airbnb.lottie.RenderMode;
import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import d.p.k2;

import i.a.a.b_2;
import i.a.a.e_2;
import i.a.a.i_2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Views and players sit in public fields that the anonymous listeners below reach directly, and
 * nearly all of them are wired once in onCreate.
 */
public class ACPhotoEffect_HeartPreviewActivity extends Activity {

    /**
     * Set to true only after an FFmpeg merge succeeds; being static it outlives this activity, and
     * nothing in this class sets it back to false.
     */
    public static boolean videoSaved=false;
    /**
     * Created and started in onCreate, loaded with the new song in onActivityResult, paused and
     * resumed with the lifecycle, and released and set to null in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public TextView noText,messageText,progressText,statusText;
    public RelativeLayout visualizerLayout;
    /**
     * playPauseIcon is visible only while the user has paused the preview; onResume reads that
     * visibility to decide whether to restart the song.
     */
    public ImageView playPauseIcon,editImage,middleImage;
    public RelativeLayout progressLayout,headLayout,particleLayout;
    public ConstraintLayout save;
    public RecyclerView thumbRecycler;
    public List<String> thumbNames;
    public ThumbAdapter thumbAdapter;
    public LinearLayout buttonContainer;

    /**
     * Assigned in onCreate, where the binary is loaded; mergeVideoWithAudio fetches the instance
     * again through FFmpeg.getInstance rather than reading this field.
     */
    public FFmpeg ffmpeg=null;
    public ImageLoader imageLoader;
    public LottieAnimationView animationView;
    public String imagePath;
    /**
     * Bar color for the visualizer renderer; onCreate sets it before calling setupVisualizer,
     * which reads it.
     */
    public int accentColor;
    public ImageView back, done, particleButton, visualizerButton, songButton, colorButton, loadTopImage;
    public SeekBar seek;
    public ToggleButton visualizerToggle;
    public ACPhotoEffect_HeartVisualizerView visualizerView;
    public Context context;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * the runnable posted in openPlayerAfterSave runs on the main thread.
     */
    public Handler handler = new Handler();

    @SuppressLint("WrongConstant")
    public void showVideoNotification(String pathh){
        NotificationManager notificationManager;
        Notification notification;
        // From API 26 a notification must name a channel; creating channel "4565" again on a later
        // save leaves the existing channel in place instead of adding a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Intent intent=   new Intent(context, ACPhotoEffect_HeartPlayVideo.class);
            intent.putExtra("path",pathh);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Create the NotificationChannel
            String CHANNEL_ID = "4565";
            CharSequence name = context.getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
            // FLAG_ONE_SHOT lets the pending intent be sent only once, so a second tap after it
            // fired opens nothing; FLAG_UPDATE_CURRENT puts this save's path into a pending intent
            // that an earlier save left unsent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentText(context.getString(R.string.video_msg));
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notification = builder.build();
        } else {

            Intent intent=   new Intent(context, ACPhotoEffect_HeartPlayVideo.class);
            intent.putExtra("path",pathh);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Below API 26 there are no channels, so the builder gets a null channel id, and the
            // BigTextStyle lets the message expand when the notification is opened out.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText(context.getString(R.string.video_msg));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

            if (Build.VERSION.SDK_INT < 21) {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }

            // Same request code 0 and flags as the channel branch, so here too a newer save's path
            // replaces the extra in an unsent pending intent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(context.getResources().getString(R.string.app_name));
            bigTextStyle.bigText(context.getString(R.string.video_msg));

            builder.setStyle(bigTextStyle);

            notification = builder.build();
        }
        // Because the id is always 1010, each new saved video replaces the previous notification
        // rather than adding another.
        notificationManager.notify(1010, notification);

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartactivity_preview);
        // Keeps the screen awake while the preview plays and while a save runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imagePath= AppConfig.defaultImage;
        context =this;
        AdHandler.getInstance().init(this);
        save = findViewById(R.id.main_save);
        // Parsed here because setupVisualizer, called further down, paints the bars with it.
        accentColor = Color.parseColor("#f44336");
        RelativeLayout frameLayout = findViewById(R.id.rl_frame);
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        RelativeLayout parentLayout = findViewById(R.id.main_parent);
        RelativeLayout barLayout = findViewById(R.id.rl_bar);
        progressLayout = findViewById(R.id.rl_progress);
        progressLayout.setVisibility(View.GONE);
        buttonContainer=findViewById(R.id.btn_container);

        animationView = (LottieAnimationView) findViewById(R.id.anim_view);
        animationView.setRenderMode(RenderMode.SOFTWARE);
        colorButton = (ImageView) findViewById(R.id.color);
        messageText = findViewById(R.id.txt_msg);
        progressText = findViewById(R.id.txt_pro);
        loadTopImage = findViewById(R.id.loadtop);
        middleImage = findViewById(uk.co.chrisjenx.calligraphy.R.id.middle);
        seek = findViewById(R.id.pro_seek);
        noText = (TextView) findViewById(R.id.no_txt);
        statusText = findViewById(R.id.no_txt1);

        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        noText.setTypeface(typeface);
        statusText.setTypeface(typeface);
        progressText.setTypeface(typeface);
        messageText.setTypeface(typeface);
        particleLayout = findViewById(R.id.rl_particle);
        visualizerLayout=findViewById(R.id.rl_visualizer);
        editImage = (ImageView) findViewById(R.id.img_edit);

        visualizerToggle = findViewById(R.id.toggle_visualizer);
        playPauseIcon = findViewById(R.id.play_pause);
        thumbRecycler = findViewById(R.id.recycler);
        // Span count 1 with HORIZONTAL orientation makes the thumbnails scroll in a single row.
        thumbRecycler.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        String[] list=null;
        try {
            // File names under assets/vid_thumb become the list that ThumbAdapter shows.
            list = getAssets().list("vid_thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }

        thumbNames = Arrays.asList(list);

        // Hidden at start because the song and animation start playing; it appears only while
        // paused.
        playPauseIcon.setVisibility(View.GONE);

        // Fixed song file under AppConfig.outputPath; onActivityResult reloads this same path
        // after a song is picked.
        String path = AppConfig.outputPath + getString(R.string.song_folder_name) + "/mysong.mp3";

        mediaPlayer = new MediaPlayer();
        // An IOException from loading or preparing the file is only printed, and the screen
        // continues without sound.
        try {
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(path));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            // Looping keeps the song going as long as the animation, which also loops.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        visualizerView = findViewById(R.id.visualizerView);
        // The visualizer gets the player before setupVisualizer adds its renderer.
        visualizerView.setMediaPlayer(mediaPlayer);
        setupVisualizer();

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker object is configured field by field here, and then its showing
                // sequence runs inline against it below.
                i.a.a.d_2 colorPicker = new i.a.a.d_2(ACPhotoEffect_HeartPreviewActivity.this);

                List<String> hexStrings = new ArrayList<>();
                hexStrings.add("#82B926");
                hexStrings.add("#a276eb");
                hexStrings.add("#6a3ab2");
                hexStrings.add("#666666");
                hexStrings.add("#FFFF00");
                hexStrings.add("#3C8D2F");
                hexStrings.add("#FA9F00");
                hexStrings.add("#FF0000");

                // C is the value compared with each entry's a field near the end; a matching entry
                // is flagged and its index stored in the adapter.
                colorPicker.C = Color.parseColor("#f84c44");
                colorPicker.c = new ArrayList<>();
                // index is declared outside both loops; the first loop counts with pos, so index
                // is still 0 when the matching loop at the end starts.
                int index = 0;
                for (int pos = 0; pos < hexStrings.size(); pos++) {
                    colorPicker.c.add(new i.a.a.a_2(Color.parseColor(hexStrings.get(pos)), false));
                }
                // h becomes the GridLayoutManager span count, so the eight entries lay out as a
                // row of 5 and a row of 3.
                colorPicker.h = 5;
                // With x true, u is set to the round_button drawable further down and then copied
                // to the adapter's r.
                colorPicker.x = true;
                colorPicker.a = new i.a.a.d_2.a_2() {};

                // Builds and shows the picker dialog
                WeakReference<Activity> activityRef = colorPicker.g;
                // All of what follows runs only while g holds a live activity; otherwise the click
                // does nothing.
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        ArrayList<i.a.a.a_2> colors = colorPicker.c;
                        // Only a null or empty list is replaced from the default_colors typed
                        // array; the eight entries added above keep this branch from running.
                        if (colors == null || colors.isEmpty()) {
                            WeakReference<Activity> contextRef = colorPicker.g;
                            if (contextRef != null) {
                                Context pickerContext = contextRef.get();
                                if (pickerContext != null) {
                                    colorPicker.f = pickerContext.getResources().obtainTypedArray(i.a.a.g_2.default_colors);
                                    colorPicker.c = new ArrayList<>();
                                    for (int pos = 0; pos < colorPicker.f.length(); pos++) {
                                        colorPicker.c.add(new i.a.a.a_2(colorPicker.f.getColor(pos, 0), false));
                                    }
                                }
                            }
                        }
                        TextView titleView = colorPicker.H.findViewById(i_2.title);
                        String title = colorPicker.i_4;
                        // Title text and padding are applied only when a title string is set; each
                        // of the four padding values is passed through k2.a with the activity.
                        if (title != null) {
                            titleView.setText(title);
                            titleView.setPadding(k2.a(colorPicker.D, activity), k2.a(colorPicker.G, activity), k2.a(colorPicker.E, activity),
                                    k2.a(colorPicker.F, activity));
                        }
                        colorPicker.A = new WeakReference<>(new i.a.a.f_2(activity, colorPicker.H));
                        GridLayoutManager manager = new GridLayoutManager(activity, colorPicker.h);
                        colorPicker.B.setLayoutManager(manager);
                        colorPicker.d = colorPicker.e ? new e_2(colorPicker.c, colorPicker.A) : new e_2(colorPicker.c);
                        if (colorPicker.z) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.BELOW, titleView.getId());
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            colorPicker.B.setLayoutParams(params);
                        }
                        colorPicker.B.setAdapter(colorPicker.d);
                        // Each group of adapter settings is copied only when at least one of its
                        // source values is nonzero, so all zeros leaves the adapter's own values
                        // untouched.
                        if (colorPicker.m != 0 || colorPicker.j != 0 || colorPicker.k_2 != 0 || colorPicker.l != 0) {
                            e_2 adapter = colorPicker.d;
                            int pickerJ = colorPicker.j;
                            int pickerL = colorPicker.l;
                            int pickerK = colorPicker.k_2;
                            adapter.j = colorPicker.m;
                            adapter.g = pickerJ;
                            adapter.h = pickerK;
                            adapter.i_4 = pickerL;
                        }
                        int tickColor = colorPicker.n;
                        if (tickColor != 0) {
                            colorPicker.d.k = tickColor;
                        }
                        if (colorPicker.r != 0 || colorPicker.o != 0 || colorPicker.p != 0 || colorPicker.q != 0) {
                            e_2 adapter = colorPicker.d;
                            int firstMargin = k2.a(colorPicker.o, activity);
                            int thirdMargin = k2.a(colorPicker.q, activity);
                            int secondMargin = k2.a(colorPicker.p, activity);
                            int fourthMargin = k2.a(colorPicker.r, activity);
                            adapter.l = firstMargin;
                            adapter.m = secondMargin;
                            adapter.n = thirdMargin;
                            adapter.o = fourthMargin;
                        }
                        if (colorPicker.t != 0 || colorPicker.s != 0) {
                            e_2 adapter = colorPicker.d;
                            int buttonWidth = k2.a(colorPicker.s, activity);
                            int buttonHeight = k2.a(colorPicker.t, activity);
                            adapter.p = buttonWidth;
                            adapter.q = buttonHeight;
                        }
                        if (colorPicker.x) {
                            colorPicker.u = i.a.a.h_2.round_button;
                        }
                        int buttonDrawable = colorPicker.u;
                        if (buttonDrawable != 0) {
                            colorPicker.d.r = buttonDrawable;
                        }
                        int defaultColor = colorPicker.C;
                        if (defaultColor != 0) {
                            e_2 adapter = colorPicker.d;
                            // Every entry whose a equals C is flagged and c(index) is called for
                            // it; if several match, adapter.e ends at the last one.
                            for (; index < adapter.d.size(); index++) {
                                i.a.a.a_2 colorItem = adapter.d.get(index);
                                if (colorItem.a == defaultColor) {
                                    colorItem.b = true;
                                    adapter.e = index;
                                    adapter.c(index);
                                }
                            }
                        }
                        if (colorPicker.I) {
                            colorPicker.J.setVisibility(View.GONE);
                            colorPicker.K.setVisibility(View.GONE);
                        }
                        colorPicker.J.setText(colorPicker.w);
                        colorPicker.K.setText(colorPicker.v);
                        colorPicker.J.setOnClickListener(new b_2(colorPicker));
                        colorPicker.K.setOnClickListener(new i.a.a.c_2(colorPicker));
                        WeakReference<i.a.a.f_2> dialogRef = colorPicker.A;
                        if (dialogRef != null) {
                            Dialog dialog = dialogRef.get();
                            // The dialog is shown only if the weak reference still holds it and
                            // the activity is not finishing, so no window is opened over an
                            // activity that is going away.
                            if (dialog != null && !activity.isFinishing()) {
                                dialog.show();
                                // Set after show(): the window's current attributes are copied and
                                // only width and height switch to wrap content.
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                params.copyFrom(dialog.getWindow().getAttributes());
                                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                dialog.getWindow().setAttributes(params);
                            }
                        }
                    }
                }
            }
        });
        headLayout = findViewById(R.id.head);
        // Sizes throughout scale values from a 1080x1920 design to the real screen, multiplying
        // before dividing so integer math keeps precision; on a 720x1280 screen this height is
        // 150*1280/1920 = 100 px and the width 1080*720/1080 = 720 px, the full width.
        headLayout.setLayoutParams(new RelativeLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 150 * getResources().getDisplayMetrics().heightPixels / 1920));

        particleButton=findViewById(R.id.particle);
        songButton=findViewById(R.id.song);
        visualizerButton=findViewById(R.id.visualizer);

        // The toggle only shows or hides the visualizer view; the renderer and player stay
        // attached either way.
        visualizerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    visualizerView.setVisibility(View.VISIBLE);
                }else{
                    visualizerView.setVisibility(View.GONE);
                }
            }
        });


        // Needs visualizerToggle and colorButton, which are both looked up above.
        layoutControls();

        particleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The particle and visualizer panels never show together: tapping the button of a
                // visible panel hides it, otherwise the other panel is hidden first and this one
                // shown.
                if (particleLayout.getVisibility()==View.VISIBLE){
                    particleLayout.setVisibility(View.GONE);
                }else {
                    if (visualizerLayout.getVisibility()==View.VISIBLE){
                        visualizerLayout.setVisibility(View.GONE);
                    }
                    particleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        songButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 222 is the only one onActivityResult handles; it ignores the
                // returned intent and reloads the fixed song file.
                startActivityForResult(new Intent(ACPhotoEffect_HeartPreviewActivity.this, ACPhotoEffect_HeartSongSelectActivity.class), 222);
            }
        });
        visualizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirror of the particle button, with the two panels swapped.
                if (visualizerLayout.getVisibility()==View.VISIBLE){
                    visualizerLayout.setVisibility(View.GONE);
                }else {
                    if (particleLayout.getVisibility()==View.VISIBLE){
                        particleLayout.setVisibility(View.GONE);
                    }
                    visualizerLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // Both panels sit above btn_container, which is 200/1920 of the screen height; the
        // visualizer panel keeps a 20 px bottom gap that the particle panel does not.
        RelativeLayout.LayoutParams particleParam = new RelativeLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 150 * getResources().getDisplayMetrics().heightPixels / 1920);
        particleParam.addRule(RelativeLayout.ABOVE, R.id.btn_container);
        particleParam.setMargins(0, 0, 0, 0);
        particleLayout.setLayoutParams(particleParam);


        RelativeLayout.LayoutParams albumSelect = new RelativeLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 200 * getResources().getDisplayMetrics().heightPixels / 1920);
        albumSelect.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        albumSelect.setMargins(0, 0, 0, 0);
        buttonContainer.setLayoutParams(albumSelect);


        RelativeLayout.LayoutParams visualizerLayoutparam = new RelativeLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 150 * getResources().getDisplayMetrics().heightPixels / 1920);
        visualizerLayoutparam.addRule(RelativeLayout.ABOVE, R.id.btn_container);
        visualizerLayoutparam.setMargins(0, 0, 0, 20);
        visualizerLayout.setLayoutParams(visualizerLayoutparam);

        // The three tool buttons share a 172x161 size, both scaled by screen width so they keep
        // their shape; on a 720-wide screen they come out 114x107 px.
        LinearLayout.LayoutParams particleParams = new LinearLayout.LayoutParams(172 * getResources().getDisplayMetrics().widthPixels / 1080, 161 * getResources().getDisplayMetrics().widthPixels / 1080);
        particleParams.setMargins(40, 0, 40, 5);
        particleButton.setLayoutParams(particleParams);

        LinearLayout.LayoutParams songParams = new LinearLayout.LayoutParams(172 * getResources().getDisplayMetrics().widthPixels / 1080, 161 * getResources().getDisplayMetrics().widthPixels / 1080);
        songParams.setMargins(40, 0, 40, 5);
        songButton.setLayoutParams(songParams);
        LinearLayout.LayoutParams visualizerParams = new LinearLayout.LayoutParams(172 * getResources().getDisplayMetrics().widthPixels / 1080, 161 * getResources().getDisplayMetrics().widthPixels / 1080);
        visualizerParams.setMargins(40, 0, 40, 5);
        visualizerButton.setLayoutParams(visualizerParams);

        back = findViewById(R.id.back);
        // Back and done are squares of 90/1080 of the screen width, each 20/1080 of the width in
        // from its edge.
        RelativeLayout.LayoutParams backlp = new RelativeLayout.LayoutParams(90 * getResources().getDisplayMetrics().widthPixels / 1080, 90 * getResources().getDisplayMetrics().widthPixels / 1080);
        backlp.addRule(RelativeLayout.CENTER_VERTICAL);
        backlp.setMargins(20 * getResources().getDisplayMetrics().widthPixels / 1080, 0, 0, 0);
        back.setLayoutParams(backlp);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        done = findViewById(R.id.done);


        RelativeLayout.LayoutParams aboutlp = new RelativeLayout.LayoutParams(90 * getResources().getDisplayMetrics().widthPixels / 1080, 90 * getResources().getDisplayMetrics().widthPixels / 1080);
        aboutlp.addRule(RelativeLayout.CENTER_VERTICAL);
        aboutlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aboutlp.setMargins(0, 0, 20 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        done.setLayoutParams(aboutlp);
        BitmapFactory.decodeFile(imagePath);



        // A save starts here: the interstitial goes first and showOptionsDialog runs from its
        // onDone callback.
        done.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                AdHandler.getInstance().showInterstitial(
                        new AdHandler.AdCallback() {
                            @Override
                            public void onDone() {
                                showOptionsDialog();
                            }
                        }
                );


            }
        });

        // The cropped photo is read once from a static field of ACPhotoEffect_HeartCropActivity;
        // later changes to that field do not reach this view.
        editImage.setImageBitmap(ACPhotoEffect_HeartCropActivity.croppedBitmap);

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo pauses or resumes the song and the animation together; the
                // icon's visibility keeps the paused state that onResume checks.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    animationView.pauseAnimation();
                    playPauseIcon.setVisibility(View.VISIBLE);

                }else{
                    mediaPlayer.start();
                    animationView.playAnimation();
                    playPauseIcon.setVisibility(View.GONE);
                }
            }
        });



        // ImageLoader is a process-wide singleton initialized here with a weak memory cache,
        // memory and disk caching, RGB_565 bitmaps, which take half the memory of ARGB_8888, and a
        // 400 ms fade-in; ThumbAdapter receives it to load the thumbnails.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());


        config.memoryCache(new WeakMemoryCache());

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        config.defaultDisplayImageOptions(defaultOptions);

        ImageLoaderConfiguration configd = config.build();


        imageLoader = ImageLoader.getInstance();

        imageLoader.init(configd);

        thumbAdapter = new ThumbAdapter(this, thumbNames, imageLoader);
        thumbRecycler.setAdapter(thumbAdapter);

        // The preview starts on animation 0, with images from vid_img/image0/ and the JSON
        // vid_json/video_0.json; loadAnimation switches indexes the same way.
        animationView.setImageAssetsFolder("vid_img/"+"image"+ 0 +"/");
        animationView.setAnimation("vid_json/"+"video_"+ 0 +".json");
        animationView.loop(true);
        animationView.playAnimation();


        // The binary load starts at screen setup so it is ready before any merge; on a device that
        // is not supported only "fail1" is logged.
        ffmpeg = FFmpeg.getInstance(context);
        try {
            // A load failure is only logged; a later merge then fails and reports it.
            ffmpeg.loadBinary(new LoadFailListener(this));
        } catch (FFmpegNotSupportedException e) {
            Log.e("fffpppp","fail1");

        }
    }


    /**
     * Adds the selected song to the silent video from VideoSaver using FFmpeg and writes the
     * result to the app's Video folder on external storage; on success it stores the path, posts
     * the notification and opens the player.
     */
    public void mergeVideoWithAudio(File videoFile) {

        String pathFolder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Video";
        File file = new File(pathFolder);

        // My creations lists this Video folder; mkdirs creates the app folder too.
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileVideo = new File(file.getAbsolutePath());
        // The name carries the time to the second as dd-MM-yyyy_HH-mm-ss, so saves in different
        // seconds get different files; a clash within one second is deleted just below.
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date(System.currentTimeMillis())).toUpperCase();
        final File output = new File(fileVideo.getAbsolutePath() + "/myvideo_" + timeStamp + ".mp4");

        if (output.exists()) {
            output.delete();
        }
        // The banner is placed into banner_container as the merge begins.
        AdHandler.getInstance().showBanner(ACPhotoEffect_HeartPreviewActivity.this, (LinearLayout) findViewById(R.id.banner_container));

        // Copy the rendered video stream and add the selected song as AAC audio
        String[] cmd = {"-i", videoFile.getAbsolutePath(), "-i", AppConfig.selectedSongPath, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", output.getAbsolutePath()};


        // The video stream is copied without re-encoding and the song becomes AAC; -map takes the
        // first video stream of input 0 and the first audio stream of input 1, and -shortest stops
        // at the shorter one, so a 15 s video with a 3 minute song gives a 15 s file.
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(ACPhotoEffect_HeartPreviewActivity.this);
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Shown on the progress overlay, which stays visible from the save through to
                    // the merge.
                    statusText.setText("Analyzing data...");

                }

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                }

                // A failed merge closes the progress overlay and tells the user.
                @Override
                public void onFailure(String message) {
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Video save failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String message) {
                    // The output path is stored under key "pathh" in the "ajdoe" preferences with
                    // commit, which writes synchronously before the notification and player steps
                    // follow.
                    SharedPreferences preferences = context.getSharedPreferences("ajdoe", Context.MODE_PRIVATE);
                    SharedPreferences.Editor peopleDbEditor = preferences.edit();
                    peopleDbEditor.putString("pathh", output.getAbsolutePath());
                    peopleDbEditor.commit();

                    videoSaved=true;

                    showVideoNotification(output.getAbsolutePath());

                    // openPlayerAfterSave finishes this activity about a second later.
                    openPlayerAfterSave(output.getAbsolutePath());

                }



                @Override
                public void onFinish() {

                }
            });

        } catch (FFmpegCommandAlreadyRunningException e) {
            // The exception is thrown when another FFmpeg command is still running.
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the visualizer's renderers: reset() runs first, so a repeat call after a song
     * change, as in onActivityResult, starts from the reset state before the single bar renderer
     * is added with accentColor and a 5 px stroke.
     */
    public void setupVisualizer() {
        visualizerView.reset();

        Paint statusBarPaint = new Paint();
        statusBarPaint.setStrokeWidth(1f);
        statusBarPaint.setAntiAlias(true);
        statusBarPaint.setColor(Color.argb(88, 0, 128, 255));


        Paint barPaint = new Paint();
        barPaint.setStrokeWidth(5f);
        barPaint.setAntiAlias(true);
        barPaint.setColor(accentColor);

        VisualizerConfig barConfig = new VisualizerConfig(2, barPaint, false);

        visualizerView.addRenderer(barConfig);
    }

    /**
     * Switches the preview to animation id and plays it looping; id 3, for example, loads
     * vid_json/video_3.json with images from vid_img/image3/. The view is looked up again here,
     * and it is the same anim_view that animationView holds.
     */
    public void loadAnimation(int id) {
        LottieAnimationView lottieAnimation = (LottieAnimationView) findViewById(R.id.anim_view);
        lottieAnimation.setImageAssetsFolder("vid_img/"+ "image"+ id +"/");
        lottieAnimation.setAnimation("vid_json/video_"+ id +".json");

        lottieAnimation.loop(true);
        lottieAnimation.playAnimation();
    }


    /**
     * Shows a full-screen dialog with three save choices. Each runs the same save flow and differs
     * only in the number it stores in AppConfig.selectedOption (10, 20 or 30); the ten button also
     * puts the heart GIF at the top of the progress overlay.
     */
    public void showOptionsDialog() {

        final View mView = getLayoutInflater().inflate(R.layout.effectvid_heartoption, null);


        final Dialog mBottomSheetDialog = new Dialog(ACPhotoEffect_HeartPreviewActivity.this, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(mView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();

        RelativeLayout mainLayout = mView.findViewById(R.id.main_lay);
        // main_lay is centered at 1050/1080 of the width and 703/1920 of the height, which is
        // 700x468 px on a 720x1280 screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1050 * getResources().getDisplayMetrics().widthPixels / 1080, 703 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(layoutParams);


        TextView finalMessage = mView.findViewById(R.id.msg);
        TextView titleText = mView.findViewById(com.appnext.core.R.id.title);

        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        titleText.setTypeface(typeface);
        finalMessage.setTypeface(typeface);
        RelativeLayout.LayoutParams msg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        msg.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The message sits 270/1920 of the screen height below the top of main_lay.
        msg.setMargins(0, 270 * getResources().getDisplayMetrics().heightPixels / 1920, 0, 0);
        finalMessage.setLayoutParams(msg);


        ImageView ten = mView.findViewById(R.id.ten);
        ten.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // A save needs a song path; without one a toast asks for a song, yet the option is
                // still recorded and the dialog closed.
                if (AppConfig.selectedSongPath!=null){
                    // A paused preview is restarted and the pause icon hidden before VideoSaver is
                    // created with the save view and animationView.
                    if (!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                        animationView.playAnimation();
                        playPauseIcon.setVisibility(View.GONE);
                    }

                    progressLayout.setVisibility(View.VISIBLE);
                    Glide.with(ACPhotoEffect_HeartPreviewActivity.this).asGif().load(Integer.valueOf(R.raw.heart)).into(loadTopImage);
                    Glide.with(ACPhotoEffect_HeartPreviewActivity.this).asGif().load(Integer.valueOf(R.drawable.loading_gif1)).into(middleImage);
                    // A clickable overlay takes the touches, so the controls beneath it cannot be
                    // used during the save.
                    progressLayout.setClickable(true);

                    VideoSaver videoSaveHelper= new VideoSaver(context, save,animationView);
                    videoSaveHelper.setProgressListener(new VideoSaveHelper.SaveProgressListener() {
                        @Override
                        public void onProgress(float progress) {
                            Log.i("sjvideo", "onProgressChange: " + progress);


                            // Progress arrives as a float and is truncated, so 42.7 shows as seek
                            // position 42 and "42%".
                            seek.setProgress((int) progress);
                            progressText.setText(((int) progress)+"%");

                        }

                        @Override
                        public void onSaved(File file) {
                            // onSaved receives the temp file written by saveWithFallback, and only
                            // a non-empty song path leads on to the merge.
                            if (!AppConfig.selectedSongPath.equals("")) {
                                mergeVideoWithAudio(file);
                            }
                        }
                    });


                    String pathFolder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)+"/temp";
                    File file = new File(pathFolder);

                    if (!file.exists()) {
                        // mkdir makes only the last folder level, unlike mkdirs in
                        // mergeVideoWithAudio; the temp file always has the name myvideo.mp4, so
                        // every save writes to the same path.
                        file.mkdir();
                    }

                    File fileVideo = new File(file.getAbsolutePath());
                    File imageTemp = new File(fileVideo.getAbsolutePath() + "/myvideo.mp4");

                    // saveWithFallback is called only on API 18 (JELLY_BEAN_MR2) and later; on
                    // older releases no save starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        videoSaveHelper.saveWithFallback(imageTemp);
                    }
                }else
                    Toast.makeText(getApplicationContext(), "First select song", Toast.LENGTH_SHORT).show();

                // Runs whether or not a song was chosen, and closes the dialog in both cases.
                AppConfig.selectedOption=10;
                mBottomSheetDialog.dismiss();

            }
        });

        ImageView yes = mView.findViewById(R.id.ok);
        yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // Same flow as the ten button, without the heart GIF at the top; this choice
                // stores option 20.
                if (AppConfig.selectedSongPath!=null){
                    if (!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                        animationView.playAnimation();
                        playPauseIcon.setVisibility(View.GONE);
                    }

                    progressLayout.setVisibility(View.VISIBLE);

                    Glide.with(ACPhotoEffect_HeartPreviewActivity.this).asGif().load(Integer.valueOf(R.drawable.loading_gif1)).into(middleImage);
                    progressLayout.setClickable(true);

                    VideoSaver videoSaveHelper= new VideoSaver(context, save,animationView);
                    videoSaveHelper.setProgressListener(new VideoSaveHelper.SaveProgressListener() {
                        @Override
                        public void onProgress(float progress) {
                            Log.i("sjvideo", "onProgressChange: " + progress);


                            seek.setProgress((int) progress);
                            progressText.setText(((int) progress)+"%");

                        }

                        @Override
                        public void onSaved(File file) {
                            if (!AppConfig.selectedSongPath.equals("")) {
                                mergeVideoWithAudio(file);
                            }
                        }
                    });

                    String pathFolder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)+"/temp";
                    File file = new File(pathFolder);

                    if (!file.exists()) {
                        file.mkdir();
                    }

                    File fileVideo = new File(file.getAbsolutePath());
                    File imageTemp = new File(fileVideo.getAbsolutePath() + "/myvideo.mp4");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        videoSaveHelper.saveWithFallback(imageTemp);
                    }

                }else
                    Toast.makeText(getApplicationContext(), "First select song", Toast.LENGTH_SHORT).show();

                AppConfig.selectedOption=20;
                mBottomSheetDialog.dismiss();

            }
        });

        ImageView no = mView.findViewById(R.id.cancel);
        no.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {


                // Same flow again, also without the top GIF; this choice stores option 30.
                if (AppConfig.selectedSongPath!=null){
                    if (!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                        animationView.playAnimation();
                        playPauseIcon.setVisibility(View.GONE);
                    }

                    progressLayout.setVisibility(View.VISIBLE);
                    Glide.with(ACPhotoEffect_HeartPreviewActivity.this).asGif().load(Integer.valueOf(R.drawable.loading_gif1)).into(middleImage);
                    progressLayout.setClickable(true);


                    VideoSaver videoSaveHelper= new VideoSaver(context, save,animationView);
                    videoSaveHelper.setProgressListener(new VideoSaveHelper.SaveProgressListener() {
                        @Override
                        public void onProgress(float progress) {
                            Log.i("sjvideo", "onProgressChange: " + progress);


                            seek.setProgress((int) progress);
                            progressText.setText(((int) progress)+"%");

                        }

                        @Override
                        public void onSaved(File file) {
                            if (!AppConfig.selectedSongPath.equals("")) {
                                mergeVideoWithAudio(file);
                            }
                        }
                    });

                    String pathFolder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)+"/temp";
                    File file = new File(pathFolder);

                    if (!file.exists()) {
                        file.mkdir();
                    }

                    File fileVideo = new File(file.getAbsolutePath());
                    File imageTemp = new File(fileVideo.getAbsolutePath() + "/myvideo.mp4");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        videoSaveHelper.saveWithFallback(imageTemp);
                    }
                }else
                    Toast.makeText(getApplicationContext(), "First select song", Toast.LENGTH_SHORT).show();

                AppConfig.selectedOption=30;
                mBottomSheetDialog.dismiss();


            }
        });

        // One params object serves all three buttons: 426/1080 of the width by 130/1920 of the
        // height, centered with a 10 px top gap.
        LinearLayout.LayoutParams okno = new LinearLayout.LayoutParams(426 * getResources().getDisplayMetrics().widthPixels / 1080, 130 * getResources().getDisplayMetrics().heightPixels / 1920);
        okno.gravity = Gravity.CENTER;
        okno.setMargins(0, 10, 0, 0);
        no.setLayoutParams(okno);
        yes.setLayoutParams(okno);
        ten.setLayoutParams(okno);


    }

    /**
     * Shows 100%, then after a 1000 ms delay on handler opens ACPhotoEffect_HeartPlayVideo with
     * the path and fromEdit false, and finishes this activity so Back does not return to the
     * preview.
     */
    public void openPlayerAfterSave(String path){
        progressText.setText("100%");
        seek.setProgress(100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent=   new Intent(getApplicationContext(), ACPhotoEffect_HeartPlayVideo.class);
                intent.putExtra("path",path);
                intent.putExtra("fromEdit",false);
                startActivity(intent);
                finish();

            }
        }, 1000L);
    }

    /**
     * Puts the visualizer toggle at the top right at 98x56 and the color button at 246x106, both
     * scaled from the 1080x1920 design, with margins in raw pixels.
     */
    public void layoutControls() {
        RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(98 * getResources().getDisplayMetrics().widthPixels / 1080, 56 * getResources().getDisplayMetrics().heightPixels / 1920);
        helpParams.setMargins(0, 30, 20, 0);
        helpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        visualizerToggle.setLayoutParams(helpParams);

        RelativeLayout.LayoutParams colorParams = new RelativeLayout.LayoutParams(246 * getResources().getDisplayMetrics().widthPixels / 1080, 106 * getResources().getDisplayMetrics().heightPixels / 1920);
        colorParams.setMargins(10, 25, 0, 0);
        colorButton.setLayoutParams(colorParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 222:
                    path = AppConfig.outputPath + getString(R.string.song_folder_name) + "/mysong.mp3";

                    // The path is recorded before loading, so the save flow sees a song path even
                    // if loading below fails.
                    AppConfig.selectedSongPath = path;
                    try {
                        // reset() returns the same player to its idle state so it can take a new
                        // data source; the visualizer keeps the object it was given in onCreate.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(path));
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();

                        // The visualizer is attached again only when start() did not leave the
                        // player playing.
                        if (!mediaPlayer.isPlaying()) {
                            visualizerView.setMediaPlayer(mediaPlayer);
                        }

                        // The renderer set is rebuilt after the new song starts.
                        setupVisualizer();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Playback follows the activity lifecycle; onResume also runs right after onCreate, where
     * start() on an already playing player has no effect. A preview the user paused stays paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer!=null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer!=null && playPauseIcon.getVisibility()!=View.VISIBLE) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
