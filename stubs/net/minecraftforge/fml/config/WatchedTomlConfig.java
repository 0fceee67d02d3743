// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.utils.CommentedConfigWrapper;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * A TOML file config that saves on every change and can reload what someone else wrote.
 *
 * Every write of the file and every reload happen under one lock, and the text last written or
 * read is kept. When the file watcher (or the poll) fires, the file is compared with that text:
 * equal means it was our own save, so nothing is reloaded (values set in memory are never
 * replaced by an older file) and no event is posted.
 */
final class WatchedTomlConfig extends CommentedConfigWrapper<CommentedConfig> implements CommentedFileConfig {
    private final Path path;
    private final ForgeConfigSpec spec;
    private final Object lock = new Object();
    private final TomlWriter writer = new TomlWriter();
    private final TomlParser parser = new TomlParser();
    // The file's text as last written or read by this object; null before the first.
    private String lastText;
    private boolean closed;
    private ScheduledFuture<?> poll;

    private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Config file poller");
        t.setDaemon(true);
        return t;
    });

    WatchedTomlConfig(Path path, ForgeConfigSpec spec) {
        super(newData());
        this.path = path;
        this.spec = spec;
    }

    private static CommentedConfig newData() {
        return TomlFormat.newConfig(LinkedHashMap::new);
    }

    /**
     * Writes the defaults if the file is missing; else loads it, and saves it corrected if
     * needed.
     */
    void open() {
        synchronized (lock) {
            try {
                Files.createDirectories(path.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot create " + path.getParent(), e);
            }
            String text = readText();
            if (text != null) {
                loadCorrected(text);
                return;
            }
            config.clear();
            spec.correct(config);
            write();
        }
    }

    /**
     * Calls onReloaded (on a watcher thread) after each reload of a change made by someone else.
     * night-config's FileWatcher drops an event that stands for several writes (count > 1), so
     * the file is also checked once a second.
     */
    void watch(Runnable onReloaded) throws IOException {
        Runnable check = () -> {
            try {
                if (reloadIfChangedOnDisk()) onReloaded.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
        // setWatch: reopening the same file moves the watch to the new object.
        FileWatcher.defaultInstance().setWatch(path, check);
        synchronized (lock) {
            poll = POLLER.scheduleWithFixedDelay(check, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Called by the file watcher and the poll. Reloads the file if its text is not what this object last
     * wrote or read. Returns true if it was reloaded (the caller then posts Reloading).
     */
    boolean reloadIfChangedOnDisk() {
        synchronized (lock) {
            if (closed) return false;
            String text = readText();
            if (text == null || text.equals(lastText)) return false;
        }
        // Someone else is writing: let the file settle before reading it (outside the lock so the
        // game thread is not held up).
        waitUntilStable();
        synchronized (lock) {
            if (closed) return false;
            String text = readText();
            if (text == null || text.equals(lastText)) return false;
            try {
                loadCorrected(text);
            } catch (RuntimeException e) {
                // Half-written or invalid (nothing was replaced): keep the values in memory; a
                // later change re-reads it.
                return false;
            }
            return true;
        }
    }

    private void waitUntilStable() {
        String previous = readText();
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            String now = readText();
            if (Objects.equals(previous, now)) return;
            previous = now;
        }
    }

    /**
     * Parses text and, only if that succeeds, replaces the values with its defined entries (in
     * definition order; the parser's tables do not keep the file's order). Returns the number of
     * unknown entries dropped.
     */
    private int replaceData(String text) {
        CommentedConfig parsed = newData();
        parser.parse(text, parsed, ParsingMode.REPLACE);
        config.clear();
        config.clearComments();
        return spec.copyDefined(parsed, config);
    }

    /**
     * Loads text, corrects it and writes it back if that changed anything. Text that cannot be
     * parsed throws and changes nothing. Called with the lock held.
     */
    private void loadCorrected(String text) {
        int dropped = replaceData(text);
        // The file holds text now.
        lastText = text;
        if (spec.correct(config) + dropped > 0) {
            write();
        }
    }

    /**
     * The file's text, or null if it does not exist or cannot be read.
     */
    private String readText() {
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Missing (NoSuchFileException) or unreadable.
            return null;
        }
    }

    /**
     * Writes the values to the file unless the file already holds exactly that text.
     * Called with the lock held.
     */
    private void write() {
        String text = writer.writeToString(config);
        if (text.equals(lastText) && Files.exists(path)) return;
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, text.getBytes(StandardCharsets.UTF_8));
            lastText = text;
        } catch (IOException e) {
            System.err.println("Cannot save config file " + path + ": " + e);
        }
    }

    // FileConfig

    @Override
    public File getFile() {
        return path.toFile();
    }

    @Override
    public Path getNioPath() {
        return path;
    }

    @Override
    public void save() {
        synchronized (lock) {
            write();
        }
    }

    /**
     * Reads the file again (correcting it against the spec).
     */
    @Override
    public void load() {
        synchronized (lock) {
            String text = readText();
            if (text == null) {
                throw new IllegalStateException("Config file " + path + " does not exist");
            }
            loadCorrected(text);
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            closed = true;
            if (poll != null) poll.cancel(false);
        }
        FileWatcher.defaultInstance().removeWatch(path);
    }

    // Changes save the file at once; reads take the lock so a reload is never seen half done.

    @Override
    public <T> T set(List<String> path, Object value) {
        synchronized (lock) {
            T old = super.set(path, value);
            write();
            return old;
        }
    }

    @Override
    public boolean add(List<String> path, Object value) {
        synchronized (lock) {
            boolean added = super.add(path, value);
            if (added) write();
            return added;
        }
    }

    @Override
    public <T> T remove(List<String> path) {
        synchronized (lock) {
            T old = super.remove(path);
            write();
            return old;
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
            write();
        }
    }

    @Override
    public <T> T getRaw(List<String> path) {
        synchronized (lock) {
            return super.getRaw(path);
        }
    }

    @Override
    public boolean contains(List<String> path) {
        synchronized (lock) {
            return super.contains(path);
        }
    }

    @Override
    public String getComment(List<String> path) {
        synchronized (lock) {
            return super.getComment(path);
        }
    }

    @Override
    public String setComment(List<String> path, String comment) {
        synchronized (lock) {
            return super.setComment(path, comment);
        }
    }

    @Override
    public String removeComment(List<String> path) {
        synchronized (lock) {
            return super.removeComment(path);
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "WatchedTomlConfig{" + path + ", " + config + "}";
        }
    }
}
