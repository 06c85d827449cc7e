/**
 * Computes a fixed set of screen rectangles once, in the static initializer, from
 * ScreenSize.screenWidth and ScreenSize.screenHeight, and stores each one as four public ints plus
 * one packed long. The rectangles form two layouts. One fits the current screen and is mostly
 * nested under rect79. The other fits the screen with width and height exchanged and is mostly
 * nested under rect114. Children read their parent's fields, so computeBounds must fill parents
 * first. swapBounds exchanges the two ScreenSize dimensions and every rectangle with its partner
 * in the other layout, so callers see the turned layout without any recomputation.
 */
public final class RectLayout {
 
    /**
     * Each rectangle is five public static fields: x, y, w and h as ints, and the long named by
     * the bare number, packed from those four. computeBounds sets a rectangle's four ints before
     * packing its long, and swapBounds moves all five together, so the two forms agree unless
     * outside code writes one of them. Every w and h is either a positive literal or a Math.max(0,
     * ...) result, so neither is ever negative; x and y can be.
     */
    public static int rect1_x;
    public static int rect1_y;
    public static int rect1_w;
    public static int rect1_h;
    /**
     * rect1 is the 12-by-8 box placed at half of rect28's spare width on rect28's top edge, in the
     * layout for the exchanged screen. swapBounds trades it with rect92, which sits the same way
     * on top of rect21.
     */
    public static long rect1;

    public static int rect2_x;
    public static int rect2_y;
    public static int rect2_w;
    public static int rect2_h;
    public static long rect2;

    public static int rect3_x;
    public static int rect3_y;
    public static int rect3_w;
    public static int rect3_h;
    public static long rect3;

    public static int rect4_x;
    public static int rect4_y;
    public static int rect4_w;
    public static int rect4_h;
    public static long rect4;

    public static int rect5_x;
    public static int rect5_y;
    public static int rect5_w;
    public static int rect5_h;
    public static long rect5;

    public static int rect6_x;
    public static int rect6_y;
    public static int rect6_w;
    public static int rect6_h;
    public static long rect6;

    public static int rect7_x;
    public static int rect7_y;
    public static int rect7_w;
    public static int rect7_h;
    public static long rect7;

    public static int rect8_x;
    public static int rect8_y;
    public static int rect8_w;
    public static int rect8_h;
    public static long rect8;

    public static int rect9_x;
    public static int rect9_y;
    public static int rect9_w;
    public static int rect9_h;
    public static long rect9;

    public static int rect10_x;
    public static int rect10_y;
    public static int rect10_w;
    public static int rect10_h;
    public static long rect10;

    public static int rect11_x;
    public static int rect11_y;
    public static int rect11_w;
    public static int rect11_h;
    public static long rect11;

    public static int rect12_x;
    public static int rect12_y;
    public static int rect12_w;
    public static int rect12_h;
    public static long rect12;

    public static int rect13_x;
    public static int rect13_y;
    public static int rect13_w;
    public static int rect13_h;
    public static long rect13;

    public static int rect14_x;
    public static int rect14_y;
    public static int rect14_w;
    public static int rect14_h;
    public static long rect14;

    public static int rect15_x;
    public static int rect15_y;
    public static int rect15_w;
    public static int rect15_h;
    public static long rect15;

    public static int rect16_x;
    public static int rect16_y;
    public static int rect16_w;
    public static int rect16_h;
    public static long rect16;

    public static int rect17_x;
    public static int rect17_y;
    public static int rect17_w;
    public static int rect17_h;
    public static long rect17;

    public static int rect18_x;
    public static int rect18_y;
    public static int rect18_w;
    public static int rect18_h;
    public static long rect18;

    public static int rect19_x;
    public static int rect19_y;
    public static int rect19_w;
    public static int rect19_h;
    public static long rect19;

    public static int rect20_x;
    public static int rect20_y;
    public static int rect20_w;
    public static int rect20_h;
    public static long rect20;

    public static int rect21_x;
    public static int rect21_y;
    public static int rect21_w;
    public static int rect21_h;
    public static long rect21;

    public static int rect22_x;
    public static int rect22_y;
    public static int rect22_w;
    public static int rect22_h;
    public static long rect22;

    public static int rect23_x;
    public static int rect23_y;
    public static int rect23_w;
    public static int rect23_h;
    public static long rect23;

    public static int rect24_x;
    public static int rect24_y;
    public static int rect24_w;
    public static int rect24_h;
    public static long rect24;

    public static int rect25_x;
    public static int rect25_y;
    public static int rect25_w;
    public static int rect25_h;
    public static long rect25;

    public static int rect26_x;
    public static int rect26_y;
    public static int rect26_w;
    public static int rect26_h;
    public static long rect26;

    public static int rect27_x;
    public static int rect27_y;
    public static int rect27_w;
    public static int rect27_h;
    public static long rect27;

    public static int rect28_x;
    public static int rect28_y;
    public static int rect28_w;
    public static int rect28_h;
    public static long rect28;

    public static int rect29_x;
    public static int rect29_y;
    public static int rect29_w;
    public static int rect29_h;
    public static long rect29;

    public static int rect30_x;
    public static int rect30_y;
    public static int rect30_w;
    public static int rect30_h;
    public static long rect30;

    public static int rect31_x;
    public static int rect31_y;
    public static int rect31_w;
    public static int rect31_h;
    public static long rect31;

    public static int rect32_x;
    public static int rect32_y;
    public static int rect32_w;
    public static int rect32_h;
    public static long rect32;

    public static int rect33_x;
    public static int rect33_y;
    public static int rect33_w;
    public static int rect33_h;
    public static long rect33;

    public static int rect34_x;
    public static int rect34_y;
    public static int rect34_w;
    public static int rect34_h;
    public static long rect34;

    public static int rect35_x;
    public static int rect35_y;
    public static int rect35_w;
    public static int rect35_h;
    public static long rect35;

    public static int rect36_x;
    public static int rect36_y;
    public static int rect36_w;
    public static int rect36_h;
    public static long rect36;

    public static int rect37_x;
    public static int rect37_y;
    public static int rect37_w;
    public static int rect37_h;
    public static long rect37;

    public static int rect38_x;
    public static int rect38_y;
    public static int rect38_w;
    public static int rect38_h;
    public static long rect38;

    public static int rect39_x;
    public static int rect39_y;
    public static int rect39_w;
    public static int rect39_h;
    public static long rect39;

    public static int rect40_x;
    public static int rect40_y;
    public static int rect40_w;
    public static int rect40_h;
    public static long rect40;

    public static int rect41_x;
    public static int rect41_y;
    public static int rect41_w;
    public static int rect41_h;
    public static long rect41;

    public static int rect42_x;
    public static int rect42_y;
    public static int rect42_w;
    public static int rect42_h;
    public static long rect42;

    public static int rect43_x;
    public static int rect43_y;
    public static int rect43_w;
    public static int rect43_h;
    public static long rect43;

    public static int rect44_x;
    public static int rect44_y;
    public static int rect44_w;
    public static int rect44_h;
    public static long rect44;

    public static int rect45_x;
    public static int rect45_y;
    public static int rect45_w;
    public static int rect45_h;
    public static long rect45;

    public static int rect46_x;
    public static int rect46_y;
    public static int rect46_w;
    public static int rect46_h;
    public static long rect46;

    public static int rect47_x;
    public static int rect47_y;
    public static int rect47_w;
    public static int rect47_h;
    public static long rect47;

    public static int rect48_x;
    public static int rect48_y;
    public static int rect48_w;
    public static int rect48_h;
    public static long rect48;

    public static int rect49_x;
    public static int rect49_y;
    public static int rect49_w;
    public static int rect49_h;
    public static long rect49;

    public static int rect50_x;
    public static int rect50_y;
    public static int rect50_w;
    public static int rect50_h;
    public static long rect50;

    public static int rect51_x;
    public static int rect51_y;
    public static int rect51_w;
    public static int rect51_h;
    public static long rect51;

    public static int rect52_x;
    public static int rect52_y;
    public static int rect52_w;
    public static int rect52_h;
    public static long rect52;

    public static int rect53_x;
    public static int rect53_y;
    public static int rect53_w;
    public static int rect53_h;
    public static long rect53;

    public static int rect54_x;
    public static int rect54_y;
    public static int rect54_w;
    public static int rect54_h;
    public static long rect54;

    public static int rect55_x;
    public static int rect55_y;
    public static int rect55_w;
    public static int rect55_h;
    public static long rect55;

    public static int rect56_x;
    public static int rect56_y;
    public static int rect56_w;
    public static int rect56_h;
    public static long rect56;

    public static int rect57_x;
    public static int rect57_y;
    public static int rect57_w;
    public static int rect57_h;
    public static long rect57;

    public static int rect58_x;
    public static int rect58_y;
    public static int rect58_w;
    public static int rect58_h;
    public static long rect58;

    public static int rect59_x;
    public static int rect59_y;
    public static int rect59_w;
    public static int rect59_h;
    public static long rect59;

    public static int rect60_x;
    public static int rect60_y;
    public static int rect60_w;
    public static int rect60_h;
    public static long rect60;

    public static int rect61_x;
    public static int rect61_y;
    public static int rect61_w;
    public static int rect61_h;
    public static long rect61;

    public static int rect62_x;
    public static int rect62_y;
    public static int rect62_w;
    public static int rect62_h;
    public static long rect62;

    public static int rect63_x;
    public static int rect63_y;
    public static int rect63_w;
    public static int rect63_h;
    public static long rect63;

    public static int rect64_x;
    public static int rect64_y;
    public static int rect64_w;
    public static int rect64_h;
    public static long rect64;

    public static int rect65_x;
    public static int rect65_y;
    public static int rect65_w;
    public static int rect65_h;
    public static long rect65;

    public static int rect66_x;
    public static int rect66_y;
    public static int rect66_w;
    public static int rect66_h;
    public static long rect66;

    public static int rect67_x;
    public static int rect67_y;
    public static int rect67_w;
    public static int rect67_h;
    public static long rect67;

    public static int rect68_x;
    public static int rect68_y;
    public static int rect68_w;
    public static int rect68_h;
    public static long rect68;

    public static int rect69_x;
    public static int rect69_y;
    public static int rect69_w;
    public static int rect69_h;
    public static long rect69;

    public static int rect70_x;
    public static int rect70_y;
    public static int rect70_w;
    public static int rect70_h;
    public static long rect70;

    public static int rect71_x;
    public static int rect71_y;
    public static int rect71_w;
    public static int rect71_h;
    public static long rect71;

    public static int rect72_x;
    public static int rect72_y;
    public static int rect72_w;
    public static int rect72_h;
    public static long rect72;

    public static int rect73_x;
    public static int rect73_y;
    public static int rect73_w;
    public static int rect73_h;
    public static long rect73;

    public static int rect74_x;
    public static int rect74_y;
    public static int rect74_w;
    public static int rect74_h;
    public static long rect74;

    public static int rect75_x;
    public static int rect75_y;
    public static int rect75_w;
    public static int rect75_h;
    public static long rect75;

    public static int rect76_x;
    public static int rect76_y;
    public static int rect76_w;
    public static int rect76_h;
    public static long rect76;

    public static int rect77_x;
    public static int rect77_y;
    public static int rect77_w;
    public static int rect77_h;
    public static long rect77;

    public static int rect78_x;
    public static int rect78_y;
    public static int rect78_w;
    public static int rect78_h;
    public static long rect78;

    /**
     * rect79 is the whole current screen with its origin at 0,0. Every block that reads rect79_*
     * places its rectangle inside it. swapBounds trades rect79 with rect114, so after the
     * dimensions change rect79 again covers the whole screen.
     */
    public static int rect79_x;
    public static int rect79_y;
    public static int rect79_w;
    public static int rect79_h;
    public static long rect79;

    public static int rect80_x;
    public static int rect80_y;
    public static int rect80_w;
    public static int rect80_h;
    public static long rect80;

    public static int rect81_x;
    public static int rect81_y;
    public static int rect81_w;
    public static int rect81_h;
    public static long rect81;

    public static int rect82_x;
    public static int rect82_y;
    public static int rect82_w;
    public static int rect82_h;
    public static long rect82;

    public static int rect83_x;
    public static int rect83_y;
    public static int rect83_w;
    public static int rect83_h;
    public static long rect83;

    public static int rect84_x;
    public static int rect84_y;
    public static int rect84_w;
    public static int rect84_h;
    public static long rect84;

    public static int rect85_x;
    public static int rect85_y;
    public static int rect85_w;
    public static int rect85_h;
    public static long rect85;

    public static int rect86_x;
    public static int rect86_y;
    public static int rect86_w;
    public static int rect86_h;
    public static long rect86;

    public static int rect87_x;
    public static int rect87_y;
    public static int rect87_w;
    public static int rect87_h;
    public static long rect87;

    public static int rect88_x;
    public static int rect88_y;
    public static int rect88_w;
    public static int rect88_h;
    public static long rect88;

    public static int rect89_x;
    public static int rect89_y;
    public static int rect89_w;
    public static int rect89_h;
    public static long rect89;

    public static int rect90_x;
    public static int rect90_y;
    public static int rect90_w;
    public static int rect90_h;
    public static long rect90;

    public static int rect91_x;
    public static int rect91_y;
    public static int rect91_w;
    public static int rect91_h;
    public static long rect91;

    public static int rect92_x;
    public static int rect92_y;
    public static int rect92_w;
    public static int rect92_h;
    public static long rect92;

    public static int rect93_x;
    public static int rect93_y;
    public static int rect93_w;
    public static int rect93_h;
    public static long rect93;

    public static int rect94_x;
    public static int rect94_y;
    public static int rect94_w;
    public static int rect94_h;
    public static long rect94;

    public static int rect95_x;
    public static int rect95_y;
    public static int rect95_w;
    public static int rect95_h;
    public static long rect95;

    public static int rect96_x;
    public static int rect96_y;
    public static int rect96_w;
    public static int rect96_h;
    public static long rect96;

    public static int rect97_x;
    public static int rect97_y;
    public static int rect97_w;
    public static int rect97_h;
    public static long rect97;

    public static int rect98_x;
    public static int rect98_y;
    public static int rect98_w;
    public static int rect98_h;
    public static long rect98;

    public static int rect99_x;
    public static int rect99_y;
    public static int rect99_w;
    public static int rect99_h;
    public static long rect99;

    public static int rect100_x;
    public static int rect100_y;
    public static int rect100_w;
    public static int rect100_h;
    public static long rect100;

    public static int rect101_x;
    public static int rect101_y;
    public static int rect101_w;
    public static int rect101_h;
    public static long rect101;

    public static int rect102_x;
    public static int rect102_y;
    public static int rect102_w;
    public static int rect102_h;
    public static long rect102;

    public static int rect103_x;
    public static int rect103_y;
    public static int rect103_w;
    public static int rect103_h;
    public static long rect103;

    public static int rect104_x;
    public static int rect104_y;
    public static int rect104_w;
    public static int rect104_h;
    public static long rect104;

    public static int rect105_x;
    public static int rect105_y;
    public static int rect105_w;
    public static int rect105_h;
    public static long rect105;

    public static int rect106_x;
    public static int rect106_y;
    public static int rect106_w;
    public static int rect106_h;
    public static long rect106;

    public static int rect107_x;
    public static int rect107_y;
    public static int rect107_w;
    public static int rect107_h;
    public static long rect107;

    public static int rect108_x;
    public static int rect108_y;
    public static int rect108_w;
    public static int rect108_h;
    public static long rect108;

    public static int rect109_x;
    public static int rect109_y;
    public static int rect109_w;
    public static int rect109_h;
    public static long rect109;

    public static int rect110_x;
    public static int rect110_y;
    public static int rect110_w;
    public static int rect110_h;
    public static long rect110;

    public static int rect111_x;
    public static int rect111_y;
    public static int rect111_w;
    public static int rect111_h;
    public static long rect111;

    public static int rect112_x;
    public static int rect112_y;
    public static int rect112_w;
    public static int rect112_h;
    public static long rect112;

    public static int rect113_x;
    public static int rect113_y;
    public static int rect113_w;
    public static int rect113_h;
    public static long rect113;

    /**
     * rect114 takes the current height as its width and the current width as its height. The
     * rectangles built from it therefore already hold the layout that swapBounds installs when the
     * two dimensions are exchanged.
     */
    public static int rect114_x;
    public static int rect114_y;
    public static int rect114_w;
    public static int rect114_h;
    public static long rect114;

    public static int rect115_x;
    public static int rect115_y;
    public static int rect115_w;
    public static int rect115_h;
    public static long rect115;

    public static int rect116_x;
    public static int rect116_y;
    public static int rect116_w;
    public static int rect116_h;
    public static long rect116;

    public static int rect117_x;
    public static int rect117_y;
    public static int rect117_w;
    public static int rect117_h;
    public static long rect117;

    public static int rect118_x;
    public static int rect118_y;
    public static int rect118_w;
    public static int rect118_h;
    public static long rect118;

    public static int rect119_x;
    public static int rect119_y;
    public static int rect119_w;
    public static int rect119_h;
    public static long rect119;

    public static int rect120_x;
    public static int rect120_y;
    public static int rect120_w;
    public static int rect120_h;
    public static long rect120;

    public static int rect121_x;
    public static int rect121_y;
    public static int rect121_w;
    public static int rect121_h;
    public static long rect121;

    public static int rect122_x;
    public static int rect122_y;
    public static int rect122_w;
    public static int rect122_h;
    public static long rect122;

    /**
     * Starts false. Each swapBounds call then sets it to whether the new height exceeds the new
     * width. Starting from 800 wide by 480 tall, one swap gives 480 by 800 and true, and a second
     * swap gives false again. Starting from 480 by 800, the first swap gives false.
     */
    public static boolean swapped;

    static {
        // Runs once, when the JVM first initializes the class, for example on the first read of
        // any rectN field. Every rectangle therefore holds its computed value before outside code
        // can see it. The screen size used is whatever ScreenSize holds at that moment, and later
        // changes to ScreenSize trigger no recomputation.
        computeBounds();
        // The initial value is the literal false whatever the screen's shape; only swapBounds
        // derives the flag from the dimensions.
        swapped = false;
    }

    // Each rectN packs x, y, w and h into 16-bit slots of one long (x highest).
    private static final void computeBounds() {
        // Every block below reads only these two locals or rectangle fields that earlier blocks
        // have already written. The order of the blocks is therefore the dependency order: a block
        // moved above its parent would read that parent's default zeros.
        int width = ScreenSize.screenWidth;
        int height = ScreenSize.screenHeight;
        // x, y, w, h, t1 and t2 are used only by the rect3 block; every later block writes
        // straight into its own fields.
        int x, y, w, h;
        int t1, t2;

        // rect3 takes its x from the spare height and its y from the spare width, the pattern of
        // the exchanged-screen layout. Its swapBounds partner is rect71, which uses the opposite
        // dimensions. On a screen 480 wide and 800 tall, t1 = 800 - 258 = 542 and t2 = 480 - 30 =
        // 450.
        t1 = height - 258;
        t2 = width - 30 ;

        // Multiplying before dividing keeps the fraction exact until a single truncation: 542 * 48
        // / 94 = 26016 / 94 = 276, and 450 * 310 / 386 = 139500 / 386 = 361. Java int division
        // truncates toward zero, so a negative spare such as t1 = -10 gives -480 / 94 = -5, not
        // -6.
        x =  0 + t1 * 48 / 94;
        y =  0 + t2 * 310 / 386;
        w = 258;
        h = 30;

        // The locals are copied into the public fields first, because the packing expression reads
        // the fields, not the locals.
        rect3_x = x;
        rect3_y = y;
        rect3_w = w;
        rect3_h = h;

        // Packing order, from high bits to low: x in bits 48-63, y in bits 32-47, w in bits 16-31
        // and h in bits 0-15. For example, x=10, y=20, w=258, h=30 packs to 0x000A_0014_0102_001E.
        // Each field only survives intact if it fits in 16 bits. y is masked to its 16 bits, so
        // that a negative y, as on a screen shorter than a box, does not spill into x. The width
        // is shifted as an int and widened only when it is OR-ed in.
        rect3 = (long) rect3_x << 48 | (long) (rect3_y & 0xffff) << 32 | rect3_w << 16 | rect3_h;

        // rect13 is a 254-by-24 box placed at 80/162 of the spare width and 210/328 of the spare
        // height. On a 480-by-800 screen, x = 226 * 80 / 162 = 111 and y = 776 * 210 / 328 = 496.
        // The four assignments read only width and height, so their order among themselves is
        // free, but all of them must come before the packing line. Its partner is rect121.
        rect13_x = 0 + (width - 254) * 80 / 162;
        rect13_w = 254;
        rect13_y = 0 + (height - 24) * 210 / 328;
        rect13_h = 24;
        rect13 = (long) rect13_x << 48 | (long) (rect13_y & 0xffff) << 32 | rect13_w << 16 | rect13_h;

        // The shift pair halves the spare width. At 480 wide, (480 - 352) << 5 = 4096 and 4096 >>
        // 6 = 64, which leaves 64 pixels on each side of the 352-wide box. The arithmetic right
        // shift rounds toward negative infinity, so an odd negative spare differs from / 2: -51
        // gives -1632 >> 6 = -26, where -51 / 2 is -25.
        rect30_x = 0 + ((width - 352) << 5 >> 6);
        rect30_w = 352;
        // Shifting left by one doubles the spare height and keeps its sign: a screen 360 tall
        // gives (360 - 352) << 1 = 16, and one 340 tall gives -24.
        rect30_y = 0 + ((height - 352) << 1);
        rect30_h = 352;
        rect30 = (long) rect30_x << 48 | (long) (rect30_y & 0xffff) << 32 | rect30_w << 16 | rect30_h;

        // rect31 is 190 by 18, placed at 100/226 of the spare width and 164/334 of the spare
        // height. On 480 by 800, x = 290 * 100 / 226 = 128 and y = 782 * 164 / 334 = 383. Its
        // partner, rect90, uses the same pattern on the exchanged dimensions.
        rect31_x = 0 + (width - 190) * 100 / 226;
        rect31_w = 190;
        rect31_y = 0 + (height - 18) * 164 / 334;
        rect31_h = 18;
        rect31 = (long) rect31_x << 48 | (long) (rect31_y & 0xffff) << 32 | rect31_w << 16 | rect31_h;

        // rect30, rect33, rect47, rect55 and rect56 share this formula, so they hold equal values.
        // Their partners rect42, rect48, rect68, rect105 and rect76 also share one formula, so the
        // five stay equal to each other after swapBounds as well.
        rect33_x = 0 + ((width - 352) << 5 >> 6);
        rect33_w = 352;
        rect33_y = 0 + ((height - 352) << 1);
        rect33_h = 352;
        rect33 = (long) rect33_x << 48 | (long) (rect33_y & 0xffff) << 32 | rect33_w << 16 | rect33_h;

        // rect35, rect36, rect45, rect46, rect49, rect51 and rect53 all describe this 416-by-352
        // box with both spares doubled. A screen 420 wide gives x = 4 << 1 = 8, and one 360 tall
        // gives y = 16. Each of them is paired with the 352-by-416 box computed with the
        // dimensions exchanged.
        rect35_x = 0 + ((width - 416) << 1);
        rect35_w = 416;
        rect35_y = 0 + ((height - 352) << 1);
        rect35_h = 352;
        rect35 = (long) rect35_x << 48 | (long) (rect35_y & 0xffff) << 32 | rect35_w << 16 | rect35_h;

        rect36_x = 0 + ((width - 416) << 1);
        rect36_w = 416;
        rect36_y = 0 + ((height - 352) << 1);
        rect36_h = 352;
        rect36 = (long) rect36_x << 48 | (long) (rect36_y & 0xffff) << 32 | rect36_w << 16 | rect36_h;

        // Here the roles are reversed. x comes from the spare height and y from the spare width,
        // and w and h are 352 and 416. Every partner of the 416-by-352 group uses this same form.
        // rect42 itself is exchanged with rect30.
        rect42_x = 0 + ((height - 352) << 1);
        rect42_w = 352;
        rect42_y = 0 + ((width - 416) << 1);
        rect42_h = 416;
        rect42 = (long) rect42_x << 48 | (long) (rect42_y & 0xffff) << 32 | rect42_w << 16 | rect42_h;

        rect45_x = 0 + ((width - 416) << 1);
        rect45_w = 416;
        rect45_y = 0 + ((height - 352) << 1);
        rect45_h = 352;
        rect45 = (long) rect45_x << 48 | (long) (rect45_y & 0xffff) << 32 | rect45_w << 16 | rect45_h;

        rect46_x = 0 + ((width - 416) << 1);
        rect46_w = 416;
        rect46_y = 0 + ((height - 352) << 1);
        rect46_h = 352;
        rect46 = (long) rect46_x << 48 | (long) (rect46_y & 0xffff) << 32 | rect46_w << 16 | rect46_h;

        rect47_x = 0 + ((width - 352) << 5 >> 6);
        rect47_w = 352;
        rect47_y = 0 + ((height - 352) << 1);
        rect47_h = 352;
        rect47 = (long) rect47_x << 48 | (long) (rect47_y & 0xffff) << 32 | rect47_w << 16 | rect47_h;

        rect48_x = 0 + ((height - 352) << 1);
        rect48_w = 352;
        rect48_y = 0 + ((width - 416) << 1);
        rect48_h = 416;
        rect48 = (long) rect48_x << 48 | (long) (rect48_y & 0xffff) << 32 | rect48_w << 16 | rect48_h;

        rect49_x = 0 + ((width - 416) << 1);
        rect49_w = 416;
        rect49_y = 0 + ((height - 352) << 1);
        rect49_h = 352;
        rect49 = (long) rect49_x << 48 | (long) (rect49_y & 0xffff) << 32 | rect49_w << 16 | rect49_h;

        rect50_x = 0 + ((height - 352) << 1);
        rect50_w = 352;
        rect50_y = 0 + ((width - 416) << 1);
        rect50_h = 416;
        rect50 = (long) rect50_x << 48 | (long) (rect50_y & 0xffff) << 32 | rect50_w << 16 | rect50_h;

        rect51_x = 0 + ((width - 416) << 1);
        rect51_w = 416;
        rect51_y = 0 + ((height - 352) << 1);
        rect51_h = 352;
        rect51 = (long) rect51_x << 48 | (long) (rect51_y & 0xffff) << 32 | rect51_w << 16 | rect51_h;

        rect52_x = 0 + ((height - 352) << 1);
        rect52_w = 352;
        rect52_y = 0 + ((width - 416) << 1);
        rect52_h = 416;
        rect52 = (long) rect52_x << 48 | (long) (rect52_y & 0xffff) << 32 | rect52_w << 16 | rect52_h;

        rect53_x = 0 + ((width - 416) << 1);
        rect53_w = 416;
        rect53_y = 0 + ((height - 352) << 1);
        rect53_h = 352;
        rect53 = (long) rect53_x << 48 | (long) (rect53_y & 0xffff) << 32 | rect53_w << 16 | rect53_h;

        rect55_x = 0 + ((width - 352) << 5 >> 6);
        rect55_w = 352;
        rect55_y = 0 + ((height - 352) << 1);
        rect55_h = 352;
        rect55 = (long) rect55_x << 48 | (long) (rect55_y & 0xffff) << 32 | rect55_w << 16 | rect55_h;

        rect56_x = 0 + ((width - 352) << 5 >> 6);
        rect56_w = 352;
        rect56_y = 0 + ((height - 352) << 1);
        rect56_h = 352;
        rect56 = (long) rect56_x << 48 | (long) (rect56_y & 0xffff) << 32 | rect56_w << 16 | rect56_h;

        rect65_x = 0 + ((height - 352) << 1);
        rect65_w = 352;
        rect65_y = 0 + ((width - 416) << 1);
        rect65_h = 416;
        rect65 = (long) rect65_x << 48 | (long) (rect65_y & 0xffff) << 32 | rect65_w << 16 | rect65_h;

        rect66_x = 0 + ((height - 352) << 1);
        rect66_w = 352;
        rect66_y = 0 + ((width - 416) << 1);
        rect66_h = 416;
        rect66 = (long) rect66_x << 48 | (long) (rect66_y & 0xffff) << 32 | rect66_w << 16 | rect66_h;

        rect68_x = 0 + ((height - 352) << 1);
        rect68_w = 352;
        rect68_y = 0 + ((width - 416) << 1);
        rect68_h = 416;
        rect68 = (long) rect68_x << 48 | (long) (rect68_y & 0xffff) << 32 | rect68_w << 16 | rect68_h;

        rect70_x = 0 + ((height - 352) << 1);
        rect70_w = 352;
        rect70_y = 0 + ((width - 416) << 1);
        rect70_h = 416;
        rect70 = (long) rect70_x << 48 | (long) (rect70_y & 0xffff) << 32 | rect70_w << 16 | rect70_h;

        // rect71 is the current-screen partner of rect3, built from width for x and height for y.
        // On 480 by 800, x = 222 * 80 / 158 = 17760 / 158 = 112 and y = 770 * 278 / 322 = 214060 /
        // 322 = 664.
        rect71_x = 0 + (width - 258) * 80 / 158;
        rect71_w = 258;
        rect71_y = 0 + (height - 30) * 278 / 322;
        rect71_h = 30;
        rect71 = (long) rect71_x << 48 | (long) (rect71_y & 0xffff) << 32 | rect71_w << 16 | rect71_h;

        rect72_x = 0 + ((height - 352) << 1);
        rect72_w = 352;
        rect72_y = 0 + ((width - 416) << 1);
        rect72_h = 416;
        rect72 = (long) rect72_x << 48 | (long) (rect72_y & 0xffff) << 32 | rect72_w << 16 | rect72_h;

        rect74_x = 0 + ((height - 352) << 1);
        rect74_w = 352;
        rect74_y = 0 + ((width - 416) << 1);
        rect74_h = 416;
        rect74 = (long) rect74_x << 48 | (long) (rect74_y & 0xffff) << 32 | rect74_w << 16 | rect74_h;

        rect76_x = 0 + ((height - 352) << 1);
        rect76_w = 352;
        rect76_y = 0 + ((width - 416) << 1);
        rect76_h = 416;
        rect76 = (long) rect76_x << 48 | (long) (rect76_y & 0xffff) << 32 | rect76_w << 16 | rect76_h;

        // With zero margins, Math.max yields width and height clamped at 0, so a negative
        // dimension becomes an empty size. Because x and y are the literal 0, every offset a child
        // adds to rect79 is also an absolute screen coordinate.
        rect79_x = 0;
        rect79_w = Math.max(0, width - 0 - 0);
        rect79_y = 0;
        rect79_h = Math.max(0, height - 0 - 0);
        rect79 = (long) rect79_x << 48 | (long) (rect79_y & 0xffff) << 32 | rect79_w << 16 | rect79_h;

        // rect4 is the bottom strip, 32 tall and as wide as rect79. On an 800-tall screen, y = 0 +
        // 800 - 0 - 32 = 768. It reads rect79's fields, so it must stay below the rect79 block.
        // Its partner rect22 is the same strip inside rect114.
        rect4_x = rect79_x + 0;
        rect4_w = Math.max(0, rect79_w - 0 - 0);
        rect4_y = rect79_y + rect79_h - 0 - 32;
        rect4_h = 32;
        rect4 = (long) rect4_x << 48 | (long) (rect4_y & 0xffff) << 32 | rect4_w << 16 | rect4_h;

        // The strip is inset 6 pixels on each side: at width 480, x = 6 and w = 468. A strip
        // narrower than 12 clamps w to 0, while x still moves in by 6.
        rect113_x = rect4_x + 6;
        rect113_w = Math.max(0, rect4_w - 6 - 6);
        rect113_y = rect4_y + 0;
        rect113_h = Math.max(0, rect4_h - 0 - 0);
        rect113 = (long) rect113_x << 48 | (long) (rect113_y & 0xffff) << 32 | rect113_w << 16 | rect113_h;

        // rect25 keeps rect113's left edge and takes 202 off its width. rect78 starts 202 further
        // right and takes the same 202 off, so at width 480 both are 266 wide, at x = 6 and x =
        // 208. Once rect113 is narrower than 202, both widths clamp to 0. Their partners, rect24
        // and rect9, split rect99 at 172 in the same way.
        rect25_x = rect113_x + 0;
        rect25_w = Math.max(0, rect113_w - 0 - 202);
        rect25_y = rect113_y + 0;
        rect25_h = Math.max(0, rect113_h - 0 - 0);
        rect25 = (long) rect25_x << 48 | (long) (rect25_y & 0xffff) << 32 | rect25_w << 16 | rect25_h;

        rect78_x = rect113_x + 202;
        rect78_w = Math.max(0, rect113_w - 202 - 0);
        rect78_y = rect113_y + 0;
        rect78_h = Math.max(0, rect113_h - 0 - 0);
        rect78 = (long) rect78_x << 48 | (long) (rect78_y & 0xffff) << 32 | rect78_w << 16 | rect78_h;

        // rect6 is a copy of rect79. Its partner rect5 is a copy of rect114, so after a swap rect6
        // again spans the whole screen at the new size.
        rect6_x = rect79_x + 0;
        rect6_w = Math.max(0, rect79_w - 0 - 0);
        rect6_y = rect79_y + 0;
        rect6_h = Math.max(0, rect79_h - 0 - 0);
        rect6 = (long) rect6_x << 48 | (long) (rect6_y & 0xffff) << 32 | rect6_w << 16 | rect6_h;

        // The ratio multiplies by 0, so x is always rect79_x, whatever the width. y places the
        // 60-tall box at 258/292 of the spare height: (800 - 60) * 258 / 292 = 190920 / 292 = 653
        // on an 800-tall screen. rect19 is its partner.
        rect16_x = rect79_x + (rect79_w - 208) * 0 / 208;
        rect16_w = 208;
        rect16_y = rect79_y + (rect79_h - 60) * 258 / 292;
        rect16_h = 60;
        rect16 = (long) rect16_x << 48 | (long) (rect16_y & 0xffff) << 32 | rect16_w << 16 | rect16_h;

        // rect21 is a full-width band that starts 192 down and stops 36 above the bottom. On an
        // 800-tall screen, h = 800 - 192 - 36 = 572. It is the parent of rect29, rect92 and
        // rect120, which must therefore come after it.
        rect21_x = rect79_x + 0;
        rect21_w = Math.max(0, rect79_w - 0 - 0);
        rect21_y = rect79_y + 192;
        rect21_h = Math.max(0, rect79_h - 192 - 36);
        rect21 = (long) rect21_x << 48 | (long) (rect21_y & 0xffff) << 32 | rect21_w << 16 | rect21_h;

        // The 202/404 ratio halves the spare width with truncation: (480 - 12) * 202 / 404 = 234.
        // rect29 puts the 12-by-8 box on rect21's bottom edge at y = 192 + 572 - 8 = 756, and
        // rect92 puts it on the top edge at y = 192. Their partners are rect27 and rect1.
        rect29_x = rect21_x + (rect21_w - 12) * 202 / 404;
        rect29_w = 12;
        rect29_y = rect21_y + rect21_h - 0 - 8;
        rect29_h = 8;
        rect29 = (long) rect29_x << 48 | (long) (rect29_y & 0xffff) << 32 | rect29_w << 16 | rect29_h;

        rect92_x = rect21_x + (rect21_w - 12) * 202 / 404;
        rect92_w = 12;
        rect92_y = rect21_y + 0;
        rect92_h = 8;
        rect92 = (long) rect92_x << 48 | (long) (rect92_y & 0xffff) << 32 | rect92_w << 16 | rect92_h;

        // rect120 is rect21 less 12 at the top and 10 at the bottom: y = 204 and h = 572 - 22 =
        // 550 on an 800-tall screen. It clamps to 0 height once rect21 is shorter than 22.
        rect120_x = rect21_x + 0;
        rect120_w = Math.max(0, rect21_w - 0 - 0);
        rect120_y = rect21_y + 12;
        rect120_h = Math.max(0, rect21_h - 12 - 10);
        rect120 = (long) rect120_x << 48 | (long) (rect120_y & 0xffff) << 32 | rect120_w << 16 | rect120_h;

        // rect11 is a 34-tall row at the top of rect120, split into three boxes. rect59 takes the
        // left 60, rect94 the right 58, and rect103 the part between, 64 from the left and 62 from
        // the right. At width 480 they cover 0 to 60, 64 to 418 and 422 to 480.
        rect11_x = rect120_x + 0;
        rect11_w = Math.max(0, rect120_w - 0 - 0);
        rect11_y = rect120_y + 0;
        rect11_h = 34;
        rect11 = (long) rect11_x << 48 | (long) (rect11_y & 0xffff) << 32 | rect11_w << 16 | rect11_h;

        rect59_x = rect11_x + 0;
        rect59_w = 60;
        rect59_y = rect11_y + 0;
        rect59_h = 34;
        rect59 = (long) rect59_x << 48 | (long) (rect59_y & 0xffff) << 32 | rect59_w << 16 | rect59_h;

        // rect94 is right-aligned by subtracting its width from the row's right edge. A row
        // narrower than 58 gives a negative x: width 40 yields x = -18.
        rect94_x = rect11_x + rect11_w - 0 - 58;
        rect94_w = 58;
        rect94_y = rect11_y + 0;
        rect94_h = 34;
        // x needs no mask: shifting the widened value left by 48 drops all but its low 16 bits. x
        // = -18 therefore lands as 0xFFEE in bits 48 to 63 and leaves y, w and h untouched.
        rect94 = (long) rect94_x << 48 | (long) (rect94_y & 0xffff) << 32 | rect94_w << 16 | rect94_h;

        // rect103_w subtracts 64 and 62, which equal rect59's width plus 4 and rect94's width plus
        // 4. Its partner rect102 tiles its own row exactly instead, with no gaps.
        rect103_x = rect11_x + 64;
        rect103_w = Math.max(0, rect11_w - 64 - 62);
        rect103_y = rect11_y + 0;
        rect103_h = 34;
        rect103 = (long) rect103_x << 48 | (long) (rect103_y & 0xffff) << 32 | rect103_w << 16 | rect103_h;

        // rect34 spans from 46 below the top to 36 above the bottom: h = 800 - 82 = 718 on an
        // 800-tall screen. It is the parent of rect8, rect58 and rect111, and its partner is
        // rect81.
        rect34_x = rect79_x + 0;
        rect34_w = Math.max(0, rect79_w - 0 - 0);
        rect34_y = rect79_y + 46;
        rect34_h = Math.max(0, rect79_h - 46 - 36);
        rect34 = (long) rect34_x << 48 | (long) (rect34_y & 0xffff) << 32 | rect34_w << 16 | rect34_h;

        // rect8 is rect34 inset 56 on each side and 8 at the top and bottom. At 480 by 800 that
        // gives x = 56, w = 368, y = 54 and h = 702.
        rect8_x = rect34_x + 56;
        rect8_w = Math.max(0, rect34_w - 56 - 56);
        rect8_y = rect34_y + 8;
        rect8_h = Math.max(0, rect34_h - 8 - 8);
        rect8 = (long) rect8_x << 48 | (long) (rect8_y & 0xffff) << 32 | rect8_w << 16 | rect8_h;

        // (480 - 10) * 202 / 406 = 94940 / 406 = 233, so both markers start at x = 233. rect58
        // sits on rect34's bottom edge at y = 46 + 718 - 6 = 758, and rect111 sits on its top edge
        // at y = 46.
        rect58_x = rect34_x + (rect34_w - 10) * 202 / 406;
        rect58_w = 10;
        rect58_y = rect34_y + rect34_h - 0 - 6;
        rect58_h = 6;
        rect58 = (long) rect58_x << 48 | (long) (rect58_y & 0xffff) << 32 | rect58_w << 16 | rect58_h;

        rect111_x = rect34_x + (rect34_w - 10) * 202 / 406;
        rect111_w = 10;
        rect111_y = rect34_y + 0;
        rect111_h = 6;
        rect111 = (long) rect111_x << 48 | (long) (rect111_y & 0xffff) << 32 | rect111_w << 16 | rect111_h;

        // rect37 is a 54-tall full-width strip at the top of the screen; its partner rect86 is the
        // same strip in rect114.
        rect37_x = rect79_x + 0;
        rect37_w = Math.max(0, rect79_w - 0 - 0);
        rect37_y = rect79_y + 0;
        rect37_h = 54;
        rect37 = (long) rect37_x << 48 | (long) (rect37_y & 0xffff) << 32 | rect37_w << 16 | rect37_h;

        // rect38 runs from 26 down to 184 above the bottom: h = 800 - 210 = 590. On screens under
        // 210 tall it clamps to 0 height.
        rect38_x = rect79_x + 0;
        rect38_w = Math.max(0, rect79_w - 0 - 0);
        rect38_y = rect79_y + 26;
        rect38_h = Math.max(0, rect79_h - 26 - 184);
        rect38 = (long) rect38_x << 48 | (long) (rect38_y & 0xffff) << 32 | rect38_w << 16 | rect38_h;

        // rect40 is 62 tall and inset 32 on each side. Its bottom edge is 206 above the screen
        // bottom, so y = 800 - 206 - 62 = 532.
        rect40_x = rect79_x + 32;
        rect40_w = Math.max(0, rect79_w - 32 - 32);
        rect40_y = rect79_y + rect79_h - 206 - 62;
        rect40_h = 62;
        rect40 = (long) rect40_x << 48 | (long) (rect40_y & 0xffff) << 32 | rect40_w << 16 | rect40_h;

        // rect44 and rect112 use the same formula, and so do their partners rect95 and rect14. The
        // two pairs therefore hold equal values before and after a swap.
        rect44_x = rect79_x + 0;
        rect44_w = Math.max(0, rect79_w - 0 - 0);
        rect44_y = rect79_y + 2;
        rect44_h = 38;
        rect44 = (long) rect44_x << 48 | (long) (rect44_y & 0xffff) << 32 | rect44_w << 16 | rect44_h;

        // The 352-wide box is centred with the same shift-pair halving as rect30, but relative to
        // rect79: at width 480, x = 64. Its bottom edge is 34 above the screen bottom, so y = 800
        // - 34 - 58 = 708.
        rect60_x = rect79_x + ((rect79_w - 352) << 5 >> 6);
        rect60_w = 352;
        rect60_y = rect79_y + rect79_h - 34 - 58;
        rect60_h = 58;
        rect60 = (long) rect60_x << 48 | (long) (rect60_y & 0xffff) << 32 | rect60_w << 16 | rect60_h;

        // rect61 covers everything from 210 down to the bottom: h = 590 on an 800-tall screen, and
        // 0 on a screen at most 210 tall.
        rect61_x = rect79_x + 0;
        rect61_w = Math.max(0, rect79_w - 0 - 0);
        rect61_y = rect79_y + 210;
        rect61_h = Math.max(0, rect79_h - 210 - 0);
        rect61 = (long) rect61_x << 48 | (long) (rect61_y & 0xffff) << 32 | rect61_w << 16 | rect61_h;

        rect88_x = rect61_x + 0;
        rect88_w = Math.max(0, rect61_w - 0 - 0);
        // The negative factor moves rect88 above rect61's top, and the product truncates toward
        // zero. On 800 tall, (590 - 18) * -28 / 124 = -16016 / 124 = -129, so y = 210 - 129 = 81.
        // If rect61_h clamps to 0, then (0 - 18) * -28 / 124 = 4 and y = 214.
        rect88_y = rect61_y + (rect61_h - 18) * -28 / 124;
        rect88_h = 18;
        rect88 = (long) rect88_x << 48 | (long) (rect88_y & 0xffff) << 32 | rect88_w << 16 | rect88_h;

        // rect63 is a fixed 34-tall row 204 below the top. Its partner rect17 is the same row at
        // 208.
        rect63_x = rect79_x + 0;
        rect63_w = Math.max(0, rect79_w - 0 - 0);
        rect63_y = rect79_y + 204;
        rect63_h = 34;
        rect63 = (long) rect63_x << 48 | (long) (rect63_y & 0xffff) << 32 | rect63_w << 16 | rect63_h;

        // 208 / 208 makes the ratio 1, so x = rect79_w - 208 and the box is flush right: x = 272
        // at width 480. y = (800 - 34) * 272 / 318 = 208352 / 318 = 655.
        rect67_x = rect79_x + (rect79_w - 208) * 208 / 208;
        rect67_w = 208;
        rect67_y = rect79_y + (rect79_h - 34) * 272 / 318;
        rect67_h = 34;
        rect67 = (long) rect67_x << 48 | (long) (rect67_y & 0xffff) << 32 | rect67_w << 16 | rect67_h;

        // rect75 is 68 tall and inset 32 on each side, with its bottom edge 114 above the screen
        // bottom: y = 800 - 182 = 618 on an 800-tall screen.
        rect75_x = rect79_x + 32;
        rect75_w = Math.max(0, rect79_w - 32 - 32);
        rect75_y = rect79_y + rect79_h - 114 - 68;
        rect75_h = 68;
        rect75 = (long) rect75_x << 48 | (long) (rect75_y & 0xffff) << 32 | rect75_w << 16 | rect75_h;

        // rect83 and rect85 are 132-by-26 boxes flush with the right edge, at x = 480 - 132 = 348,
        // one 38 and one 10 below the top. Their partners rect101 and rect89 are 100 wide.
        rect83_x = rect79_x + rect79_w - 0 - 132;
        rect83_w = 132;
        rect83_y = rect79_y + 38;
        rect83_h = 26;
        rect83 = (long) rect83_x << 48 | (long) (rect83_y & 0xffff) << 32 | rect83_w << 16 | rect83_h;

        rect85_x = rect79_x + rect79_w - 0 - 132;
        rect85_w = 132;
        rect85_y = rect79_y + 10;
        rect85_h = 26;
        rect85 = (long) rect85_x << 48 | (long) (rect85_y & 0xffff) << 32 | rect85_w << 16 | rect85_h;

        // rect97 covers the top of the screen down to 176 above the bottom: h = 624 on 800 tall.
        // It is the parent of rect82.
        rect97_x = rect79_x + 0;
        rect97_w = Math.max(0, rect79_w - 0 - 0);
        rect97_y = rect79_y + 0;
        rect97_h = Math.max(0, rect79_h - 0 - 176);
        rect97 = (long) rect97_x << 48 | (long) (rect97_y & 0xffff) << 32 | rect97_w << 16 | rect97_h;

        // rect82 is 96 by 60, placed at 154/320 of rect97's spare width: (480 - 96) * 154 / 320 =
        // 59136 / 320 = 184. Its y is a fixed 132 below rect97's top, so it does not depend on
        // rect97_h.
        rect82_x = rect97_x + (rect97_w - 96) * 154 / 320;
        rect82_w = 96;
        rect82_y = rect97_y + 132;
        rect82_h = 60;
        rect82 = (long) rect82_x << 48 | (long) (rect82_y & 0xffff) << 32 | rect82_w << 16 | rect82_h;

        // rect98 is a fixed 204-by-26 box at 4,10 that ignores the screen size. Its partner rect54
        // is 116 wide at the same place.
        rect98_x = rect79_x + 4;
        rect98_w = 204;
        rect98_y = rect79_y + 10;
        rect98_h = 26;
        rect98 = (long) rect98_x << 48 | (long) (rect98_y & 0xffff) << 32 | rect98_w << 16 | rect98_h;

        // rect106 is an 80-tall full-width band with its bottom edge 32 above the screen bottom: y
        // = 800 - 112 = 688. It is the parent of rect18, rect26 and rect118, and its partner is
        // rect64.
        rect106_x = rect79_x + 0;
        rect106_w = Math.max(0, rect79_w - 0 - 0);
        rect106_y = rect79_y + rect79_h - 32 - 80;
        rect106_h = 80;
        rect106 = (long) rect106_x << 48 | (long) (rect106_y & 0xffff) << 32 | rect106_w << 16 | rect106_h;

        rect18_x = rect106_x + (rect106_w - 10) * 202 / 406;
        rect18_w = 10;
        rect18_y = rect106_y + 0;
        rect18_h = 6;
        rect18 = (long) rect18_x << 48 | (long) (rect18_y & 0xffff) << 32 | rect18_w << 16 | rect18_h;

        // rect26 is rect106 inset 62 on the left, 64 on the right and 8 at the top and bottom: x =
        // 62, w = 354, y = 696, h = 64 on 480 by 800.
        rect26_x = rect106_x + 62;
        rect26_w = Math.max(0, rect106_w - 62 - 64);
        rect26_y = rect106_y + 8;
        rect26_h = Math.max(0, rect106_h - 8 - 8);
        rect26 = (long) rect26_x << 48 | (long) (rect26_y & 0xffff) << 32 | rect26_w << 16 | rect26_h;

        // rect18 and rect118 share the x from (480 - 10) * 202 / 406 = 233. rect118 sits on
        // rect106's bottom edge at y = 688 + 80 - 6 = 762, and rect18 sits on its top edge at y =
        // 688.
        rect118_x = rect106_x + (rect106_w - 10) * 202 / 406;
        rect118_w = 10;
        rect118_y = rect106_y + rect106_h - 0 - 6;
        rect118_h = 6;
        rect118 = (long) rect118_x << 48 | (long) (rect118_y & 0xffff) << 32 | rect118_w << 16 | rect118_h;

        // rect107 is a 36-by-32 box 2 from the left, with its bottom edge 39 above the screen
        // bottom: y = 800 - 71 = 729. Its partner rect119 sits 8 from the left and 33 above the
        // bottom.
        rect107_x = rect79_x + 2;
        rect107_w = 36;
        rect107_y = rect79_y + rect79_h - 39 - 32;
        rect107_h = 32;
        rect107 = (long) rect107_x << 48 | (long) (rect107_y & 0xffff) << 32 | rect107_w << 16 | rect107_h;

        rect109_x = rect79_x + 0;
        rect109_w = Math.max(0, rect79_w - 0 - 0);
        // (800 - 34) * 176 / 318 = 134816 / 318 = 423 places the 34-tall row a little past half of
        // the spare height.
        rect109_y = rect79_y + (rect79_h - 34) * 176 / 318;
        rect109_h = 34;
        rect109 = (long) rect109_x << 48 | (long) (rect109_y & 0xffff) << 32 | rect109_w << 16 | rect109_h;

        // rect110 is a fixed 144-tall full-width band starting 42 below the top. Its partner rect2
        // is the same band starting at 16.
        rect110_x = rect79_x + 0;
        rect110_w = Math.max(0, rect79_w - 0 - 0);
        rect110_y = rect79_y + 42;
        rect110_h = 144;
        rect110 = (long) rect110_x << 48 | (long) (rect110_y & 0xffff) << 32 | rect110_w << 16 | rect110_h;

        rect112_x = rect79_x + 0;
        rect112_w = Math.max(0, rect79_w - 0 - 0);
        rect112_y = rect79_y + 2;
        rect112_h = 38;
        rect112 = (long) rect112_x << 48 | (long) (rect112_y & 0xffff) << 32 | rect112_w << 16 | rect112_h;

        // rect115 is a fixed 252-by-174 box placed at 44/164 of the spare width and a fixed 96
        // below the top. At width 480, x = 228 * 44 / 164 = 10032 / 164 = 61. Its partner rect12
        // stretches with the exchanged width instead.
        rect115_x = rect79_x + (rect79_w - 252) * 44 / 164;
        rect115_w = 252;
        rect115_y = rect79_y + 96;
        rect115_h = 174;
        rect115 = (long) rect115_x << 48 | (long) (rect115_y & 0xffff) << 32 | rect115_w << 16 | rect115_h;

        // rect7 is rect115 inset 20 on each side, 28 at the top and 26 at the bottom: x = 81, w =
        // 212, y = 124, h = 120. Because rect115 has a fixed size, only x depends on the screen.
        rect7_x = rect115_x + 20;
        rect7_w = Math.max(0, rect115_w - 20 - 20);
        rect7_y = rect115_y + 28;
        rect7_h = Math.max(0, rect115_h - 28 - 26);
        rect7 = (long) rect7_x << 48 | (long) (rect7_y & 0xffff) << 32 | rect7_w << 16 | rect7_h;

        // rect115_w is always 252, so (252 - 12) * 124 / 240 = 124 is a constant offset. rect77
        // and rect100 therefore always sit 124 right of rect115_x, at x = 185 on a 480-wide
        // screen.
        rect77_x = rect115_x + (rect115_w - 12) * 124 / 240;
        rect77_w = 12;
        rect77_y = rect115_y + 18;
        rect77_h = 8;
        rect77 = (long) rect77_x << 48 | (long) (rect77_y & 0xffff) << 32 | rect77_w << 16 | rect77_h;

        rect100_x = rect115_x + (rect115_w - 12) * 124 / 240;
        rect100_w = 12;
        // rect100 sits 16 above rect115's bottom edge: y = 96 + 174 - 16 - 8 = 246.
        rect100_y = rect115_y + rect115_h - 16 - 8;
        rect100_h = 8;
        rect100 = (long) rect100_x << 48 | (long) (rect100_y & 0xffff) << 32 | rect100_w << 16 | rect100_h;

        // rect90 takes x from the spare height and y from the spare width, as the exchanged-screen
        // partner of rect31. On 480 by 800, x = 610 * 68 / 162 = 256 and y = 462 * 196 / 398 =
        // 227.
        rect90_x = 0 + (height - 190) * 68 / 162;
        rect90_w = 190;
        rect90_y = 0 + (width - 18) * 196 / 398;
        rect90_h = 18;
        rect90 = (long) rect90_x << 48 | (long) (rect90_y & 0xffff) << 32 | rect90_w << 16 | rect90_h;

        rect105_x = 0 + ((height - 352) << 1);
        rect105_w = 352;
        rect105_y = 0 + ((width - 416) << 1);
        rect105_h = 416;
        rect105 = (long) rect105_x << 48 | (long) (rect105_y & 0xffff) << 32 | rect105_w << 16 | rect105_h;

        // rect114 is the root of the exchanged layout: w is the height and h is the width, so on
        // 480 by 800 it is 0,0,800,480. Every block after it that reads rect114_* describes the
        // screen as it will be after swapBounds.
        rect114_x = 0;
        rect114_w = Math.max(0, height - 0 - 0);
        rect114_y = 0;
        rect114_h = Math.max(0, width - 0 - 0);
        rect114 = (long) rect114_x << 48 | (long) (rect114_y & 0xffff) << 32 | rect114_w << 16 | rect114_h;

        // rect2 is the 144-tall band 16 below the top of rect114, and the partner of rect110.
        rect2_x = rect114_x + 0;
        rect2_w = Math.max(0, rect114_w - 0 - 0);
        rect2_y = rect114_y + 16;
        rect2_h = 144;
        rect2 = (long) rect2_x << 48 | (long) (rect2_y & 0xffff) << 32 | rect2_w << 16 | rect2_h;

        // rect5 is a copy of rect114 and the partner of rect6, which copies rect79.
        rect5_x = rect114_x + 0;
        rect5_w = Math.max(0, rect114_w - 0 - 0);
        rect5_y = rect114_y + 0;
        rect5_h = Math.max(0, rect114_h - 0 - 0);
        rect5 = (long) rect5_x << 48 | (long) (rect5_y & 0xffff) << 32 | rect5_w << 16 | rect5_h;

        // rect12 is rect114 inset 56 left, 44 right, 120 top and 80 bottom. With rect114 at 800 by
        // 480 that gives x = 56, w = 700, y = 120, h = 280. It is the parent of rect23, rect32 and
        // rect104.
        rect12_x = rect114_x + 56;
        rect12_w = Math.max(0, rect114_w - 56 - 44);
        rect12_y = rect114_y + 120;
        rect12_h = Math.max(0, rect114_h - 120 - 80);
        rect12 = (long) rect12_x << 48 | (long) (rect12_y & 0xffff) << 32 | rect12_w << 16 | rect12_h;

        // (700 - 12) * 114 / 240 = 78432 / 240 = 326, so x = 56 + 326 = 382. rect23 sits 11 above
        // rect12's bottom edge, at y = 120 + 280 - 11 - 8 = 381.
        rect23_x = rect12_x + (rect12_w - 12) * 114 / 240;
        rect23_w = 12;
        rect23_y = rect12_y + rect12_h - 11 - 8;
        rect23_h = 8;
        rect23 = (long) rect23_x << 48 | (long) (rect23_y & 0xffff) << 32 | rect23_w << 16 | rect23_h;

        // rect32 is rect12 inset 20 on each side, 22 at the top and 20 at the bottom: x = 76, w =
        // 660, y = 142, h = 238.
        rect32_x = rect12_x + 20;
        rect32_w = Math.max(0, rect12_w - 20 - 20);
        rect32_y = rect12_y + 22;
        rect32_h = Math.max(0, rect12_h - 22 - 20);
        rect32 = (long) rect32_x << 48 | (long) (rect32_y & 0xffff) << 32 | rect32_w << 16 | rect32_h;

        // rect104 shares rect23's x and sits 12 below rect12's top, at y = 132.
        rect104_x = rect12_x + (rect12_w - 12) * 114 / 240;
        rect104_w = 12;
        rect104_y = rect12_y + 12;
        rect104_h = 8;
        rect104 = (long) rect104_x << 48 | (long) (rect104_y & 0xffff) << 32 | rect104_w << 16 | rect104_h;

        // rect14 is a 38-tall full-width strip 2 below the top of rect114, with the same formula
        // as its partner rect112.
        rect14_x = rect114_x + 0;
        rect14_w = Math.max(0, rect114_w - 0 - 0);
        rect14_y = rect114_y + 2;
        rect14_h = 38;
        rect14 = (long) rect14_x << 48 | (long) (rect14_y & 0xffff) << 32 | rect14_w << 16 | rect14_h;

        // rect17 is a 34-tall row 208 below the top of rect114, paired with rect63 at 204.
        rect17_x = rect114_x + 0;
        rect17_w = Math.max(0, rect114_w - 0 - 0);
        rect17_y = rect114_y + 208;
        rect17_h = 34;
        rect17 = (long) rect17_x << 48 | (long) (rect17_y & 0xffff) << 32 | rect17_w << 16 | rect17_h;

        // As with rect16, the 0 factor pins x to rect114_x. y = (480 - 60) * 288 / 356 = 120960 /
        // 356 = 339.
        rect19_x = rect114_x + (rect114_w - 176) * 0 / 176;
        rect19_w = 176;
        rect19_y = rect114_y + (rect114_h - 60) * 288 / 356;
        rect19_h = 60;
        rect19 = (long) rect19_x << 48 | (long) (rect19_y & 0xffff) << 32 | rect19_w << 16 | rect19_h;

        // rect22 is the 32-tall bottom strip of rect114: y = 480 - 32 = 448, w = 800. It is the
        // parent of rect99 and the partner of rect4.
        rect22_x = rect114_x + 0;
        rect22_w = Math.max(0, rect114_w - 0 - 0);
        rect22_y = rect114_y + rect114_h - 0 - 32;
        rect22_h = 32;
        rect22 = (long) rect22_x << 48 | (long) (rect22_y & 0xffff) << 32 | rect22_w << 16 | rect22_h;

        // rect99 is rect22 inset 4 on each side (x = 4, w = 792), where its partner rect113 uses
        // 6. It is the parent of rect9 and rect24.
        rect99_x = rect22_x + 4;
        rect99_w = Math.max(0, rect22_w - 4 - 4);
        rect99_y = rect22_y + 0;
        rect99_h = Math.max(0, rect22_h - 0 - 0);
        rect99 = (long) rect99_x << 48 | (long) (rect99_y & 0xffff) << 32 | rect99_w << 16 | rect99_h;

        // Both halves take 172 off rect99's width, so each is 620 wide: rect9 at x = 176 and
        // rect24 at x = 4. At a rect99 width of 172 or less, both clamp to 0.
        rect9_x = rect99_x + 172;
        rect9_w = Math.max(0, rect99_w - 172 - 0);
        rect9_y = rect99_y + 0;
        rect9_h = Math.max(0, rect99_h - 0 - 0);
        rect9 = (long) rect9_x << 48 | (long) (rect9_y & 0xffff) << 32 | rect9_w << 16 | rect9_h;

        rect24_x = rect99_x + 0;
        rect24_w = Math.max(0, rect99_w - 0 - 172);
        rect24_y = rect99_y + 0;
        rect24_h = Math.max(0, rect99_h - 0 - 0);
        rect24 = (long) rect24_x << 48 | (long) (rect24_y & 0xffff) << 32 | rect24_w << 16 | rect24_h;

        // rect28 runs from 174 down to 50 above the bottom of rect114: h = 480 - 224 = 256. It is
        // the parent of rect1, rect27 and rect122, and the partner of rect21.
        rect28_x = rect114_x + 0;
        rect28_w = Math.max(0, rect114_w - 0 - 0);
        rect28_y = rect114_y + 174;
        rect28_h = Math.max(0, rect114_h - 174 - 50);
        rect28 = (long) rect28_x << 48 | (long) (rect28_y & 0xffff) << 32 | rect28_w << 16 | rect28_h;

        // 170 / 340 halves the spare: (800 - 12) * 170 / 340 = 394. rect1 sits on rect28's top
        // edge at y = 174, and rect27 on its bottom edge at y = 174 + 256 - 8 = 422.
        rect1_x = rect28_x + (rect28_w - 12) * 170 / 340;
        rect1_w = 12;
        rect1_y = rect28_y + 0;
        rect1_h = 8;
        rect1 = (long) rect1_x << 48 | (long) (rect1_y & 0xffff) << 32 | rect1_w << 16 | rect1_h;

        rect27_x = rect28_x + (rect28_w - 12) * 170 / 340;
        rect27_w = 12;
        rect27_y = rect28_y + rect28_h - 0 - 8;
        rect27_h = 8;
        rect27 = (long) rect27_x << 48 | (long) (rect27_y & 0xffff) << 32 | rect27_w << 16 | rect27_h;

        // rect122 is rect28 less 10 at the top and 8 at the bottom: y = 184 and h = 238. Its
        // partner is rect120.
        rect122_x = rect28_x + 0;
        rect122_w = Math.max(0, rect28_w - 0 - 0);
        rect122_y = rect28_y + 10;
        rect122_h = Math.max(0, rect28_h - 10 - 8);
        rect122 = (long) rect122_x << 48 | (long) (rect122_y & 0xffff) << 32 | rect122_w << 16 | rect122_h;

        rect10_x = rect122_x + 0;
        rect10_w = Math.max(0, rect122_w - 0 - 0);
        // The subtraction places rect10 2 pixels above its parent's top, at y = 182, so this row
        // starts outside rect122.
        rect10_y = rect122_y - 2;
        rect10_h = 34;
        rect10 = (long) rect10_x << 48 | (long) (rect10_y & 0xffff) << 32 | rect10_w << 16 | rect10_h;

        // rect117, rect102 and rect69 tile rect10 exactly: 46 + (w - 94) + 48 = w. At w = 800 they
        // cover 0 to 46, 46 to 752 and 752 to 800. Below a width of 94, rect102 clamps to 0 while
        // the other two keep their widths and overlap.
        rect69_x = rect10_x + rect10_w - 0 - 48;
        rect69_w = 48;
        rect69_y = rect10_y + 0;
        rect69_h = 34;
        rect69 = (long) rect69_x << 48 | (long) (rect69_y & 0xffff) << 32 | rect69_w << 16 | rect69_h;

        rect102_x = rect10_x + 46;
        rect102_w = Math.max(0, rect10_w - 46 - 48);
        rect102_y = rect10_y + 0;
        rect102_h = 34;
        rect102 = (long) rect102_x << 48 | (long) (rect102_y & 0xffff) << 32 | rect102_w << 16 | rect102_h;

        rect117_x = rect10_x + 0;
        rect117_w = 46;
        rect117_y = rect10_y + 0;
        rect117_h = 34;
        rect117 = (long) rect117_x << 48 | (long) (rect117_y & 0xffff) << 32 | rect117_w << 16 | rect117_h;

        rect39_x = rect114_x + 0;
        rect39_w = Math.max(0, rect114_w - 0 - 0);
        // rect39 is 62 tall with its bottom edge 228 above rect114's bottom: y = 480 - 290 = 190.
        // Its partner is rect40.
        rect39_y = rect114_y + rect114_h - 228 - 62;
        rect39_h = 62;
        rect39 = (long) rect39_x << 48 | (long) (rect39_y & 0xffff) << 32 | rect39_w << 16 | rect39_h;

        // rect41 runs from 38 down to 236 above the bottom: h = 480 - 274 = 206. It clamps to 0
        // when rect114_h is 274 or less.
        rect41_x = rect114_x + 0;
        rect41_w = Math.max(0, rect114_w - 0 - 0);
        rect41_y = rect114_y + 38;
        rect41_h = Math.max(0, rect114_h - 38 - 236);
        rect41 = (long) rect41_x << 48 | (long) (rect41_y & 0xffff) << 32 | rect41_w << 16 | rect41_h;

        // rect54 is a fixed 116-by-26 box at 4,10, paired with the 204-wide rect98.
        rect54_x = rect114_x + 4;
        rect54_w = 116;
        rect54_y = rect114_y + 10;
        rect54_h = 26;
        rect54 = (long) rect54_x << 48 | (long) (rect54_y & 0xffff) << 32 | rect54_w << 16 | rect54_h;

        // rect62 runs from 242 to 32 above the bottom: h = 480 - 274 = 206. It is the parent of
        // rect87.
        rect62_x = rect114_x + 0;
        rect62_w = Math.max(0, rect114_w - 0 - 0);
        rect62_y = rect114_y + 242;
        rect62_h = Math.max(0, rect114_h - 242 - 32);
        rect62 = (long) rect62_x << 48 | (long) (rect62_y & 0xffff) << 32 | rect62_w << 16 | rect62_h;

        rect87_x = rect62_x + 0;
        rect87_w = Math.max(0, rect62_w - 0 - 0);
        // As with rect88, the negative factor places rect87 above its parent's top, with
        // truncation toward zero: (206 - 18) * -54 / 124 = -10152 / 124 = -81, so y = 242 - 81 =
        // 161.
        rect87_y = rect62_y + (rect62_h - 18) * -54 / 124;
        rect87_h = 18;
        rect87 = (long) rect87_x << 48 | (long) (rect87_y & 0xffff) << 32 | rect87_w << 16 | rect87_h;

        // rect64 is inset 64 left and 70 right (x = 64, w = 666) and is 120 tall, placed at
        // 252/296 of the spare height: (480 - 120) * 252 / 296 = 90720 / 296 = 306.
        rect64_x = rect114_x + 64;
        rect64_w = Math.max(0, rect114_w - 64 - 70);
        rect64_y = rect114_y + (rect114_h - 120) * 252 / 296;
        rect64_h = 120;
        rect64 = (long) rect64_x << 48 | (long) (rect64_y & 0xffff) << 32 | rect64_w << 16 | rect64_h;

        // (666 - 10) * 106 / 208 = 69536 / 208 = 334, so the markers start at x = 398. rect20 sits
        // on rect64's top edge at y = 306, and rect116 on its bottom edge at y = 306 + 120 - 6 =
        // 420.
        rect20_x = rect64_x + (rect64_w - 10) * 106 / 208;
        rect20_w = 10;
        rect20_y = rect64_y + 0;
        rect20_h = 6;
        rect20 = (long) rect20_x << 48 | (long) (rect20_y & 0xffff) << 32 | rect20_w << 16 | rect20_h;

        rect84_x = rect64_x + 0;
        rect84_w = Math.max(0, rect64_w - 0 - 0);
        // rect84 is rect64 less 10 at the top and 10 at the bottom: y = 316 and h = 100. Its
        // partner is rect26.
        rect84_y = rect64_y + 10;
        rect84_h = Math.max(0, rect64_h - 10 - 10);
        rect84 = (long) rect84_x << 48 | (long) (rect84_y & 0xffff) << 32 | rect84_w << 16 | rect84_h;

        rect116_x = rect64_x + (rect64_w - 10) * 106 / 208;
        rect116_w = 10;
        rect116_y = rect64_y + rect64_h - 0 - 6;
        rect116_h = 6;
        rect116 = (long) rect116_x << 48 | (long) (rect116_y & 0xffff) << 32 | rect116_w << 16 | rect116_h;

        // rect73 is 68 tall with its bottom edge 100 above rect114's bottom: y = 480 - 168 = 312.
        // Its partner is rect75.
        rect73_x = rect114_x + 0;
        rect73_w = Math.max(0, rect114_w - 0 - 0);
        rect73_y = rect114_y + rect114_h - 100 - 68;
        rect73_h = 68;
        rect73 = (long) rect73_x << 48 | (long) (rect73_y & 0xffff) << 32 | rect73_w << 16 | rect73_h;

        // rect80 is 62 tall with its bottom edge 28 above the bottom: y = 390. Its partner is the
        // centred 352-wide rect60.
        rect80_x = rect114_x + 0;
        rect80_w = Math.max(0, rect114_w - 0 - 0);
        rect80_y = rect114_y + rect114_h - 28 - 62;
        rect80_h = 62;
        rect80 = (long) rect80_x << 48 | (long) (rect80_y & 0xffff) << 32 | rect80_w << 16 | rect80_h;

        // rect81 is rect114 inset 22 on each side, 74 at the top and 64 at the bottom: x = 22, w =
        // 756, y = 74, h = 342. It is the parent of rect15, rect43 and rect57, and the partner of
        // rect34.
        rect81_x = rect114_x + 22;
        rect81_w = Math.max(0, rect114_w - 22 - 22);
        rect81_y = rect114_y + 74;
        rect81_h = Math.max(0, rect114_h - 74 - 64);
        rect81 = (long) rect81_x << 48 | (long) (rect81_y & 0xffff) << 32 | rect81_w << 16 | rect81_h;

        // (756 - 10) * 148 / 298 = 110408 / 298 = 370, so x = 392. rect15 sits on rect81's top
        // edge at y = 74, and rect57 on its bottom edge at y = 74 + 342 - 6 = 410.
        rect15_x = rect81_x + (rect81_w - 10) * 148 / 298;
        rect15_w = 10;
        rect15_y = rect81_y + 0;
        rect15_h = 6;
        rect15 = (long) rect15_x << 48 | (long) (rect15_y & 0xffff) << 32 | rect15_w << 16 | rect15_h;

        rect43_x = rect81_x + 0;
        rect43_w = Math.max(0, rect81_w - 0 - 0);
        // rect43 is rect81 less 8 at the top and 10 at the bottom: y = 82 and h = 324.
        rect43_y = rect81_y + 8;
        rect43_h = Math.max(0, rect81_h - 8 - 10);
        rect43 = (long) rect43_x << 48 | (long) (rect43_y & 0xffff) << 32 | rect43_w << 16 | rect43_h;

        rect57_x = rect81_x + (rect81_w - 10) * 148 / 298;
        rect57_w = 10;
        rect57_y = rect81_y + rect81_h - 0 - 6;
        rect57_h = 6;
        rect57 = (long) rect57_x << 48 | (long) (rect57_y & 0xffff) << 32 | rect57_w << 16 | rect57_h;

        // rect86 is a 54-tall full-width strip at the top of rect114, the same form as its partner
        // rect37.
        rect86_x = rect114_x + 0;
        rect86_w = Math.max(0, rect114_w - 0 - 0);
        rect86_y = rect114_y + 0;
        rect86_h = 54;
        rect86 = (long) rect86_x << 48 | (long) (rect86_y & 0xffff) << 32 | rect86_w << 16 | rect86_h;

        // rect89 and rect101 are 100-by-26 boxes flush with rect114's right edge, at x = 800 - 100
        // = 700, one 10 and one 38 below the top.
        rect89_x = rect114_x + rect114_w - 0 - 100;
        rect89_w = 100;
        rect89_y = rect114_y + 10;
        rect89_h = 26;
        rect89 = (long) rect89_x << 48 | (long) (rect89_y & 0xffff) << 32 | rect89_w << 16 | rect89_h;

        // As with rect67, 176 / 176 makes the ratio 1, so rect91 is flush right at x = 624. y =
        // (480 - 34) * 300 / 382 = 133800 / 382 = 350.
        rect91_x = rect114_x + (rect114_w - 176) * 176 / 176;
        rect91_w = 176;
        rect91_y = rect114_y + (rect114_h - 34) * 300 / 382;
        rect91_h = 34;
        rect91 = (long) rect91_x << 48 | (long) (rect91_y & 0xffff) << 32 | rect91_w << 16 | rect91_h;

        rect95_x = rect114_x + 0;
        rect95_w = Math.max(0, rect114_w - 0 - 0);
        rect95_y = rect114_y + 2;
        rect95_h = 38;
        rect95 = (long) rect95_x << 48 | (long) (rect95_y & 0xffff) << 32 | rect95_w << 16 | rect95_h;

        // rect96 covers rect114 from the top down to 208 above the bottom: h = 480 - 208 = 272. It
        // is the parent of rect93.
        rect96_x = rect114_x + 0;
        rect96_w = Math.max(0, rect114_w - 0 - 0);
        rect96_y = rect114_y + 0;
        rect96_h = Math.max(0, rect114_h - 0 - 208);
        rect96 = (long) rect96_x << 48 | (long) (rect96_y & 0xffff) << 32 | rect96_w << 16 | rect96_h;

        // >> 8 divides by 256 but rounds toward negative infinity, unlike the truncating / used
        // elsewhere. (800 - 96) * 122 >> 8 = 85888 >> 8 = 335, while a negative spare of -10 gives
        // -1220 >> 8 = -5, where / 256 would give -4.
        rect93_x = rect96_x + ((rect96_w - 96) * 122 >> 8);
        rect93_w = 96;
        rect93_y = rect96_y + 136;
        rect93_h = 60;
        rect93 = (long) rect93_x << 48 | (long) (rect93_y & 0xffff) << 32 | rect93_w << 16 | rect93_h;

        rect101_x = rect114_x + rect114_w - 0 - 100;
        rect101_w = 100;
        rect101_y = rect114_y + 38;
        rect101_h = 26;
        rect101 = (long) rect101_x << 48 | (long) (rect101_y & 0xffff) << 32 | rect101_w << 16 | rect101_h;

        // (480 - 34) * 208 / 382 = 92768 / 382 = 242 places this 34-tall row. Its partner is
        // rect109.
        rect108_x = rect114_x + 0;
        rect108_w = Math.max(0, rect114_w - 0 - 0);
        rect108_y = rect114_y + (rect114_h - 34) * 208 / 382;
        rect108_h = 34;
        rect108 = (long) rect108_x << 48 | (long) (rect108_y & 0xffff) << 32 | rect108_w << 16 | rect108_h;

        // rect119 is 36 by 32, placed 8 from the left, with its bottom edge 33 above rect114's
        // bottom: y = 480 - 65 = 415.
        rect119_x = rect114_x + 8;
        rect119_w = 36;
        rect119_y = rect114_y + rect114_h - 33 - 32;
        rect119_h = 32;
        rect119 = (long) rect119_x << 48 | (long) (rect119_y & 0xffff) << 32 | rect119_w << 16 | rect119_h;

        // rect121 uses height for x and width for y, as the exchanged-screen partner of rect13. On
        // 480 by 800, x = 546 * 48 / 98 = 267 and y = 456 * 242 / 392 = 281.
        rect121_x = 0 + (height - 254) * 48 / 98;
        rect121_w = 254;
        rect121_y = 0 + (width - 24) * 242 / 392;
        rect121_h = 24;
        rect121 = (long) rect121_x << 48 | (long) (rect121_y & 0xffff) << 32 | rect121_w << 16 | rect121_h;
    }

    // Exchanges the screen dimensions and each rectangle with its counterpart computed for the swapped dimensions.
    public static final void swapBounds() {
        // The ScreenSize fields are exchanged first, through the same tmp that every int exchange
        // below reuses. None of those exchanges reads ScreenSize, so only the closing swapped
        // assignment depends on this step having run.
        int tmp = ScreenSize.screenHeight;
        ScreenSize.screenHeight = ScreenSize.screenWidth;
        ScreenSize.screenWidth = tmp;
        // The long fields need their own temporary, since the int tmp cannot hold a 64-bit value.
        long packed;

        // Each pair is exchanged in the same five steps, x, y, w, h and then the long, so the ints
        // and the packed value of both rectangles still agree afterwards. Every rectangle belongs
        // to exactly one pair, so a second call restores all fields and both screen dimensions.
        tmp = rect1_x; rect1_x = rect92_x; rect92_x = tmp;
        tmp = rect1_y; rect1_y = rect92_y; rect92_y = tmp;
        tmp = rect1_w; rect1_w = rect92_w; rect92_w = tmp;
        tmp = rect1_h; rect1_h = rect92_h; rect92_h = tmp;
        packed = rect1; rect1 = rect92; rect92 = packed;

        tmp = rect2_x; rect2_x = rect110_x; rect110_x = tmp;
        tmp = rect2_y; rect2_y = rect110_y; rect110_y = tmp;
        tmp = rect2_w; rect2_w = rect110_w; rect110_w = tmp;
        tmp = rect2_h; rect2_h = rect110_h; rect110_h = tmp;
        packed = rect2; rect2 = rect110; rect110 = packed;

        // rect71's x came from the old width, which is now the height. After the exchange rect3
        // still takes its x from the current height and rect71 from the current width; only the
        // ratios they use change.
        tmp = rect3_x; rect3_x = rect71_x; rect71_x = tmp;
        tmp = rect3_y; rect3_y = rect71_y; rect71_y = tmp;
        tmp = rect3_w; rect3_w = rect71_w; rect71_w = tmp;
        tmp = rect3_h; rect3_h = rect71_h; rect71_h = tmp;
        packed = rect3; rect3 = rect71; rect71 = packed;

        // Starting from 480 by 800, rect6 is 0,0,480,800 and rect5 is 0,0,800,480. After the
        // exchange the screen is 800 by 480 and rect6 is 0,0,800,480, which again covers the whole
        // screen.
        tmp = rect5_x; rect5_x = rect6_x; rect6_x = tmp;
        tmp = rect5_y; rect5_y = rect6_y; rect6_y = tmp;
        tmp = rect5_w; rect5_w = rect6_w; rect6_w = tmp;
        tmp = rect5_h; rect5_h = rect6_h; rect6_h = tmp;
        packed = rect5; rect5 = rect6; rect6 = packed;

        tmp = rect9_x; rect9_x = rect78_x; rect78_x = tmp;
        tmp = rect9_y; rect9_y = rect78_y; rect78_y = tmp;
        tmp = rect9_w; rect9_w = rect78_w; rect78_w = tmp;
        tmp = rect9_h; rect9_h = rect78_h; rect78_h = tmp;
        packed = rect9; rect9 = rect78; rect78 = packed;

        tmp = rect10_x; rect10_x = rect11_x; rect11_x = tmp;
        tmp = rect10_y; rect10_y = rect11_y; rect11_y = tmp;
        tmp = rect10_w; rect10_w = rect11_w; rect11_w = tmp;
        tmp = rect10_h; rect10_h = rect11_h; rect11_h = tmp;
        packed = rect10; rect10 = rect11; rect11 = packed;

        // rect115 is the fixed 252-by-174 box and rect12 the one that stretches with the exchanged
        // width. After the exchange, rect12 holds the fixed box and rect115 the stretched one, and
        // the children paired with them follow the same way.
        tmp = rect12_x; rect12_x = rect115_x; rect115_x = tmp;
        tmp = rect12_y; rect12_y = rect115_y; rect115_y = tmp;
        tmp = rect12_w; rect12_w = rect115_w; rect115_w = tmp;
        tmp = rect12_h; rect12_h = rect115_h; rect115_h = tmp;
        packed = rect12; rect12 = rect115; rect115 = packed;

        tmp = rect14_x; rect14_x = rect112_x; rect112_x = tmp;
        tmp = rect14_y; rect14_y = rect112_y; rect112_y = tmp;
        tmp = rect14_w; rect14_w = rect112_w; rect112_w = tmp;
        tmp = rect14_h; rect14_h = rect112_h; rect112_h = tmp;
        packed = rect14; rect14 = rect112; rect112 = packed;

        tmp = rect15_x; rect15_x = rect111_x; rect111_x = tmp;
        tmp = rect15_y; rect15_y = rect111_y; rect111_y = tmp;
        tmp = rect15_w; rect15_w = rect111_w; rect111_w = tmp;
        tmp = rect15_h; rect15_h = rect111_h; rect111_h = tmp;
        packed = rect15; rect15 = rect111; rect111 = packed;

        tmp = rect17_x; rect17_x = rect63_x; rect63_x = tmp;
        tmp = rect17_y; rect17_y = rect63_y; rect63_y = tmp;
        tmp = rect17_w; rect17_w = rect63_w; rect63_w = tmp;
        tmp = rect17_h; rect17_h = rect63_h; rect63_h = tmp;
        packed = rect17; rect17 = rect63; rect63 = packed;

        tmp = rect19_x; rect19_x = rect16_x; rect16_x = tmp;
        tmp = rect19_y; rect19_y = rect16_y; rect16_y = tmp;
        tmp = rect19_w; rect19_w = rect16_w; rect16_w = tmp;
        tmp = rect19_h; rect19_h = rect16_h; rect16_h = tmp;
        packed = rect19; rect19 = rect16; rect16 = packed;

        tmp = rect20_x; rect20_x = rect18_x; rect18_x = tmp;
        tmp = rect20_y; rect20_y = rect18_y; rect18_y = tmp;
        tmp = rect20_w; rect20_w = rect18_w; rect18_w = tmp;
        tmp = rect20_h; rect20_h = rect18_h; rect18_h = tmp;
        packed = rect20; rect20 = rect18; rect18 = packed;

        // On a 480-by-800 start, rect4 has y = 768 and rect22 has y = 448. After the exchange the
        // screen is 800 by 480 and rect4_y = 448, still 32 above the new bottom.
        tmp = rect22_x; rect22_x = rect4_x; rect4_x = tmp;
        tmp = rect22_y; rect22_y = rect4_y; rect4_y = tmp;
        tmp = rect22_w; rect22_w = rect4_w; rect4_w = tmp;
        tmp = rect22_h; rect22_h = rect4_h; rect4_h = tmp;
        packed = rect22; rect22 = rect4; rect4 = packed;

        tmp = rect23_x; rect23_x = rect100_x; rect100_x = tmp;
        tmp = rect23_y; rect23_y = rect100_y; rect100_y = tmp;
        tmp = rect23_w; rect23_w = rect100_w; rect100_w = tmp;
        tmp = rect23_h; rect23_h = rect100_h; rect100_h = tmp;
        packed = rect23; rect23 = rect100; rect100 = packed;

        tmp = rect24_x; rect24_x = rect25_x; rect25_x = tmp;
        tmp = rect24_y; rect24_y = rect25_y; rect25_y = tmp;
        tmp = rect24_w; rect24_w = rect25_w; rect25_w = tmp;
        tmp = rect24_h; rect24_h = rect25_h; rect25_h = tmp;
        packed = rect24; rect24 = rect25; rect25 = packed;

        tmp = rect27_x; rect27_x = rect29_x; rect29_x = tmp;
        tmp = rect27_y; rect27_y = rect29_y; rect29_y = tmp;
        tmp = rect27_w; rect27_w = rect29_w; rect29_w = tmp;
        tmp = rect27_h; rect27_h = rect29_h; rect29_h = tmp;
        packed = rect27; rect27 = rect29; rect29 = packed;

        // Before: rect21 = 0,192,480,572 and rect28 = 0,174,800,256. After the exchange on the new
        // 800-by-480 screen, rect21 = 0,174,800,256, and its children rect29, rect92 and rect120
        // receive the matching values through their own pairs.
        tmp = rect28_x; rect28_x = rect21_x; rect21_x = tmp;
        tmp = rect28_y; rect28_y = rect21_y; rect21_y = tmp;
        tmp = rect28_w; rect28_w = rect21_w; rect21_w = tmp;
        tmp = rect28_h; rect28_h = rect21_h; rect21_h = tmp;
        packed = rect28; rect28 = rect21; rect21 = packed;

        tmp = rect32_x; rect32_x = rect7_x; rect7_x = tmp;
        tmp = rect32_y; rect32_y = rect7_y; rect7_y = tmp;
        tmp = rect32_w; rect32_w = rect7_w; rect7_w = tmp;
        tmp = rect32_h; rect32_h = rect7_h; rect7_h = tmp;
        packed = rect32; rect32 = rect7; rect7 = packed;

        tmp = rect39_x; rect39_x = rect40_x; rect40_x = tmp;
        tmp = rect39_y; rect39_y = rect40_y; rect40_y = tmp;
        tmp = rect39_w; rect39_w = rect40_w; rect40_w = tmp;
        tmp = rect39_h; rect39_h = rect40_h; rect40_h = tmp;
        packed = rect39; rect39 = rect40; rect40 = packed;

        tmp = rect41_x; rect41_x = rect38_x; rect38_x = tmp;
        tmp = rect41_y; rect41_y = rect38_y; rect38_y = tmp;
        tmp = rect41_w; rect41_w = rect38_w; rect38_w = tmp;
        tmp = rect41_h; rect41_h = rect38_h; rect38_h = tmp;
        packed = rect41; rect41 = rect38; rect38 = packed;

        tmp = rect42_x; rect42_x = rect30_x; rect30_x = tmp;
        tmp = rect42_y; rect42_y = rect30_y; rect30_y = tmp;
        tmp = rect42_w; rect42_w = rect30_w; rect30_w = tmp;
        tmp = rect42_h; rect42_h = rect30_h; rect30_h = tmp;
        packed = rect42; rect42 = rect30; rect30 = packed;

        tmp = rect43_x; rect43_x = rect8_x; rect8_x = tmp;
        tmp = rect43_y; rect43_y = rect8_y; rect8_y = tmp;
        tmp = rect43_w; rect43_w = rect8_w; rect8_w = tmp;
        tmp = rect43_h; rect43_h = rect8_h; rect8_h = tmp;
        packed = rect43; rect43 = rect8; rect8 = packed;

        tmp = rect48_x; rect48_x = rect33_x; rect33_x = tmp;
        tmp = rect48_y; rect48_y = rect33_y; rect33_y = tmp;
        tmp = rect48_w; rect48_w = rect33_w; rect33_w = tmp;
        tmp = rect48_h; rect48_h = rect33_h; rect33_h = tmp;
        packed = rect48; rect48 = rect33; rect33 = packed;

        // The 416-by-352 group (rect35, rect36, rect45, rect46, rect49, rect51, rect53) is traded
        // here and in later pairs for the 352-by-416 boxes. After a swap, each field in the group
        // therefore reads 352 wide and 416 tall.
        tmp = rect50_x; rect50_x = rect35_x; rect35_x = tmp;
        tmp = rect50_y; rect50_y = rect35_y; rect35_y = tmp;
        tmp = rect50_w; rect50_w = rect35_w; rect35_w = tmp;
        tmp = rect50_h; rect50_h = rect35_h; rect35_h = tmp;
        packed = rect50; rect50 = rect35; rect35 = packed;

        tmp = rect52_x; rect52_x = rect36_x; rect36_x = tmp;
        tmp = rect52_y; rect52_y = rect36_y; rect36_y = tmp;
        tmp = rect52_w; rect52_w = rect36_w; rect36_w = tmp;
        tmp = rect52_h; rect52_h = rect36_h; rect36_h = tmp;
        packed = rect52; rect52 = rect36; rect36 = packed;

        tmp = rect54_x; rect54_x = rect98_x; rect98_x = tmp;
        tmp = rect54_y; rect54_y = rect98_y; rect98_y = tmp;
        tmp = rect54_w; rect54_w = rect98_w; rect98_w = tmp;
        tmp = rect54_h; rect54_h = rect98_h; rect98_h = tmp;
        packed = rect54; rect54 = rect98; rect98 = packed;

        tmp = rect57_x; rect57_x = rect58_x; rect58_x = tmp;
        tmp = rect57_y; rect57_y = rect58_y; rect58_y = tmp;
        tmp = rect57_w; rect57_w = rect58_w; rect58_w = tmp;
        tmp = rect57_h; rect57_h = rect58_h; rect58_h = tmp;
        packed = rect57; rect57 = rect58; rect58 = packed;

        tmp = rect62_x; rect62_x = rect61_x; rect61_x = tmp;
        tmp = rect62_y; rect62_y = rect61_y; rect61_y = tmp;
        tmp = rect62_w; rect62_w = rect61_w; rect61_w = tmp;
        tmp = rect62_h; rect62_h = rect61_h; rect61_h = tmp;
        packed = rect62; rect62 = rect61; rect61 = packed;

        tmp = rect64_x; rect64_x = rect106_x; rect106_x = tmp;
        tmp = rect64_y; rect64_y = rect106_y; rect106_y = tmp;
        tmp = rect64_w; rect64_w = rect106_w; rect106_w = tmp;
        tmp = rect64_h; rect64_h = rect106_h; rect106_h = tmp;
        packed = rect64; rect64 = rect106; rect106 = packed;

        tmp = rect65_x; rect65_x = rect45_x; rect45_x = tmp;
        tmp = rect65_y; rect65_y = rect45_y; rect45_y = tmp;
        tmp = rect65_w; rect65_w = rect45_w; rect45_w = tmp;
        tmp = rect65_h; rect65_h = rect45_h; rect45_h = tmp;
        packed = rect65; rect65 = rect45; rect45 = packed;

        tmp = rect66_x; rect66_x = rect46_x; rect46_x = tmp;
        tmp = rect66_y; rect66_y = rect46_y; rect46_y = tmp;
        tmp = rect66_w; rect66_w = rect46_w; rect46_w = tmp;
        tmp = rect66_h; rect66_h = rect46_h; rect46_h = tmp;
        packed = rect66; rect66 = rect46; rect46 = packed;

        tmp = rect68_x; rect68_x = rect47_x; rect47_x = tmp;
        tmp = rect68_y; rect68_y = rect47_y; rect47_y = tmp;
        tmp = rect68_w; rect68_w = rect47_w; rect47_w = tmp;
        tmp = rect68_h; rect68_h = rect47_h; rect47_h = tmp;
        packed = rect68; rect68 = rect47; rect47 = packed;

        tmp = rect69_x; rect69_x = rect94_x; rect94_x = tmp;
        tmp = rect69_y; rect69_y = rect94_y; rect94_y = tmp;
        tmp = rect69_w; rect69_w = rect94_w; rect94_w = tmp;
        tmp = rect69_h; rect69_h = rect94_h; rect94_h = tmp;
        packed = rect69; rect69 = rect94; rect94 = packed;

        tmp = rect70_x; rect70_x = rect49_x; rect49_x = tmp;
        tmp = rect70_y; rect70_y = rect49_y; rect49_y = tmp;
        tmp = rect70_w; rect70_w = rect49_w; rect49_w = tmp;
        tmp = rect70_h; rect70_h = rect49_h; rect49_h = tmp;
        packed = rect70; rect70 = rect49; rect49 = packed;

        tmp = rect72_x; rect72_x = rect51_x; rect51_x = tmp;
        tmp = rect72_y; rect72_y = rect51_y; rect51_y = tmp;
        tmp = rect72_w; rect72_w = rect51_w; rect51_w = tmp;
        tmp = rect72_h; rect72_h = rect51_h; rect51_h = tmp;
        packed = rect72; rect72 = rect51; rect51 = packed;

        tmp = rect73_x; rect73_x = rect75_x; rect75_x = tmp;
        tmp = rect73_y; rect73_y = rect75_y; rect75_y = tmp;
        tmp = rect73_w; rect73_w = rect75_w; rect75_w = tmp;
        tmp = rect73_h; rect73_h = rect75_h; rect75_h = tmp;
        packed = rect73; rect73 = rect75; rect75 = packed;

        tmp = rect74_x; rect74_x = rect53_x; rect53_x = tmp;
        tmp = rect74_y; rect74_y = rect53_y; rect53_y = tmp;
        tmp = rect74_w; rect74_w = rect53_w; rect53_w = tmp;
        tmp = rect74_h; rect74_h = rect53_h; rect53_h = tmp;
        packed = rect74; rect74 = rect53; rect53 = packed;

        tmp = rect76_x; rect76_x = rect56_x; rect56_x = tmp;
        tmp = rect76_y; rect76_y = rect56_y; rect56_y = tmp;
        tmp = rect76_w; rect76_w = rect56_w; rect56_w = tmp;
        tmp = rect76_h; rect76_h = rect56_h; rect56_h = tmp;
        packed = rect76; rect76 = rect56; rect56 = packed;

        tmp = rect80_x; rect80_x = rect60_x; rect60_x = tmp;
        tmp = rect80_y; rect80_y = rect60_y; rect60_y = tmp;
        tmp = rect80_w; rect80_w = rect60_w; rect60_w = tmp;
        tmp = rect80_h; rect80_h = rect60_h; rect60_h = tmp;
        packed = rect80; rect80 = rect60; rect60 = packed;

        tmp = rect81_x; rect81_x = rect34_x; rect34_x = tmp;
        tmp = rect81_y; rect81_y = rect34_y; rect34_y = tmp;
        tmp = rect81_w; rect81_w = rect34_w; rect34_w = tmp;
        tmp = rect81_h; rect81_h = rect34_h; rect34_h = tmp;
        packed = rect81; rect81 = rect34; rect34 = packed;

        tmp = rect84_x; rect84_x = rect26_x; rect26_x = tmp;
        tmp = rect84_y; rect84_y = rect26_y; rect26_y = tmp;
        tmp = rect84_w; rect84_w = rect26_w; rect26_w = tmp;
        tmp = rect84_h; rect84_h = rect26_h; rect26_h = tmp;
        packed = rect84; rect84 = rect26; rect26 = packed;

        tmp = rect86_x; rect86_x = rect37_x; rect37_x = tmp;
        tmp = rect86_y; rect86_y = rect37_y; rect37_y = tmp;
        tmp = rect86_w; rect86_w = rect37_w; rect37_w = tmp;
        tmp = rect86_h; rect86_h = rect37_h; rect37_h = tmp;
        packed = rect86; rect86 = rect37; rect37 = packed;

        tmp = rect87_x; rect87_x = rect88_x; rect88_x = tmp;
        tmp = rect87_y; rect87_y = rect88_y; rect88_y = tmp;
        tmp = rect87_w; rect87_w = rect88_w; rect88_w = tmp;
        tmp = rect87_h; rect87_h = rect88_h; rect88_h = tmp;
        packed = rect87; rect87 = rect88; rect88 = packed;

        tmp = rect89_x; rect89_x = rect85_x; rect85_x = tmp;
        tmp = rect89_y; rect89_y = rect85_y; rect85_y = tmp;
        tmp = rect89_w; rect89_w = rect85_w; rect85_w = tmp;
        tmp = rect89_h; rect89_h = rect85_h; rect85_h = tmp;
        packed = rect89; rect89 = rect85; rect85 = packed;

        tmp = rect90_x; rect90_x = rect31_x; rect31_x = tmp;
        tmp = rect90_y; rect90_y = rect31_y; rect31_y = tmp;
        tmp = rect90_w; rect90_w = rect31_w; rect31_w = tmp;
        tmp = rect90_h; rect90_h = rect31_h; rect31_h = tmp;
        packed = rect90; rect90 = rect31; rect31 = packed;

        tmp = rect91_x; rect91_x = rect67_x; rect67_x = tmp;
        tmp = rect91_y; rect91_y = rect67_y; rect67_y = tmp;
        tmp = rect91_w; rect91_w = rect67_w; rect67_w = tmp;
        tmp = rect91_h; rect91_h = rect67_h; rect67_h = tmp;
        packed = rect91; rect91 = rect67; rect67 = packed;

        tmp = rect93_x; rect93_x = rect82_x; rect82_x = tmp;
        tmp = rect93_y; rect93_y = rect82_y; rect82_y = tmp;
        tmp = rect93_w; rect93_w = rect82_w; rect82_w = tmp;
        tmp = rect93_h; rect93_h = rect82_h; rect82_h = tmp;
        packed = rect93; rect93 = rect82; rect82 = packed;

        tmp = rect95_x; rect95_x = rect44_x; rect44_x = tmp;
        tmp = rect95_y; rect95_y = rect44_y; rect44_y = tmp;
        tmp = rect95_w; rect95_w = rect44_w; rect44_w = tmp;
        tmp = rect95_h; rect95_h = rect44_h; rect44_h = tmp;
        packed = rect95; rect95 = rect44; rect44 = packed;

        tmp = rect96_x; rect96_x = rect97_x; rect97_x = tmp;
        tmp = rect96_y; rect96_y = rect97_y; rect97_y = tmp;
        tmp = rect96_w; rect96_w = rect97_w; rect97_w = tmp;
        tmp = rect96_h; rect96_h = rect97_h; rect97_h = tmp;
        packed = rect96; rect96 = rect97; rect97 = packed;

        // rect113 is inset 6 per side and rect99 is inset 4, so after the exchange the bottom
        // strip's inner box uses the other inset.
        tmp = rect99_x; rect99_x = rect113_x; rect113_x = tmp;
        tmp = rect99_y; rect99_y = rect113_y; rect113_y = tmp;
        tmp = rect99_w; rect99_w = rect113_w; rect113_w = tmp;
        tmp = rect99_h; rect99_h = rect113_h; rect113_h = tmp;
        packed = rect99; rect99 = rect113; rect113 = packed;

        tmp = rect101_x; rect101_x = rect83_x; rect83_x = tmp;
        tmp = rect101_y; rect101_y = rect83_y; rect83_y = tmp;
        tmp = rect101_w; rect101_w = rect83_w; rect83_w = tmp;
        tmp = rect101_h; rect101_h = rect83_h; rect83_h = tmp;
        packed = rect101; rect101 = rect83; rect83 = packed;

        tmp = rect102_x; rect102_x = rect103_x; rect103_x = tmp;
        tmp = rect102_y; rect102_y = rect103_y; rect103_y = tmp;
        tmp = rect102_w; rect102_w = rect103_w; rect103_w = tmp;
        tmp = rect102_h; rect102_h = rect103_h; rect103_h = tmp;
        packed = rect102; rect102 = rect103; rect103 = packed;

        tmp = rect104_x; rect104_x = rect77_x; rect77_x = tmp;
        tmp = rect104_y; rect104_y = rect77_y; rect77_y = tmp;
        tmp = rect104_w; rect104_w = rect77_w; rect77_w = tmp;
        tmp = rect104_h; rect104_h = rect77_h; rect77_h = tmp;
        packed = rect104; rect104 = rect77; rect77 = packed;

        tmp = rect105_x; rect105_x = rect55_x; rect55_x = tmp;
        tmp = rect105_y; rect105_y = rect55_y; rect55_y = tmp;
        tmp = rect105_w; rect105_w = rect55_w; rect55_w = tmp;
        tmp = rect105_h; rect105_h = rect55_h; rect55_h = tmp;
        packed = rect105; rect105 = rect55; rect55 = packed;

        tmp = rect108_x; rect108_x = rect109_x; rect109_x = tmp;
        tmp = rect108_y; rect108_y = rect109_y; rect109_y = tmp;
        tmp = rect108_w; rect108_w = rect109_w; rect109_w = tmp;
        tmp = rect108_h; rect108_h = rect109_h; rect109_h = tmp;
        packed = rect108; rect108 = rect109; rect109 = packed;

        // The roots are exchanged: rect79 becomes 0,0 with the new width and height, and rect114
        // holds the transposed size again, matching the ScreenSize values written at the top.
        tmp = rect114_x; rect114_x = rect79_x; rect79_x = tmp;
        tmp = rect114_y; rect114_y = rect79_y; rect79_y = tmp;
        tmp = rect114_w; rect114_w = rect79_w; rect79_w = tmp;
        tmp = rect114_h; rect114_h = rect79_h; rect79_h = tmp;
        packed = rect114; rect114 = rect79; rect79 = packed;

        tmp = rect116_x; rect116_x = rect118_x; rect118_x = tmp;
        tmp = rect116_y; rect116_y = rect118_y; rect118_y = tmp;
        tmp = rect116_w; rect116_w = rect118_w; rect118_w = tmp;
        tmp = rect116_h; rect116_h = rect118_h; rect118_h = tmp;
        packed = rect116; rect116 = rect118; rect118 = packed;

        tmp = rect117_x; rect117_x = rect59_x; rect59_x = tmp;
        tmp = rect117_y; rect117_y = rect59_y; rect59_y = tmp;
        tmp = rect117_w; rect117_w = rect59_w; rect59_w = tmp;
        tmp = rect117_h; rect117_h = rect59_h; rect59_h = tmp;
        packed = rect117; rect117 = rect59; rect59 = packed;

        tmp = rect119_x; rect119_x = rect107_x; rect107_x = tmp;
        tmp = rect119_y; rect119_y = rect107_y; rect107_y = tmp;
        tmp = rect119_w; rect119_w = rect107_w; rect107_w = tmp;
        tmp = rect119_h; rect119_h = rect107_h; rect107_h = tmp;
        packed = rect119; rect119 = rect107; rect107 = packed;

        tmp = rect121_x; rect121_x = rect13_x; rect13_x = tmp;
        tmp = rect121_y; rect121_y = rect13_y; rect13_y = tmp;
        tmp = rect121_w; rect121_w = rect13_w; rect13_w = tmp;
        tmp = rect121_h; rect121_h = rect13_h; rect13_h = tmp;
        packed = rect121; rect121 = rect13; rect13 = packed;

        // This is the last pair. The swapped assignment after it reads the dimensions exchanged at
        // the top, so it always reflects the shape the rectangles now describe.
        tmp = rect122_x; rect122_x = rect120_x; rect120_x = tmp;
        tmp = rect122_y; rect122_y = rect120_y; rect120_y = tmp;
        tmp = rect122_w; rect122_w = rect120_w; rect120_w = tmp;
        tmp = rect122_h; rect122_h = rect120_h; rect120_h = tmp;
        packed = rect122; rect122 = rect120; rect120 = packed;
        
        // Update swapped state based on new dimensions
        swapped = ScreenSize.screenHeight > ScreenSize.screenWidth;
    }
}
