// Stand-in for WalksyLib's AnimatedTextures.
package main.walksy.lib.api.render;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class AnimatedTextures {
	public static boolean isAnimated(class_2960 id) {
		class_1011 image = image(id);
		return image != null && image.method_4323() > image.method_4307() && image.method_4323() % image.method_4307() == 0;
	}

	public static class_2960 currentFrame(class_2960 id) {
		if (!isAnimated(id)) return id;
		class_1011 image = image(id);
		int size = image.method_4307();
		int frame = (int) (System.currentTimeMillis() / 100 % (image.method_4323() / size));
		class_2960 frameId = class_2960.method_60655(id.method_12836(), id.method_12832() + "/frame" + frame);
		class_1060 textures = class_310.method_1551().method_1531();
		if (textures.method_4619(frameId) == null) {
			class_1011 pixels = new class_1011(size, size, false);
			for (int i = 0; i < size * size; i++) pixels.method_61941(i % size, i / size, image.method_61940(i % size, frame * size + i / size));
			textures.method_4616(frameId, new class_1043(frameId::toString, pixels));
		}
		return frameId;
	}

	private static class_1011 image(class_2960 id) {
		return class_310.method_1551().method_1531().method_4619(id) instanceof class_1043 texture ? texture.method_4525() : null;
	}
}
