// Stand-in for Minecraft's VertexConsumerProvider.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	record Vertex(class_2960 texture, int color, int light, int overlay, float u, float v) {
	}

	/** Records every vertex drawn, in order. */
	final class Recording implements class_4597 {
		public final List<Vertex> vertices = new ArrayList<>();

		@Override
		public class_4588 getBuffer(class_1921 layer) {
			return (x, y, z, argb, u, v, overlay, light, normalX, normalY, normalZ) ->
					vertices.add(new Vertex(layer.texture(), argb, light, overlay, u, v));
		}
	}
}
