package net.minecraft;

// Stand-in for Minecraft 1.21.1 Tessellator (class_289): the one instance, beginning buffers.
public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    /**
     * The format is ignored; the game lays out vertices by it.
     */
    public class_287 method_60827(class_293.class_5596 drawMode, class_293 format) {
        return new class_287(drawMode);
    }
}
