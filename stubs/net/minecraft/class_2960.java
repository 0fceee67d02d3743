package net.minecraft;

// Stand-in for Minecraft 1.21.1 Identifier (class_2960): only the members the mod calls.
public class class_2960 {
    private final String id;

    private class_2960(String id) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    public static class_2960 method_60654(String id) {
        // No character check; the game throws on invalid ids.
        return new class_2960(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
