package net.minecraft;

// Stand-in for Minecraft 1.21.1 TexturedButtonWidget (class_344): a button drawn as a sprite.
public class class_344 extends class_4185 {
    protected final class_8666 field_45356;

    public class_344(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 pressAction, class_2561 text) {
        super(x, y, width, height, text, pressAction, field_40754);
        this.field_45356 = textures;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(field_45356.method_52729(field_22763, method_25367()), method_46426(), method_46427(), field_22758, field_22759);
    }
}
