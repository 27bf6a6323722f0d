// Stand-in for the colour-picker library: the positive button's listener, which hands the chosen
// colour to the picker's listener and closes the dialog.
package i.a.a;

import android.app.Dialog;
import android.view.View;

public class c_2 implements View.OnClickListener {
    public final d_2 a;

    public c_2(d_2 picker) {
        a = picker;
    }

    @Override
    public void onClick(View v) {
        e_2 adapter = a.d;
        if (a.a != null && adapter != null && adapter.e != -1) {
            a.a.a(adapter.e, adapter.d.get(adapter.e).a);
        }
        Dialog dialog = a.A == null ? null : a.A.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
