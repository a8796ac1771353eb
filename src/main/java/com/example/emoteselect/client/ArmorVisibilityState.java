/*
 * Keeps the armor slot being drawn on the current thread, so that color values can have their
 * alpha scaled by the visibility preference for that slot. Callers push a slot before drawing and
 * pop it afterwards.
 */
package com.example.emoteselect.client;

import net.minecraft.world.entity.EquipmentSlot;

public final class ArmorVisibilityState {
    private static final ThreadLocal<EquipmentSlot> CURRENT_SLOT = new ThreadLocal<>();

    private ArmorVisibilityState() {
    }

    public static void push(EquipmentSlot slot) {
        CURRENT_SLOT.set(slot);
    }

    /**
     * Removes the slot entirely rather than restoring an earlier one, so pushes do not nest.
     */
    public static void pop() {
        CURRENT_SLOT.remove();
    }

    public static float currentAlpha() {
        EquipmentSlot slot = CURRENT_SLOT.get();
        return slot == null ? 1.0F : EmoteSelectPreferences.armorVisibility(slot);
    }

    public static int applyAlpha(int color) {
        float alpha = currentAlpha();
        // With no slot pushed the alpha is 1.0, so the color comes back unchanged.
        if (alpha >= 0.999F) {
            return color;
        }
        int originalAlpha = color >>> 24;
        // Only the top byte is scaled, rounded and clamped; for example 0x80FFFFFF at alpha 0.5
        // gives 128 * 0.5 = 64, so the result is 0x40FFFFFF.
        int nextAlpha = Math.max(0, Math.min(255, Math.round(originalAlpha * alpha)));
        return (color & 0x00FFFFFF) | (nextAlpha << 24);
    }
}
