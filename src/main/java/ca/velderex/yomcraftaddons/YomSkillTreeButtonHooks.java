/*
 * Opens the skill tree screen of the optional skills mod purely through reflection. If that mod,
 * its singleton or its methods are missing, the call does nothing.
 */
package ca.velderex.yomcraftaddons;

import java.util.Optional;

public final class YomSkillTreeButtonHooks {

    private YomSkillTreeButtonHooks() {
    }

    public static void openSkillTree() {
        try {
            Class<?> clientModClass = Class.forName("net.puffish.skillsmod.client.SkillsClientMod");
            Object clientMod = clientModClass.getMethod("getInstance").invoke(null);
            if (clientMod == null) {
                return;
            }

            // An empty Optional is passed as the screen's only argument.
            clientModClass.getMethod("openScreen", Optional.class).invoke(clientMod, Optional.empty());
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // SkillsMod is optional. The button should do nothing rather than crash.
        }
    }
}
