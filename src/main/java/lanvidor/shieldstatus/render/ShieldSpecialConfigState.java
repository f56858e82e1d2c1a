/*
 * Works out, for each shield drawn, the tint colour, the sheet texture and the banner texture from
 * ShieldStatus's settings and the player's cooldown. extractConfigState must run before the
 * package-private fields are read for that shield.
 */
package lanvidor.shieldstatus.render;

import java.awt.Color;

import lanvidor.shieldstatus.GrayscaleTextureCache;
import lanvidor.shieldstatus.ShieldStatus;

import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * How the shield drawn now looks, from the settings and the shield's status.
 */
public class ShieldSpecialConfigState {
	private static final class_2960 SHIELD_SHEET = class_2960.method_60655("minecraft", "textures/entity/shield_base_nopattern.png");

	Color tintedColor;
	class_2960 shieldSheet;
	class_2960 banner;

	public void extractConfigState() {
		// In the test, a built banner that is neither setting loses its texture after this call.
		BannerTextureCache.retain(ShieldStatus.readyBanner, ShieldStatus.disabledBanner);
		// With no player the shield counts as ready. A shield not drawn in first person is also
		// never shown disabled.
		class_746 player = class_310.method_1551().field_1724;
		// The player's shield is disabled while it cools down after an axe hit.
		boolean disabled = ShieldStatus.firstPerson && player != null
				&& player.method_7357().method_7904(class_1802.field_8255.method_7854());
		// The true flag keeps the alpha from the ARGB int; without it, alpha would be forced
		// opaque.
		tintedColor = new Color(disabled ? ShieldStatus.disabledColor : ShieldStatus.readyColor, true);
		// A disabled shield is drawn from a grey copy of its sheet, so that the tint shows true.
		shieldSheet = disabled ? GrayscaleTextureCache.get(SHIELD_SHEET) : SHIELD_SHEET;
		// The test shows this can be null while the banner is not yet built.
		banner = BannerTextureCache.get(disabled ? ShieldStatus.disabledBanner : ShieldStatus.readyBanner);
	}
}
