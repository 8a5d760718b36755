package bn.milvik.health;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "bn.milvik.health";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "12.2";
}
