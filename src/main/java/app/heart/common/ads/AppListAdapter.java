/*
 * Binds the more-apps list to a RecyclerView. Each cell is built in code as a vertical
 * LinearLayout with a square logo above the app name. Glide fetches the logo from logoLink, and a
 * tap anywhere on the cell starts an ACTION_VIEW intent for the app's link. The adapter keeps the
 * caller's list itself, so binding reads whatever that list holds at the time.
 */
package app.heart.common.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One cell per app: its logo and name; a tap opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final Activity activity;
    /**
     * The caller's own list, not a copy: getItemCount and onBindViewHolder read it live, so
     * entries added later show after a notify call.
     */
    public final List<AppInfo> apps;

    public AppListAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public Holder(LinearLayout cell, ImageView logo, TextView name) {
            super(cell);
            this.logo = logo;
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(activity);
        // The logo side is a fifth of the screen width in pixels, not of the parent, e.g. a 1080
        // px wide screen gives 216 px squares.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 5;
        logo.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        cell.addView(logo);
        cell.addView(name);
        return new Holder(cell, logo, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = apps.get(position);
        holder.name.setText(app.name);
        // Glide ties the load to the activity's lifecycle, and a new request into a recycled
        // ImageView replaces the one it had.
        Glide.with(activity).load(app.logoLink).into(holder.logo);
        // A fresh listener on every bind captures this position's app, so a recycled cell opens
        // the link of the app it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
