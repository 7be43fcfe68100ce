/*
 * Priority-0 goal that lets a mob creep up on a ServerPlayer or Mob target and ambush it. m_8036_
 * starts it only when the target is more than ATTACK_DISTANCE and at most ACTIVATION_DISTANCE
 * away, is not already noticing the mob, and no alert cooldown is running; m_8056_ then enters
 * stealth. m_8037_ chases the target every tick, swapping speed modifiers at SPRINT_DISTANCE.
 * m_8045_ ends the goal on a target change, an alert, leaving range, being noticed, or reaching
 * attack distance, which hits and stuns the target. Stealth, alert and cooldown state live in
 * StealthData from StealthTracker, which SuppressAttackGoal, StealthEventHandler and other mobs'
 * broadcastAlert share. Changes are sent out as SyncStealthPacket.
 */
package com.zalvitec.goal;

import com.zalvitec.ZalviTec;
import com.zalvitec.capability.StealthData;
import com.zalvitec.capability.StealthTracker;
import com.zalvitec.config.StealthConfig;
import com.zalvitec.effect.ZalviTecEffects;
import com.zalvitec.network.NetworkHandler;
import com.zalvitec.network.SyncStealthPacket;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class StealthGoal extends Goal {

    /**
     * m_8045_ repeats the notice test once every TICK_INTERVAL calls, not on every call.
     */
    private static final int TICK_INTERVAL = 10;
    /**
     * At 6.0 or closer the modifier switches to ×1.3; beyond that it goes back to
     * STEALTH_SPEED_MULTIPLIER.
     */
    private static final double SPRINT_DISTANCE = 6.0;
    private static final double SPRINT_SPEED_MULTIPLIER = 1.3;
    /**
     * Distinct from the stun UUID, so both modifiers can sit on the same attribute; MULTIPLY_TOTAL
     * factors multiply, so the stun's 0 still wins.
     */
    private static final UUID STEALTH_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final String STEALTH_MODIFIER_NAME = "zalvitec:stealth_speed";

    private final Mob mob;
    private int tickCounter = 0;
    /**
     * Set by m_8036_, checked against m_5448_ on every m_8045_ call, and cleared by m_8041_.
     */
    private LivingEntity cachedTarget = null;
    /**
     * Records which modifier is on, so m_8037_ replaces it only when the distance crosses 6.0.
     */
    private boolean sprinting = false;

    public StealthGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || target.m_21224_()) return false;

        if (target instanceof Player player) {
            // Players for whom m_7500_ or m_5833_ is true, and any player that is not a
            // ServerPlayer, are refused; isNoticedBy only handles players as ServerPlayer.
            if (player.m_7500_() || player.m_5833_()) return false;
            if (!(player instanceof ServerPlayer)) return false;
        } else if (!(target instanceof Mob)) {
            return false;
        }

        StealthData data = StealthTracker.get(mob);
        // The cooldown steps on every m_8036_ evaluation, including ones that return false further
        // down.
        data.tickCooldown();

        if (data.isAlerted() && !data.isCooldownExpired()) return false;
        // Once the cooldown has run out, the alert is cleared so that stealth can start again in
        // this same call.
        if (data.isAlerted() && data.isCooldownExpired()) data.setAlerted(false);

        double dist = mob.m_20270_(target);
        // The window is (ATTACK_DISTANCE, ACTIVATION_DISTANCE]: with 3 and 16, a target at 3.0 or
        // 16.5 is refused and one at 10 is accepted.
        if (dist > StealthConfig.ACTIVATION_DISTANCE.get()) return false;
        if (dist <= StealthConfig.ATTACK_DISTANCE.get()) return false;
        if (isNoticedBy(target)) return false;

        cachedTarget = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // A lost or dead target still counts as an alert, without a broadcast, so the cooldown
        // starts.
        if (cachedTarget == null || cachedTarget.m_21224_()) {
            alert(false);
            return false;
        }

        if (mob.m_5448_() != cachedTarget) {
            alert(false);
            return false;
        }

        StealthData data = StealthTracker.get(mob);
        // Alerts raised elsewhere, by the damage handler or another mob's broadcastAlert, only set
        // the flag; stealth is actually left here.
        if (data.isAlerted()) {
            exitStealth();
            return false;
        }

        double dist = mob.m_20270_(cachedTarget);
        // This comes after the alert check, so an alerted mob never stuns, and before the range
        // check, so closing in triggers the ambush.
        if (dist <= StealthConfig.ATTACK_DISTANCE.get()) {
            exitStealthForAttack();
            return false;
        }
        if (dist > StealthConfig.ACTIVATION_DISTANCE.get()) {
            exitStealth();
            return false;
        }

        if (++tickCounter >= TICK_INTERVAL) {
            tickCounter = 0;
            if (isNoticedBy(cachedTarget)) {
                // Being noticed alerts the mob and asks to broadcast to allies.
                alert(true);
                return false;
            }
        }

        return true;
    }

    private boolean isNoticedBy(LivingEntity target) {
        // With DETECTED_BY_LOOKING off, no target ever notices the mob; targets that are neither a
        // ServerPlayer nor a Mob never notice it either.
        if (!StealthConfig.DETECTED_BY_LOOKING.get()) return false;

        if (target instanceof ServerPlayer sp) {
            return LookChecker.isPlayerLookingAt(sp, mob);
        } else if (target instanceof Mob targetMob) {
            return LookChecker.isMobLookingAt(targetMob, mob);
        }
        return false;
    }

    /**
     * Counters reset after entering stealth, so the first notice check comes TICK_INTERVAL calls
     * after the start.
     */
    @Override
    public void m_8056_() {
        enterStealth();
        tickCounter = 0;
        sprinting = false;
    }

    /**
     * Runs however the goal ends; exitStealth does nothing if an m_8045_ branch has already
     * exited.
     */
    @Override
    public void m_8041_() {
        exitStealth();
        cachedTarget = null;
        tickCounter = 0;
        sprinting = false;
    }

    @Override
    public void m_8037_() {
        if (cachedTarget == null) return;

        double dist = mob.m_20270_(cachedTarget);

        // Exactly 6.0 counts as close; the sprinting flag stops the same modifier from being
        // reapplied on every tick.
        if (dist <= SPRINT_DISTANCE && !sprinting) {
            sprinting = true;
            applySpeedModifier(SPRINT_SPEED_MULTIPLIER);
        } else if (dist > SPRINT_DISTANCE && sprinting) {
            sprinting = false;
            applySpeedModifier(StealthConfig.STEALTH_SPEED_MULTIPLIER.get());
        }

        mob.m_21573_().m_5624_(cachedTarget, 1.0);
        mob.m_21563_().m_24960_(cachedTarget, 10.0f, mob.m_8132_());
    }

    /**
     * MULTIPLY_TOTAL multiplies by 1 + amount, so 1.3 becomes 0.3 (×1.3) and 0.5 becomes -0.5
     * (×0.5); removing by UUID first keeps a single stealth modifier.
     */
    private void applySpeedModifier(double multiplier) {
        AttributeInstance attr =
            mob.m_21051_(Attributes.f_22279_);
        if (attr == null) return;
        attr.m_22120_(STEALTH_MODIFIER_UUID);
        attr.m_22118_(new AttributeModifier(
            STEALTH_MODIFIER_UUID, STEALTH_MODIFIER_NAME,
            multiplier - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL
        ));
    }

    private void removeSpeedModifier() {
        AttributeInstance attr =
            mob.m_21051_(Attributes.f_22279_);
        if (attr != null) attr.m_22120_(STEALTH_MODIFIER_UUID);
    }

    /**
     * The guard keeps repeated calls from stacking state or sending the same packet again.
     */
    private void enterStealth() {
        StealthData data = StealthTracker.get(mob);
        if (data.isStealthing()) return;

        data.setStealthing(true);
        applySpeedModifier(StealthConfig.STEALTH_SPEED_MULTIPLIER.get());
        mob.m_20124_(Pose.CROUCHING);
        if (StealthConfig.DEBUG_MODE.get()) ZalviTec.LOGGER.info("[ZalviTec] Mob {} entered stealth", mob.m_19879_());

        // The sound flag is set only when DISABLE_SOUNDS is on, but exitStealth always clears it.
        if (StealthConfig.DISABLE_SOUNDS.get()) mob.m_20225_(true);

        sync(true);
    }

    /**
     * Undoes enterStealth step by step; resetting sprinting makes the next entry start with the
     * normal stealth modifier.
     */
    private void exitStealth() {
        StealthData data = StealthTracker.get(mob);
        if (!data.isStealthing()) return;

        data.setStealthing(false);
        sprinting = false;
        removeSpeedModifier();
        mob.m_20124_(Pose.STANDING);
        if (StealthConfig.DEBUG_MODE.get()) ZalviTec.LOGGER.info("[ZalviTec] Mob {} left stealth", mob.m_19879_());
        mob.m_6210_();
        mob.m_20225_(false);
        sync(false);
    }

    /**
     * Leaves stealth before the hit, then deals STUN_ATTACK_DAMAGE and applies stun only if
     * m_6084_ is true for the target. Alert and cooldown are set directly, and the broadcast
     * depends only on SHARE_ALERT.
     */
    private void exitStealthForAttack() {
        exitStealth();

        if (cachedTarget != null && cachedTarget.m_6084_()) {
            cachedTarget.m_6469_(
                mob.m_269291_().m_269333_(mob),
                StealthConfig.STUN_ATTACK_DAMAGE.get().floatValue()
            );
            // Amplifier 0 for STUN_DURATION_TICKS; StunEffectHandler then freezes the target for
            // that time.
            cachedTarget.m_7292_(new MobEffectInstance(
                    ZalviTecEffects.STUN.get(),
                    StealthConfig.STUN_DURATION_TICKS.get(), 0, false, true
            ));
        }

        StealthData data = StealthTracker.get(mob);
        data.setAlerted(true);
        // The config value is multiplied by 20: 5 gives 100 cooldown steps in m_8036_.
        data.setAlertCooldown(StealthConfig.ALERT_COOLDOWN.get() * 20);

        if (StealthConfig.SHARE_ALERT.get()) broadcastAlert();
    }

    /**
     * Returns early if already alerted, so a repeated alert neither restarts the cooldown nor
     * broadcasts again; broadcasting needs both the argument and SHARE_ALERT.
     */
    public void alert(boolean broadcastToAllies) {
        StealthData data = StealthTracker.get(mob);
        if (data.isAlerted()) return;

        exitStealth();
        data.setAlerted(true);
        data.setAlertCooldown(StealthConfig.ALERT_COOLDOWN.get() * 20);

        if (broadcastToAllies && StealthConfig.SHARE_ALERT.get()) broadcastAlert();
    }

    /**
     * Alerts every Mob of any type inside this mob's m_20191_ box grown by ALERT_RADIUS, except
     * itself. It only sets flags, so each ally leaves stealth in its own m_8045_, and allies
     * already alerted keep their remaining cooldown.
     */
    private void broadcastAlert() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        double radius = StealthConfig.ALERT_RADIUS.get();
        List<Mob> nearby = level.m_45976_(Mob.class, mob.m_20191_().m_82400_(radius));

        for (Mob ally : nearby) {
            if (ally == mob) continue;
            StealthData allyData = StealthTracker.get(ally);
            if (!allyData.isAlerted()) {
                allyData.setAlerted(true);
                allyData.setAlertCooldown(StealthConfig.ALERT_COOLDOWN.get() * 20);
            }
        }
    }

    /**
     * Sends only from a ServerLevel, through NetworkHandler.sendToNearby, with radius 128.0 around
     * m_20182_, carrying the m_19879_ id and the new flag.
     */
    private void sync(boolean stealthing) {
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            NetworkHandler.sendToNearby(
                serverLevel, mob.m_20182_(), 128.0,
                new SyncStealthPacket(mob.m_19879_(), stealthing)
            );
        }
    }

    public boolean isStealthing() {
        return StealthTracker.get(mob).isStealthing();
    }
}
