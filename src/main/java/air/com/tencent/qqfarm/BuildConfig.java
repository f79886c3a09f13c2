package air.com.tencent.qqfarm;

public final class BuildConfig {
    public static final String APPLICATION_ID = "air.com.tencent.qqfarm";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3006009;
    public static final String VERSION_NAME = "3.6.9";
}
