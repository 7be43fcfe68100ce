/*
 * Freezes entities that carry the stun effect. When stun is added, three float values read from
 * the entity are stored under its UUID, and the f_22279_ attribute gets a modifier that multiplies
 * it by zero. On each living tick where m_5776_ is false, a stunned entity has those values
 * written back and its m_20184_ reset to zero except for the middle component. Attacks whose
 * source is a stunned living entity are cancelled. Removal and expiry events call cleanup, which
 * drops both the stored entry and the modifier. FROZEN_ROTATION is the state these handlers share.
 */
package com.zalvitec.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class StunEffectHandler {

    /**
     * A fixed UUID lets cleanup and a repeated stun find and replace this exact modifier.
     */
    private static final UUID STUN_SPEED_MODIFIER =
        UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final String STUN_SPEED_NAME = "zalvitec:stun_speed";

    /**
     * Snapshot per entity UUID: [0] from m_146908_, [1] from m_146909_, [2] from m_6080_.
     */
    private static final Map<UUID, float[]> FROZEN_ROTATION = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() != ZalviTecEffects.STUN.get()) return;

        LivingEntity entity = event.getEntity();

        // put overwrites any earlier snapshot, so a fresh stun freezes the entity at its current
        // values, not at the first ones stored.
        FROZEN_ROTATION.put(entity.m_20148_(), new float[]{
            entity.m_146908_(),
            entity.m_146909_(),
            entity.m_6080_(),
        });

        AttributeInstance attr = entity.m_21051_(Attributes.f_22279_);
        if (attr != null) {
            // Removing by UUID first keeps at most one stun modifier on the attribute when stun is
            // applied again.
            attr.m_22120_(STUN_SPEED_MODIFIER);
            // MULTIPLY_TOTAL multiplies by 1 + amount, so -1.0 gives a factor of 1 + (-1.0) = 0
            // whatever the base value.
            attr.m_22118_(new AttributeModifier(
                STUN_SPEED_MODIFIER, STUN_SPEED_NAME, -1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        cleanup(event.getEntity());
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        cleanup(event.getEntity());
    }

    /**
     * Also runs for entities with no stored entry; removing an absent map key does nothing.
     */
    private static void cleanup(LivingEntity entity) {
        FROZEN_ROTATION.remove(entity.m_20148_());
        AttributeInstance attr = entity.m_21051_(Attributes.f_22279_);
        if (attr != null) {
            attr.m_22120_(STUN_SPEED_MODIFIER);
        }
    }

    // Trava rotação e movimento horizontal enquanto atordoado
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.m_9236_().m_5776_()) return;
        if (!entity.m_21023_(ZalviTecEffects.STUN.get())) return;

        // If no snapshot exists for an entity that already has stun, the values from this first
        // tick are captured and held from then on.
        float[] frozen = FROZEN_ROTATION.computeIfAbsent(entity.m_20148_(), id -> new float[]{
            entity.m_146908_(),
            entity.m_146909_(),
            entity.m_6080_(),
        });

        // The snapshot is written back index for index through the setters and, below, straight
        // into f_19859_, f_19860_ and f_20886_; frozen[0] also goes to m_5618_.
        entity.m_146922_(frozen[0]);
        entity.m_146926_(frozen[1]);
        entity.m_5616_(frozen[2]);

        entity.f_19859_ = frozen[0];
        entity.f_19860_ = frozen[1];
        entity.f_20886_ = frozen[2];

        entity.m_5618_(frozen[0]);

        // Only the f_82480_ component survives: (0.2, -0.08, 0.1) becomes (0, -0.08, 0).
        entity.m_20334_(0.0, entity.m_20184_().f_82480_, 0.0);
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // A source whose m_7639_ is null or not a LivingEntity is never cancelled here.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker.m_21023_(ZalviTecEffects.STUN.get())) {
            event.setCanceled(true);
        }
    }
}
