// Stand-in for the colour-picker library: its drawable resource, taken from the app's R.
package i.a.a;

public class h_2 {
    public static final int round_button = com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R.drawable.round_button;
}
