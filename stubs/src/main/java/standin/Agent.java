// Stand-in host's Java agent: boots Mixin and applies the mod's mixins at class load.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

public class Agent {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration("floorislava.mixins.json");
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, Phase.INIT);
        phase.invoke(null, Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String name, Class<?> c, ProtectionDomain d, byte[] bytes) {
                try {
                    if (name != null && (name.startsWith("net/minecraft/") || name.startsWith("com/solletor/"))) {
                        String dotted = name.replace('/', '.');
                        return MixinService.transformer().transformClassBytes(dotted, dotted, bytes);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });
    }
}
