// Stand-in for the colour-picker library: the positive button's listener, which hands the chosen
// colour to the picker's listener and closes the dialog.
package i.a.a;

import android.view.View;

public class c_2 extends b_2 {
    public c_2(d_2 picker) {
        super(picker);
    }

    @Override
    public void onClick(View v) {
        e_2 adapter = a.d;
        if (a.a != null && adapter != null && adapter.e != -1) {
            a.a.a(adapter.e, adapter.d.get(adapter.e).a);
        }
        super.onClick(v);
    }
}
