/*
 * Produces and caches a grey-scale copy of a texture, keyed by its id. get runs convert at most
 * once per id through computeIfAbsent. convert first copies pixels from an already registered
 * texture of type class_1043, and otherwise decodes the resource stream. It then converts each
 * pixel to luminance, keeps alpha, and registers the result under a new id. Whatever convert
 * returns is cached, including the unchanged id when no image could be read, so a failed
 * conversion is not retried.
 */
package lanvidor.shieldstatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts textures to <b>grey-scale</b>
 */
public class GrayscaleTextureCache {
    private static final Logger LOGGER = LoggerFactory.getLogger("ShieldStatus");
    /**
     * Maps each source id to the id convert returned; nothing ever removes an entry.
     */
    private static final Map<class_2960, class_2960> cache = new HashMap<>();

    public static class_2960 get(class_2960 original) {
        return cache.computeIfAbsent(original, GrayscaleTextureCache::convert);
    }

    private static class_2960 convert(class_2960 original) {
        class_310 client = class_310.method_1551();
        class_1060 textureManager = client.method_1531();
        class_1011 originalImage = null;
        //try to get from TextureManager
        class_1044 texture = textureManager.method_4619(original);
        if (texture instanceof class_1043 nativeTex) {
            try {
                // Works on a copy because originalImage is closed after conversion, which would
                // otherwise close the image the registered texture still holds.
                class_1011 copy = new class_1011(nativeTex.method_4525().method_4307(), nativeTex.method_4525().method_4323(), false);
                copy.method_4317(nativeTex.method_4525());
                originalImage = copy;
            } catch (Exception e) {
                LOGGER.error("Failed to copy texture pixels for grayscale conversion: " + original, e);
            }
        }
        //Fallback to resource manager
        if (originalImage == null) {
            try {
                Optional<class_3298> optRes = client.method_1478().method_14486(original);
                if (optRes.isPresent()) {
                    try (InputStream in = optRes.get().method_14482()) {
                        originalImage = class_1011.method_4309(in);
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Failed to read texture for grayscale conversion: " + original, e);
            }
        }

        if (originalImage == null) return original;

        class_1011 grayscale = new class_1011(originalImage.method_4307(), originalImage.method_4323(), false);
        for (int y = 0; y < grayscale.method_4323(); y++) {
            for (int x = 0; x < grayscale.method_4307(); x++) {
                int rgba = originalImage.method_61940(x, y);
                int a = (rgba >> 24) & 0xFF;
                int r = (rgba >> 16) & 0xFF;
                int g = (rgba >> 8) & 0xFF;
                int b = rgba & 0xFF;

                // Standard luminance
                int gray = (int)(r * 0.299f + g * 0.587f + b * 0.114f);
                // Alpha is copied unchanged and gray fills all three colour bytes; for example a
                // pixel with channels 255, 0, 0 gives gray (int) 76.245 = 76.
                grayscale.method_61941(x, y, (a << 24) | (gray << 16) | (gray << 8) | gray);
            }
        }
        originalImage.close();

        // Keeps the namespace and prefixes the path, so namespace:textures/a.png becomes
        // namespace:grayscale/textures/a.png.
        class_2960 newId = class_2960.method_60655(original.method_12836(), "grayscale/" + original.method_12832());
        textureManager.method_4616(newId, new class_1043(newId::toString, grayscale));
        return newId;
    }
}
