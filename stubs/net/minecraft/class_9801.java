package net.minecraft;

import java.util.List;

// Stand-in for Minecraft 1.21.1 BuiltBuffer (class_9801): an ended buffer's draw mode and vertex positions.
public record class_9801(class_293.class_5596 drawMode, List<float[]> vertices) {
}
