// Stand-in for Minecraft's DynamicTexture: a texture made from a NativeImage; its pixels reach the screen once uploaded.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture {
    private final NativeImage pixels;
    private NativeImage uploaded;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.pixels = pixels;
    }

    public void upload() {
        uploaded = pixels;
    }

    /** The pixels as last uploaded, or null before the first upload. */
    public NativeImage uploaded() {
        return uploaded;
    }
}
