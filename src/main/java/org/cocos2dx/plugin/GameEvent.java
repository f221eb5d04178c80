/*
 * Emit does nothing while listener is null. The one static listener serves every caller, and
 * assigning it replaces the previous one.
 */
package org.cocos2dx.plugin;

import java.util.function.BiConsumer;

// Hands plugin events to the game. The game listens by setting listener.
public class GameEvent {

	public static BiConsumer<String, Object> listener;

	public static void Emit(String event, Object data) {
		if (listener != null) {
			listener.accept(event, data);
		}
	}
}
