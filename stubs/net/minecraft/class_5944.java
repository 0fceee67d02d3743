package net.minecraft;

// Stand-in for Minecraft 1.21.1 ShaderProgram (class_5944): a named program; nothing is compiled.
public class class_5944 {
    private final String name;

    class_5944(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
