// Stand-in for Minecraft's ItemDisplayContext.
package net.minecraft;

public enum class_811 {
	/**
	 * Only three display contexts, fewer than the game's.
	 */
	field_4320, field_4321, field_4322;

	public boolean method_29998() {
		return this == field_4321 || this == field_4322;
	}
}
