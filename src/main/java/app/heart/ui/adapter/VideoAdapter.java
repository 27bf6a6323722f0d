/*
 * Backs the creations GridView with two parallel lists, paths and names, which must have the same
 * length and order. getCount follows paths, and cell i pairs the frame of paths[i] with the label
 * names[i]. A tap passes the position to playVideo on the hosting
 * ACPhotoEffect_HeartCreationActivity, so the context must be that activity.
 */
package app.heart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartCreationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * My creations grid: each cell shows a frame of its video and the file name; a tap plays it.
 */
public class VideoAdapter extends BaseAdapter {
    public final Context context;
    public final ImageLoader imageLoader;
    public final ArrayList<String> paths;
    public final ArrayList<String> names;

    public VideoAdapter(Context context, ImageLoader imageLoader, ArrayList<String> paths, ArrayList<String> names) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: every call builds a new cell and starts a new image load.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView frame = new ImageView(context);
        // The frame is half the screen width on each side, e.g. 1080 px gives 540 px squares, so
        // two cells fill a row.
        int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        frame.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The loader takes a frame of a video file through its video thumbnail support.
        imageLoader.displayImage("file://" + paths.get(position), frame);
        TextView name = new TextView(context);
        name.setText(names.get(position));
        cell.addView(frame);
        cell.addView(name);
        // The listener captures position by value; cells are never reused, so it always matches
        // the entry the cell shows.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ACPhotoEffect_HeartCreationActivity) context).playVideo(position);
            }
        });
        return cell;
    }
}
