package net.minecraft;

import java.util.function.Supplier;

// Stand-in for Minecraft 1.21.1 ButtonWidget (class_4185) with its builder.
public class class_4185 extends class_4264 {
    public static final class_7841 field_40754 = Supplier::get;
    protected final class_4241 field_22767;

    /**
     * narrationSupplier is dropped here; Minecraft's ButtonWidget keeps it to build the narration
     * message.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306() {
        field_22767.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    /**
     * Only position and size; Minecraft's builder also takes a tooltip and narration supplier.
     */
    public static class class_7840 {
        private final class_2561 field_40756;
        private final class_4241 field_40757;
        private int field_40759;
        private int field_40760;
        private int field_40761 = 150;
        private int field_40762 = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.field_40756 = message;
            this.field_40757 = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.field_40759 = x;
            this.field_40760 = y;
            this.field_40761 = width;
            this.field_40762 = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(field_40759, field_40760, field_40761, field_40762, field_40756, field_40757, field_40754);
        }
    }
}
