package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.class_2561;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Stand-in for the Minecraft client's main (the launcher): makes the client and its window, runs
// fabric.mod.json's client entrypoints, loads the registered configs, applies the mod's mixins by
// hand (Mixin itself can't run here), and runs the game loop, printing what a player would see
// when it changes.
// Options: --gameDir DIR, --username NAME, --world, --seconds N.
public class Main {
    private static final Map<String, List<Consumer<Object[]>>> INJECTIONS = new HashMap<>();

    /** What one frame drew: the in-game HUD (with a world) and the current screen. */
    public record Frame(List<class_332.Drawn> hud, List<class_332.Drawn> screen) {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Paths.get("").toAbsolutePath();
        String username = "Player";
        boolean world = false;
        double seconds = -1;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Paths.get(args[++i]).toAbsolutePath();
                case "--username" -> username = args[++i];
                case "--world" -> world = true;
                case "--seconds" -> seconds = Double.parseDouble(args[++i]);
                // Unknown options stop startup here; Minecraft's launcher main logs ignored
                // arguments and carries on.
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        class_310 client = boot(gameDir, username, world);
        run(client, seconds);
        System.exit(0);
    }

    /** The host's start: client, mod entrypoints, mixins, configs, and the world if asked for. */
    public static class_310 boot(Path gameDir, String username, boolean world) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        class_310 client = new class_310(username);
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement mixinConfig : mod.getAsJsonArray("mixins")) {
            applyMixins(client, readJson(mixinConfig.getAsString()));
        }
        ModLoadingContext.get().setActiveContainer(new ModContainer(mod.get("id").getAsString()));
        // Only client entrypoints run; Fabric Loader runs each mod's main entrypoints before
        // these.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        System.out.println("[start] mod " + mod.get("id").getAsString() + " loaded, game dir " + gameDir);
        if (world) {
            // As in the game, the client ticks before a world is loaded.
            client.method_1574();
            client.field_1687 = new class_638();
            client.field_1724 = new class_746(client.field_1690);
            client.field_1724.method_24830(true);
            ClientCommandInternals.finalizeInit();
            System.out.println("[start] in a world, player on the ground");
        }
        return client;
    }

    /** Called by the stand-in client where an injection point is: "class_310.method_1507@HEAD". */
    public static void inject(String point, Object... args) {
        for (Consumer<Object[]> injection : INJECTIONS.getOrDefault(point, List.of())) {
            injection.accept(args);
        }
    }

    /** Applies a mixin config the way Mixin would: shadows filled from the target, injections hooked. */
    private static void applyMixins(class_310 client, JsonObject config) throws Exception {
        Map<Class<?>, Object> targets = Map.of(class_310.class, client, class_309.class, client.field_1774);
        // Only the config's client list is applied; Mixin also applies the mixins list on every
        // side.
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            Class<?> targetClass = mixinTarget(mixinClass);
            Object target = Objects.requireNonNull(targets.get(targetClass), "no target instance for " + targetClass);
            var constructor = mixinClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object mixin = constructor.newInstance();
            // Each shadow gets a one-time copy of the target field's value, whereas Mixin merges
            // the mixin into the target so a shadow reads and writes the live field.
            for (Field shadow : mixinClass.getDeclaredFields()) {
                if (shadow.isAnnotationPresent(Shadow.class)) {
                    Field field = targetClass.getDeclaredField(shadow.getName());
                    field.setAccessible(true);
                    shadow.setAccessible(true);
                    shadow.set(mixin, field.get(target));
                }
            }
            for (Method handler : mixinClass.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                handler.setAccessible(true);
                for (String method : inject.method()) {
                    if (Arrays.stream(targetClass.getDeclaredMethods()).noneMatch(m -> m.getName().equals(method))) {
                        throw new IllegalStateException("Mixin " + mixinClass.getName() + ": no method " + method + " in " + targetClass.getName());
                    }
                    for (At at : inject.at()) {
                        INJECTIONS.computeIfAbsent(targetClass.getSimpleName() + "." + method + "@" + at.value(), k -> new ArrayList<>()).add(args -> {
                            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                            // The CallbackInfo is discarded after the handler returns, so cancel()
                            // cannot end the target method as it does under Mixin.
                            withInfo[args.length] = new CallbackInfo(method, inject.cancellable());
                            try {
                                handler.invoke(mixin, withInfo);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        }
    }

    /** The target of @Mixin, an annotation kept in the class file only, so read with ASM. */
    private static Class<?> mixinTarget(Class<?> mixinClass) throws Exception {
        ClassNode node = new ClassNode();
        try (var in = Main.class.getClassLoader().getResourceAsStream(mixinClass.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
                // Only the first target is used; @Mixin may list several target classes.
                return Class.forName(((Type) targets.get(0)).getClassName());
            }
        }
        throw new IllegalStateException(mixinClass + " has no @Mixin");
    }

    /** One frame: the HUD callbacks when a world is loaded, then the current screen. */
    public static Frame frame(class_310 client) {
        class_332 hud = new class_332();
        if (client.field_1687 != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779() {
            });
        }
        class_332 screenContext = new class_332();
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25394(screenContext, (int) client.field_1729.method_1603(), (int) client.field_1729.method_1604(), 0.0F);
        }
        client.method_22683().method_15998();
        return new Frame(hud.drawn, screenContext.drawn);
    }

    /** The game loop: 20 ticks a second, frames capped at the framerate limit (260: none). */
    public static void run(class_310 client, double seconds) {
        long window = client.method_22683().method_4490();
        double start = GLFW.glfwGetTime();
        double nextTick = start;
        double lastFrame = start;
        Map<String, String> shown = new HashMap<>();
        while (!GLFW.glfwWindowShouldClose(window) && (seconds < 0 || GLFW.glfwGetTime() - start < seconds)) {
            GLFW.glfwPollEvents();
            for (int ticks = 0; GLFW.glfwGetTime() >= nextTick && ticks < 10; ticks++) {
                client.method_1574();
                nextTick += 0.05;
            }
            nextTick = Math.max(nextTick, GLFW.glfwGetTime() - 0.5);
            Frame frame = frame(client);
            show(shown, "framerate limit", String.valueOf(client.method_22683().method_16000()));
            show(shown, "master volume", Math.round(client.field_1690.method_45578(class_3419.field_15250).method_41753() * 100) + "%");
            show(shown, "hud", String.join("\n  ", frame.hud().stream().map(Object::toString).toList()));
            show(shown, "screen", (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName())
                + frame.screen().stream().map(d -> "\n  " + d).reduce("", String::concat));
            show(shown, "chat", String.join("\n  ", client.field_1705.method_1743().field_2061.stream().map(class_2561::getString).toList()));
            // Wait out the frame; input that raises the limit meanwhile ends the wait.
            while (true) {
                int limit = client.method_22683().method_16000();
                double now = GLFW.glfwGetTime();
                if (limit >= 260 || now >= lastFrame + 1.0 / limit || GLFW.glfwWindowShouldClose(window)) break;
                GLFW.glfwWaitEventsTimeout(lastFrame + 1.0 / limit - now);
            }
            lastFrame = GLFW.glfwGetTime();
        }
    }

    private static void show(Map<String, String> shown, String what, String now) {
        if (!now.equals(shown.put(what, now))) {
            System.out.println("[" + what + "] " + now);
        }
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(Main.class.getClassLoader().getResourceAsStream(resource), resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
