// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_1060 textureManager = new class_1060();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public Path assets = Path.of("assets");
	public class_746 field_1724;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1060 method_1531() {
		return textureManager;
	}

	public class_3300 method_1478() {
		return id -> {
			Path file = assets.resolve(id.method_12836()).resolve(id.method_12832());
			return Files.isRegularFile(file) ? Optional.of(new class_3298(file)) : Optional.empty();
		};
	}

	/**
	 * Always queued until runTasks runs, whereas the game runs a task at once on its own thread.
	 */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Runs the queued work, as the game does on its own thread between frames. */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}
}
