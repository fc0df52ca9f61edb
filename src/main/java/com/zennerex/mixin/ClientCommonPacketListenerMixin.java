package com.zennerex.mixin;

import com.zennerex.BlockServerResourcePack;

import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.common.ServerboundResourcePackPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets the shared base listener, so subclasses that inherit handleResourcePackPush are covered
 * by this one hook.
 */
@Mixin(ClientCommonPacketListenerImpl.class)
public abstract class ClientCommonPacketListenerMixin {

    /**
     * Intercept resource pack push packets from server.
     * Instead of letting the client apply the pack, we decline it by sending
     * ServerboundResourcePackPacket with DECLINED action.
     */
    @Inject(
            method = "handleResourcePackPush(Lnet/minecraft/network/protocol/common/ClientboundResourcePackPushPacket;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void blockServerResourcePack(ClientboundResourcePackPushPacket packet, CallbackInfo ci) {
        // Runs at HEAD, so cancelling skips the vanilla handler entirely and no download or prompt
        // starts.
        BlockServerResourcePack.LOGGER.info("[BlockServerResourcePack] *** MIXIN TRIGGERED ***");
        BlockServerResourcePack.LOGGER.info("[BlockServerResourcePack] Intercepted resource pack push from server!");

        // Log pack info
        String url = packet.url();
        String uuid = packet.id().toString();

        BlockServerResourcePack.onPackBlocked(url, uuid);

        // Get the packet listener to send response
        ClientCommonPacketListenerImpl listener = (ClientCommonPacketListenerImpl) (Object) this;

        // Send DECLINED response to server
        try {
            // Reusing the pushed id lets the server match the decline to that pack.
            ServerboundResourcePackPacket response = new ServerboundResourcePackPacket(
                    packet.id(),
                    ServerboundResourcePackPacket.Action.DECLINED
            );

            listener.send(response);
            BlockServerResourcePack.LOGGER.info("[BlockServerResourcePack] Successfully sent DECLINED response to server!");

        } catch (Exception e) {
            // A failed send is only logged. ci.cancel() still runs afterwards, so the pack is
            // never applied even if the server gets no reply.
            BlockServerResourcePack.LOGGER.error("[BlockServerResourcePack] Error sending decline response: {}", e.getMessage());
            e.printStackTrace();
        }

        // Cancel the original packet handler - we don't want to apply the pack
        ci.cancel();
        BlockServerResourcePack.LOGGER.info("[BlockServerResourcePack] Original packet handler cancelled - pack blocked!");
    }
}
