// Stand-in for Minecraft's MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>(List.of(new class_4665(new Matrix4f(), new Matrix3f())));

	public void method_22903() {
		class_4665 top = stack.peek();
		stack.push(new class_4665(new Matrix4f(top.method_23761()), new Matrix3f(top.method_23762())));
	}

	public void method_22909() {
		stack.pop();
	}

	/**
	 * Only the position matrix is scaled; the game's scale also updates the normal matrix.
	 */
	public void method_22905(float x, float y, float z) {
		stack.peek().method_23761().scale(x, y, z);
	}

	public void method_46416(float x, float y, float z) {
		stack.peek().method_23761().translate(x, y, z);
	}

	public class_4665 method_23760() {
		return stack.peek();
	}

	public record class_4665(Matrix4f method_23761, Matrix3f method_23762) {
	}
}
