package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): a stack of x/y scales (the only transform the mod uses).
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] current = {1f, 1f};

    public void method_22903() {
        stack.push(current.clone());
    }

    /**
     * z is ignored here; Minecraft also scales z.
     */
    public void method_22905(float x, float y, float z) {
        current[0] *= x;
        current[1] *= y;
    }

    public void method_22909() {
        current = stack.pop();
    }

    float scaleX() {
        return current[0];
    }

    float scaleY() {
        return current[1];
    }
}
