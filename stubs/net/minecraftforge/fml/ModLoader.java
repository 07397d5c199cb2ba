// Stand-in for Forge 47: finds the mod via META-INF/mods.toml, constructs it and fires the loading events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([^\"]+)\".*");
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUB_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static boolean loaded;

    /** Host: the mod event bus. */
    public static IEventBus modBus() { return FMLJavaModLoadingContext.get().getModEventBus(); }

    /** Host: loads every mod found on the classpath once; later calls do nothing. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        IEventBus modBus = modBus();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            List<URL> tomls = Collections.list(cl.getResources("META-INF/mods.toml"));
            if (tomls.isEmpty()) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            // Classes are looked for next to each mods.toml and in the class path directories (resources may sit apart).
            Set<String> ids = new LinkedHashSet<>();
            Set<Path> roots = new LinkedHashSet<>();
            for (URL url : tomls) {
                try (InputStream in = url.openStream()) { ids.addAll(modIds(new String(in.readAllBytes(), StandardCharsets.UTF_8))); }
                roots.add(root(url.toURI()));
            }
            for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
                if (Files.isDirectory(Path.of(e))) roots.add(Path.of(e).toAbsolutePath().normalize());
            Set<Class<?>> mods = new LinkedHashSet<>(), subscribers = new LinkedHashSet<>();
            for (Path root : roots) scan(root, cl, mods, subscribers);
            // Constructs mods in mods.toml order, ignoring declared dependencies, which Forge uses
            // to sort them.
            for (String id : ids) construct(id, dist, mods, subscribers, modBus);
        } catch (IOException | java.net.URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        RegisterEvent.fireAll(modBus);
        modBus.post(new EntityAttributeCreationEvent());
        // Loads server configs here too; in Forge they load only when a world's server starts.
        for (ModConfig c : ModLoadingContext.get().configs())
            if (c.getType() != ModConfig.Type.CLIENT || dist == Dist.CLIENT) c.getSpec().load();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runWork();
        // Fires no FMLClientSetupEvent, unlike Forge on the client.
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterParticleProvidersEvent());
        }
    }

    /** modId lines of the [[mods]] tables (not those of [[dependencies..]]). */
    private static List<String> modIds(String toml) {
        List<String> ids = new ArrayList<>();
        boolean inMods = false, inString = false;
        // Scans lines with a regex rather than a TOML parser as Forge does, so only a one-line,
        // double-quoted modId inside [[mods]] is found.
        for (String line : toml.split("\\R")) {
            if (line.split("'''", -1).length % 2 == 0) { inString = !inString; continue; }
            if (inString) continue;
            String t = line.trim();
            if (t.startsWith("[")) inMods = t.equals("[[mods]]");
            Matcher m = MOD_ID.matcher(line);
            if (inMods && m.matches()) ids.add(m.group(1));
        }
        if (ids.isEmpty()) throw new IllegalStateException("mods.toml declares no [[mods]] modId");
        return ids;
    }

    private static void construct(String modId, Dist dist, Set<Class<?>> mods, Set<Class<?>> subscribers, IEventBus modBus)
            throws ReflectiveOperationException {
        Class<?> modClass = mods.stream().filter(c -> c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class found"));
        ModLoadingContext.get().modId = modId;
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw e;
        }
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            String owner = s.modid().isEmpty() && c.isAnnotationPresent(Mod.class) ? c.getAnnotation(Mod.class).value() : s.modid();
            if (!owner.isEmpty() && !owner.equals(modId)) continue;
            if (!List.of(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        ModLoadingContext.get().modId = "minecraft";
    }

    /** Classes under root whose class file carries @Mod or @Mod.EventBusSubscriber (loaded, not initialised). */
    private static Path root(URI tomlUri) throws IOException {
        if ("jar".equals(tomlUri.getScheme())) {
            try { FileSystems.newFileSystem(tomlUri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) { }
            return Path.of(tomlUri).getParent().getParent();
        }
        return Path.of(tomlUri).getParent().getParent().toAbsolutePath().normalize();
    }

    private static void scan(Path root, ClassLoader cl, Set<Class<?>> mods, Set<Class<?>> subscribers)
            throws IOException, ClassNotFoundException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) { files = s.filter(p -> p.toString().endsWith(".class")).sorted().toList(); }
        for (Path p : files) {
            String bytes = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
            boolean mod = bytes.contains(MOD_DESC), sub = bytes.contains(SUB_DESC);
            if (!mod && !sub) continue;
            String rel = root.relativize(p).toString().replace('\\', '/');
            Class<?> c = Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, cl);
            if (mod && c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (sub && c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
    }
}
