// Stand-in for the colour-picker library: the picker's settings and its dialog view (a title, the
// swatch grid and two buttons), which the caller fills and shows.
package i.a.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import d.p.k2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class d_2 {
    /** Told the chosen colour when the positive button is pressed. */
    public interface a_2 {
        default void a(int position, int color) {
        }
    }

    public a_2 a;
    public ArrayList<i.a.a.a_2> c;
    public e_2 d;
    /** Whether a tap on a swatch also closes the dialog. */
    public boolean e;
    public TypedArray f;
    public WeakReference<Activity> g;
    /** Columns of the grid. */
    public int h = 5;
    public String i_4 = "Choose colour";
    /** Swatch padding (px) and tick colour, copied to the adapter. */
    public int j;
    public int k_2;
    public int l;
    public int m;
    public int n;
    /** Swatch margins and size in dp. */
    public int o;
    public int p;
    public int q;
    public int r;
    public int s;
    public int t;
    /** Swatch background drawable id; x selects the round one. */
    public int u;
    public boolean x;
    public String v = "OK";
    public String w = "Cancel";
    /** Whether the grid is centred under the title. */
    public boolean z;
    public WeakReference<f_2> A;
    public RecyclerView B;
    /** Colour checked at first; 0 for none. */
    public int C;
    /** Title padding in dp: left, right, bottom, top. */
    public int D = 16;
    public int E = 16;
    public int F = 8;
    public int G = 16;
    public View H;
    /** Whether the buttons are hidden. */
    public boolean I;
    public Button J;
    public Button K;

    public d_2(Activity activity) {
        g = new WeakReference<>(activity);
        RelativeLayout root = new RelativeLayout(activity);

        AppCompatTextView title = new AppCompatTextView(activity);
        title.setId(i_2.title);
        title.setTextSize(18);
        root.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        B = new RecyclerView(activity);
        B.setId(View.generateViewId());
        int pad = k2.a(8, activity);
        B.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.BELOW, title.getId());
        root.addView(B, gridParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        J = new Button(activity);
        K = new Button(activity);
        buttons.addView(J);
        buttons.addView(K);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.BELOW, B.getId());
        root.addView(buttons, buttonParams);

        H = root;
    }
}
