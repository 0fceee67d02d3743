package net.minecraft;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 ChatScreen (class_408): a line of typed text; Enter sends it (a leading "/" runs
// a client command), Escape closes.
public class class_408 extends class_437 {
    private String text;

    public class_408(String originalChatText) {
        super(class_2561.method_43471("chat_screen.title"));
        this.text = originalChatText;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            method_44056(text, true);
            // A command may have opened another screen; only this one closes.
            if (field_22787.field_1755 == this) {
                field_22787.method_1507(null);
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * addToHistory is ignored, commands go straight to Fabric's client commands, and other text
     * only joins the local chat HUD; Minecraft records history and sends both through the network
     * handler.
     */
    public void method_44056(String chatText, boolean addToHistory) {
        if (chatText.startsWith("/")) {
            ClientCommandInternals.executeCommand(chatText.substring(1));
        } else if (!chatText.isEmpty()) {
            field_22787.field_1705.method_1743().method_1812(class_2561.method_30163("<" + field_22787.method_1548().method_1676() + "> " + chatText));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(field_22793, "> " + text, 4, field_22790 - 12, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
