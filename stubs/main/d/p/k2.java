// Stand-in for the colour-picker library: its dp-to-pixel helper.
package d.p;

import android.content.Context;

public class k2 {
    /** Converts dp to pixels with the display density, rounded. */
    public static int a(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
