// Stand-in for the colour-picker library: its array resource, taken from the app's R.
package i.a.a;

public class g_2 {
    public static final int default_colors = com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R.array.default_colors;
}
