package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): a fixed 6 px per character, 9 px lines.
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.getString());
    }

    /** Word wrapping: as many whole words per line as fit in the width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word wider than the width stays whole; the game splits it.
                if (line.length() > 0 && method_1727(candidate) > width) {
                    String done = line.toString();
                    lines.add(() -> done);
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            String done = line.toString();
            lines.add(() -> done);
        }
        return lines;
    }
}
