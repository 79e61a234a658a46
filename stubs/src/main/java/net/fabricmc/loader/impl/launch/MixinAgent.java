// Stand-in for Fabric Loader's mixin bootstrap, as a Java agent: registers the mixin configs of every fabric.mod.json on the
// class path with Mixin, moves Mixin to its default phase and runs each class through Mixin's transformer as it loads.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/", "org/slf4j/", "io/netty/", "org/junit/", "org/apache/maven/", "net/fabricmc/loader/impl/launch/"};

    /** Classes whose mixins failed, with the error; with -Dfabric.mixin.failFast=false they are only collected here. */
    public static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {
    }

    private static final Method DEFINE_CLASS;
    private static final Set<String> SYNTHETIC = ConcurrentHashMap.newKeySet();

    static {
        try {
            DEFINE_CLASS = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    // Classes Mixin made from a mixin's anonymous classes (Foo$Anonymous$<id>) exist only in the transformer: define each one the
    // transformed class refers to in the same loader, as Fabric's class loader does when asked for them.
    private static void defineSynthetic(IMixinTransformer transformer, ClassLoader loader, ProtectionDomain domain, byte[] bytes)
            throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || bytes[offset - 1] != 7) continue;
            String name = reader.readUTF8(offset, buffer).replace('/', '.');
            if (!name.contains("$Anonymous$") || !SYNTHETIC.add(name)) continue;
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated != null) DEFINE_CLASS.invoke(loader, name, generated, 0, generated.length, domain);
        }
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        boolean client = FabricLoaderImpl.INSTANCE.getEnvironmentType() == EnvType.CLIENT;
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.getMods()) {
            for (Map.Entry<String, String> config : mod.mixinConfigs().entrySet()) {
                if (config.getValue().equals("*") || client && config.getValue().equals("client")) Mixins.addConfiguration(config.getKey());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinServiceAgent) MixinService.getService()).createTransformer();
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        DEFINE_CLASS.setAccessible(true);
        boolean failFast = !"false".equals(System.getProperty("fabric.mixin.failFast"));
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null) return null;
                for (String prefix : SKIPPED) {
                    if (className.startsWith(prefix)) return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    if (result == bytes) return null;
                    defineSynthetic(transformer, loader, domain, result);
                    return result;
                } catch (Throwable t) {
                    StringBuilder message = new StringBuilder(name);
                    for (Throwable c = t; c != null; c = c.getCause()) message.append("\n    caused by ").append(c);
                    FAILURES.add(message.toString());
                    System.err.println("[MixinAgent] Mixin error while loading " + name);
                    t.printStackTrace();
                    if (failFast) Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
