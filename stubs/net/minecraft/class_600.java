// Stand-in for Minecraft's ShieldEntityModel.
package net.minecraft;

public record class_600(class_630 method_23774, class_630 method_23775) {
}
