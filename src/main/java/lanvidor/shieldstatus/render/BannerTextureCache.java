/*
 * Builds and caches downscaled, alpha-weighted images of a cropped region of a banner source
 * texture, one per animation frame. get picks the current frame and returns its built id when
 * there is one; otherwise it starts a build and returns the last built id meanwhile. A build
 * copies the source pixels on the calling thread and composes the scaled image on a daemon worker.
 * It then posts register back through class_310's execute, which registers the image under a fresh
 * shieldstatus:banner id. retain drops every other banner's entry, and the released flag makes any
 * build still running for it discard its image.
 */
package lanvidor.shieldstatus.render;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import main.walksy.lib.api.config.value.CroppedTexture;
import main.walksy.lib.api.render.AnimatedTextures;
import main.walksy.lib.api.render.CachedTextures;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.jetbrains.annotations.Nullable;

/**
 * A static cache for textures applied to shield banner patterns. Handles animated source textures.
 */
public final class BannerTextureCache {
    private static final int MAX_HEIGHT = 1024;
    private static final int MAX_ANIMATED_HEIGHT = 512;

    private static final Map<CroppedTexture, Entry> ENTRIES = new HashMap<>();
    private static int nextId;

    /**
     * Per-banner state: ready maps a frame id to its built id, building holds frames whose build
     * has started but not been registered, lastReady is the id last returned from ready, and
     * released marks an entry dropped by retain.
     */
    private static final class Entry {
        private final Map<class_2960, class_2960> ready = new HashMap<>();
        private final Set<class_2960> building = new HashSet<>();
        private class_2960 lastReady;
        private boolean released;
    }

    private BannerTextureCache() {
    }

    /**
     * Releases the cached textures of every banner except the two given ones.
     */
    public static void retain(CroppedTexture first, CroppedTexture second) {
        // removeIf lets release run on each dropped entry as it is removed; a banner asked for
        // again later gets a fresh Entry from computeIfAbsent.
        ENTRIES.entrySet().removeIf(entry -> {
            if (entry.getKey().equals(first) || entry.getKey().equals(second)) return false;
            release(entry.getValue());
            return true;
        });
    }

    /**
     * Returns an alpha-weighted, pre-scaled version of the provided banner texture. Returns null if the source texture is still loading.
     */
    @Nullable
    public static class_2960 get(CroppedTexture banner) {
        if (banner.isEmpty()) return null;

        class_2960 source = banner.texture();
        if (!CachedTextures.isReady(source)) {
            CachedTextures.ensureLoaded(source);
            return null;
        }

        Entry entry = ENTRIES.computeIfAbsent(banner, key -> new Entry());
        class_2960 frame = AnimatedTextures.currentFrame(source);
        class_2960 ready = entry.ready.get(frame);

        if (ready != null) {
            entry.lastReady = ready;
            return ready;
        }

        // add is false while a frame is already building, so each frame starts at most one build
        // per entry; if copySource yields null the frame stays in building and is not tried again
        // for this entry.
        if (entry.building.add(frame)) {
            build(entry, frame, banner, AnimatedTextures.isAnimated(source) ? MAX_ANIMATED_HEIGHT : MAX_HEIGHT);
        }
        // During a build this returns the previous frame's image, or null before the first one
        // finishes.
        return entry.lastReady;
    }

    private static void build(Entry entry, class_2960 frame, CroppedTexture banner, int maxHeight) {
        // The copy is taken here, before the worker starts, so the worker only reads its own
        // image, which it closes after compose.
        class_1011 source = copySource(frame);
        if (source == null) return;

        Thread thread = new Thread(() -> {
            class_1011 image = compose(source, banner, maxHeight);
            source.close();
            class_310.method_1551().execute(() -> register(entry, frame, image));
        }, "shieldstatus-banner");
        thread.setDaemon(true);
        thread.start();
    }

    private static void register(Entry entry, class_2960 frame, class_1011 image) {
        // release already cleared this entry, so the finished image is closed instead of
        // registered.
        if (entry.released) {
            image.close();
            return;
        }

        entry.building.remove(frame);
        class_2960 id = class_2960.method_60655("shieldstatus", "banner/" + nextId++);
        class_310.method_1551().method_1531().method_4616(id, new class_1043(id::toString, image));
        entry.ready.put(frame, id);
    }

    private static void release(Entry entry) {
        entry.released = true;
        class_1060 textures = class_310.method_1551().method_1531();
        for (class_2960 id : entry.ready.values()) textures.method_4615(id);
        entry.ready.clear();
        entry.building.clear();
        entry.lastReady = null;
    }

    @Nullable
    private static class_1011 copySource(class_2960 frame) {
        class_310 minecraft = class_310.method_1551();
        class_1044 texture = minecraft.method_1531().method_4619(frame);
        if (texture instanceof class_1043 dynamic && dynamic.method_4525() != null) {
            class_1011 pixels = dynamic.method_4525();
            class_1011 copy = new class_1011(pixels.method_4307(), pixels.method_4323(), false);
            copy.method_4317(pixels);
            return copy;
        }

        Optional<class_3298> resource = minecraft.method_1478().method_14486(frame);
        if (resource.isEmpty()) {
            return null;
        }

        try (InputStream in = resource.get().method_14482()) {
            return class_1011.method_4309(in);
        } catch (IOException ignored) {
            return null;
        }
    }

    private static class_1011 compose(class_1011 source, CroppedTexture banner, int maxHeight) {
        int sourceW = source.method_4307();
        int sourceH = source.method_4323();
        float cropX = banner.u0() * sourceW;
        float cropY = banner.v0() * sourceH;
        float cropW = (banner.u1() - banner.u0()) * sourceW;
        float cropH = (banner.v1() - banner.v0()) * sourceH;

        // The height is the crop's pixel height, capped to maxHeight and at least 1, and the width
        // keeps the crop's aspect: a 64x64 source with u from 0 to 0.5 and v from 0 to 1 gives
        // cropW 32, cropH 64 and a 32x64 target.
        int targetH = Math.max(1, Math.min(maxHeight, Math.round(cropH)));
        int targetW = Math.max(1, Math.round(targetH * cropW / cropH));
        class_1011 target = new class_1011(targetW, targetH, true);

        float stepX = cropW / targetW;
        float stepY = cropH / targetH;
        for (int ty = 0; ty < targetH; ty++) {
            int sy0 = Math.min(sourceH - 1, (int) (cropY + ty * stepY));
            // Each target pixel averages source rows from the floor of its top edge to the ceiling
            // of its bottom edge, at least one row; with stepY 1.5, row 0 reads rows 0 to 1 and
            // row 1 reads rows 1 to 2, so neighbouring boxes share an edge row.
            int sy1 = Math.max(sy0 + 1, Math.min(sourceH, (int) Math.ceil(cropY + (ty + 1) * stepY)));
            for (int tx = 0; tx < targetW; tx++) {
                int sx0 = Math.min(sourceW - 1, (int) (cropX + tx * stepX));
                int sx1 = Math.max(sx0 + 1, Math.min(sourceW, (int) Math.ceil(cropX + (tx + 1) * stepX)));
                target.method_61941(tx, ty, average(source, sx0, sy0, sx1, sy1));
            }
        }
        return target;
    }

    /**
     * Colour channels are weighted by alpha and divided by the total alpha, while alpha is divided
     * by the pixel count, so transparent pixels lower coverage without darkening the colour: one
     * opaque pixel with a channel of 200 plus one fully transparent pixel give alpha 255 / 2 = 127
     * and channel 51000 / 255 = 200.
     */
    private static int average(class_1011 source, int x0, int y0, int x1, int y1) {
        // Sums are long because a colour sum can grow by 65025 per pixel, passing the int limit
        // after about 33,000 pixels.
        long alpha = 0;
        long red = 0;
        long green = 0;
        long blue = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int pixel = source.method_61940(x, y);
                int a = (pixel >>> 24) & 0xFF;
                alpha += a;
                red += ((pixel >> 16) & 0xFF) * a;
                green += ((pixel >> 8) & 0xFF) * a;
                blue += (pixel & 0xFF) * a;
            }
        }
        if (alpha == 0) return 0;
        int count = (x1 - x0) * (y1 - y0);
        return ((int) (alpha / count) << 24)
                | ((int) (red / alpha) << 16)
                | ((int) (green / alpha) << 8)
                | (int) (blue / alpha);
    }
}
