package net.minecraft;

// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): only its presence matters to the mod.
public class class_638 {
}
