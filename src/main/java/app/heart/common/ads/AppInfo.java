package app.heart.common.ads;

/** One app of the more-apps list. */
public class AppInfo {
    public String name;
    public String logoLink;
    public String link;
}
