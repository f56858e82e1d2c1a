// Stand-in for Minecraft's TexturedRenderLayers.
package net.minecraft;

public class class_4722 {
	public static final class_4730 field_49770 = new class_4730(class_2960.method_60655("minecraft", "entity/shield_base"));

	/**
	 * The asset id is used as is, whereas the game prefixes its path with entity/shield/.
	 */
	public static class_4730 method_33083(class_6880<class_2582> pattern) {
		return new class_4730(pattern.value().assetId());
	}
}
