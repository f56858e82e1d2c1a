/*
 * Draws a shield model in a tint taken from config state, in this order: the two model parts, then
 * any banner pattern layers from the item's components, then an optional extra banner quad.
 * state.extractConfigState runs first on each call, so tintedColor, shieldSheet and banner are
 * refreshed before any drawing.
 */
package lanvidor.shieldstatus.render;

import java.util.Objects;

import net.minecraft.class_1767;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_600;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_9307;
import net.minecraft.class_9323;
import net.minecraft.class_9334;
import net.minecraft.class_9848;

import lanvidor.shieldstatus.ShieldStatus;

public class ShieldSpecialSubmitter {
	private final ShieldSpecialConfigState state = new ShieldSpecialConfigState();

	public void render(class_600 model, class_811 displayContext, class_9323 components,
			class_4587 poseStack, class_4597 bufferSource, int lightCoords, int overlayCoords, boolean hasFoil) {
		ShieldStatus.checkDisplayContext(displayContext);
		state.extractConfigState();

		int tintColor = state.tintedColor.getRGB();
		// Without components, or without the pattern component, the empty default list is used;
		// patterns are drawn when there is at least one layer or a base colour.
		class_9307 patternLayers = components != null ?
				components.method_58695(class_9334.field_49619, class_9307.field_49404) :
				class_9307.field_49404;
		class_1767 baseColor = components != null ? components.method_58694(class_9334.field_49620) : null;
		boolean renderPattern = !patternLayers.comp_2428().isEmpty() || baseColor != null;
		class_4588 buffer = class_918.method_23181(bufferSource, class_1921.method_23580(state.shieldSheet), false, hasFoil);

		//Rendering the shield
		poseStack.method_22903();
		// Flips the Y and Z axes for everything drawn below; the pop at the end undoes it, so
		// pushes and pops here must stay balanced.
		poseStack.method_22905(1.0f, -1.0f, -1.0f);
		poseStack.method_22903();
		// Only the part from method_23775 is shifted 0.0001 on z; the inner pop restores the
		// transform before method_23774 is drawn.
		poseStack.method_46416(0.0f, 0.0f, 0.0001f);
		model.method_23775().method_22699(poseStack, buffer, lightCoords, overlayCoords, tintColor);
		poseStack.method_22909();
		model.method_23774().method_22699(poseStack, buffer, lightCoords, overlayCoords, tintColor);
		if (renderPattern) {
			renderPatterns(
					model,
					poseStack,
					bufferSource,
					lightCoords,
					overlayCoords,
					Objects.requireNonNullElse(baseColor, class_1767.field_7952),
					patternLayers,
					tintColor);
		}
		if (state.banner != null) {
			// The extra banner gets its own buffer for state.banner's texture and is drawn inside
			// the flipped transform, after the patterns.
			class_4588 bannerBuffer = bufferSource.getBuffer(class_1921.method_23580(state.banner));
			BannerQuad.emit(
					poseStack.method_23760(),
					bannerBuffer,
					lightCoords,
					overlayCoords,
					tintColor);
		}
		poseStack.method_22909();
	}

	private void renderPatterns(
			class_600 model,
			class_4587 poseStack,
			class_4597 bufferSource,
			int lightCoords,
			int overlayCoords,
			class_1767 baseColor,
			class_9307 patternLayers,
			int tintColor) {
		this.renderPatternLayer(model, class_4722.field_49770, bufferSource, poseStack, lightCoords, overlayCoords, baseColor, tintColor);

		// Draws at most the first 16 layers, after the base layer coloured with baseColor or the
		// class_1767.field_7952 default.
		for (int maskIndex = 0; maskIndex < 16 && maskIndex < patternLayers.comp_2428().size(); maskIndex++) {
			class_9307.class_9308 layer = patternLayers.comp_2428().get(maskIndex);
			class_4730 material = class_4722.method_33083(layer.comp_2429());
			this.renderPatternLayer(model, material, bufferSource, poseStack, lightCoords, overlayCoords, layer.comp_2430(), tintColor);
		}
	}

	private void renderPatternLayer(
			class_600 model,
			class_4730 material,
			class_4597 bufferSource,
			class_4587 poseStack,
			int lightCoords,
			int overlayCoords,
			class_1767 dyeColor,
			int tintColor) {
		model.method_23774()
				.method_22699(
						poseStack,
						material.method_24145(bufferSource, class_1921::method_23580),
						lightCoords,
						overlayCoords,
						class_9848.method_61330(class_9848.method_61320(tintColor), dyeColor.method_7787()));
	}

}
