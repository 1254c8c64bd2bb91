// Hotel emulator stand-in.
package com.eu.habbo.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Ignores the plugin argument, whereas the emulator files listeners under their plugin.
     */
    public void registerEvents(HabboPlugin plugin, EventListener listener) { this.listeners.add(listener); }

    public <T> T fireEvent(T event) throws Exception {
        for (EventListener listener : this.listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
        return event;
    }
}
