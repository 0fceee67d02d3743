package net.minecraft;

// Stand-in for Minecraft 1.21.1 Text (class_2561): literal or translated (translated when read).
public interface class_2561 extends class_5348 {
    static class_2561 method_30163(String string) {
        return new class_5250(string, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43473() {
        return new class_5250("", false);
    }
}
