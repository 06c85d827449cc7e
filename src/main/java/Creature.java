import javax.microedition.lcdui.Graphics;

/**
 * Map object whose behaviour, drawing and hit size are all selected by its type byte.
 */
public final class Creature extends MapObject
{
    private int  cooldownEnd;
    private byte cellX;
    private byte cellY;

    public Creature(byte type, int angle, int tx, int ty)
    {
        super(type, 0L, angle);
        cooldownEnd = -1;
        switch (super.type)
        {
            case 0x02: // '\002'
            case 0x03: // '\003'
            case 0x04: // '\004'
            case 0x08: // '\b'
            case 0x0d: // '\r'
            case 0x0e: // '\016'
                // These types are marked non-physical.
                collidable = false;
                break;

            case 0x05: // '\005'
            case 0x06: // '\006'
            case 0x07: // '\007'
            case 0x09: // '\t'
            case 0x0a: // '\n'
            case 0x0b: // '\013'
            case 0x0c: // '\f'
            default:
                break;
        }
        placeAt(tx, ty);
        // Cell coordinates are kept as bytes, so values outside -128..127 are truncated.
        cellX = (byte)tx;
        cellY = (byte)ty;
    }

    public final void onSpawn()
    {
    }

    public final void updateBehavior()
    {
        // Pins the creature to its cell on every update.
        holdAt(cellX, cellY);
        switch (super.type)
        {
            case 0x07:
                // The mask test holds only for tile values from -128 to -1.
                if ((AppTHQblob.getTileType(cellX, cellY) & 0xffffff80) == 0xffffff80)
                    remove();
                break;
            case 0x08:
                if (AppTHQblob.exitOpen)
                    remove();
                break;
        }
    }

    public final void draw()
    {
        Graphics g = AppTHQblob.graphics;
        int i = AppTHQblob.toScreenX(position);
        int j = AppTHQblob.toScreenY(position);
        switch (super.type)
        {
        case 0x02:
        case 0x03:
        case 0x04:
            byte flag;
            // Hidden within powerUpCooldown of the last pickup or hit. A cooldownEnd of -1 means
            // it was never taken.
            if (cooldownEnd != -1 && AppTHQblob.getGameTime() <= AppTHQblob.powerUpCooldown + cooldownEnd)
                flag = 0;
            else
                flag = 1;
            if (flag != 0)
            {
                // Types 2, 3 and 4 draw frames 0, 1 and 2.
                AppTHQblob.drawSprite(g, 111, i, j, 0 + (super.type - 2));
                break;
            }
            break;

        case 0x05:
        case 0x06:
            AppTHQblob.drawSprite(g, 112, i, j, super.type - 5);
            break;

        case 0x07:
            j += 20;
            if (AppTHQblob.cursorIndex == -1)
                AppTHQblob.drawPointer(i, j, true);
            byte b;
            // Tile values start at 37 for the variant table; the variant picks animation row b.
            switch (AppTHQblob.taskLooks[AppTHQblob.getTileType(cellX, cellY) - 37])
            {
            case 0:
                b = 3;
                break;

            case 1:
                b = 0;
                break;

            case 3:
                b = 1;
                break;

            case 2:
                b = 2;
                break;

            default:
                b = 0;
                break;
            }
            // Each row holds 8 entries. For example, b=2 with frameCount 13 and cycle length 6
            // gives frame 1 and index 17.
            int i1 = AppTHQblob.frameCount % cycleLengths[b];
            i1 = (b << 3) + i1;
            byte byte0 = padding[i1];
            byte byte1 = offsetY2[i1];
            int k = frameOffsets[i1];
            // Compares the high 32 bits of the positions; when the player's value is greater, the
            // frame set shifted by 11 is used.
            if ((int)(AppTHQblob.blob.position >> 32) > (int)(position >> 32))
                k += 0xb;
            AppTHQblob.drawImage(g, 143, i - byte0, (j + 8) - byte1);
            AppTHQblob.drawSprite(g, 122, i + byte0, j + byte1, k);
            break;

        case 0x08:
            if (AppTHQblob.activeGroup != super.id)
                break;
            int k1 = 0;
            AppTHQblob.drawBox(i - 8, j - 8, 16, 16, 4, 16768273, true);
            break;

        case 0x0d:
            AppTHQblob.drawSprite(g, 120, i, j, super.id);
            break;

        case 0x0e:
            // Per-cell phase from 0 to 7, fixed for a given cell, so neighbouring sprites animate
            // out of step.
            int l1 = (((cellX * 8191) ^ (cellY * 3186)) & 7) + 0;
            int j1 = AppTHQblob.frameCount % cycles[l1];
            // State 0 animates; any other state draws frame 0 without offsets.
            int l = super.id != 0 ? 0 : 1;
            // Animated frames start at 2 * phase + 1; bonus adds up to one more.
            int l2 = l == 0 ? (l1 << 1) + 1 : 0;
            byte byte2 = 0;
            byte byte3;
            if (l == 0)
            {
                j1 = (l1 << 3) + j1;
                byte2 = offsetX[j1];
                byte3 = offsetY[j1];
                l2 += bonus[j1];
            } else
            {
                byte3 = 0;
            }
            if ((int)(AppTHQblob.blob.position >> 32) > (int)(position >> 32))
                l2 += 0x11;
            AppTHQblob.drawImage(g, 143, i, (j + 8) - byte3);
            AppTHQblob.drawSprite(g, 124, i + byte2, j + byte3, l2);
            break;
        }
    }

    public final int getHitSize()
    {
        int j = 0;
        switch (super.type)
        {
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x0e:
                j = 12;
                // Sizes are shifted left by 12, for example 12 << 12 = 49152.
                return j << 12;
            case 0x07:
                j = 6;
                return j << 12;
            case 0x08:
            case 0x0d:
                j = 48;
                break;
        }
        return j << 12;
    }

    public final boolean onCollide(MapObject mobj)
    {
        if (mobj.type == 0)
        {
            switch (super.type)
            {
                case 0x0e: // '\016'
                    // Collectable only while collectedCount is under 7 and the state is still 0.
                    // State 1 marks it as taken.
                    if (AppTHQblob.collectedCount < 7 && super.id == 0)
                    {
                        super.id = 1;
                        AppTHQblob.playSound(25, false);
                        AppTHQblob.spawnEffect(1, position);
                    }
                    return false;
                case 0x02: // '\002'
                    PowerUps.activate(4);
                    cooldownEnd = AppTHQblob.getGameTime();
                    return false;
                case 0x03: // '\003'
                    PowerUps.activate(2);
                    cooldownEnd = AppTHQblob.getGameTime();
                    return false;
                case 0x04: // '\004'
                    PowerUps.activate(0);
                    cooldownEnd = AppTHQblob.getGameTime();
                    return false;
                case 0x07: // '\007'
                    // Returns true for these types, as with types 5 and 6.
                    AppTHQblob.triggerSwitch(AppTHQblob.getTileType(cellX, cellY) - 37);
                    return true;
                case 0x05: // '\005'
                case 0x06: // '\006'
                    return true;
                case 0x08: // '\b'
                    if (AppTHQblob.activeGroup == super.id && mobj.type == 0)
                    {
                        AppTHQblob.advanceGroup();
                        remove();
                    }
                    break;
                case 0x0d: // '\r'
                    AppTHQblob.collectItem(super.id);
                    remove();
                    return false;
            }
        } else
        {
            // Types 9 and 10 reset a type 14 to uncollected, and restart the cooldown for types 2
            // to 4.
            if (super.type == 0x0e && (mobj.type == 9 || mobj.type == 10))
            {
                super.id = 0;
                return false;
            }
            if ((mobj.type == 9 || mobj.type == 10) && super.type >= 2 && super.type <= 4)
                cooldownEnd = AppTHQblob.getGameTime();
        }
        return super.onCollide(mobj);
    }

    public final boolean canBeHit()
    {
        switch (super.type)
        {
            case 0x02: // '\002'
            case 0x03: // '\003'
            case 0x04: // '\004'
                if (cooldownEnd != -1 && AppTHQblob.getGameTime() <= AppTHQblob.powerUpCooldown + cooldownEnd)
                    return false;
                else
                    return true;

            case 0x05: // '\005'
            case 0x06: // '\006'
            case 0x07: // '\007'
            case 0x0d: // '\r'
            case 0x0e: // '\016'
                return true;

            case 0x08: // '\b'
                if (AppTHQblob.activeGroup == super.id)
                    return true;
                else
                    return false;

            case 0x09: // '\t'
            case 0x0a: // '\n'
            case 0x0b: // '\013'
            case 0x0c: // '\f'
            default:
                return false;
        }
    }

    public final boolean isBlocking()
    {
        switch (super.type)
        {
            case 5: // '\005'
            case 6: // '\006'
                return false;
        }
        return true;
    }
    // Animation offset tables for the type 7 and type 14 sprites
    private static final byte[] offsetX;
    private static final byte[] offsetY;
    private static final byte[] bonus;
    private static final byte[] cycles;
    private static final byte[] padding;
    private static final byte[] offsetY2;
    private static final byte[] frameOffsets;
    private static final byte[] cycleLengths;

    static 
    {
        // Tables are indexed by row * 8 + frame; cycles and cycleLengths give each row's frame
        // count.
        offsetX      = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3,
            -3, -6, -6, -3, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -4, -4,
            -6, -6, -2, -2, 0};
        offsetY      = new byte[] {0, -4, -7, -13, -11, -6, -2, 0, 0, -4, -7, -13, -11, -6, -2, 0, 0, -3, 0, -3, -7,
            -11, -6, -2, 0, 0, 0, 0, 0, 0, 0, 0, 0, -5, -12, -6, -2, 0, 0, 0, 0, -1, -6, -3, 0, 0, 0, 0, 0, 0, -1, -1,
            0, 0, 0, 0, 0, -1, -1, -1, -1, 0, 0, 0};
        bonus        = new byte[] {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1};
        cycles       = new byte[] {8, 8, 8, 5, 7, 5, 4, 6};
        padding      = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};
        offsetY2     = new byte[] {0, -9, -15, -17, -13, -6, 0, 0, 0, -3, -8, -4, 0, 0, 0, 0, 0, -6, -16, -15, -10,
            -3, 0, 0, 0, -7, -14, -10, -4, 0, 0, 0};
        frameOffsets = new byte[] {2, 0, 0, 1, 1, 1, 0, 0, 3, 3, 4, 4, 3, 0, 0, 0, 5, 5, 6, 7, 8, 5, 5, 5, 9, 9, 10,
            10, 10, 9, 9, 9};
        cycleLengths = (new byte[] {6, 5, 6, 5});
    }
}
