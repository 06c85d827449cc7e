/**
 * Holds a default screen size of 640 by 360 as mutable statics.
 */
public final class ScreenSize
{
    public static int screenWidth  = 640;
    public static int screenHeight = 360;
}
