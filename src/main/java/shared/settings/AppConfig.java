package shared.settings;

/**
 * Values the screens hand to each other: the app-private output folder, the crop, the chosen song
 * and the chosen video length.
 */
public class AppConfig {
    /** App-private "myvideo" folder with a trailing "/"; the copied song sits under it. */
    public static String outputPath;
    public static String cropUrl;
    public static String defaultImage;
    /** Set once a song has been chosen in the song list; saving needs it. */
    public static String selectedSongPath;
    /** Video length in seconds chosen in the option dialog: 10, 20 or 30. */
    public static int selectedOption;
}
