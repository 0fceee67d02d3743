package net.minecraft;

// Stand-in for Minecraft 1.21.1 VertexFormat (class_293), with its DrawMode (class_5596): only DEBUG_LINES, two
// vertices a line.
public class class_293 {
    class_293() {
    }

    public enum class_5596 {
        field_29344
    }
}
