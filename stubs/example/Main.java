// The example that plays the game's part, as the README tells.
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import lanvidor.shieldstatus.ShieldStatus;
import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;

import net.minecraft.*;

public class Main {
	public static void main(String[] args) throws InterruptedException {
		new ShieldStatus().onInitializeClient();
		class_310 client = class_310.method_1551();
		client.field_1724 = new class_746();
		if (List.of(args).contains("disabled")) client.field_1724.method_7357().method_62835(class_1802.field_8255.method_7854(), 100);
		class_9323 components = new class_9323.MapBacked(Map.of(class_9334.field_49620, class_1767.field_7964, class_9334.field_49619,
				new class_9307(List.of(layer("stripe_top", class_1767.field_7963), layer("cross", class_1767.field_7952)))));
		ShieldSpecialSubmitter submitter = new ShieldSpecialSubmitter();
		for (int frame = 1; frame <= 5; frame++) {
			class_4597.Recording buffers = new class_4597.Recording();
			submitter.render(new class_600(new class_630(), new class_630()), class_811.field_4322, components, new class_4587(), buffers, 0xF000F0, 0, false);
			Map<class_2960, List<String>> layers = new LinkedHashMap<>();
			buffers.vertices.forEach(v -> layers.computeIfAbsent(v.texture(), texture -> new ArrayList<>()).add(String.format("#%08X", v.color())));
			System.out.println("frame " + frame);
			layers.forEach((texture, colors) -> System.out.println("  " + texture + ": " + colors.size() + " vertices, colours " + new TreeSet<>(colors)));
			Thread.sleep(100);
			client.runTasks();
		}
	}

	private static class_9307.class_9308 layer(String pattern, class_1767 color) {
		return new class_9307.class_9308(new class_6880<>(new class_2582(class_2960.method_60655("minecraft", "entity/shield/" + pattern))), color);
	}
}
