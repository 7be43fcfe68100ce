/*
 * Angle tests between entities. Each test takes the observer's m_20154_ and the offset from the
 * observer's m_146892_ to the target's, run through m_82541_. It compares m_82526_ of the two with
 * a cosine threshold and calls m_142582_ only when the threshold passes. The player and mob checks
 * cache their cosine per configured angle, while isWithinFOV recomputes it and halves the angle.
 * isBlacklisted matches entity types against a config list.
 */
package com.zalvitec.goal;

import com.zalvitec.config.StealthConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class LookChecker {

    /**
     * Cosine caches keyed by the last angle read; the starting angle of -1.0 forces a computation
     * on the first call for any other configured value.
     */
    private static double cachedPlayerCos  = -2.0;
    private static double cachedPlayerAngle = -1.0;
    private static double cachedMobCos     = -2.0;
    private static double cachedMobAngle   = -1.0;

    /**
     * PLAYER_LOOK_ANGLE is used whole, not halved: 30 gives cos 30 ≈ 0.866, recomputed only when
     * the config value changes.
     */
    public static boolean isPlayerLookingAt(ServerPlayer player, Mob mob) {
        double angle = StealthConfig.PLAYER_LOOK_ANGLE.get();
        if (angle != cachedPlayerAngle) {
            cachedPlayerAngle = angle;
            cachedPlayerCos   = Math.cos(Math.toRadians(angle));
        }
        Vec3 lookDir = player.m_20154_();
        Vec3 toMob   = mob.m_146892_()
                          .m_82546_(player.m_146892_()).m_82541_();
        // Failing the threshold returns false without calling m_142582_.
        if (lookDir.m_82526_(toMob) < cachedPlayerCos) return false;
        return player.m_142582_(mob);
    }

    /**
     * Uses MOB_LOOK_ANGLE with its own cache, so the player and mob angles never overwrite each
     * other's cosine.
     */
    public static boolean isMobLookingAt(Mob observer, Mob stealther) {
        double angle = StealthConfig.MOB_LOOK_ANGLE.get();
        if (angle != cachedMobAngle) {
            cachedMobAngle = angle;
            cachedMobCos   = Math.cos(Math.toRadians(angle));
        }
        Vec3 lookDir     = observer.m_20154_();
        Vec3 toStealther = stealther.m_146892_()
                                    .m_82546_(observer.m_146892_()).m_82541_();
        if (lookDir.m_82526_(toStealther) < cachedMobCos) return false;
        return observer.m_142582_(stealther);
    }

    public static boolean isWithinFOV(LivingEntity observer, LivingEntity target, double angleDegrees) {
        // The angle is halved: 90 gives cos 45 ≈ 0.707.
        double cos = Math.cos(Math.toRadians(angleDegrees / 2));
        Vec3 lookDir  = observer.m_20154_();
        Vec3 toTarget = target.m_146892_()
                               .m_82546_(observer.m_146892_()).m_82541_();
        if (lookDir.m_82526_(toTarget) < cos) return false;
        return observer.m_142582_(target);
    }

    /**
     * Same case-insensitive full-id match as the vanilla vision list, against BLACKLIST.
     */
    public static boolean isBlacklisted(Mob mob) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return StealthConfig.BLACKLIST.get()
            .stream().anyMatch(e -> e.equalsIgnoreCase(id.toString()));
    }
}
