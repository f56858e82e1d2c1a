// Stand-in for Minecraft's TextureManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
	private final Map<class_2960, class_1044> textures = new HashMap<>();

	public class_1044 method_4619(class_2960 id) {
		return textures.get(id);
	}

	/**
	 * A texture replaced under the same id is not closed here, unlike the game's manager.
	 */
	public void method_4616(class_2960 id, class_1044 texture) {
		textures.put(id, texture);
	}

	public void method_4615(class_2960 id) {
		class_1044 texture = textures.remove(id);
		if (texture != null) texture.close();
	}
}
