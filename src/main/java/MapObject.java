/**
 * Base of every object on the map. Objects form one linked list whose head is
 * AppTHQblob.firstObject. Positions are packed: x in the high 32 bits, y in the low 32, in 12-bit
 * fixed point (4096 is one pixel).
 */
public abstract class MapObject
{
    // The kind of object. Creature reads it as type, Chaser as state; both hold the same kind.
    public byte    type;
    public byte    state;
    // Per-object value: a gate's group, an item's index, 0 or 1 for a collected creature, or an
    // enemy's id for tasks.
    public int     id;
    public long    position;
    public long    velocity;
    public byte    cellX;
    public byte    cellY;
    // Index of the cell in the map, row by row.
    public int     cellIndex;
    public boolean placed;
    public boolean collidable = true;
    private MapObject nextObject;

    public MapObject(byte type, long position, int id)
    {
        this.type = type;
        // Both fields start as the kind, so either reader sees the same value until one is
        // changed.
        this.state = type;
        this.position = position;
        this.id = id;
    }

    public abstract void draw();

    public abstract int getHitSize();

    public abstract boolean canBeHit();

    public final MapObject next()
    {
        return nextObject;
    }

    public final void setNext(MapObject o)
    {
        nextObject = o;
    }

    public final void placeAt(long p)
    {
        moveTo(p);
        // Only placeAt sets placed; moveTo and holdAt leave it as it is.
        placed = true;
    }

    public final void placeAt(int tx, int ty)
    {
        placeAt(AppTHQblob.packTilePoint(tx, ty));
    }

    public final void moveTo(long p)
    {
        // A cell is 12 pixels, 49152 in fixed point, so an x of 100000 gives column 2.
        position = p;
        // Division truncates toward zero, so a position just left of or above the map still
        // lands in cell 0; isTileInBounds is the test for leaving the map.
        setCell((int) (p >> 32) / 49152, (int) p / 49152);
    }

    public final void holdAt(int cx, int cy)
    {
        moveTo(AppTHQblob.packTilePoint(cx, cy));
        velocity = 0;
    }

    public final void setCell(int c, int r)
    {
        // A byte holds -128..127, so a column or row of 128 or more wraps here; cellIndex is built
        // from the int values.
        cellX = (byte) c;
        cellY = (byte) r;
        cellIndex = r * AppTHQblob.mapWidth + c;
    }

    /**
     * Tests p against every other object that can be hit and overlaps it. Both sides react; the
     * result is true (blocked) when any of the others reports a blocking contact. Nothing moves.
     */
    public final boolean tryMoveTo(long p)
    {
        boolean blocked = false;
        for (MapObject o = AppTHQblob.firstObject; o != null; o = o.next())
        {
            if (o == this || !o.canBeHit())
                continue;
            // Distances are compared in whole pixels, so the squares stay within an int.
            int dx = ((int) (o.position >> 32) - (int) (p >> 32)) >> 12;
            int dy = ((int) o.position - (int) p) >> 12;
            int reach = (getHitSize() + o.getHitSize()) >> 12;
            // Only strict overlap counts: gaps of 3 and 4 pixels against a reach of 5 give 25,
            // which is not a hit.
            if (dx * dx + dy * dy >= reach * reach)
                continue;
            // This object's own answer is dropped, so only the other object can block.
            onCollide(o);
            if (o.onCollide(this))
                blocked = true;
        }
        return blocked;
    }

    public boolean onCollide(MapObject o)
    {
        // A non-collidable object never blocks one that runs into it.
        return collidable;
    }

    public boolean isBlocking()
    {
        return true;
    }

    public void notifyFinished()
    {
        AppTHQblob.removeEntry(this);
    }

    public final void remove()
    {
        AppTHQblob.removeEntry(this);
    }
}
