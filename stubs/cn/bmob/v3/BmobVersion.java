package cn.bmob.v3;

/**
 * Stand-in for the app versions that the Bmob backend publishes. Nothing is published unless a
 * caller publishes a version itself.
 */
public class BmobVersion {
    private static BmobVersion latest;

    public final int versionCode;
    public final String versionName;
    public final String downloadUrl;

    public BmobVersion(int versionCode, String versionName, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    /** Publishes a version as the newest one; null withdraws it. */
    public static synchronized void publish(BmobVersion version) {
        latest = version;
    }

    /** The newest published version, or null when there is none. */
    public static synchronized BmobVersion findLatest() {
        if (Bmob.appId == null) {
            throw new IllegalStateException("Bmob.initialize has not been called");
        }
        return latest;
    }
}
