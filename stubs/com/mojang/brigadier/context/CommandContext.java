package com.mojang.brigadier.context;

// Stand-in for Brigadier (not served here): the context a command runs with.
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
