package net.minecraft;

// Stand-in for Minecraft 1.21.1 DebugHud (class_340): whether the debug screen (F3) shows.
public class class_340 {
    private boolean field_45988;

    public boolean method_53536() {
        return field_45988;
    }

    public void method_53539() {
        field_45988 = !field_45988;
    }
}
