package net.minecraft;

import java.util.List;

// Stand-in for Minecraft 1.21.1 ParentElement (class_4069).
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();
}
