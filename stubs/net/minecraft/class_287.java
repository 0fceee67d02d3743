package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1 BufferBuilder (class_287): keeps the vertices' positions for its draw mode.
public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final List<float[]> vertices = new ArrayList<>();

    class_287(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertices.add(new float[] {x, y, z});
        return this;
    }

    /** Ends the buffer; as in the game, an empty one can't be ended. */
    public class_9801 method_60800() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        // Unlike the game, ending twice does not throw.
        return new class_9801(drawMode, List.copyOf(vertices));
    }
}
