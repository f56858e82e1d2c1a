// Stand-in for WalksyLib's CachedTextures.
package main.walksy.lib.api.render;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CachedTextures {
	public static boolean isReady(class_2960 id) {
		return class_310.method_1551().method_1531().method_4619(id) != null;
	}

	public static void ensureLoaded(class_2960 id) {
		class_310 client = class_310.method_1551();
		client.method_1478().method_14486(id).ifPresent(resource -> {
			try (InputStream in = resource.method_14482()) {
				client.method_1531().method_4616(id, new class_1043(id::toString, class_1011.method_4309(in)));
			} catch (IOException e) {
				// An image that cannot be read stays unloaded.
			}
		});
	}
}
