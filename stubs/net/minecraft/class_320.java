package net.minecraft;

// Stand-in for Minecraft 1.21.1 Session (class_320): the user name.
public class class_320 {
    private final String field_1982;

    public class_320(String username) {
        this.field_1982 = username;
    }

    public String method_1676() {
        return field_1982;
    }
}
