/*
 * Checks that once the mod is loaded, a pushed resource pack gets a DECLINED reply with the same
 * id, and that blocked packs are still counted when sending that reply fails.
 */
package com.zennerex;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.UUID;
import modloader.ModLoader;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.common.ServerboundResourcePackPacket;
import org.junit.Test;

public class BlockServerResourcePackTest {
    @Test
    public void pushedPackIsDeclinedAndCountedEvenWhenTheReplyFails() {
        // Installs the weaving agent and builds the mod, so it has to run before the listener
        // below is created.
        ModLoader.load();
        ClientCommonPacketListenerImpl listener = new ClientCommonPacketListenerImpl();
        UUID id = UUID.randomUUID();
        listener.handleResourcePackPush(new ClientboundResourcePackPushPacket(id, "https://a.example/1.zip"));
        assertEquals(List.of(new ServerboundResourcePackPacket(id, ServerboundResourcePackPacket.Action.DECLINED)), listener.connection);

        // List.of() is immutable, so send's add throws on the second push, yet the count must
        // still reach two.
        listener.connection = List.of();
        listener.handleResourcePackPush(new ClientboundResourcePackPushPacket(UUID.randomUUID(), "https://a.example/2.zip"));
        assertEquals(2, BlockServerResourcePack.getBlockedPacksCount());
    }
}
