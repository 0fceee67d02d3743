package net.minecraft;

// Stand-in for Minecraft 1.21.1 GameRenderer (class_757): the position program the mod draws with.
public class class_757 {
    private static final class_5944 positionProgram = new class_5944();

    public static class_5944 method_34539() {
        return positionProgram;
    }
}
