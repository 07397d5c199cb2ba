// Stand-in for Forge 47: config spec (sections, keys, comments, defaults, ranges); values = defaults once loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    /**
     * Set by load, which reads no file; in Forge, values come from the mod's config file, with
     * defaults only for missing or invalid entries.
     */
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Host: every value in definition order. */
    public List<ConfigValue<?>> values() { return values; }

    /** Host: (re)loads the spec, every value back to its default (ModLoader calls it). */
    public void load() { loaded = true; values.forEach(ConfigValue::reset); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";
        private String translation;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public Builder translation(String key) { translation = key; return this; }
        /**
         * Drops a pending comment and translation key; Forge's push keeps them as the new
         * section's comment.
         */
        public Builder push(String name) { path.addAll(Arrays.asList(name.split("\\."))); comment = ""; translation = null; return this; }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop with no section pushed");
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T def) { return add(new ConfigValue<>(), name, def, null, null); }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(), name, def, null, null); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(), name, def, min, max); }
        public LongValue defineInRange(String name, long def, long min, long max) { return add(new LongValue(), name, def, min, max); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(), name, def, min, max); }

        private <T, V extends ConfigValue<T>> V add(V v, String name, T def, T min, T max) {
            List<String> p = new ArrayList<>(path);
            p.addAll(Arrays.asList(name.split("\\.")));
            for (ConfigValue<?> o : values) if (o.path.equals(p)) throw new IllegalArgumentException("Duplicate config key " + String.join(".", p));
            if (min != null && (((Comparable<T>) def).compareTo(min) < 0 || ((Comparable<T>) def).compareTo(max) > 0))
                throw new IllegalArgumentException("Default of " + name + " outside [" + min + ", " + max + "]");
            v.path = List.copyOf(p); v.def = def; v.min = min; v.max = max; v.comment = comment; v.translation = translation;
            comment = ""; translation = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unclosed config section " + path);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        T def, min, max, value;
        String comment, translation;

        public T get() { check(); return value; }
        public void set(T v) { check(); value = v; }

        private void check() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
        }

        void reset() { value = def; }

        /** Host accessors for tests. */
        public List<String> getPath() { return path; }
        public T getDefault() { return def; }
        public T min() { return min; }
        public T max() { return max; }
        public String comment() { return comment; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class IntValue extends ConfigValue<Integer> {}
    public static class LongValue extends ConfigValue<Long> {}
    public static class DoubleValue extends ConfigValue<Double> {}
}
