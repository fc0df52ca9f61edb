// Stand-in for Minecraft's packet of the same name; Minecraft is served by no registry.
package net.minecraft.network.protocol.common;

import java.util.UUID;

public record ClientboundResourcePackPushPacket(UUID id, String url) {
}
