package net.minecraft;

// Stand-in for Minecraft 1.21.1 SimpleOption (class_7172): one option value.
public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    /**
     * Stored as given; Minecraft validates the value and runs the change callback.
     */
    public void method_41748(T value) {
        this.value = value;
    }
}
