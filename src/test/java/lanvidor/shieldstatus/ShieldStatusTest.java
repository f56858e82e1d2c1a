/*
 * Tests settings loading, the grey sheet cache, shield drawing and banner building against the
 * single client CLIENT, whose texture manager holds the images that register adds. Settings are
 * static, so before each test they are reloaded and the player is cleared. Shields are drawn
 * through the mixin hook by reflection into a recording buffer, and each vertex is compared with
 * vertex(), which fixes light 15 and overlay 10. A banner is not built on its first request, so
 * await polls BannerTextureCache while running the client's queued tasks.
 */
package lanvidor.shieldstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import lanvidor.shieldstatus.mixin.ShieldModelRendererMixin;
import lanvidor.shieldstatus.render.BannerTextureCache;

import main.walksy.lib.api.config.value.CroppedTexture;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ShieldStatusTest {
	private static final class_310 CLIENT = class_310.method_1551();
	/**
	 * The sheet is registered under the same id that ShieldSpecialConfigState uses, so the grey
	 * cache has an image to copy.
	 */
	private static final class_2960 SHEET = register("minecraft", "textures/entity/shield_base_nopattern.png", 64, 64);
	private static final class_2960 BANNER = register("test", "banner.png", 2, 1);

	@BeforeEach
	void start() {
		// Reloads from config/shieldstatus.properties in the working directory, giving defaults
		// when that file is absent.
		new ShieldStatus().onInitializeClient();
		// No player means no cooldown, so every shield starts ready.
		CLIENT.field_1724 = null;
	}

	@Test
	void settingsAreReadAndUnreadableValuesKeepTheirDefaults(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("shieldstatus.properties");
		// One good colour, one bad colour, one banner with too few parts and one good banner. Only
		// the good lines change their fields.
		Files.writeString(file, "readyColor=#80102030\ndisabledColor=red\nreadyBanner=test:b.png 0\ndisabledBanner=test:b.png 0 0.5 1 1\n");
		ShieldStatus.loadSettings(file);
		assertEquals(0x80102030, ShieldStatus.readyColor);
		assertEquals(0xFFFF5555, ShieldStatus.disabledColor);
		assertTrue(ShieldStatus.readyBanner.isEmpty());
		assertEquals(new CroppedTexture(class_2960.method_60655("test", "b.png"), 0, 0.5f, 1, 1), ShieldStatus.disabledBanner);
		ShieldStatus.loadSettings(dir.resolve("missing.properties"));
		assertEquals(0xFFFFFFFF, ShieldStatus.readyColor);
		assertTrue(ShieldStatus.disabledBanner.isEmpty());
	}

	@Test
	void greyCopyKeepsAlphaAndAnUnreadableTextureKeepsItsId() {
		class_2960 id = register("test", "colour.png", 1, 1);
		image(id).method_61941(0, 0, 0x80FF0000);
		// Getting the grey copy must open exactly one new image and keep it open.
		int open = class_1011.open;
		class_2960 grey = GrayscaleTextureCache.get(id);
		assertEquals(open + 1, class_1011.open);
		assertEquals("test:grayscale/colour.png", grey.toString());
		// Red at alpha 0x80 becomes grey with the same alpha.
		assertEquals(0x804C4C4C, image(grey).method_61940(0, 0));
		class_2960 missing = class_2960.method_60655("test", "missing.png");
		// An id with no registered image comes back unchanged.
		assertEquals(missing, GrayscaleTextureCache.get(missing));
	}

	@Test
	void readyShieldDrawsBodyBaseAndSixteenPatternsThenTheBanner() throws Exception {
		ShieldStatus.readyColor = 0x80FFFFFF;
		ShieldStatus.readyBanner = new CroppedTexture(BANNER, 0, 0, 1, 1);
		class_2960 banner = await(ShieldStatus.readyBanner);
		// Seventeen pattern layers, where only sixteen may be drawn. p16 never appears, as the
		// count of 23 shows.
		List<class_9307.class_9308> layers = IntStream.range(0, 17).mapToObj(i -> new class_9307.class_9308(
				new class_6880<>(new class_2582(class_2960.method_60655("test", "p" + i))), class_1767.field_7963)).toList();
		List<class_4597.Vertex> drawn = draw(new class_9323.MapBacked(Map.of(class_9334.field_49620, class_1767.field_7964,
				class_9334.field_49619, new class_9307(layers))), class_811.field_4322);
		// The 23 vertices are two model parts on the sheet, the base, sixteen patterns, then four
		// banner corners. Index 22 is the last corner, with uv 1. The base and patterns keep their
		// dye's RGB under the tint's alpha 0x80.
		assertEquals(List.of(vertex(SHEET, 0x80FFFFFF, 0), vertex(class_4722.field_49770.texture(), 0x80B02E26, 0),
				vertex(class_2960.method_60655("test", "p15"), 0x801D1D21, 0), vertex(banner, 0x80FFFFFF, 1)),
				List.of(drawn.get(1), drawn.get(2), drawn.get(18), drawn.get(22)));
		assertEquals(23, drawn.size());
	}

	@Test
	void cooldownDisablesOnlyTheFirstPersonShield() throws Exception {
		ShieldStatus.disabledBanner = new CroppedTexture(BANNER, 0, 0, 0.5f, 1);
		CLIENT.field_1724 = new class_746();
		// The cooldown is set for the item's default stack, the same stack the config state
		// checks.
		CLIENT.field_1724.method_7357().method_62835(class_1802.field_8255.method_7854(), 20);
		class_2960 banner = await(ShieldStatus.disabledBanner);
		// Null components mean no base or patterns: two part vertices, then the banner corners at
		// indices 2 to 5.
		List<class_4597.Vertex> disabled = draw(null, class_811.field_4322);
		assertEquals(List.of(vertex(class_2960.method_60655("minecraft", "grayscale/" + SHEET.method_12832()), 0xFFFF5555, 0),
				vertex(banner, 0xFFFF5555, 1)), List.of(disabled.get(0), disabled.get(5)));
		class_4597.Vertex ready = vertex(SHEET, 0xFFFFFFFF, 0);
		// This context is not first person, so the shield is ready. Its default banner is empty,
		// so only the two part vertices are drawn.
		assertEquals(List.of(ready, ready), draw(null, class_811.field_4320));
	}

	@Test
	void bannerLoadsThenBuildsAnAlphaWeightedImageOfCappedHeight(@TempDir Path dir) throws Exception {
		BufferedImage source = new BufferedImage(3, 2048, BufferedImage.TYPE_INT_ARGB);
		// Every other row is opaque red and the rest transparent. The built image is expected to
		// be 2 by 1024, with alpha near half and the red kept.
		for (int y = 0; y < 2048; y += 2) for (int x = 0; x < 3; x++) source.setRGB(x, y, 0xFFFF0000);
		ImageIO.write(source, "png", Files.createDirectories(dir.resolve("test")).resolve("still.png").toFile());
		// Points resource lookups at the temporary folder, so test:still.png is read from disk.
		CLIENT.assets = dir;
		CroppedTexture banner = new CroppedTexture(class_2960.method_60655("test", "still.png"), 0, 0, 1, 1);
		// The first two requests both return null: the banner is only built once the queued tasks
		// run.
		assertNull(BannerTextureCache.get(banner));
		assertNull(BannerTextureCache.get(banner));
		class_2960 built = await(banner);
		class_1011 image = image(built);
		assertEquals(List.of(2, 1024, 0x7FFF0000), List.of(image.method_4307(), image.method_4323(), image.method_61940(1, 1023)));
		// Both settings are empty here, so the built banner is dropped from the texture manager.
		BannerTextureCache.retain(ShieldStatus.readyBanner, ShieldStatus.disabledBanner);
		assertNull(CLIENT.method_1531().method_4619(built));
		class_2960 animated = register("test", "animated.png", 600, 1200);
		// A 600 by 1200 image counts as animated, and its built banner is expected to be 512 high.
		assertEquals(512, image(await(new CroppedTexture(animated, 0, 0, 1, 1))).method_4323());
	}

	/** Draws a shield through the mod's hook, its only method, as the game would. */
	private static List<class_4597.Vertex> draw(class_9323 components, class_811 displayContext) throws Exception {
		ShieldModelRendererMixin hook = new ShieldModelRendererMixin();
		// The model field is private, so it is filled by reflection with a model of two parts,
		// each drawing one vertex.
		Field model = hook.getClass().getDeclaredField("field_55441");
		model.setAccessible(true);
		model.set(hook, new class_600(new class_630(), new class_630()));
		Method render = hook.getClass().getDeclaredMethods()[0];
		render.setAccessible(true);
		class_4597.Recording buffers = new class_4597.Recording();
		// It must be cancellable, or ci.cancel() in the hook would throw.
		CallbackInfo callback = new CallbackInfo("method_65707", true);
		// Light 15 and overlay 10 match what vertex() expects.
		render.invoke(hook, components, displayContext, new class_4587(), buffers, 15, 10, false, callback);
		assertTrue(callback.isCancelled());
		return buffers.vertices;
	}

	private static class_4597.Vertex vertex(class_2960 texture, int color, float uv) {
		return new class_4597.Vertex(texture, color, 15, 10, uv, uv);
	}

	/** Asks for the banner, running the client's queued work as the game does, until it is built. */
	private static class_2960 await(CroppedTexture banner) throws InterruptedException {
		// Up to 500 tries, 10 ms apart, which is about five seconds. Running tasks lets the queued
		// build finish.
		for (int i = 0; i < 500; i++) {
			class_2960 built = BannerTextureCache.get(banner);
			if (built != null) return built;
			Thread.sleep(10);
			CLIENT.runTasks();
		}
		throw new AssertionError("The banner was never built");
	}

	private static class_2960 register(String namespace, String path, int width, int height) {
		class_2960 id = class_2960.method_60655(namespace, path);
		// Registers a blank image of the given size, which raises class_1011.open by one.
		CLIENT.method_1531().method_4616(id, new class_1043(id::toString, new class_1011(width, height, false)));
		return id;
	}

	private static class_1011 image(class_2960 id) {
		// Throws if the id holds no class_1043.
		return ((class_1043) CLIENT.method_1531().method_4619(id)).method_4525();
	}
}
