// Stand-in for Fabric API BiomeSelectionContext: the biome a selector is asked about (no biome data is rebuilt).
package net.fabricmc.fabric.api.biome.v1;

public interface BiomeSelectionContext {
}
