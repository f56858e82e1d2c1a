// Stand-in for Minecraft's NativeImageBackedTexture.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
	private final class_1011 image;

	/**
	 * The name is ignored and nothing is uploaded, unlike the game's texture, which uploads the
	 * image to the GPU.
	 */
	public class_1043(Supplier<String> name, class_1011 image) {
		this.image = image;
	}

	public class_1011 method_4525() {
		return image;
	}
}
