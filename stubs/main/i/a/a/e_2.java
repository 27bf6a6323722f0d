// Stand-in for the colour-picker library: the adapter showing one swatch per colour; a tap checks
// that swatch alone.
package i.a.a;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import d.p.k2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class e_2 extends RecyclerView.Adapter<e_2.Holder> {
    public ArrayList<a_2> d;
    /** Position of the checked colour, -1 when none. */
    public int e = -1;
    /** The dialog, when a tap should also close it. */
    public WeakReference<f_2> f;
    /** Swatch padding in pixels: left, top, right, bottom. */
    public int g;
    public int h;
    public int i_4;
    public int j;
    /** Colour of the tick on the checked swatch. */
    public int k = Color.WHITE;
    /** Swatch margins in pixels: left, top, right, bottom. */
    public int l;
    public int m;
    public int n;
    public int o;
    /** Swatch width and height in pixels; 0 means 48dp. */
    public int p;
    public int q;
    /** Background drawable id of the swatch, tinted with its colour; 0 means a plain colour. */
    public int r;

    public e_2(ArrayList<a_2> colors) {
        d = colors;
    }

    public e_2(ArrayList<a_2> colors, WeakReference<f_2> dialog) {
        d = colors;
        f = dialog;
    }

    /** Redraws the swatch at the position. */
    public void c(int position) {
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = holder.a;
        a_2 color = d.get(position);
        int width = p != 0 ? p : k2.a(48, view.getContext());
        int height = q != 0 ? q : k2.a(48, view.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        params.setMargins(l, m, n, o);
        view.setLayoutParams(params);
        view.setPadding(g, h, i_4, j);
        Drawable background;
        if (r != 0) {
            background = ContextCompat.getDrawable(view.getContext(), r).mutate();
            background.setTint(color.a);
        } else {
            background = new ColorDrawable(color.a);
        }
        view.setBackground(background);
        view.setTextColor(k);
        view.setText(color.b ? "\u2713" : "");
        view.setOnClickListener(v -> pick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return d.size();
    }

    private void pick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (int i = 0; i < d.size(); i++) {
            if (i != position && d.get(i).b) {
                d.get(i).b = false;
                c(i);
            }
        }
        d.get(position).b = true;
        e = position;
        c(position);
        Dialog dialog = f == null ? null : f.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView a;

        public Holder(TextView view) {
            super(view);
            a = view;
        }
    }
}
