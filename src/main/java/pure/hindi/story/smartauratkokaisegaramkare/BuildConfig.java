package pure.hindi.story.smartauratkokaisegaramkare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
