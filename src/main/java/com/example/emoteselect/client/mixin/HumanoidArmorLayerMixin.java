/*
 * Brackets each renderArmorPiece call with a push of its slot at entry and a pop at return, so the
 * tint scaling in EquipmentLayerRendererMixin applies that slot's visibility only while that piece
 * draws.
 */
package com.example.emoteselect.client.mixin;

import com.example.emoteselect.client.ArmorVisibilityState;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.EquipmentSlot;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks which slot's armour piece is rendering, for the layer colours drawn meanwhile.
 */
@Mixin(targets = "net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer")
public abstract class HumanoidArmorLayerMixin {
    @Inject(method = "renderArmorPiece", at = @At("HEAD"))
    private void emoteselect$pushSlot(CallbackInfo ci, @Local(argsOnly = true) EquipmentSlot slot) {
        ArmorVisibilityState.push(slot);
    }

    @Inject(method = "renderArmorPiece", at = @At("RETURN"))
    private void emoteselect$popSlot(CallbackInfo ci) {
        ArmorVisibilityState.pop();
    }
}
