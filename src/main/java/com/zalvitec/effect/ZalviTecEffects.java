/*
 * Deferred MobEffect register holding the single stun entry. register must be called with the mod
 * event bus, or STUN.get() has nothing to resolve to.
 */
package com.zalvitec.effect;

import com.zalvitec.ZalviTec;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ZalviTecEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, ZalviTec.MOD_ID);

    public static final RegistryObject<MobEffect> STUN =
        EFFECTS.register("stun", StunEffect::new);

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
