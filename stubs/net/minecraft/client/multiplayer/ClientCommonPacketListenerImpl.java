// Stand-in for Minecraft's client packet listener; Minecraft is served by no registry.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.common.ServerboundResourcePackPacket;

public class ClientCommonPacketListenerImpl {
    /**
     * A plain list records the sent packets, where Minecraft sends them over a network connection.
     */
    public List<Object> connection = new ArrayList<>();

    public void send(Object packet) {
        connection.add(packet);
    }

    public void handleResourcePackPush(ClientboundResourcePackPushPacket packet) {
        send(new ServerboundResourcePackPacket(packet.id(), ServerboundResourcePackPacket.Action.ACCEPTED));
    }
}
