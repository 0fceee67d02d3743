// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Event bus dispatching by the handler's parameter type. Posting may happen on any thread.
 */
public class SimpleEventBus implements IEventBus {
    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> eventType;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public synchronized void register(Object target) {
        if (target == null) throw new NullPointerException("target");
        // Registering the same class or object twice would call its handlers twice.
        if (!registered.add(target)) return;

        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
                }
                // An overridden handler is called once, the subclass version.
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                m.setAccessible(true);
                found.add(new Listener(statics ? null : target, m));
            }
            if (statics) break;
        }
        listeners.addAll(found);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.eventType.isInstance(event)) continue;
            // A handler's exception is printed and swallowed in this stub, so the remaining
            // handlers still run; Forge's bus rethrows it after its exception handler runs.
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Always false in this stub, unlike Forge, where post returns whether a cancelable event
        // was cancelled.
        return false;
    }
}
