// Stand-in for the colour-picker library: the negative button's listener, which closes the dialog.
package i.a.a;

import android.app.Dialog;
import android.view.View;

public class b_2 implements View.OnClickListener {
    public final d_2 a;

    public b_2(d_2 picker) {
        a = picker;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = a.A == null ? null : a.A.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
