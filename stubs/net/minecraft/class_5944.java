package net.minecraft;

// Stand-in for Minecraft 1.21.1 ShaderProgram (class_5944): a program to draw with; nothing is compiled.
public class class_5944 {
    class_5944() {
    }
}
