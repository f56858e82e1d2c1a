// Stand-in for Minecraft's ModelPart.
package net.minecraft;

public class class_630 {
	/**
	 * Emits one vertex at the origin, ignoring the matrices, whereas the game draws every cuboid
	 * face under the pose.
	 */
	public void method_22699(class_4587 matrices, class_4588 buffer, int light, int overlay, int argb) {
		buffer.method_23919(0.0f, 0.0f, 0.0f, argb, 0.0f, 0.0f, overlay, light, 0.0f, 0.0f, -1.0f);
	}
}
