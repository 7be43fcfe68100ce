/*
 * Routes Forge game events into the stealth system. A mob gets its goals when it joins a level and
 * loses its StealthTracker entry when it dies. It is alerted through its StealthGoal when it is
 * damaged or when it damages a player. While a mob stealths, its m_20225_ flag is set on every
 * tick; HIGHEST-priority hurt and death listeners clear the flag first when the matching KEEP_
 * option is on. Target changes and villager memories are filtered through LookChecker.isWithinFOV
 * unless VISION_DISABLED_BY_OTHER_MOD is true.
 */
package com.zalvitec.event;

import com.zalvitec.ZalviTec;
import com.zalvitec.capability.StealthTracker;
import com.zalvitec.config.StealthConfig;
import com.zalvitec.goal.LookChecker;
import com.zalvitec.goal.StealthGoal;
import com.zalvitec.goal.StealthGoalInjector;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = ZalviTec.MOD_ID)
public class StealthEventHandler {

    /**
     * Public mutable switch; while it is true, both FOV filters below return at once and let every
     * targeting change and villager memory through.
     */
    public static boolean VISION_DISABLED_BY_OTHER_MOD = false;

    // ─── Injeção dos goals ────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        StealthGoalInjector.inject(event.getEntity());
    }

    // ─── Cleanup ao morrer ────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            StealthTracker.remove(mob);
        }
    }

    // ─── Dano ─────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();

        // A damaged mob alerts only itself unless DETECTED_BY_ALLY_DAMAGE is on; even then allies
        // hear only if SHARE_ALERT is also on, because alert checks it.
        if (entity instanceof Mob mob && StealthConfig.DETECTED_BY_DAMAGE.get()) {
            getStealthGoal(mob).ifPresent(g ->
                g.alert(StealthConfig.DETECTED_BY_ALLY_DAMAGE.get())
            );
        }

        // A mob that damages a player always asks to broadcast, though SHARE_ALERT still decides;
        // a mob without a StealthGoal yields an empty Optional, so nothing happens.
        if (entity instanceof Player && event.getSource().m_7639_() instanceof Mob attacker &&
            StealthConfig.DETECTED_BY_ALLY_ATTACK.get()) {
            getStealthGoal(attacker).ifPresent(g -> g.alert(true));
        }
    }

    // ─── Som em stealth ───────────────────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurtForSound(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // The flag is cleared before lower-priority listeners of the event run; while the mob
        // still stealths, onLivingTickResilence sets it again on the next tick.
        if (mob.m_20067_() && StealthTracker.get(mob).isStealthing()
            && StealthConfig.KEEP_HURT_SOUNDS.get()) {
            mob.m_20225_(false);
        }
    }

    /**
     * Sets m_20225_(true) again on every tick for stealthing mobs when DISABLE_SOUNDS is on, which
     * undoes the clearing done by the hurt and death listeners.
     */
    @SubscribeEvent
    public static void onLivingTickResilence(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (StealthTracker.get(mob).isStealthing() && StealthConfig.DISABLE_SOUNDS.get()) {
            mob.m_20225_(true);
        }
    }

    /**
     * Counterpart of the hurt listener for death, gated by KEEP_DEATH_SOUNDS.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeathForSound(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.m_20067_() && StealthTracker.get(mob).isStealthing()
            && StealthConfig.KEEP_DEATH_SOUNDS.get()) {
            mob.m_20225_(false);
        }
    }

    // ─── Bloqueio de targeting por FOV ────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob observer)) return;

        LivingEntity newTarget = event.getNewTarget();
        // A null new target is never blocked, and cancelling keeps the mob's current target.
        if (newTarget == null) return;
        // Switching to the entity held in the observer's m_21188_ skips the cone test.
        if (observer.m_21188_() == newTarget) return;
        if (VISION_DISABLED_BY_OTHER_MOD) return;
        if (isVanillaVisionMob(observer)) return;

        // GENERAL_MOB_FOV is a full width that isWithinFOV halves: 120 gives a threshold of cos 60
        // = 0.5.
        if (!LookChecker.isWithinFOV(observer, newTarget, StealthConfig.GENERAL_MOB_FOV.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Compares the full registry id, namespace:path, case-insensitively, so an entry
     * "MINECRAFT:Zombie" matches minecraft:zombie.
     */
    private static boolean isVanillaVisionMob(Mob mob) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return StealthConfig.VANILLA_VISION_MOBS.get()
            .stream().anyMatch(e -> e.equalsIgnoreCase(id.toString()));
    }

    // ─── Aldeões - FOV ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onVillagerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (villager.m_9236_().m_5776_()) return;
        if (VISION_DISABLED_BY_OTHER_MOD) return;
        // Runs only when f_19797_ is a multiple of 10, so each villager is checked at most once in
        // 10 ticks.
        if (villager.f_19797_ % 10 != 0) return;

        Brain<Villager> brain = villager.m_6274_();
        if (!brain.m_21874_(MemoryModuleType.f_26323_)) return;

        LivingEntity hostile = brain.m_21952_(MemoryModuleType.f_26323_).orElse(null);
        if (hostile == null) return;

        // A hostile outside the cone has its f_26323_ memory passed to m_21936_, using the same
        // FOV width as other mobs.
        if (!LookChecker.isWithinFOV(villager, hostile,
                StealthConfig.GENERAL_MOB_FOV.get())) {
            brain.m_21936_(MemoryModuleType.f_26323_);
        }
    }

    /**
     * Returns the first goal in f_21345_ whose m_26015_ is a StealthGoal; mobs skipped by
     * StealthGoalInjector yield empty, so alerts for them are ignored.
     */
    private static Optional<StealthGoal> getStealthGoal(Mob mob) {
        return mob.f_21345_.m_25386_()
            .filter(g -> g.m_26015_() instanceof StealthGoal)
            .map(g -> (StealthGoal) g.m_26015_())
            .findFirst();
    }
}
