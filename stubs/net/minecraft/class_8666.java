package net.minecraft;

// Stand-in for Minecraft 1.21.1 ButtonTextures (class_8666): the sprite for each enabled/focused state.
public record class_8666(class_2960 comp_1604, class_2960 comp_1605, class_2960 comp_1606, class_2960 comp_1607) {
    public class_2960 method_52729(boolean enabled, boolean focused) {
        if (enabled) {
            return focused ? comp_1606 : comp_1604;
        }
        return focused ? comp_1607 : comp_1605;
    }
}
