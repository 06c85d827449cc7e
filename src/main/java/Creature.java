/*
 * Models a static map object whose type byte decides its collision, drawing, hit size and reaction
 * to contact. The constructor records a home tile, and updateBehavior pins the object there every
 * update, removing types 7 and 8 once their conditions hold. onCollide reacts mainly to objects of
 * type 0, activating power-ups, collecting items or triggering switches. takenTime is shared
 * state: onCollide stamps it, and canBeHit and draw read it to hide types 2 to 4 during the
 * cooldown.
 */
import javax.microedition.lcdui.Graphics;

public final class Creature extends MapObject
{
    /**
     * Game time of the last pickup or hit for types 2 to 4, or -1 if none has happened; canBeHit
     * compares it against powerUpCooldown.
     */
    private int  takenTime;
    /**
     * Home tile coordinates, narrowed to byte, so they keep only the low 8 bits of tx and ty.
     */
    private byte homeX;
    private byte homeY;

    public Creature(byte type, int id, int tx, int ty)
    {
        super(type, 0L, id);
        takenTime = -1;
        // Types 2, 3, 4, 8, 13 and 14 are made non-collidable; every other type keeps the
        // collidable value MapObject gives it.
        switch (type)
        {
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x08:
            case 0x0d:
            case 0x0e:
                collidable = false;
                break;

            case 0x05:
            case 0x06:
            case 0x07:
            case 0x09:
            case 0x0a:
            case 0x0b:
            case 0x0c:
            default:
                break;
        }
        placeAt(tx, ty);
        // The home tile is kept so updateBehavior can return the object to it each update and the
        // type 7 and type 14 code can look up its tile value.
        homeX = (byte)tx;
        homeY = (byte)ty;
    }

    public final void onSpawn()
    {
    }

    public final void updateBehavior()
    {
        // The object is held at its home tile before any type-specific check, so the tile lookups
        // below always use that tile.
        holdAt(homeX, homeY);
        switch (type)
        {
            case 0x07:
                // The mask keeps bit 7 and every higher bit, so the test holds only when
                // getTileType returns an int from -128 to -1; a type 7 object is then removed.
                if ((AppTHQblob.getTileType(homeX, homeY) & 0xffffff80) == 0xffffff80)
                    remove();
                break;
            case 0x08:
                // A type 8 object removes itself once exitOpen is set.
                if (AppTHQblob.exitOpen)
                    remove();
                break;
        }
    }

    public final void draw()
    {
        Graphics g = AppTHQblob.graphics;
        int x = AppTHQblob.toScreenX(position);
        int y = AppTHQblob.toScreenY(position);
        switch (type)
        {
        case 0x02:
        case 0x03:
        case 0x04:
            // Hidden while it cannot be hit, within powerUpCooldown of the last pickup or hit.
            if (!canBeHit())
                break;
            // Types 2, 3 and 4 map to frames 0, 1 and 2 of sprite sheet 111.
            AppTHQblob.drawSprite(g, 111, x, y, type - 2);
            break;

        case 0x05:
        case 0x06:
            // Types 5 and 6 map to frames 0 and 1 of sprite sheet 112.
            AppTHQblob.drawSprite(g, 112, x, y, type - 5);
            break;

        case 0x07:
            y += 20;
            // The pointer is drawn 20 pixels below the object, and only while cursorIndex is -1.
            if (AppTHQblob.cursorIndex == -1)
                AppTHQblob.drawPointer(x, y, true);
            byte row;
            // Tile values start at 37 for the look table; the NPC's look picks its animation row.
            switch (AppTHQblob.taskLooks[AppTHQblob.getTileType(homeX, homeY) - 37])
            {
            case 0:
                row = 3;
                break;

            case 1:
                row = 0;
                break;

            case 3:
                row = 1;
                break;

            case 2:
                row = 2;
                break;

            default:
                row = 0;
                break;
            }
            // Each row holds 8 entries. For example, row 2 with frameCount 13 and cycle length 6
            // gives frame 1 and index 17.
            int entry = AppTHQblob.frameCount % npcCycles[row];
            entry = (row << 3) + entry;
            byte npcX = npcOffsetX[entry];
            byte npcY = npcOffsetY[entry];
            int npcFrame = npcFrames[entry];
            // When the upper 32 bits of blob's position exceed this object's, the frame moves 11
            // entries on to a second set of frames.
            if ((int)(AppTHQblob.blob.position >> 32) > (int)(position >> 32))
                npcFrame += 0xb;
            // Image 143 is drawn 8 pixels lower and shifted opposite to the sprite's offset.
            AppTHQblob.drawImage(g, 143, x - npcX, (y + 8) - npcY);
            AppTHQblob.drawSprite(g, 122, x + npcX, y + npcY, npcFrame);
            break;

        case 0x08:
            // A type 8 object is drawn only while its id is the active group, as a 16 by 16 box
            // centred on its screen point.
            if (AppTHQblob.activeGroup != id)
                break;
            AppTHQblob.drawBox(x - 8, y - 8, 16, 16, 4, 16768273, true);
            break;

        case 0x0d:
            // Type 13 uses its id directly as the frame of sprite sheet 120.
            AppTHQblob.drawSprite(g, 120, x, y, id);
            break;

        case 0x0e:
            // The phase comes from the home tile. For example, homeX 1 and homeY 0 give 8191, so
            // phase 7 with a cycle of 6. With frameCount 20, step is 2, the table index is 58, the
            // offsets are -4 and -1, and the frame is 15 plus 1, so 16.
            int phase = ((homeX * 8191) ^ (homeY * 3186)) & 7;
            int step = AppTHQblob.frameCount % hopCycles[phase];
            // Resting 0, a collected creature, hops; a resting one draws frame 0 without offsets.
            int resting = id != 0 ? 0 : 1;
            // Hopping frames start at 2 * phase + 1; hopFrames adds up to one more.
            int frame = resting == 0 ? (phase << 1) + 1 : 0;
            byte hopX = 0;
            byte hopY;
            if (resting == 0)
            {
                step = (phase << 3) + step;
                hopX = hopOffsetX[step];
                hopY = hopOffsetY[step];
                frame += hopFrames[step];
            } else
            {
                hopY = 0;
            }
            if ((int)(AppTHQblob.blob.position >> 32) > (int)(position >> 32))
                frame += 0x11;
            AppTHQblob.drawImage(g, 143, x, (y + 8) - hopY);
            AppTHQblob.drawSprite(g, 124, x + hopX, y + hopY, frame);
            break;
        }
    }

    public final int getHitSize()
    {
        switch (type)
        {
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x0e:
                return 12 << 12;
            case 0x07:
                return 6 << 12;
            case 0x08:
            case 0x0d:
                return 48 << 12;
        }
        return 0;
    }

    public final boolean onCollide(MapObject other)
    {
        // Only objects of type 0 trigger pickups, switches and collection. Types that return here
        // skip MapObject's handling, while type 8 and unlisted types fall through to it.
        if (other.type == 0)
        {
            switch (type)
            {
                case 0x0e:
                    // A type 14 object is collected once: id changes from 0 to 1, and only while
                    // collectedCount is below 7.
                    if (AppTHQblob.collectedCount < 7 && id == 0)
                    {
                        id = 1;
                        AppTHQblob.playSound(25, false);
                        AppTHQblob.spawnEffect(1, position);
                    }
                    return false;
                case 0x02:
                    PowerUps.activate(4);
                    // Types 2, 3 and 4 activate power-ups 4, 2 and 0 and stamp the time, which
                    // hides them for powerUpCooldown.
                    takenTime = AppTHQblob.getGameTime();
                    return false;
                case 0x03:
                    PowerUps.activate(2);
                    takenTime = AppTHQblob.getGameTime();
                    return false;
                case 0x04:
                    PowerUps.activate(0);
                    takenTime = AppTHQblob.getGameTime();
                    return false;
                case 0x07:
                    // Tile values start at 37, the same base that draw uses for the look table.
                    AppTHQblob.triggerSwitch(AppTHQblob.getTileType(homeX, homeY) - 37);
                    return true;
                case 0x05:
                case 0x06:
                    return true;
                case 0x08:
                    // Only the active group's marker advances the group, and then it removes
                    // itself.
                    if (AppTHQblob.activeGroup == id && other.type == 0)
                    {
                        AppTHQblob.advanceGroup();
                        remove();
                    }
                    break;
                case 0x0d:
                    AppTHQblob.collectItem(id);
                    remove();
                    return false;
            }
        } else
        {
            // Contact with type 9 or 10 resets a collected type 14 object to resting (id 0).
            if (type == 0x0e && (other.type == 9 || other.type == 10))
            {
                id = 0;
                return false;
            }
            if ((other.type == 9 || other.type == 10) && type >= 2 && type <= 4)
                takenTime = AppTHQblob.getGameTime();
        }
        return super.onCollide(other);
    }

    public final boolean canBeHit()
    {
        switch (type)
        {
            case 0x02:
            case 0x03:
            case 0x04:
                // A takenTime of -1 means it was never taken.
                if (takenTime != -1 && AppTHQblob.getGameTime() <= AppTHQblob.powerUpCooldown + takenTime)
                    return false;
                else
                    return true;

            case 0x05:
            case 0x06:
            case 0x07:
            case 0x0d:
            case 0x0e:
                return true;

            case 0x08:
                // A type 8 object can be hit only while its id is the active group, the same rule
                // draw uses.
                if (AppTHQblob.activeGroup == id)
                    return true;
                else
                    return false;

            case 0x09:
            case 0x0a:
            case 0x0b:
            case 0x0c:
            default:
                return false;
        }
    }

    public final boolean isBlocking()
    {
        switch (type)
        {
            case 5:
            case 6:
                return false;
        }
        return true;
    }
    // Animation offset tables for the type 7 and type 14 sprites
    private static final byte[] hopOffsetX;
    private static final byte[] hopOffsetY;
    private static final byte[] hopFrames;
    private static final byte[] hopCycles;
    private static final byte[] npcOffsetX;
    private static final byte[] npcOffsetY;
    private static final byte[] npcFrames;
    private static final byte[] npcCycles;

    static 
    {
        // Tables are indexed by row * 8 + frame; hopCycles and npcCycles give each row's frame
        // count.
        hopOffsetX      = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3,
            -3, -6, -6, -3, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -4, -4,
            -6, -6, -2, -2, 0};
        hopOffsetY      = new byte[] {0, -4, -7, -13, -11, -6, -2, 0, 0, -4, -7, -13, -11, -6, -2, 0, 0, -3, 0, -3, -7,
            -11, -6, -2, 0, 0, 0, 0, 0, 0, 0, 0, 0, -5, -12, -6, -2, 0, 0, 0, 0, -1, -6, -3, 0, 0, 0, 0, 0, 0, -1, -1,
            0, 0, 0, 0, 0, -1, -1, -1, -1, 0, 0, 0};
        hopFrames        = new byte[] {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1};
        // Every cycle length is 8 or less, so step stays inside its 8-entry row; the hop tables
        // hold 8 rows (64 entries).
        hopCycles       = new byte[] {8, 8, 8, 5, 7, 5, 4, 6};
        npcOffsetX      = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};
        npcOffsetY     = new byte[] {0, -9, -15, -17, -13, -6, 0, 0, 0, -3, -8, -4, 0, 0, 0, 0, 0, -6, -16, -15, -10,
            -3, 0, 0, 0, -7, -14, -10, -4, 0, 0, 0};
        npcFrames = new byte[] {2, 0, 0, 1, 1, 1, 0, 0, 3, 3, 4, 4, 3, 0, 0, 0, 5, 5, 6, 7, 8, 5, 5, 5, 9, 9, 10,
            10, 10, 9, 9, 9};
        // Four NPC rows of 8 give the 32 entries of each npc table.
        npcCycles = (new byte[] {6, 5, 6, 5});
    }
}
