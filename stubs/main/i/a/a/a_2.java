// Stand-in for the colour-picker library: one colour of the picker and whether it is checked.
package i.a.a;

public class a_2 {
    public int a;
    public boolean b;

    public a_2(int color, boolean checked) {
        a = color;
        b = checked;
    }
}
