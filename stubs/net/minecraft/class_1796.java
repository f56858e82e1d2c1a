// Stand-in for Minecraft's ItemCooldownManager.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1796 {
	private final Set<class_1799> coolingDown = new HashSet<>();

	public boolean method_7904(class_1799 stack) {
		return coolingDown.contains(stack);
	}

	/**
	 * The tick count is ignored, so the stack never leaves cooldown, unlike the game, where it
	 * expires.
	 */
	public void method_62835(class_1799 stack, int ticks) {
		coolingDown.add(stack);
	}
}
