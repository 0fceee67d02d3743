package net.minecraft;

// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): a vertex by its position.
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);
}
