// Stand-in for Minecraft's DyeColor.
package net.minecraft;

/**
 * Only three dyes here, of the game's sixteen.
 */
public enum class_1767 {
	field_7952(0xFFF9FFFE),
	field_7964(0xFFB02E26),
	field_7963(0xFF1D1D21);

	private final int color;

	class_1767(int color) {
		this.color = color;
	}

	public int method_7787() {
		return color;
	}
}
