package com.example.emoteselect.client.mixin;

import com.example.emoteselect.client.ArmorVisibilityState;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Scales the alpha of each armour layer's tint by the rendering slot's visibility.
 */
@Mixin(targets = "net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer")
public abstract class EquipmentLayerRendererMixin {
    @ModifyReturnValue(method = "getColorForLayer", at = @At("RETURN"))
    private static int emoteselect$applyArmorVisibility(int color) {
        return ArmorVisibilityState.applyAlpha(color);
    }
}
