// Stand-in for Minecraft's MapColor: the colour a block shows on maps, shaded by brightness.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor FIRE = new MapColor(0xFF0000);
    public static final MapColor SNOW = new MapColor(0xFFFFFF);
    public static final MapColor WATER = new MapColor(0x4040FF);
    public static final MapColor NETHER = new MapColor(0x700200);

    private final int rgb;

    private MapColor(int rgb) {
        this.rgb = rgb;
    }

    /** Each channel times the brightness's factor out of 255, at full alpha; NONE gives 0. */
    public int calculateARGBColor(Brightness brightness) {
        if (this == NONE) {
            return 0;
        }
        int red = (rgb >> 16 & 0xFF) * brightness.modifier / 255;
        int green = (rgb >> 8 & 0xFF) * brightness.modifier / 255;
        int blue = (rgb & 0xFF) * brightness.modifier / 255;
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }

    public enum Brightness {
        LOW(180),
        NORMAL(220),
        HIGH(255);

        private final int modifier;

        Brightness(int modifier) {
            this.modifier = modifier;
        }
    }
}
