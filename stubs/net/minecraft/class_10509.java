// Stand-in for Minecraft's ShieldModelRenderer.
package net.minecraft;

public class class_10509 {
	private class_600 field_55441;

	/**
	 * Empty here, while the game's renderer draws the shield model.
	 */
	public void method_65707(class_9323 components, class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers,
			int light, int overlay, boolean glint) {
	}
}
