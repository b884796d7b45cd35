// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<RegisteredHandler> handlers = new ArrayList<>();

	/** Finds the listener's @EventHandler methods; handlers stay in priority order, LOWEST first. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Finds only public methods, where Bukkit also takes the class's own non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null)
				handlers.add(new RegisteredHandler(annotation.priority(), listener, method, plugin));
		}
		handlers.sort(Comparator.comparing(handler -> handler.priority));
	}

	/** Hands the event to each handler that takes it; an exception in a handler is logged, not thrown. */
	public void callEvent(Object event) {
		for (RegisteredHandler handler : handlers) {
			if (!handler.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				handler.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName(), e.getCause());
			}
		}
	}

	private static class RegisteredHandler {
		private final EventPriority priority;
		private final Listener listener;
		private final Method method;
		private final Plugin plugin;

		RegisteredHandler(EventPriority priority, Listener listener, Method method, Plugin plugin) {
			this.priority = priority;
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}
}
