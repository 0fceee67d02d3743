package com.mojang.brigadier.exceptions;

// Stand-in for Brigadier (not served here): a command that cannot be parsed.
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
