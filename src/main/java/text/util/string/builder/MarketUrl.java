package text.util.string.builder;

public class MarketUrl {
    /** A builder that already holds the prefix, for the caller to append to. */
    public static StringBuilder startWith(String prefix) {
        return new StringBuilder(prefix);
    }
}
