// Stand-in for NeoForge's @Mod annotation; NeoForge is served by no registry.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
