/*
 * Replaces the shield renderer's method_65707 at its head. It passes the renderer's model and
 * every argument to one shared ShieldSpecialSubmitter, then cancels, so the original body never
 * runs.
 */
package lanvidor.shieldstatus.mixin;

import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;

import net.minecraft.class_10509;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_600;
import net.minecraft.class_811;
import net.minecraft.class_9323;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the game's shield drawing to the mod's submitter in place of the vanilla drawing.
 */
@Mixin(class_10509.class)
public class ShieldModelRendererMixin {
	/**
	 * Static, so every renderer instance hands its shields to this same submitter.
	 */
	@Unique
	private static final ShieldSpecialSubmitter SUBMITTER = new ShieldSpecialSubmitter();

	/**
	 * Bound to the target's model field by name, so the name must match the field in class_10509.
	 */
	@Shadow
	@Final
	private class_600 field_55441;

	@Inject(method = "method_65707", at = @At("HEAD"), cancellable = true)
	private void shieldstatus$render(class_9323 components, class_811 displayContext, class_4587 matrices,
			class_4597 vertexConsumers, int light, int overlay, boolean glint, CallbackInfo ci) {
		SUBMITTER.render(field_55441, displayContext, components, matrices, vertexConsumers, light, overlay, glint);
		// Without the cancel the original drawing would also run. The test asserts that the
		// callback is cancelled.
		ci.cancel();
	}
}
