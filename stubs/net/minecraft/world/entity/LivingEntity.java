// Stand-in for Minecraft's LivingEntity: health, effects, movement speed and the Forge events they post.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {

    public float f_20886_;
    private float yHeadRot;
    private float yBodyRot;
    /**
     * Fixed at 20 for every type, while the real starting value comes from max health.
     */
    private float health = 20.0f;
    private LivingEntity lastHurtByMob;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<?> type, Level level, double movementSpeed) {
        super(type, level);
        attributes.put(Attributes.f_22279_, new AttributeInstance(movementSpeed));
    }

    public float getHealth() {
        return health;
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return !m_21224_();
    }

    /**
     * Always true here, while the real check ray-traces for blocks in between.
     */
    public boolean m_142582_(Entity other) {
        return true;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public float m_6080_() {
        return yHeadRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    /**
     * Overwrites any current instance and returns true, while the real method posts Applicable
     * first and merges.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.m_19544_(), instance);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance));
        return true;
    }

    public void removeEffect(MobEffect effect) {
        MobEffectInstance instance = effects.remove(effect);
        if (instance != null) MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance));
    }

    /**
     * No invulnerability window here, so back-to-back hits all land, unlike in the game.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_21224_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this))) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source))) return false;
        health = Math.max(0, health - amount);
        // Here the game plays the hurt sound, or the death sound before LivingDeathEvent, unless the entity is silent.
        if (m_21224_()) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        return true;
    }

    @Override
    public void tick() {
        // The cancel result is ignored here, while Forge skips the rest of the tick.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.tick()) {
                effects.remove(instance.m_19544_());
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
            }
        }
        aiStep();
        super.tick();
    }

    protected void aiStep() {
    }
}
