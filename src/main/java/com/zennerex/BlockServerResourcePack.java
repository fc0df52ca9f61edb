/*
 * Logs a startup banner and keeps a static count of declined server resource packs. The mixin
 * calls onPackBlocked once for each intercepted push, before it sends its decline. So the count
 * follows pushes seen, not whether the decline was sent.
 */
package com.zennerex;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BlockServerResourcePack.MOD_ID)
public class BlockServerResourcePack {
    public static final String MOD_ID = "zennerex";
    public static final Logger LOGGER = LoggerFactory.getLogger("BlockServerResourcePack");

    /**
     * Starts at zero and only onPackBlocked increments it, so the first block logs as #1.
     */
    private static int blockedPacksCount = 0;

    public BlockServerResourcePack(IEventBus modEventBus) {
        LOGGER.info("========================================");
        LOGGER.info("[BlockServerResourcePack] Mod loaded!");
        LOGGER.info("[BlockServerResourcePack] Server resource packs will be BLOCKED!");
        LOGGER.info("[BlockServerResourcePack] Mixin target: ClientCommonPacketListenerImpl");
        LOGGER.info("========================================");
    }

    /**
     * Increments the count before logging, so the logged number includes this pack.
     */
    public static void onPackBlocked(String url, String uuid) {
        blockedPacksCount++;
        LOGGER.info("========================================");
        LOGGER.info("[BlockServerResourcePack] BLOCKED PACK #{}!", blockedPacksCount);
        LOGGER.info("[BlockServerResourcePack] URL: {}", url);
        LOGGER.info("[BlockServerResourcePack] UUID: {}", uuid);
        LOGGER.info("[BlockServerResourcePack] Action: DECLINED sent to server");
        LOGGER.info("========================================");
    }

    /**
     * The field is static and never reset, so this is the total since the class loaded.
     */
    public static int getBlockedPacksCount() {
        return blockedPacksCount;
    }
}
