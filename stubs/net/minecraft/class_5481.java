package net.minecraft;

// Stand-in for Minecraft 1.21.1 OrderedText (class_5481): one laid-out line; the stand-in keeps its string.
public interface class_5481 {
    String getString();
}
