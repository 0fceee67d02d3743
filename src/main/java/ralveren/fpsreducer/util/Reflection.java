package ralveren.fpsreducer.util;

import java.lang.reflect.Field;

public class Reflection {

	// Sets a private field declared by the object's class or one of its superclasses.
	public static void setPrivateField(Object object, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
		// The nearest declaration wins, so a field that a subclass shadows is set in the subclass;
		// a value of the wrong type fails in Field.set.
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(name);
				field.setAccessible(true);
				field.set(object, value);
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
