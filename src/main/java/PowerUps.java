/**
 * Paint pots. A pot of type 4, 3 or 2 hands its colour (0, 2 or 4) to the body.
 */
public final class PowerUps
{
    public static void activate(int colour)
    {
        // The colour is passed on as given, and Chaser mixes it into the body.
        Chaser.mixColor(colour);
    }
}
