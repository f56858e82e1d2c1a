// Stand-in for WalksyLib's CroppedTexture.
package main.walksy.lib.api.config.value;

import net.minecraft.class_2960;

public record CroppedTexture(class_2960 texture, float u0, float v0, float u1, float v1) {
	public boolean isEmpty() {
		return texture == null;
	}
}
