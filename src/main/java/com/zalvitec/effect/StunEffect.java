/*
 * Harmful mob effect with colour 0xE8A33D; everything it does to an entity comes from
 * StunEffectHandler, which keys on it.
 */
package com.zalvitec.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class StunEffect extends MobEffect {

    public StunEffect() {
        super(MobEffectCategory.HARMFUL, 0xE8A33D);
    }
}
