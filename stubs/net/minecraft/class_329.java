package net.minecraft;

// Stand-in for Minecraft 1.21.1 InGameHud (class_329): holds the chat.
public class class_329 {
    private final class_338 field_2021 = new class_338();

    public class_338 method_1743() {
        return field_2021;
    }
}
