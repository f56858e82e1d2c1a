/*
 * Writes one textured quad of four vertices just in front of the shield face, placed and lit under
 * the given pose. UVs run from 0 to 1, so the whole bound texture covers the face.
 */
package lanvidor.shieldstatus.render;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Vector3f;

/**
 * Draws the banner image as one quad over the front face of the shield's plate.
 */
public final class BannerQuad {
	/** Each corner's x and y in pixels, then its u and v. The face spans x -6 to 6 and y -11 to 11. */
	private static final float[][] CORNERS = {{6, -11, 1, 0}, {-6, -11, 0, 0}, {-6, 11, 0, 1}, {6, 11, 1, 1}};

	public static void emit(class_4587.class_4665 pose, class_4588 buffer, int light, int overlay, int argb) {
		// The face's normal is -z in model space. The pose's normal matrix turns it, and normalize
		// keeps its length at 1 under scaling.
		Vector3f normal = pose.method_23762().transform(new Vector3f(0.0f, 0.0f, -1.0f)).normalize();
		for (float[] corner : CORNERS) {
			// The face lies at z -2. The quad sits just in front of it.
			Vector3f position = pose.method_23761().transformPosition(new Vector3f(corner[0] / 16.0f, corner[1] / 16.0f, -2.01f / 16.0f));
			buffer.method_23919(position.x, position.y, position.z, argb, corner[2], corner[3], overlay, light, normal.x, normal.y, normal.z);
		}
	}
}
