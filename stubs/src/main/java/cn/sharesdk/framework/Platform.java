/*
 * Small working stand-in for ShareSDK's Platform (cn.sharesdk.framework), written from the app's
 * callers. Names the channel a share went through.
 */
package cn.sharesdk.framework;

public class Platform {

    /** The action code reported for a share, as in ShareSDK. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
