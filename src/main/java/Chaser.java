/*
 * Moves and draws one kind of map object in several roles: state 0 is a body steered by direction
 * commands into a momentum value, states 9 and 10 are walkers that step toward the nearest prey,
 * and states 11 and 12 get their own hit sizes and sprites. applyControl works out targetPos; for
 * state 0 this goes through updateMomentum, whose checkBlocked and probeNeighbors test the move
 * against tiles and bounce the heading via tryMove, turnBy and setHeading. update then commits
 * targetPos with moveTo, advances any chase and calls adjustSpeed, which turns held commands into
 * pushes. A fire press, or the cursor near the hop target, starts a chase that slides the body
 * from chaseOrigin onto hopTarget over chaseRange steps and then awards score, time and a flash.
 * Most motion and chase fields are static and are reset when a kind-0 object is constructed, and
 * static helpers draw the body's squash, segments, eyes and ears and the slot-based particle
 * effects.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Static fields are shared by all instances, so the momentum, steering, chase, lane and shade
 * values below are one set for the whole game; of this class's own fields only heading, idle and
 * targetPos are kept per instance.
 */
public final class Chaser extends MapObject {
    /**
     * Divisors for capSpeed, indexed by sizeLevel 0 to 3; a larger entry gives a smaller push.
     */
    private static final int[] levelSpeeds = {4096, 5120, 6144, 8192};
    /**
     * Reach in 12-bit fixed point per sizeLevel, used as the probe distance in probeNeighbors and
     * as the state-0 hit size.
     */
    public static final int[] hitSizes = {13680, 19620, 23560, 27500};
    /**
     * Units moved per applyControl step by state 9 (index 0) and state 10 (index 1), shifted left
     * by 12 before use.
     */
    private static final byte[] stepSizes = {1, 2};
    /**
     * Position this object will move to; -1 means no pending move, and applyControl then tests the
     * current position instead.
     */
    private long targetPos;
    /**
     * Direction of travel on the 512-step circle, eased toward savedHeading in updateMomentum and
     * copied into heading by update.
     */
    private static int currentAngle;
    /**
     * targetPos as committed by the last update; rewind moves back to it.
     */
    private static long prevTarget;
    public int heading;
    /**
     * Speed in 12-bit fixed point, reduced by friction in updateMomentum and capped at 2179072 by
     * adjustSpeed.
     */
    public static int momentum;
    /**
     * Direction the last push aimed at; updateMomentum turns currentAngle halfway toward it on
     * each call.
     */
    public static int savedHeading;
    /**
     * Set when a push at speed became a brake; with brakeCmd and turnCount it holds back the next
     * pushes in that command.
     */
    private static boolean wasTurning;
    public boolean idle;
    /**
     * Heading before the last accepted setHeading change, used to suppress near-repeat changes.
     */
    public static int prevHeading;
    private static int prevMomentum;
    private static int changeTime;
    private static boolean stopped;
    /**
     * Command of the last applied push; pressing it again within 125 ms of a release arms the
     * boost.
     */
    private static int lastPushCmd;
    /**
     * Tick at which all commands were last released, or -1 before any release.
     */
    private static int releaseTime;
    /**
     * Direction bits currently requested (1, 2, 4, 8 and their pairs), 0 when nothing is held.
     */
    public static int pendingCmd;
    private static int brakeCmd;
    private static int turnCount;
    private static boolean boosting;
    /**
     * frameCount of the last setHeading call, whether the change was accepted or suppressed.
     */
    private static int headingFrame;
    public static MapObject chaseTarget;
    /**
     * One queued chase toward hopTarget, started when the running chase ends; further requests do
     * not stack.
     */
    public static boolean chasePending;
    /**
     * chaseOrigin is where the chase began, chaseRange its length in steps, chaseStep the steps
     * taken so far and chaseSpeed 1/chaseRange in 12-bit fixed point.
     */
    private static long chaseOrigin;
    private static int chaseRange;
    private static int chaseStep;
    private static int chaseSpeed;
    /**
     * Set when a chase ends; nextBlink counts flashTicks up to 8 and then clears it.
     */
    private static boolean flashing;
    private static int flashTicks;
    /**
     * Two squash lanes, 0 for the x size and 1 for the y size: laneTimers holds the wobble
     * amplitude, laneDecay its loss per draw, laneOffsets the phase, laneLevels the current wobble
     * and laneSmooth its running average.
     */
    public static int[] laneOffsets = {0, 0};
    public static int[] laneDecay = {0, 0};
    public static int[] laneTimers = {0, 0};
    public static int[] laneLevels = {0, 0};
    public static int[] laneSmooth = {0, 0};
    /**
     * Heading at the last drawSprites call, used for the segment-0, eye and ear offsets.
     */
    private static int lastDrawAngle = -1;
    /**
     * Per-axis scale out of 256, eased toward the speed stretch on one axis and back toward 255 on
     * the other.
     */
    public static int[] shadeLevels = {255, 255};

    /**
     * Constructing kind 0 resets the shared statics, so the body starts with no steering, boost,
     * chase or flash; other kinds only start with no pending move.
     */
    public Chaser(byte kind, int slot) {
        super(kind, 0, slot);
        if (kind == 0) {
            lastPushCmd = 0;
            brakeCmd = 0;
            releaseTime = -1;
            prevHeading = -1;
            wasTurning = false;
            turnCount = 0;
            boosting = false;
            chaseTarget = null;
            chasePending = false;
            flashing = false;
            flashTicks = 0;
            stopped = true;
            changeTime = 0;
            prevMomentum = 0;
        } else targetPos = -1;
    }
    /**
     * Stops the body where it is: momentum and velocity drop to 0 and both angle fields snap to
     * heading, so the next updateMomentum has no turn left to ease.
     */
    public final void resetState() {
        momentum = 0;
        savedHeading = heading;
        currentAngle = heading;
        velocity = 0;
        idle = false;
        AppTHQblob.resetMotion();
    }
    /**
     * Maps direction bits to angles: 2 is 0, 3 is 64, 1 is 128, 9 is 192, 12 is 320, 4 is 384 and
     * 6 is 448; any other value, 8 and 0 included, gives 256.
     */
    private static int directionToAngle(int direction) {
        if (direction == 9) return 192;
        if (direction == 3) return 64;
        if (direction == 12) return 320;
        if (direction == 6) return 448;
        if (direction == 1) return 128;
        if (direction == 2) return 0;
        if (direction == 4) return 384;
        return 256;
    }
    /**
     * The first placement uses placeAt and later ones use moveTo. Setting targetPos to the new
     * position before resetState keeps the next update from pulling the body back toward an old
     * target.
     */
    public final void spawnAt(int tileX, int tileY, int newHeading) {
        state = 0;
        heading = newHeading;
        headingFrame = 0;
        changeTime = 0;
        stopped = true;
        prevMomentum = 0;
        long point = AppTHQblob.packTilePoint(tileX, tileY);
        if (!placed) placeAt(point);
        else moveTo(point);
        AppTHQblob.updateView(point, true);
        targetPos = position;
        resetState();
        AppTHQblob.updateMotion();
        setCell(tileX, tileY);
    }
    // Shortest signed difference between two angles on a 512-step circle
    private static final int angleDelta(int from, int to) {
        // Crossing 0 takes the short way: from 500 to 10 the first branch gives 512 - 500 + 10 =
        // 22, and from 10 to 500 the second gives -22; otherwise the plain difference is used,
        // which keeps the result within about ±256.
        int delta;
        if (from > 256 && to < from - 256) delta = 512 - from + to;
        else if (to > 256 && from < to - 256) delta = -(512 - to + from);
        else delta = to - from;
        return delta;
    }
    // Positions are packed: x in the high 32 bits, y in the low 32 bits
    private static long interpolatePos(int step) {
        // step times chaseSpeed is the progress in 12-bit fixed point, and the multiply by 511 <<
        // 12 and shift turn it into a weight from 0 toward 511. Each axis blends the origin and
        // the target's current position by 511 - weight and weight and divides by 512, so a moving
        // target is followed step by step. For example, chaseRange 4 and step 2 give progress 2048
        // and a weight near 255, about midway.
        int stepFixed = step << 12;
        int progress = AppTHQblob.fixedMul(stepFixed, chaseSpeed);
        int weight = AppTHQblob.fixedMul(progress, 2093056) >> 12;
        int originX = (int) (chaseOrigin >> 32);
        int originY = (int) chaseOrigin;
        return (long) (originX * (511 - weight) + (int) (chaseTarget.position >> 32) * weight >> 9) << 32
                | originY * (511 - weight) + (int) chaseTarget.position * weight >> 9 & 0xFFFFFFFFL;
    }
    public final void update() {
        // A blocked body (idle) abandons the chase and keeps the direction it was moving in;
        // otherwise one more step counts toward chaseRange.
        if (chaseTarget != null) {
            if (idle) {
                chaseTarget = null;
                chasePending = false;
                currentAngle = AppTHQblob.maskIndex(-AppTHQblob.angleOf(velocity));
                heading = currentAngle;
                savedHeading = heading;
            } else {
                ++chaseStep;
                if (chaseStep >= chaseRange) {
                    // Landing keeps some speed: below 327680 momentum is raised to 327680 and
                    // above it is halved, so 1089536 becomes 544768.
                    if (momentum < 327680) momentum = 327680;
                    else momentum >>= 1;
                    AppTHQblob.queueEvent(3, chaseTarget.position);
                    // States 11 and 12 queue event 3 twice and score 100 instead of 40.
                    if (chaseTarget.state == 11 || chaseTarget.state == 12)
                        AppTHQblob.queueEvent(3, chaseTarget.position);
                    byte bonus;
                    if (chaseTarget.state == 11 || chaseTarget.state == 12) bonus = 100;
                    else bonus = 40;
                    AppTHQblob.addScore(bonus, false);
                    AppTHQblob.addTimeRemaining(5000, true);
                    chaseTarget.notifyFinished();
                    // chaseTarget is cleared before a pending chase may set a new one through
                    // beginChase.
                    chaseTarget = null;
                    flashing = true;
                    flashTicks = 0;
                    // A chase queued during this one starts here only if hopTarget is still set;
                    // either way the pending request is used up.
                    if (chasePending) {
                        if (AppTHQblob.hopTarget != null) beginChase(AppTHQblob.hopTarget);
                        chasePending = false;
                    }
                }
            }
        }
        // changeTime records when momentum last reached zero (stopped = true) or last left zero
        // (stopped = false). drawSprites uses the pair to grow or shrink the segment-0 sprites
        // over 400 ms.
        if (prevMomentum != 0 && momentum == 0) {
            changeTime = AppTHQblob.clock.elapsedMs;
            stopped = true;
        } else if (momentum != 0 && prevMomentum == 0) {
            changeTime = AppTHQblob.clock.elapsedMs;
            stopped = false;
        }
        // prevMomentum is updated only after both tests, so each stop or start is seen exactly
        // once.
        prevMomentum = momentum;
        // Saving the committed target in prevTarget lets rewind undo this move.
        moveTo(targetPos);
        heading = currentAngle;
        prevTarget = targetPos;
        // Tile touches and steering run only outside a chase, and steering is also skipped while
        // the body is blocked.
        if (chaseTarget == null) {
            AppTHQblob.onTileTouched(cellX, cellY);
            if (!idle) adjustSpeed();
        }
    }
    public final void rewind() {
        // Returns to the target committed by the last update and stops, dropping momentum and
        // velocity.
        moveTo(prevTarget);
        resetState();
    }
    public final void applyControl() {
        byte col = cellX;
        byte row = cellY;
        // Re-applies the current cell through setCell before the state's move is worked out.
        setCell(col, row);
        switch (state) {
        // State 0 only works out targetPos and velocity here; its move is committed later by
        // update, so it returns before the tryMoveTo below.
        case 0:
            updateMomentum();
            return;
        case 9:
        case 10: {
            idle = false;
            // A walker on the same cell as the body's chase target stays still.
            if (chaseTarget != null && cellIndex == chaseTarget.cellIndex) {
                velocity = 0;
                return;
            }
            // State 9 sees prey within 100 units and state 10 within 130; the squared range is
            // compared with the squared whole-unit offset.
            int range = (state == 9) ? 100 : 130;
            int rangeSq = range * range;
            long offset = findNearestPrey();
            // -1 means no candidate at all, so the walker stops.
            if (offset == -1L) {
                velocity = 0;
                return;
            }
            int dx = (int) (offset >> 32) >> 12;
            int dy = (int) offset >> 12;
            int distSq = dx * dx + dy * dy;
            // distSq > 4 leaves the walker alone once it is within about 2 units of its prey.
            if (distSq < rangeSq && distSq > 4) {
                heading = AppTHQblob.angleOf(offset);
                // openDirections gives at most one vertical bit (1 above, 4 below) and one
                // horizontal bit (8 left, 2 right) for the free neighbours on the side the heading
                // faces.
                int open = openDirections(col, row, heading);
                int kind = state - 9;
                // With both facing neighbours solid, the walker steps straight along the heading
                // by its step size, x from sinScaled(heading + 128) and y from sinScaled(heading).
                if (open == 0) {
                    int step = stepSizes[kind] << 12;
                    velocity = (long) AppTHQblob.sinScaled(heading + 128, step) << 32
                            | AppTHQblob.sinScaled(heading, step) & 0xFFFFFFFFL;
                    targetPos = (long) ((int) (position >> 32) + (int) (velocity >> 32)) << 32
                            | (int) position + (int) velocity & 0xFFFFFFFFL;
                    break;
                }
                int posX = (int) (position >> 32);
                int posY = (int) position;
                // With exactly one neighbour free the walker slides one step toward the prey along
                // one axis: a free vertical neighbour (1 or 4) moves it in x and a free horizontal
                // one (2 or 8) in y, only when the offset on that axis exceeds 4 units. Combined
                // values such as 6 or 9 leave targetPos unchanged.
                if (open != 2 && open != 8) {
                    if (open != 1 && open != 4) break;
                    int shift = dx > 0 ? stepSizes[kind] << 12 : -(stepSizes[kind] << 12);
                    if (dx < 0) dx = -dx;
                    if (dx > 4) targetPos = (long) (posX + shift) << 32 | posY & 0xFFFFFFFFL;
                    break;
                }
                int shift = dy > 0 ? stepSizes[kind] << 12 : -(stepSizes[kind] << 12);
                if (dy < 0) dy = -dy;
                if (dy > 4) targetPos = (long) posX << 32 | posY + shift & 0xFFFFFFFFL;
            }
            break;
        }
        default:
            break;
        }
        // An object with targetPos -1 tests its own position. A true result, which checkBlocked
        // also reads as blocked, cancels the move by setting targetPos back to position.
        if (tryMoveTo(targetPos != -1 ? targetPos : position)) targetPos = position;
    }
    private void updateMomentum() {
        // Turning is eased: each call moves currentAngle by half the shortest difference to
        // savedHeading, so heading 500 with savedHeading 10 gives 22 >> 1 = 11 steps, to 511.
        int turn = angleDelta(heading, savedHeading);
        currentAngle = AppTHQblob.wrapIndexSum(heading, turn >> 1);
        // Once momentum >> 17 exceeds 2 (from 393216), the angle wobbles randomly by up to jitter
        // steps either way; at 1089536 the jitter is 8.
        int jitter = momentum >> 17;
        if ((momentum >> 17) > 2) currentAngle += jitter - AppTHQblob.randomBelow(jitter << 1);
        currentAngle = AppTHQblob.maskIndex(currentAngle);
        // Faster bodies lose more per call, 38400 above 1089536 and 20480 otherwise, and the
        // result is clamped at 0.
        int friction = (momentum > 1089536) ? 38400 : 20480;
        // Once the time is up, friction is eight times stronger, and a body above 327680
        // queues event 6 every call.
        if (AppTHQblob.isTimeUp()) {
            friction <<= 3;
            if (momentum > 327680) AppTHQblob.queueEvent(6, position);
        }
        momentum -= friction;
        if (momentum < 0) momentum = 0;
        // During a chase the position follows interpolatePos instead of momentum, and velocity is
        // set to the step taken so that the heading matches the path.
        if (chaseTarget != null) {
            targetPos = interpolatePos(chaseStep);
            velocity = (long) ((int) (targetPos >> 32) - (int) (position >> 32)) << 32
                    | (int) targetPos - (int) position & 0xFFFFFFFFL;
            currentAngle = AppTHQblob.maskIndex(-AppTHQblob.angleOf(velocity));
            heading = currentAngle;
            savedHeading = heading;
        } else if (momentum == 0) {
            velocity = 0;
            targetPos = position;
        } else {
            // Velocity per call is momentum / 50 along currentAngle, so momentum 409600 moves
            // 8192, which is 2 units.
            velocity = AppTHQblob.circlePoint(currentAngle, AppTHQblob.fixedDiv(momentum, 50 << 12));
            targetPos = (long) ((int) (position >> 32) + (int) (velocity >> 32)) << 32
                    | (int) position + (int) velocity & 0xFFFFFFFFL;
        }
        // idle records whether the move is blocked; update then skips adjustSpeed, and a running
        // chase is abandoned.
        if (checkBlocked()) {
            idle = true;
            targetPos = position;
        } else idle = false;
    }
    public final void releaseHold() {
        // State 0 reads input here. Other states commit a pending walker move and clear it to -1
        // unless the object is idle.
        if (state == 0) checkInput();
        else {
            if (!idle && targetPos != -1) {
                moveTo(targetPos);
                targetPos = -1;
            }
        }
    }
    private void checkInput() {
        // With the cache active and steering out requested, a body within 5 cells of an edge gets a
        // command chosen by edge, checked left, top, bottom, right. Away from the edges,
        // pendingCmd is left unchanged.
        if (AppTHQblob.hasCache && AppTHQblob.steeringOut) {
            if (cellX < 5) pendingCmd = 8;
            else if (cellY < 5) pendingCmd = 1;
            else if (cellY > AppTHQblob.mapHeight - 5) pendingCmd = 4;
            else if (cellX > AppTHQblob.mapWidth - 5) pendingCmd = 2;
        } else {
            // Direction bits come from collectFlags first and from computeDirectionMask only when
            // collectFlags yields 0.
            int flags = AppTHQblob.collectFlags(true);
            if (flags == 0) flags = AppTHQblob.computeDirectionMask();
            if (flags != 0) pendingCmd = flags;
            else if (pendingCmd != 0) {
                releaseTime = AppTHQblob.getTicks();
                pendingCmd = 0;
                wasTurning = false;
            }
            if (!AppTHQblob.isFirePressed()) return;
            // At colour 8 no chase is queued and presses are kept.
            if (AppTHQblob.bodyColor != 8) {
                queueChase();
                AppTHQblob.clearPressed();
                AppTHQblob.clearPressBits();
            }
        }
    }
    private void queueChase() {
        // While a chase runs only the flag is set, so at most one further chase waits. Without
        // hopTarget nothing starts and chasePending stays as it was.
        if (chaseTarget != null) chasePending = true;
        else {
            if (AppTHQblob.hopTarget != null) {
                beginChase(AppTHQblob.hopTarget);
                chasePending = false;
            }
        }
    }
    private void beginChase(MapObject target) {
        // The body is stopped first so that no momentum carries into the chase. chaseSpeed is
        // 1/chaseRange in 12-bit fixed point: a range of 10 steps gives 409, so step times
        // chaseSpeed reaches about 4096 at the end.
        resetState();
        chaseTarget = target;
        chaseOrigin = position;
        chaseRange = chaseDistance();
        chaseStep = 0;
        chaseSpeed = AppTHQblob.fixedDiv(4096, chaseRange << 12);
    }
    private final void adjustSpeed() {
        // A fast body clears turnCount, so the brake hold below starts afresh. The rest runs only
        // while a command is held or a boost is armed.
        if (momentum > 327680) turnCount = 0;
        if (pendingCmd != 0 || boosting) {
            int now = AppTHQblob.getTicks();
            int newAngle = (pendingCmd != 0) ? directionToAngle(pendingCmd) : heading;
            // Each push wobbles a squash lane with strength 192 and decay 8: lane 1 for angles
            // that isOpenAngle accepts (within 64 of 0 or 256), lane 0 otherwise.
            addLaneHit(isOpenAngle(newAngle) ? 1 : 0, 192, 8);
            // currentVector is the present motion, at full momentum along savedHeading; the push
            // is added to it as a vector.
            long currentVector = AppTHQblob.circlePoint(savedHeading, momentum);
            // Pressing the same command again less than 125 ms after the last release arms a
            // one-shot boost; releaseTime is set in checkInput. The boost is cleared again
            // further down.
            if (releaseTime != -1 && now - releaseTime < 125 && lastPushCmd == pendingCmd) enableBoost();
            if (!boosting) {
                // The brake test only applies above 327680. Two vectors of equal length sum to
                // under 100 units only when they point nearly opposite ways; at momentum 409600 a
                // full reversal sums to 0.
                if (momentum > 327680) {
                    long turnVector = AppTHQblob.circlePoint(newAngle, momentum);
                    long sum = (long) ((int) (currentVector >> 32) + (int) (turnVector >> 32)) << 32
                            | (int) currentVector + (int) turnVector & 0xFFFFFFFFL;
                    int sumX = (int) (sum >> 32) >> 12;
                    int sumY = (int) sum >> 12;
                    // Reversing at speed: brake instead of turning
                    if (sumX * sumX + sumY * sumY < 10000) {
                        momentum >>= 1;
                        wasTurning = true;
                        brakeCmd = pendingCmd;
                        return;
                    }
                } else if (wasTurning && ++turnCount < 4) {
                    if (pendingCmd == brakeCmd) return;
                    turnCount = 0;
                    wasTurning = false;
                }
            }
            savedHeading = newAngle;
            int push;
            int cap;
            if (boosting) {
                push = capSpeed(921600);
                cap = 2179072;
            } else {
                // Pushes never take a body above 1089536, but a faster body keeps its own speed as
                // the cap; a boost may reach 2179072.
                cap = (momentum <= 1089536) ? 1089536 : momentum;
                int base = capSpeed(409600);
                // At low non-zero speed the push is halved, and below 327680 the heading snaps
                // straight to the command instead of easing.
                push = (momentum <= 327680 && momentum != 0) ? base >> 1 : base;
                if (momentum < 327680) {
                    heading = newAngle;
                    currentAngle = newAngle;
                }
            }
            long pushVector = AppTHQblob.circlePoint(newAngle, push);
            long combined = (long) ((int) (currentVector >> 32) + (int) (pushVector >> 32)) << 32
                    | (int) currentVector + (int) pushVector & 0xFFFFFFFFL;
            // Components are divided by 5 (20480) before dotProduct, and the root is multiplied
            // by 5 again below, so the normal path keeps the vector's length.
            int scaledX = AppTHQblob.fixedDiv((int) (combined >> 32), 20480);
            long scaled = (long) scaledX << 32 | AppTHQblob.fixedDiv((int) combined, 20480) & 0xFFFFFFFFL;
            int lengthSq = AppTHQblob.dotProduct(scaled, scaled);
            if (boosting) {
                // Under boost, the result is the root of lengthSq * (5 + 2 * sizeLevel) instead
                // of 5 times the root. The caps below still apply.
                momentum = AppTHQblob.fixedSqrt(AppTHQblob.fixedMul(lengthSq, 20480 + (AppTHQblob.sizeLevel << 1 << 12)));
            } else {
                momentum = AppTHQblob.fixedMul(AppTHQblob.fixedSqrt(lengthSq), 20480);
            }
            if (momentum > cap) momentum = cap;
            // The boost lasts for one push only, and 2179072 then bounds every result.
            if (boosting) boosting = false;
            if (momentum > 2179072) momentum = 2179072;
            lastPushCmd = pendingCmd;
        }
    }
    private static final int capSpeed(int speed) {
        // Doubles the speed and divides by the size level's levelSpeeds entry, e.g. 409600 becomes
        // 819200 at size 0 (4096) and stays 409600 at size 3 (8192). sizeLevel must stay within
        // 0..3.
        return AppTHQblob.fixedDiv(speed << 1, levelSpeeds[AppTHQblob.sizeLevel]);
    }
    /**
     * Returns true when the tile stops the body: types 1 and 2 from size 1, types 8 and 9 from
     * size 2. Below colour 7, type 3 becomes 11 and type 96 becomes 95 for +100. At colour
     * 8, 11 becomes 3 and 95 becomes 96 for -100, and cell flags 10 and 14 follow the flip.
     */
    private boolean applyTileEffect(int tileX, int tileY, int cell, int tileType) {
        // Paint changes toggle only between the pairs 3/11 and 96/95, so running over a tile again
        // at the same colour scores nothing more.
        byte blocked = 0;
        switch (tileType) {
        case 1:
        case 2:
            if (AppTHQblob.sizeLevel >= 1) blocked = 1;
            break;
        case 3:
            if (AppTHQblob.bodyColor >= 7) break;
            AppTHQblob.setTileType(tileX, tileY, (byte) 11);
            AppTHQblob.queueEvent(1, position);
            AppTHQblob.redrawCell(tileX, tileY);
            AppTHQblob.addScore(100, false);
            if (cell == 10) AppTHQblob.setCellValue(tileX, tileY, (byte) 14);
            break;
        case 8:
        case 9:
            if (AppTHQblob.sizeLevel >= 2) blocked = 1;
            break;
        case 11:
            if (AppTHQblob.bodyColor != 8) break;
            AppTHQblob.setTileType(tileX, tileY, (byte) 3);
            AppTHQblob.redrawCell(tileX, tileY);
            AppTHQblob.addScore(-100, false);
            if (cell == 14) AppTHQblob.setCellValue(tileX, tileY, (byte) 10);
            break;
        case 95:
            if (AppTHQblob.bodyColor != 8) break;
            AppTHQblob.setTileType(tileX, tileY, (byte) 96);
            AppTHQblob.redrawCell(tileX, tileY);
            AppTHQblob.addScore(-100, false);
            if (cell == 14) AppTHQblob.setCellValue(tileX, tileY, (byte) 10);
            break;
        case 96:
            if (AppTHQblob.bodyColor >= 7) break;
            AppTHQblob.setTileType(tileX, tileY, (byte) 95);
            AppTHQblob.queueEvent(1, position);
            AppTHQblob.redrawCell(tileX, tileY);
            AppTHQblob.addScore(100, false);
            if (cell == 10) AppTHQblob.setCellValue(tileX, tileY, (byte) 14);
            break;
        default:
            break;
        }
        // A post that stops the body puffs smoke of its tile type at that tile.
        if (blocked != 0) {
            AppTHQblob.queueSmoke(tileType, tileX, tileY, true);
            return true;
        }
        return false;
    }
    private final boolean checkBlocked()
    {
        // A body without velocity only re-tests its current spot.
        if ( velocity == 0 )
            return tryMoveTo(position);
        // Leaving the map with the cache active ends the object with event 8; otherwise the body
        // just stops. Both cases count as blocked.
        if ( !AppTHQblob.isTileInBounds(targetPos) )
        {
            if ( AppTHQblob.hasCache )
            {
                AppTHQblob.queueEvent(8, position);
                notifyFinished();
                return true;
            }
            velocity = 0;
            return true;
        }
        // Probes run first, and tryMoveTo is not called once one has bounced. The result is false
        // only when no probe bounced and tryMoveTo returned false.
        if ( !probeNeighbors() && !tryMoveTo(targetPos) )
            return false;
        return true;
    }
    public final int getHitSize() {
        // State 0 uses its size level's hitSizes entry, states 9 to 11 get 12 units, and state 12
        // gets 48.
        switch (state) {
        case 0:
            return hitSizes[AppTHQblob.sizeLevel];
        case 9:
        case 10:
        case 11:
            // 12 << 12 is 12 units, the tile width that tryMove divides by (49152).
            return 12 << 12;

        case 12:
            return 48 << 12;
        default:
            return 0;
        }
    }
    private final boolean probeNeighbors() {
        int reach = hitSizes[AppTHQblob.sizeLevel];
        long target = targetPos;
        // Three probe points lie one hit size beyond targetPos: straight ahead and a quarter
        // turn (128) to each side. Only the front probe can bounce and report true. A side probe
        // that is not rejected turns the heading 64 steps away from its side.
        long frontOffset = AppTHQblob.circlePoint(currentAngle, reach);
        long front = (long) ((int) (target >> 32) + (int) (frontOffset >> 32)) << 32
                | (int) target + (int) frontOffset & 0xFFFFFFFFL;
        long leftOffset = AppTHQblob.circlePoint(currentAngle + 128, reach);
        long left = (long) ((int) (target >> 32) + (int) (leftOffset >> 32)) << 32
                | (int) target + (int) leftOffset & 0xFFFFFFFFL;
        long rightOffset = AppTHQblob.circlePoint(currentAngle - 128, reach);
        long right = (long) ((int) (target >> 32) + (int) (rightOffset >> 32)) << 32
                | (int) target + (int) rightOffset & 0xFFFFFFFFL;
        // The probes sit one reach past targetPos along currentAngle, but the matching ahead
        // points lie one reach from the current position along heading; tryMove uses the ahead
        // point to tell which face of a hit tile was approached.
        long current = position;
        long aheadOffset = AppTHQblob.circlePoint(heading, reach);
        boolean bounced = tryMove(front, (long) ((int) (current >> 32) + (int) (aheadOffset >> 32)) << 32
                | (int) current + (int) aheadOffset & 0xFFFFFFFFL, true, false);
        // Side probes run only while nothing has bounced, the left one before the right.
        if (!bounced) {
            long aheadLeft = AppTHQblob.circlePoint(heading + 128, reach);
            bounced = tryMove(left, (long) ((int) (current >> 32) + (int) (aheadLeft >> 32)) << 32
                    | (int) current + (int) aheadLeft & 0xFFFFFFFFL, false, false);
        }
        if (!bounced) {
            long aheadRight = AppTHQblob.circlePoint(heading - 128, reach);
            bounced = tryMove(right, (long) ((int) (current >> 32) + (int) (aheadRight >> 32)) << 32
                    | (int) current + (int) aheadRight & 0xFFFFFFFFL, false, true);
        }
        return bounced;
    }
    private final boolean tryMove(long probe, long ahead, boolean primary, boolean turnLeft) {
        int probeX = (int) (probe >> 32);
        int probeY = (int) probe;
        // Tiles are 49152 wide, 12 units in 12-bit fixed point.
        int tileX = probeX / 49152;
        int tileY = probeY / 49152;
        byte cell = AppTHQblob.getCellValue(tileX, tileY);
        // With the cache active, cell 0 counts as free; without it, cell 0 is checked as tile type
        // 0.
        if (AppTHQblob.hasCache && cell == 0) return false;
        byte tileType = (cell == 0) ? 0 : AppTHQblob.getTileType(tileX, tileY);
        if (!AppTHQblob.isOccupied(cell, tileType)) return false;
        // Cells with bit 64 are painted and then bounce like any solid cell, while tile types 1 to
        // 12 and 95 to 96 go to applyTileEffect instead.
        if ((cell & 64) == 64) {
            AppTHQblob.paintTile(tileX, tileY, cell, true);
        } else if (tileType >= 1 && tileType <= 12 || tileType >= 95 && tileType <= 96) {
            // Posts and paint spots never bounce: a post that stops the body blocks it ahead,
            // and anything else is run over.
            return applyTileEffect(tileX, tileY, cell, tileType) && primary;
        }
        // Only the front probe bounces. The hit tile's box reaches 24576 (6 units) each way from
        // its centre. An ahead point within its x span came from above or below and gets 512 -
        // angle (turnBy 4 or 1); one within its y span gets 256 - angle (turnBy 2 or 8).
        if (primary) {
            int aheadX = (int) (ahead >> 32);
            int aheadY = (int) ahead;
            int centerX = AppTHQblob.tileToPixel(tileX);
            int centerY = AppTHQblob.tileToPixel(tileY);
            int bottom = centerY + 24576;
            int top = centerY - 24576;
            int left = centerX - 24576;
            int right = centerX + 24576;
            boolean handled = false;
            if (aheadX > left && aheadX < right) {
                if (aheadY <= top) {
                    turnBy(4, true);
                    handled = true;
                } else if (aheadY >= bottom) {
                    turnBy(1, true);
                    handled = true;
                }
            } else if (aheadY > top && aheadY < bottom) {
                if (aheadX <= left) {
                    turnBy(2, true);
                    handled = true;
                } else if (aheadX >= right) {
                    turnBy(8, true);
                    handled = true;
                }
            }
            // Corner hit: pick the bounce direction from the neighbouring cells
            if (!handled) {
                if (aheadX < left) {
                    if (aheadY <= top) {
                        if (AppTHQblob.isCellBlocked(tileX - 1, tileY)) {
                            turnBy(4, true);
                            return true;
                        }
                        if (AppTHQblob.isCellBlocked(tileX, tileY + 1)) {
                            turnBy(2, true);
                            return true;
                        }
                        if (probeY - top != 0 && AppTHQblob.fixedDiv(probeX - left, probeY - top) <= 1) {
                            turnBy(2, true);
                            return true;
                        }
                        turnBy(4, true);
                        return true;
                    }
                    if (!AppTHQblob.isCellBlocked(tileX - 1, tileY)) {
                        if (AppTHQblob.isCellBlocked(tileX, tileY - 1)) {
                            turnBy(2, true);
                            return true;
                        }
                        if (AppTHQblob.fixedMul(probeX, probeY) < AppTHQblob.fixedMul(centerX, centerY)) {
                            turnBy(2, true);
                            return true;
                        }
                        turnBy(1, true);
                        return true;
                    }
                } else {
                    if (aheadY <= top) {
                        if (AppTHQblob.isCellBlocked(tileX + 1, tileY)) {
                            turnBy(4, true);
                            return true;
                        }
                        if (AppTHQblob.isCellBlocked(tileX, tileY + 1)) {
                            turnBy(8, true);
                            return true;
                        }
                        if (AppTHQblob.fixedMul(probeX, probeY) < AppTHQblob.fixedMul(centerX, centerY)) {
                            turnBy(4, true);
                            return true;
                        }
                        turnBy(8, true);
                        return true;
                    }
                    if (!AppTHQblob.isCellBlocked(tileX + 1, tileY)) {
                        if (AppTHQblob.isCellBlocked(tileX, tileY + 1)) {
                            turnBy(8, true);
                            return true;
                        }
                        if (probeY - top == 0 || AppTHQblob.fixedDiv(probeX - left, probeY - top) > 1) {
                            turnBy(8, true);
                            return true;
                        }
                    }
                }
                // Reached when the ahead point is below-left or below-right and the neighbour
                // beside the tile in x is blocked, or when a lower-right corner fails both tests
                // above.
                turnBy(1, true);
            }
            return true;
        }
        // A side probe that hits something turns the heading 64 steps away from its side without
        // slowing and reports no bounce.
        setHeading(turnLeft ? heading + 64 : heading - 64, primary, true);
        return false;
    }
    public final boolean onCollide(MapObject other) {
        switch (state) {
        case 0:
            // The chase target never deflects the body; in state 0 this is the only case that
            // returns false.
            if (chaseTarget == other) return false;
            // Touching a state-7 object while no task runs stops the body.
            if (other.state == 7 && AppTHQblob.taskProgress == -1) {
                resetState();
                return true;
            }
            if (!other.canBeHit() || !other.collidable) return true;
            long otherPos = other.position;
            // angle points from the body's target position to the other object.
            int angle = AppTHQblob
                    .angleOf((long) ((int) (otherPos >> 32) - (int) (targetPos >> 32)) << 32
                            | (int) otherPos - (int) targetPos & 0xFFFFFFFFL);
            // A blocking object mirrors that contact angle (256 - angle). Any other object bounces
            // the body's own direction: contact near 0 or 256 gives 256 - currentAngle, otherwise
            // 512 - currentAngle.
            if (other.isBlocking()) {
                setHeading(256 - angle, true, false);
                return true;
            }
            if (isOpenAngle(angle)) turnBy(8, false);
            else turnBy(1, false);
            return true;
        case 9:
        case 10:
        case 11:
        case 12:
            // Touching the state-0 body outside a hop sets colour 8. The result is false for a
            // state-0 body and true for anything else.
            if (other.state == 0 && !hasChaseTarget()) {
                AppTHQblob.bodyColor = 8;
                // The test reduces to: no task running, or the task is completing, or a hop is
                // under way.
                if (AppTHQblob.taskProgress == -1
                        || AppTHQblob.taskProgress != -1
                        && (AppTHQblob.taskCompleting || AppTHQblob.hopping)) {
                    AppTHQblob.queueMessageById(156, 0);
                    AppTHQblob.setInputMode(3);
                }
                if (AppTHQblob.tutorialOn && AppTHQblob.tutorialStep == 6) {
                    AppTHQblob.showMessageById(false, 146, false);
                    AppTHQblob.tutorialStep = 7;
                    AppTHQblob.showHint(43, 15319296, true, -1);
                }
            }
            if (other.state == 0) return false;
            else return true;
        default:
            return true;
        }
    }
    private final void turnBy(int direction, boolean forced) {
        // 1 and 4 give 512 - currentAngle and wobble lane 1, 2 and 8 give 256 - currentAngle and
        // wobble lane 0, each with slowing; other values do nothing.
        switch (direction) {
        case 1:
        case 4:
            setHeading(512 - currentAngle, true, forced);
            addLaneHit(1, 192, 8);
            break;
        case 2:
        case 8:
            setHeading(256 - currentAngle, true, forced);
            addLaneHit(0, 192, 8);
            break;
        default:
            break;
        }
    }
    private final void setHeading(int angle, boolean slowDown, boolean forced) {
        int newHeading = AppTHQblob.maskIndex(angle);
        int diff = newHeading - prevHeading;
        // A heading change is suppressed when it comes one frameCount after the previous change
        // and lands within 2 steps of the heading just left; then only headingFrame advances. The
        // difference is not wrapped, so 511 and 1 count as far apart.
        if (headingFrame == AppTHQblob.frameCount - 1
                && ((diff < 0) ? -diff : diff) <= 2) {
            headingFrame = AppTHQblob.frameCount;
        } else {
            prevHeading = heading;
            heading = newHeading;
            currentAngle = heading;
            savedHeading = heading;
            // A slowing change can cost speed twice: above 81920 momentum is scaled by 3276/4096,
            // about 0.8, and then below 817152 by 1638/4096, about 0.4. So 409600 becomes 327600
            // and then about 131008.
            if (slowDown) {
                if (momentum > 81920) momentum = AppTHQblob.fixedMul(momentum, 3276);
                if (momentum < 817152) momentum = AppTHQblob.fixedMul(momentum, 1638);
            }
            headingFrame = AppTHQblob.frameCount;
        }
    }
    public final void draw() {
        if (state == 0) {
            drawSprites(changeTime, stopped);
        } else {
            Graphics graphics = AppTHQblob.graphics;
            int screenX = AppTHQblob.toScreenX(position);
            int screenY = AppTHQblob.toScreenY(position);
            // Bringing the cursor within 64 pixels (Manhattan distance) of this object while
            // selectable queues a hop to it from the blob.
            if (AppTHQblob.isPointerDown() && AppTHQblob.hopTarget == this) {
                // Cursor and object are compared in view coordinates, the screen position minus
                // the camera.
                int viewX = screenX - AppTHQblob.cameraX;
                int viewY = screenY - AppTHQblob.cameraY;
                int dx = AppTHQblob.cursorX - viewX;
                int dy = AppTHQblob.cursorY - viewY;
                int absX = (dx < 0) ? -dx : dx;
                int absY = (dy < 0) ? -dy : dy;
                int distance = absX + absY;
                if (((distance < 0) ? -distance : distance) < 64) AppTHQblob.blob.queueChase();
            }
            int facing;
            switch (state) {
            case 9:
            case 10:
                // Walkers face one way for headings 128 to 384 and the other way otherwise. While
                // moving they cycle 4 frames, one per 128 ms of elapsedMs, on sprite 114 or 115 by
                // state.
                if (heading >= 128 && heading <= 384) facing = 1;
                else facing = 0;
                int frame = 0;
                if (velocity != 0) frame = (AppTHQblob.clock.elapsedMs & 0x1FF) >> 7;
                AppTHQblob.drawSprite(graphics, 114 + (state - 9), screenX, screenY, (facing << 2) + frame);
                drawHalo(screenX, screenY);
                break;

            case 11:
            case 12:
                // Pose 2 is used within 64 pixels of cameraCenterY vertically; otherwise pose 0
                // above it and 1 below.
                facing = AppTHQblob.cameraCenterY - screenY;
                int pose = (facing > 0) ? 0 : 1;
                int absFacing = (facing < 0) ? -facing : facing;
                if (absFacing < 64) pose = 2;
                AppTHQblob.drawSprite(graphics, 118 + (state - 11), screenX, screenY, pose);
                break;

            default:
                break;
            }
        }
    }
    /**
     * True for angles 0..63, 193..319 and 449..511, that is within 64 steps of 0 or 256; the
     * quarters around 128 and 384 give false.
     */
    private static boolean isOpenAngle(int angle) {
        if (angle >= 64 && (angle <= 192 || angle >= 320) && angle <= 448) return false;
        return true;
    }
    /**
     * Distance in whole units from the blob, not from this object, to the target, divided by 4 and
     * at least 1: 40 units apart gives 10 steps, and 3 units gives 1.
     */
    private static int chaseDistance() {
        if (chaseTarget == null) return 0;
        int blobX = (int) (AppTHQblob.blob.position >> 32) >> 12;
        int blobY = (int) AppTHQblob.blob.position >> 12;
        int dx = blobX - ((int) (chaseTarget.position >> 32) >> 12);
        int dy = blobY - ((int) chaseTarget.position >> 12);
        int steps = AppTHQblob.isqrt(dx * dx + dy * dy) >> 2;
        if (steps > 1) return steps;
        return 1;
    }
    public static final boolean hasChaseTarget() {
        return chaseTarget != null;
    }
    /**
     * Returns 1 to 8 on the eight calls after a chase ends, then -1; drawSprites turns a lower
     * count into a bigger pulse.
     */
    private static int nextBlink() {
        if (flashing) {
            ++flashTicks;
            if (flashTicks >= 8) flashing = false;
            return flashTicks;
        } else return -1;
    }
    private static int computeShading() {
        // Outside a chase the result is 0. Across the chase the phase runs 0..255, half of the
        // 512-step circle, so sinScaled rises from 0 to its peak midway and falls back: an arc of
        // height 255 for chases over 5 steps and 127 for shorter ones.
        if (chaseStep < 0 || chaseStep >= chaseRange || chaseTarget == null) return 0;
        int stepFixed = chaseStep << 12;
        int progress = AppTHQblob.fixedMul(stepFixed, chaseSpeed);
        int phase = AppTHQblob.fixedMul(progress, 0xFF000);
        int amplitude = (chaseRange > 5) ? 255 : 127;
        return AppTHQblob.sinScaled(phase >> 12, amplitude);
    }
    public final boolean canBeHit() {
        return true;
    }
    public final void notifyFinished() {
        // Only a walker finished at hitCount 1 counts toward squashes, task progress and tutorial
        // hops. For the state-0 body the chase target is dropped, and every path ends by removing
        // this object's entry.
        if (AppTHQblob.hitCount == 1 && (state == 9 || state == 10)) {
            if (AppTHQblob.confirmState == 1) ++AppTHQblob.enemiesSquashed;
            // A task with behaviour 3 advances when its code minus 85 equals this object's id.
            if (AppTHQblob.taskProgress != -1
                    && AppTHQblob.taskBehaviors[AppTHQblob.activeTask] == 3
                    && AppTHQblob.taskCodes[AppTHQblob.activeTask] - 85 == id)
                AppTHQblob.advanceTaskProgress();
            if (AppTHQblob.tutorialOn) {
                ++AppTHQblob.tutorialHops;
                // The tutorial moves to step 8 on the third counted hop, and only from step 6 or
                // 7.
                if (AppTHQblob.tutorialHops == 3) {
                    if (AppTHQblob.tutorialStep == 6 || AppTHQblob.tutorialStep == 7) {
                        AppTHQblob.showMessageById(false, 147, false);
                        AppTHQblob.tutorialStep = 8;
                        AppTHQblob.highlightType(26);
                        AppTHQblob.highlightType(27);
                        AppTHQblob.showHint(44, 15319296, true, -1);
                    }
                }
            }
        } else if (state == 0) chaseTarget = null;
        AppTHQblob.removeEntry(this);
    }
    private static int openDirections(int col, int row, int angle) {
        // The angle is mirrored to 512 - angle before testing. Angle 64 gives 448, which is at
        // least 256, so the row below is checked for bit 4, and outside 128..384, so the column to
        // the right is checked for bit 2; with both free the result is 6. Angle 0 mirrors to 512
        // and takes the same branches.
        int mirrored = 512 - angle;
        int open = 0;
        if (mirrored < 256) {
            if (!AppTHQblob.isSolidTile(col, row - 1)) open = 1;
        } else if (!AppTHQblob.isSolidTile(col, row + 1)) open = 4;
        if (mirrored >= 128 && mirrored <= 384) {
            if (!AppTHQblob.isSolidTile(col - 1, row)) open |= 8;
        } else if (!AppTHQblob.isSolidTile(col + 1, row)) open |= 2;
        return open;
    }
    private final long findNearestPrey() {
        // The result is the offset from this object to the chosen candidate, in the packed x/y
        // form.
        long blobPos = AppTHQblob.blob.position;
        long best = (long) ((int) (blobPos >> 32) - (int) (position >> 32)) << 32
                | (int) blobPos - (int) position & 0xFFFFFFFFL;
        int bestDistSq = Integer.MAX_VALUE;
        // At colour 8 the blob is not a candidate; otherwise it is the starting best, with no
        // axis check.
        if (AppTHQblob.bodyColor != 8) {
            bestDistSq = (int) (best >> 32) >> 12;
            bestDistSq = bestDistSq * bestDistSq + ((int) best >> 12) * ((int) best >> 12);
        }
        // Other candidates are objects in state 14 with a non-zero id that are closer than the
        // best so far. An offset lying exactly on one axis (dx or dy of 0) is skipped, and each
        // square must stay under 2^30 - 1 so that their sum fits in an int.
        for (MapObject other = AppTHQblob.firstObject.next(); other != null; other = other.next()) {
            if (other.state == 14 && other.id != 0) {
                long otherPos = other.position;
                long offset = (long) ((int) (otherPos >> 32) - (int) (position >> 32)) << 32
                        | (int) otherPos - (int) position & 0xFFFFFFFFL;
                int dx = (int) (offset >> 32) >> 12;
                int dy = (int) offset >> 12;
                int dxSq = dx * dx;
                int dySq = dy * dy;
                if (dxSq > 0 && dySq > 0 && dxSq < 1073741823 && dySq < 1073741823
                        && dxSq + dySq < bestDistSq) {
                    best = offset;
                    bestDistSq = dxSq + dySq;
                }
            }
        }
        // At colour 8 with no candidate, bestDistSq stays at Integer.MAX_VALUE and -1 is returned.
        if (bestDistSq == Integer.MAX_VALUE) return -1;
        return best;
    }
    private final void drawHalo(int screenX, int screenY) {
        // The 32-pixel circle marks the walker that the active behaviour-3 task is after, using
        // the same id test as notifyFinished.
        if (AppTHQblob.taskProgress != -1
                && AppTHQblob.taskBehaviors[AppTHQblob.activeTask] == 3
                && AppTHQblob.taskCodes[AppTHQblob.activeTask] - 85 == id) {
            Graphics graphics = AppTHQblob.graphics;
            graphics.setColor(10182048);
            AppTHQblob.drawArc(graphics, screenX, screenY, 32, 32, 0, 360);
        }
    }
    public static final void addLaneHit(int lane, int strength, int decay) {
        // A new hit can only raise the amplitude, never lower a stronger one in progress, but it
        // always replaces the decay.
        if (strength > laneTimers[lane]) laneTimers[lane] = strength;
        laneDecay[lane] = decay;
    }
    private static void decayLanes() {
        for (int lane = 0; lane < 2; ++lane) {
            if (laneTimers[lane] > 0) {
                // The wobble is a cosine (phase + 128) whose amplitude is the remaining timer. Its
                // phase advances 48 per draw, slowed by sizeLevel + 1.
                int phase = (laneOffsets[lane] << 2) / (AppTHQblob.sizeLevel + 1);
                int timer = laneTimers[lane];
                laneTimers[lane] -= laneDecay[lane];
                if (laneTimers[lane] <= 0) {
                    laneOffsets[lane] = 0;
                    laneLevels[lane] = 0;
                    laneTimers[lane] = 0;
                } else {
                    laneLevels[lane] = AppTHQblob.sinScaled(phase + 128, timer);
                    laneOffsets[lane] += 48;
                }
            }
        }
    }
    private final void drawSprites(int changeTime, boolean stopped) {
        Graphics graphics = AppTHQblob.graphics;
        int screenX = AppTHQblob.toScreenX(position);
        int screenY = AppTHQblob.toScreenY(position);
        int baseSize = AppTHQblob.bodySizes[AppTHQblob.sizeLevel];
        decayLanes();
        // laneSmooth averages its old value with the new level on each draw, halving any jump.
        laneSmooth[0] = laneSmooth[0] + laneLevels[0] >> 1;
        laneSmooth[1] = laneSmooth[1] + laneLevels[1] >> 1;
        // Each axis shrinks from the size level's base size by its smoothed wobble out of 1024.
        int squashX = 1023 - laneSmooth[0];
        int squashY = 1023 - laneSmooth[1];
        int sizeX = baseSize * squashX >> 10;
        int sizeY = baseSize * squashY >> 10;
        // Speed sets stretch from 255 down to 63: momentum >> 13 is capped at 255 and three
        // quarters of it is subtracted, so 1089536 gives 133 and a stretch of 156.
        int speedLevel = momentum >> 13;
        if (speedLevel > 255) speedLevel = 255;
        int stretch = 255 - (speedLevel * 192 >> 8);
        int tileColor = AppTHQblob.colorPalette[AppTHQblob.bodyColor];
        boolean timeUp = AppTHQblob.isTimeUp();
        // The body paints its tile in its colour on each draw, except at colour 7 or once time is
        // up.
        if (AppTHQblob.bodyColor != 7 && !timeUp) AppTHQblob.drawTile(position, tileColor);
        // Moving near 128 or 384 narrows the x scale toward stretch, and moving near 0 or 256
        // narrows the y scale. Each eases 1/8 of the way per draw while the other recovers toward
        // 255.
        if (!isOpenAngle(heading)) {
            shadeLevels[0] = shadeLevels[0] * 7 + stretch >> 3;
            shadeLevels[1] = shadeLevels[1] * 7 + 255 >> 3;
        } else {
            shadeLevels[1] = shadeLevels[1] * 7 + stretch >> 3;
            shadeLevels[0] = shadeLevels[0] * 7 + 255 >> 3;
        }
        int shadedX = sizeX * shadeLevels[0] >> 8;
        int shadedY = sizeY * shadeLevels[1] >> 8;
        int shading = computeShading();
        // A chase arc grows the body by shading / 512, up to about +50% at shading 255.
        int width = shadedX + (shadedX * shading >> 9);
        int height = shadedY + (shadedY * shading >> 9);
        if (!timeUp) {
            // The shadow moves further down-left as the body rises: 4 pixels at rest and 11 at
            // shading 255.
            int shadowOffset = 32 + (shading >> 2) << 5 >> 8;
            AppTHQblob.drawSprite(graphics, 169, screenX - shadowOffset, screenY + shadowOffset, 3 - AppTHQblob.sizeLevel);
            int blink = nextBlink();
            // A blink just after a chase adds pulse × 16/256 to the size: 50% on the first flash
            // tick, falling to 6.25% on the eighth.
            if (blink != -1) {
                int pulse = 9 - blink;
                width += width * (pulse << 4) >> 8;
                height += height * (pulse << 4) >> 8;
            }
            // The body is lifted by shading × 32/256, up to 31 pixels.
            screenY -= shading << 5 >> 8;
            graphics.setColor(AppTHQblob.bodyShades[AppTHQblob.bodyColor][0]);
            AppTHQblob.fillCircle(graphics, screenX - (width >> 1), screenY - (height >> 1), width - 1, height);
        }
        lastDrawAngle = heading;
        // Eight direction frames with two sprites each: heading + 32 is masked, divided by 64 and
        // doubled, so heading 100 gives frame 4.
        int frame = AppTHQblob.maskIndex(heading + 32) >> 6 << 1;
        for (int segment = 0; segment < 3; ++segment) {
            // Segments shrink cumulatively to 224, 208 and 192 out of 256 of the previous size.
            // They sit -8, -32 and -56 (in 1/256 of the size) along the fixed angles 320 and 448,
            // whatever the heading.
            width = width * (224 - (segment << 4)) >> 8;
            height = height * (224 - (segment << 4)) >> 8;
            int distance = -(80 - (3 - segment) * 24);
            int segmentX = screenX + AppTHQblob.sinScaled(320 + 128, width * distance >> 8);
            int segmentY = screenY - AppTHQblob.sinScaled(320, height * distance >> 8);
            graphics.setColor(AppTHQblob.bodyShades[AppTHQblob.bodyColor][segment + 1]);
            if (segment == 0) {
                int now = AppTHQblob.clock.elapsedMs;
                int elapsed = now - changeTime;
                // Segment 0's sprite pair scales with the time since the last stop or start. After
                // stopping it grows over 400 ms and then stays full; after starting, elapsed is
                // flipped to 400 - elapsed so the pair shrinks, and it is hidden once 400 ms have
                // passed.
                if (!stopped) elapsed = 400 - elapsed;
                if (stopped || changeTime + 400 > now) {
                    int halfWidth = width >> 1;
                    int halfHeight = height >> 1;
                    int backX = AppTHQblob.sinScaled(lastDrawAngle + 128, height >> 2);
                    int backY = AppTHQblob.sinScaled(lastDrawAngle, width >> 2);
                    if (changeTime + 400 > now) {
                        halfWidth = halfWidth * elapsed / 400;
                        halfHeight = halfHeight * elapsed / 400;
                        backX = backX * elapsed / 400;
                        backY = backY * elapsed / 400;
                    }
                    int sideX = AppTHQblob.sinScaled(lastDrawAngle, halfWidth);
                    int sideY = AppTHQblob.sinScaled(lastDrawAngle + 128, halfHeight);
                    AppTHQblob.drawSprite(graphics, 125 + AppTHQblob.bodyColor,
                            screenX - sideX + backX, screenY - sideY - backY, frame);
                    AppTHQblob.drawSprite(graphics, 125 + AppTHQblob.bodyColor,
                            screenX + sideX + backX, screenY + sideY - backY, frame + 1);
                }
            }
            AppTHQblob.fillCircle(graphics, segmentX - (width >> 1), segmentY - (height >> 1), width, height);
            if (segment == 2) {
                int eyeX = AppTHQblob.sinScaled(lastDrawAngle, (width >> 2) + 1);
                int eyeY = AppTHQblob.sinScaled(lastDrawAngle + 128, (height >> 2) + 1);
                // The blink cycle is 19 steps of frameCount >> 1. Step 1 hides the eyes, steps 0
                // and 2 draw small ones, and fast bodies always get the small size.
                int blinkPhase = (AppTHQblob.frameCount >> 1) % 19;
                if (blinkPhase != 1) {
                    int eyeSize = 4 - ((blinkPhase > 2) ? 0 : 2);
                    if (momentum > 1089536) eyeSize = 2;
                    int lookX = AppTHQblob.sinScaled(lastDrawAngle + 128, height - (eyeSize >> 1) >> 1);
                    int lookY = AppTHQblob.sinScaled(lastDrawAngle, width - (eyeSize >> 1) >> 1);
                    graphics.setColor(16777215);
                    // Large eyes are each drawn as two overlapping rectangles, a half-wide tall
                    // one and a half-high wide one, giving cut corners; small eyes are single
                    // squares shifted by 1.
                    if (eyeSize > 2) {
                        AppTHQblob.fillRectangle(graphics, screenX - eyeX + lookX
                                - (eyeSize >> 1) + (eyeSize >> 2), screenY - eyeY
                                - lookY - (eyeSize >> 1), eyeSize >> 1, eyeSize);
                        AppTHQblob.fillRectangle(graphics, screenX - eyeX + lookX
                                - (eyeSize >> 1), screenY - eyeY - lookY
                                - (eyeSize >> 1) + (eyeSize >> 2), eyeSize, eyeSize >> 1);
                        AppTHQblob.fillRectangle(graphics, screenX + eyeX + lookX
                                - (eyeSize >> 1) + (eyeSize >> 2), screenY + eyeY
                                - lookY - (eyeSize >> 1), eyeSize >> 1, eyeSize);
                        AppTHQblob.fillRectangle(graphics, screenX + eyeX + lookX - (eyeSize >> 1), screenY + eyeY
                                - lookY - (eyeSize >> 1) + (eyeSize >> 2), eyeSize, eyeSize >> 1);
                    } else {
                        AppTHQblob.fillRectangle(graphics, screenX - eyeX + lookX
                                - 1, screenY - eyeY - lookY - 1, eyeSize, eyeSize);
                        AppTHQblob.fillRectangle(graphics, screenX + eyeX + lookX
                                - 1, screenY + eyeY - lookY - 1, eyeSize, eyeSize);
                    }
                }
                // Ears sit 10/16 of the size to each side and half the size along the heading,
                // using frames frame and frame + 1 on sprite 134 plus the colour.
                int earWidth = (width * 10) >> 4;
                int earHeight = (height * 10) >> 4;
                int earBackX = AppTHQblob.sinScaled(lastDrawAngle + 128, height >> 1);
                int earBackY = AppTHQblob.sinScaled(lastDrawAngle, width >> 1);
                int earSideX = AppTHQblob.sinScaled(lastDrawAngle, earWidth);
                int earSideY = AppTHQblob.sinScaled(lastDrawAngle + 128, earHeight);
                // Ear frames move up by 16 at sizes 0 and 1 or above 1089536 momentum.
                if (AppTHQblob.sizeLevel < 2 || momentum > 1089536)
                    frame += 16;
                AppTHQblob.drawSprite(graphics, 134 + AppTHQblob.bodyColor, screenX - earSideX
                        - earBackX, screenY - earSideY + earBackY, frame);
                AppTHQblob.drawSprite(graphics, 134 + AppTHQblob.bodyColor, screenX + earSideX
                        - earBackX, screenY + earSideY + earBackY, frame + 1);
            }
        }
    }
    /**
     * Seeding from the slot's time before drawing makes each frame's nextRandomBelow draws for
     * this slot start from the same seed. The colour blends effectColors[10] and effectColors[9]
     * by progress >> 2.
     */
    public static final void drawSmoke(int slot) {
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot]);
        int size = AppTHQblob.clampInt(21, 2, 99);
        int progress = AppTHQblob.slotProgress(slot);
        int startColor = AppTHQblob.effectColors[9];
        int color = AppTHQblob.interpolateColor(AppTHQblob.effectColors[10], startColor, progress >> 2);
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, color, 4, size, 32, false);
    }
    /**
     * Same seeded pattern as drawSmoke, with 3 particles of size 16 in effect colour 11.
     */
    public static final void drawSparkle(int slot) {
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot]);
        int size = AppTHQblob.clampInt(16, 2, 99);
        int progress = AppTHQblob.slotProgress(slot);
        int color = AppTHQblob.effectColors[11];
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, color, 3, size, 32, false);
    }
    /**
     * The colour comes from the slot's own colour index, with 3 particles spread over 48.
     */
    public static final void drawBurst(int slot) {
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot]);
        int size = AppTHQblob.clampInt(21, 2, 99);
        int progress = AppTHQblob.slotProgress(slot);
        int color = AppTHQblob.effectColors[AppTHQblob.slotColors[slot]];
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, color, 3, size, 48, false);
    }
    /**
     * Passes cached = true, so past age 512 the ring also stains the background cache and its slot
     * is freed.
     */
    public static final void drawRing(int slot, int count, int colorIndex) {
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot]);
        int size = AppTHQblob.clampInt(16, 2, 99);
        int progress = AppTHQblob.slotProgress(slot);
        int color = AppTHQblob.effectColors[colorIndex];
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, color, count, size, 64, true);
    }
    public static final void drawFireworks(int slot) {
        // Three bursts of 20 particles in effect colours 0, 1 and 2, reseeded from the slot time
        // plus 0, 666 and 999 so that they scatter differently yet start from the same seeds on
        // every frame.
        int size = AppTHQblob.clampInt(16, 2, 99);
        int progress = AppTHQblob.slotProgress(slot);
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot]);
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, AppTHQblob.effectColors[0], 20, size, 96, false);
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot] + 666);
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, AppTHQblob.effectColors[1], 20, size, 96, false);
        AppTHQblob.setRandomSeed(AppTHQblob.slotTimes[slot] + 999);
        emitParticles(slot, AppTHQblob.slotXs[slot], AppTHQblob.slotYs[slot], progress, AppTHQblob.effectColors[2], 20, size, 96, false);
    }
    public static final void emitParticles(int slot, int x, int y, int age, int color, int count, int size, int spread, boolean cached) {
        Graphics graphics = AppTHQblob.graphics;
        // age is treated as running to 1024: particles shrink linearly to size 0 at 1024, and the
        // cache stain runs only past 512.
        boolean drawCached = cached && age > 512;
        Graphics cacheGraphics = null;
        if (drawCached) {
            cacheGraphics = AppTHQblob.getCacheGraphics();
            cacheGraphics.setColor(color);
        }
        for (int n = 0; n < count; ++n) {
            // Each particle starts at a random angle and a radius from spread/2 up to 1.5 ×
            // spread, so 16..47 for spread 32.
            int angle = AppTHQblob.nextRandomBelow(512);
            int radius = AppTHQblob.nextRandomBelow(spread) + (spread >> 1);
            int baseX = AppTHQblob.sinScaled(angle, radius);
            // Gravity adds age² / 65536 downward, 4 at age 512 and 16 at 1024. The offset grows
            // from a quarter of the base at age 0 to 1.25 times it at 1024.
            int baseY = AppTHQblob.sinScaled(angle + 128, radius) + (age * age >> 16);
            int offsetX = (baseX >> 2) + (baseX * age >> 10);
            int offsetY = (baseY >> 2) + (baseY * age >> 10);
            int particleSize = AppTHQblob.clampInt(size * (1024 - age) >> 10, 1, 999);
            // Particles of 3 or less skip the circle and show only the highlight square, half the
            // size, in the colour blended toward white by 180.
            if (particleSize > 3) {
                graphics.setColor(color);
                AppTHQblob.fillCircle(graphics, x - (particleSize >> 1) + offsetX, y - (particleSize >> 1) + offsetY,
                        particleSize, particleSize);
            }
            graphics.setColor(AppTHQblob.interpolateColor(16777215, color, 180));
            AppTHQblob.fillRectangle(graphics, x - (particleSize >> 2) + offsetX,
                    y - (particleSize >> 2) + offsetY, particleSize >> 1, particleSize >> 1);
            // Leave a lasting stain on the cached background when it is near the view
            if (drawCached && cacheGraphics != null) {
                // Stains are drawn only within half the rect79 size of the camera centre, and are
                // wrapped into the cache by its width and height.
                int stainSize = AppTHQblob.clampInt(AppTHQblob.randomBelow(8) + 8, 1, 99);
                int stainX = x - (stainSize >> 1) + offsetX;
                int stainY = y - (stainSize >> 1) + offsetY;
                int dx = AppTHQblob.cameraCenterX - stainX;
                int dy = AppTHQblob.cameraCenterY - stainY;
                if (((dx < 0) ? -dx : dx) < RectLayout.rect79_w >> 1
                        && ((dy < 0) ? -dy : dy) < RectLayout.rect79_h >> 1)
                    AppTHQblob.fillCircle(cacheGraphics, stainX % AppTHQblob.cacheWidth,
                            stainY % AppTHQblob.cacheHeight, stainSize, stainSize);
            }
        }
        // Freeing the slot after the stain means the stain is drawn on one pass only.
        if (drawCached) AppTHQblob.freeSlot(slot);
    }
    public static final void mixColor(int color) {
        if (AppTHQblob.tutorialOn) {
            ++AppTHQblob.tutorialPots;
            // This fires once, on the second pot taken while tutorialOn is set.
            if (AppTHQblob.tutorialPots == 2) {
                AppTHQblob.showMessageById(false, 139, false);
                AppTHQblob.highlightType(22);
                AppTHQblob.showHint(38, 15319296, true, -1);
            }
        }
        // The burst is queued before the colour rules run, so it shows even at colour 8.
        AppTHQblob.queueBurst(AppTHQblob.blob.position, color);
        int previous = AppTHQblob.bodyColor;
        // Colour 7 is replaced by the pot's colour outright, and 8 never changes. Other values are
        // looked up in colorMixes: column 1 for colour 2, column 2 for colour 4, else column 0.
        if (previous == 7) {
            AppTHQblob.bodyColor = color;
            return;
        }
        if (previous == 8) {
            return;
        }
        // The mix sound plays only for a real mix, not at colour 7 or 8.
        AppTHQblob.playMixSound();
        int column = 0;
        switch (color) {
        case 2:
            column = 1;
            break;
        case 4:
            column = 2;
            break;
        default:
            break;
        }
        AppTHQblob.bodyColor = AppTHQblob.colorMixes[previous][column];
    }
    /**
     * The flag is consumed by the next push in adjustSpeed, which clears it after applying the
     * boost caps.
     */
    private static void enableBoost() {
        boosting = true;
    }
}
