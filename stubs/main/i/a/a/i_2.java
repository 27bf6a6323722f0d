// Stand-in for the colour-picker library: its view id, taken from the app's R.
package i.a.a;

public class i_2 {
    public static final int title = com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R.id.title;
}
