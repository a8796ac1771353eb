// Stand-in for Minecraft's LocalPlayer: the player this client controls, with its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(String name) {
        super(name);
    }
}
