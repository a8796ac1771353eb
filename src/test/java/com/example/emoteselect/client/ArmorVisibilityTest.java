/*
 * Loads a preference that halves the head slot's visibility, then calls the armour mixins' private
 * handlers by reflection in the layer's order and checks the tint's alpha with no slot pushed,
 * with the head pushed, after the pop, and with the chest pushed.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.emoteselect.client.mixin.EquipmentLayerRendererMixin;
import com.example.emoteselect.client.mixin.HumanoidArmorLayerMixin;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Calls the mixin handlers in the order the armour layer runs them, as the stand-in game applies no mixins.
 */
class ArmorVisibilityTest {
    @TempDir
    Path dir;

    @Test
    void aSlotsVisibilityScalesTheLayerAlphaOnlyWhileThatPieceRenders() throws Exception {
        EmoteSelectPreferences.load(Files.writeString(dir.resolve("emoteselect.json"), "{\"armorVisibility\": {\"HEAD\": 0.5}}"));
        // The mixin class is abstract, so an empty anonymous subclass gives the instance handlers
        // something to run on.
        HumanoidArmorLayerMixin layer = new HumanoidArmorLayerMixin() {
        };
        Method push = HumanoidArmorLayerMixin.class.getDeclaredMethod("emoteselect$pushSlot", CallbackInfo.class, EquipmentSlot.class);
        Method pop = HumanoidArmorLayerMixin.class.getDeclaredMethod("emoteselect$popSlot", CallbackInfo.class);
        Method tint = EquipmentLayerRendererMixin.class.getDeclaredMethod("emoteselect$applyArmorVisibility", int.class);
        push.setAccessible(true);
        pop.setAccessible(true);
        tint.setAccessible(true);

        assertEquals(0x80123456, tint.invoke(null, 0x80123456));
        push.invoke(layer, null, EquipmentSlot.HEAD);
        // The alpha 0x80 scaled by the head's 0.5 gives 0x40, and the RGB bits stay as they are.
        assertEquals(0x40123456, tint.invoke(null, 0x80123456));
        // The cast passes one null argument; a bare null would be taken as the whole argument
        // array.
        pop.invoke(layer, (Object) null);
        assertEquals(0x80123456, tint.invoke(null, 0x80123456));
        push.invoke(layer, null, EquipmentSlot.CHEST);
        // CHEST is absent from the file, so its visibility defaults to 1.0 and the colour is
        // unchanged.
        assertEquals(0x80123456, tint.invoke(null, 0x80123456));
    }
}
