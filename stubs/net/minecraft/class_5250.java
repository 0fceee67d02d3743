package net.minecraft;

// Stand-in for Minecraft 1.21.1 MutableText (class_5250).
public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        return translatable ? class_1074.method_4662(content) : content;
    }

    /**
     * Plain string here, unlike Minecraft's debug-form toString.
     */
    @Override
    public String toString() {
        return getString();
    }
}
