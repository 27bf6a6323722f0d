/*
 * Shows a list of song titles and, when one is tapped, copies the matching audio asset from the
 * "song" asset folder into the app's private "myvideo" directory as one fixed file, mysong.mp3
 * inside the song folder, on a background AsyncTask, then asks AdHandler to show an interstitial
 * with a SongSelectDoneListener. onCreate must run first: it fills folderPath and songNames,
 * creates the target folder and sets AppConfig.outputPath. A tap stores selectedIndex, which the
 * task reads when it runs, so the title shown and the asset copied are matched only by list
 * position.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import shared.settings.AppConfig;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import app.heart.ui.adapter.SongListAdapter;
import app.heart.ui.SongSelectDoneListener;
import app.heart.common.ads.AdHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class ACPhotoEffect_HeartSongSelectActivity extends Activity
{


    public ImageView backButton;
    /**
     * Private output directory with a trailing separator; empty until onCreate sets it, and every
     * output path built by the copy methods starts with it.
     */
    public String folderPath = "";
    public Context context;
    public TextView titleView;
    public ListView listView;
    public SongListAdapter adapter;
    /**
     * Asset names found under "song", in the order AssetManager lists them; a tapped row position
     * indexes this list.
     */
    public List<String> songNames;
    
    
    /**
     * Position of the last tapped row; written on the UI thread and read by SongCopyTask on its
     * worker thread.
     */
    public int selectedIndex = 0;
    
    
    /**
     * Copies one asset in 1 KB chunks. A name ending in ".jpg" keeps its asset path minus the
     * extension, so "song/cover.jpg" is written to folderPath + "song/cover"; any other file goes
     * to the same song file and overwrites the previous copy. Exceptions are only logged, so the
     * caller gets no sign of failure.
     */
    public final void copyAssetFile(String str) {
        AssetManager assets = getAssets();
        try {
            Log.i("tag", "copyFile() " + str);
            InputStream open = assets.open(str);
            String str2;
            if (str.endsWith(".jpg")) {
                // image assets are stored without their ".jpg" extension
                str2 = folderPath + str.substring(0, str.length() - 4);
            } else {
                str2 = folderPath + getString(R.string.song_folder_name) + File.separator + "mysong.mp3";
            }
            FileOutputStream fileOutputStream = new FileOutputStream(str2);
            byte[] bArr = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; a short final read writes only the bytes it
                // actually read.
                int read = open.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            open.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + null);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        }
    }
    
    /**
     * Walks an asset path: AssetManager.list gives an empty array for a plain file, which is then
     * copied, while for a directory each child is visited in turn. Paths starting with "images",
     * "sounds" or "webkit" are not descended into; SongCopyTask passes "song/<name>", which
     * matches none of them.
     */
    public void copyAssetsRecursively(String str) {
        AssetManager assets = getAssets();
        try {
            Log.i("tag", "copyFileOrDir() " + str);
            String[] list = assets.list(str);
            if (list.length == 0) {
                copyAssetFile(str);
                return;
            }
            String str2 = folderPath + getString(R.string.song_folder_name) + File.separator + "mysong.mp3";
            Log.i("tag", "path=" + str2);
            File file = new File(str2);
            if (!file.exists() && !str.startsWith("images") && !str.startsWith("sounds") && !str.startsWith("webkit")) {
                if (!file.mkdirs()) {
                    Log.i("tag", "could not create dir " + str2);
                }
            }
            for (int i = 0; i < list.length; i++) {
                // An empty parent adds no slash: "" with "song" gives "song", while "song" with
                // "a.mp3" gives "song/a.mp3".
                String prefix = str.equals("") ? "" : str + "/";
                if (!str.startsWith("images") && !str.startsWith("sounds") && !str.startsWith("webkit")) {
                    copyAssetsRecursively(prefix + list[i]);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Order matters here: AdHandler is initialised before the banner is placed, and folderPath and
     * the song folder exist before the list gets the click listener that starts copies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartactivity_song_select);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        context=this;


        this.titleView = findViewById(com.appnext.core.R.id.title);


        AdHandler.getInstance().init(ACPhotoEffect_HeartSongSelectActivity.this);
        LinearLayout bannerAdCont = findViewById(R.id.banner_container);
        AdHandler.getInstance().showBanner(ACPhotoEffect_HeartSongSelectActivity.this, bannerAdCont);

        this.titleView.setTypeface( Typeface.createFromAsset(getAssets(), getString(R.string.font_file)));



        this.backButton=(ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // Names under the "song" asset folder; these, not the titles shown, decide which asset a
        // tap copies.
        String[] listassest = null;
        try {
            listassest = context.getAssets().list("song");
        } catch (IOException e) {
            e.printStackTrace();
        }

        songNames = Arrays.asList(listassest);


        // getDir returns the app-private "myvideo" directory, creating it if needed;
        // AppConfig.outputPath keeps its absolute path with a trailing "/" for code that reads
        // AppConfig.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("myvideo", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        AppConfig.outputPath = directory.getAbsolutePath() + "/";


        folderPath = directory.getAbsolutePath() + File.separator ;
        // The song folder must exist before any copy, because FileOutputStream does not create
        // missing parent directories.
        File file = new File(folderPath
                + getString(R.string.song_folder_name));
        if (!file.exists()) {
            file.mkdir();
        }



        listView=(ListView)findViewById(R.id.listView);
        // The adapter shows the five fixed songTitles, while a tap indexes songNames by the same
        // position, so both lists must keep the same order and length.
        adapter=new SongListAdapter(context, songTitles);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedIndex = position;


                // Each tap starts a new task and the "" argument is never read. On AsyncTask's
                // default serial executor, tasks from quick taps run one after another, each
                // overwriting the same song file.
                new SongCopyTask().execute("");

            }
        });


    }



    /**
     * Display names for the rows, paired by index with the entries of the "song" asset folder.
     */
    public final String[] songTitles = {
            "Ghungroo",
            "Mai Tenu Samjhawa",
            "Nach De Sare",
            "Ve Mahi",
            "Zara Si Dil Mein"
    };
    
    
    /**
     * Copies the selected song off the UI thread, then shows the interstitial from onPostExecute
     * on the UI thread; the listener is built with this task, whose activity field holds the
     * owning screen.
     */
    public class SongCopyTask extends AsyncTask<String, Void, String> {
        public final ACPhotoEffect_HeartSongSelectActivity activity = ACPhotoEffect_HeartSongSelectActivity.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(final String... params) {


            // selectedIndex is read when the task runs, not when it was started.
            copyAssetsRecursively("song/"+songNames.get(selectedIndex));
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            AdHandler.getInstance().showInterstitial(new SongSelectDoneListener(this));
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }






}
