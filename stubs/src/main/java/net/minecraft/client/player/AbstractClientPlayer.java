// Stand-in for Minecraft's AbstractClientPlayer: a player the client sees, with a skin; also stands for remote players.
package net.minecraft.client.player;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerSkin;

public class AbstractClientPlayer extends Entity {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(
            new PlayerSkin.Texture(Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png")));

    public AbstractClientPlayer(String name) {
        super(name);
    }

    public PlayerSkin getSkin() {
        return DEFAULT_SKIN;
    }
}
