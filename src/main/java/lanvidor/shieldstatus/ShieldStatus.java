/*
 * Reads four appearance settings from a properties file into static fields that the render code
 * reads each time a shield is drawn. Every value goes through read, which keeps a default when a
 * key is missing or its parser throws, so a bad line never stops loading. checkDisplayContext sets
 * firstPerson separately. ShieldSpecialConfigState later uses firstPerson to decide whether the
 * player's cooldown can apply.
 */
package lanvidor.shieldstatus;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import main.walksy.lib.api.config.value.CroppedTexture;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2960;
import net.minecraft.class_811;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's client entry point, which holds its settings.
 */
public class ShieldStatus implements ClientModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("ShieldStatus");
	/**
	 * Default for both banners: no texture, with the full 0 to 1 crop.
	 */
	private static final CroppedTexture NO_BANNER = new CroppedTexture(null, 0.0f, 0.0f, 1.0f, 1.0f);

	/**
	 * loadSettings reassigns all four. Colours are packed ARGB and banners are crops of a texture.
	 */
	public static int readyColor;
	public static int disabledColor;
	public static CroppedTexture readyBanner;
	public static CroppedTexture disabledBanner;
	/** Only a shield drawn in a first-person hand is the player's own, whose status is known. */
	public static boolean firstPerson;

	@Override
	public void onInitializeClient() {
		// The path is relative to the working directory.
		loadSettings(Path.of("config", "shieldstatus.properties"));
	}

	/**
	 * Must run before ShieldSpecialConfigState.extractConfigState for the same shield, because
	 * that method reads firstPerson.
	 */
	public static void checkDisplayContext(class_811 displayContext) {
		firstPerson = displayContext.method_29998();
	}

	/** A missing file gives the defaults, and a value that cannot be read keeps its default. */
	public static void loadSettings(Path file) {
		Properties properties = new Properties();
		// If reading fails partway, entries loaded before the failure are kept, and every other
		// key falls back to its default.
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				properties.load(reader);
			} catch (IOException e) {
				LOGGER.error("Failed to read settings: " + file, e);
			}
		}
		// Every field is overwritten, so a later call with a missing file resets all four to their
		// defaults.
		readyColor = read(properties, "readyColor", 0xFFFFFFFF, ShieldStatus::parseColor);
		disabledColor = read(properties, "disabledColor", 0xFFFF5555, ShieldStatus::parseColor);
		readyBanner = read(properties, "readyBanner", NO_BANNER, ShieldStatus::parseBanner);
		disabledBanner = read(properties, "disabledBanner", NO_BANNER, ShieldStatus::parseBanner);
	}

	/**
	 * A missing key returns the fallback without parsing. Any RuntimeException from the parser is
	 * logged and gives the fallback; for example, disabledColor=red fails parseColor and keeps
	 * 0xFFFF5555.
	 */
	private static <T> T read(Properties properties, String key, T fallback, Function<String, T> parser) {
		String value = properties.getProperty(key);
		try {
			return value == null ? fallback : parser.apply(value.trim());
		} catch (RuntimeException e) {
			LOGGER.error("Cannot read setting " + key + ": " + value);
			return fallback;
		}
	}

	private static int parseColor(String value) {
		// Only '#' followed by exactly eight hex digits is accepted. parseUnsignedInt is needed
		// because an alpha of 0x80 or more overflows parseInt; for example, #80102030 gives
		// 0x80102030, a negative int.
		if (!value.matches("#\\p{XDigit}{8}")) throw new IllegalArgumentException(value);
		return Integer.parseUnsignedInt(value.substring(1), 16);
	}

	private static CroppedTexture parseBanner(String value) {
		// The format is "namespace:path u0 v0 u1 v1", separated by whitespace. Fewer or more than
		// five parts, or an id without ':', throws. For example, "test:b.png 0" has two parts and
		// keeps the default. The limit of 2 lets the path keep further colons, and a bad float
		// throws NumberFormatException, which read catches.
		String[] parts = value.split("\\s+");
		String[] id = parts[0].split(":", 2);
		if (parts.length != 5 || id.length != 2) throw new IllegalArgumentException(value);
		return new CroppedTexture(class_2960.method_60655(id[0], id[1]), Float.parseFloat(parts[1]),
				Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
	}
}
