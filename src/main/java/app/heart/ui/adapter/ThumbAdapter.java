/*
 * Feeds a RecyclerView with square thumbnails, one per entry in names, each loaded by Universal
 * Image Loader from the APK's assets. A tap calls loadAnimation on the hosting preview activity
 * with the holder's current adapter position. The context must be an
 * ACPhotoEffect_HeartPreviewActivity, because the click handler casts it. The list index is the
 * number the activity receives.
 */
package app.heart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The preview's strip of animation thumbnails from assets/vid_thumb; tapping thumbnail N loads
 * animation N.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public final Context context;
    public final List<String> names;
    public final ImageLoader imageLoader;

    public ThumbAdapter(Context context, List<String> names, ImageLoader imageLoader) {
        this.context = context;
        this.names = names;
        this.imageLoader = imageLoader;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Each side is a fifth of the screen width, e.g. 720 px gives 144 px squares, plus an 8 px
        // margin on every side.
        int size = context.getResources().getDisplayMetrics().widthPixels / 5;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(8, 8, 8, 8);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        imageLoader.displayImage("assets://vid_thumb/" + names.get(position), holder.image);
        // The position is read at click time, not at bind time, so it still matches after items
        // move; for a holder being removed it is NO_POSITION, -1.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ACPhotoEffect_HeartPreviewActivity) context).loadAnimation(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
