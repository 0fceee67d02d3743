package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for Minecraft 1.21.1 ChatHud (class_338): keeps the chat messages.
public class class_338 {
    public final List<class_2561> field_2061 = new CopyOnWriteArrayList<>();

    public void method_1812(class_2561 message) {
        // No limit here; the game keeps only the newest 100 messages.
        field_2061.add(message);
    }
}
