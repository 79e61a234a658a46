// Stand-in for Fabric Loader's mixin service bootstrap: names the agent's mixin service.
package net.fabricmc.loader.impl.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceAgentBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Agent";
    }

    @Override
    public String getServiceClassName() {
        return "net.fabricmc.loader.impl.launch.MixinServiceAgent";
    }

    @Override
    public void bootstrap() {
    }
}
