/*
 * Adapts a fixed array of song titles for a list view. Each row is a TextView with 18 sp text and
 * 32 px padding, in the typeface loaded from the asset named by the font_file string resource. The
 * item is the title string itself, and its position doubles as its id.
 */
package app.heart.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

/**
 * One row per song title, in the app's font.
 */
public class SongListAdapter extends BaseAdapter {
    public final Context context;
    public final String[] titles;
    public final Typeface typeface;

    public SongListAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
        // Loaded once per adapter and shared by every row, rather than read from assets on each
        // getView call.
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_file));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView; every property is set again below, so
        // a reused row keeps nothing from its last title.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setTypeface(typeface);
        row.setTextSize(18);
        row.setPadding(32, 32, 32, 32);
        row.setText(titles[position]);
        return row;
    }
}
