// Stand-in for Minecraft's ComponentMap.
package net.minecraft;

import java.util.Map;

public interface class_9323 {
	<T> T method_58694(class_9331<? extends T> type);

	default <T> T method_58695(class_9331<? extends T> type, T fallback) {
		T value = method_58694(type);
		return value != null ? value : fallback;
	}

	record MapBacked(Map<class_9331<?>, Object> values) implements class_9323 {
		@Override
		@SuppressWarnings("unchecked")
		public <T> T method_58694(class_9331<? extends T> type) {
			return (T) values.get(type);
		}
	}
}
