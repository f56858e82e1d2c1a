// Stand-in for Minecraft's BannerPattern.
package net.minecraft;

public record class_2582(class_2960 assetId) {
}
