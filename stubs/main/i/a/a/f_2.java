// Stand-in for the colour-picker library: the dialog showing the picker's view.
package i.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class f_2 extends Dialog {
    public f_2(Activity activity, View view) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }
}
