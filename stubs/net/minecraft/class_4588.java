// Stand-in for Minecraft's VertexConsumer.
package net.minecraft;

/**
 * Only the single full-vertex call exists here, unlike Minecraft's interface, which also has
 * separate per-attribute calls.
 */
public interface class_4588 {
	void method_23919(float x, float y, float z, int argb, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ);
}
