/*
 * Mod entry point. The constructor registers the effects, the common config spec and two static
 * Forge-bus handlers while the mod loads. The common-setup listener runs later: it registers
 * networking and checks the loaded mod list to decide whether StealthEventHandler's own vision
 * logic is switched off.
 */
package com.zalvitec;

import com.zalvitec.config.StealthConfig;
import com.zalvitec.effect.ZalviTecEffects;
import com.zalvitec.effect.StunEffectHandler;
import com.zalvitec.event.StealthEventHandler;
import com.zalvitec.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(ZalviTec.MOD_ID)
public class ZalviTec {

    public static final String MOD_ID = "zalvitec";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public ZalviTec() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // setup is only registered here; it runs when common setup fires, after the constructor
        // has registered the config spec that setup reads.
        modBus.addListener(this::setup);

        // Register effects
        ZalviTecEffects.register(modBus);

        // StealthConfig's static values can be read only after Forge has loaded this COMMON file.
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.COMMON, StealthConfig.SPEC, "zalvitec-common.toml"
        );

        // Forge event bus handlers (static)
        MinecraftForge.EVENT_BUS.register(StealthEventHandler.class);
        // Because the classes are registered rather than instances, only their static
        // @SubscribeEvent methods receive events.
        MinecraftForge.EVENT_BUS.register(StunEffectHandler.class);
    }

    private void setup(final FMLCommonSetupEvent event) {
        NetworkHandler.register();
        // anyMatch stops at the first listed id that is loaded. An empty list yields false, so
        // vision stays active; with the default one-id list, vision turns off only if that mod is
        // installed.
        boolean otherVisionModPresent = StealthConfig.DISABLE_VISION_IF_MODS_PRESENT.get().stream()
                .anyMatch(id -> ModList.get().isLoaded(id));
        // The shared static flag is written once here and is not reset in this class.
        StealthEventHandler.VISION_DISABLED_BY_OTHER_MOD = otherVisionModPresent;
        LOGGER.info("[ZalviTec] Universal Stealth AI initialized. Own realistic vision {}",
                otherVisionModPresent ? "DISABLED (another vision mod detected)" : "active");
    }
}
