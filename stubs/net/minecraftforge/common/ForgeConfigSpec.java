// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The entries of one config file: their paths, defaults, ranges and comments. Values are read
 * from the config bound by setConfig.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    /**
     * Binds the data the values read from. Missing, wrong-typed or out-of-range entries are set
     * to their defaults (and a file config is then saved); comments are set from the builder.
     */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        if (config != null && correct(config) > 0 && config instanceof FileConfig) {
            ((FileConfig) config).save();
        }
    }

    /**
     * True if every entry is present with the right type and in range.
     */
    public boolean isCorrect(UnmodifiableConfig data) {
        for (ConfigValue<?> value : values) {
            if (!parentsAreSections(data, value.path)) return false;
            if (!value.isValid(data.getRaw(value.path))) return false;
        }
        return true;
    }

    /**
     * Replaces every missing or invalid entry by its default (an Integer where a Double is
     * expected becomes that Double) and sets the comments. Returns the number of entries fixed.
     */
    public int correct(CommentedConfig data) {
        // Entries the spec does not define are kept here; Forge's correct removes them and counts
        // each.
        int fixed = 0;
        for (ConfigValue<?> value : values) {
            // A plain value where a section is expected ("general = 5") is dropped.
            for (int i = 1; i < value.path.size(); i++) {
                List<String> parent = value.path.subList(0, i);
                Object raw = data.getRaw(parent);
                if (raw != null && !(raw instanceof UnmodifiableConfig)) {
                    data.remove(parent);
                    fixed++;
                }
            }
            Object raw = data.getRaw(value.path);
            if (!value.isValid(raw)) {
                data.set(value.path, value.corrected(raw));
                fixed++;
            }
        }
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) {
            if (data.getRaw(e.getKey()) instanceof UnmodifiableConfig) {
                data.setComment(e.getKey(), e.getValue());
            }
        }
        for (ConfigValue<?> value : values) {
            if (value.comment != null) {
                data.setComment(value.path, value.comment);
            }
        }
        return fixed;
    }

    /**
     * Copies the defined entries found in "from" into the empty "to", in definition order, so
     * a file read back keeps that order. Returns how many other entries "from" had (dropped).
     */
    public int copyDefined(UnmodifiableConfig from, CommentedConfig to) {
        int copied = 0;
        for (ConfigValue<?> value : values) {
            if (!parentsAreSections(from, value.path)) continue;
            Object raw = from.getRaw(value.path);
            if (raw != null && !(raw instanceof UnmodifiableConfig)) {
                to.set(value.path, raw);
                copied++;
            }
        }
        return countValues(from) - copied;
    }

    private static int countValues(UnmodifiableConfig data) {
        int n = 0;
        for (Object raw : data.valueMap().values()) {
            n += raw instanceof UnmodifiableConfig ? countValues((UnmodifiableConfig) raw) : 1;
        }
        return n;
    }

    private static boolean parentsAreSections(UnmodifiableConfig data, List<String> path) {
        for (int i = 1; i < path.size(); i++) {
            Object raw = data.getRaw(path.subList(0, i));
            if (raw != null && !(raw instanceof UnmodifiableConfig)) return false;
        }
        return true;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /**
         * Comment of the next define or push.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Accepted for compatibility; translation keys are not used here.
         */
        public Builder translation(String key) {
            // The key is dropped here; Forge stores it as the entry's translation key for config
            // screens.
            return this;
        }

        public Builder push(String name) {
            currentPath.addAll(split(name));
            if (comment != null) {
                sectionComments.put(Collections.unmodifiableList(new ArrayList<>(currentPath)), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            if (defaultValue == null) throw new NullPointerException("defaultValue");
            return add(new ConfigValue<>(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default of " + path + " out of range");
            }
            return add(new IntValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            if (!(defaultValue >= min && defaultValue <= max)) {
                throw new IllegalArgumentException("Default of " + path + " out of range");
            }
            return add(new DoubleValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        /**
         * Runs the consumer with this builder, then builds the spec from what it defined.
         */
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments)));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String takeComment() {
            String c = comment;
            comment = null;
            return c;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return Collections.unmodifiableList(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    /**
     * One entry. get() reads the bound config, falling back to the default.
     */
    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * This reads the bound data on every call; Forge caches the value until the config
         * reloads.
         */
        public T get() {
            ForgeConfigSpec s = spec;
            CommentedConfig data = s == null ? null : s.config;
            if (data == null) return defaultValue;
            T value = convert(data.getRaw(path));
            return value != null ? value : defaultValue;
        }

        /**
         * Full path including section names, e.g. ["general", "idleFps"].
         */
        public List<String> getPath() {
            return path;
        }

        /**
         * The stored value as T, or null if it cannot be one.
         */
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }

        boolean inRange(T value) {
            return true;
        }

        /**
         * Valid as stored: the exact type, in range.
         */
        boolean isValid(Object raw) {
            return defaultValue.getClass().isInstance(raw) && inRange(convert(raw));
        }

        /**
         * The value to store instead of raw.
         */
        Object corrected(Object raw) {
            T value = convert(raw);
            return value != null && inRange(value) ? value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer convert(Object raw) {
            if (raw instanceof Integer) return (Integer) raw;
            if (raw instanceof Long || raw instanceof Short || raw instanceof Byte) {
                long l = ((Number) raw).longValue();
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return (int) l;
            }
            return null;
        }

        @Override
        boolean inRange(Integer value) {
            return value >= min && value <= max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Double convert(Object raw) {
            if (raw instanceof Double) return (Double) raw;
            if (raw instanceof Number) return ((Number) raw).doubleValue();
            return null;
        }

        @Override
        boolean inRange(Double value) {
            return value >= min && value <= max;
        }
    }
}
