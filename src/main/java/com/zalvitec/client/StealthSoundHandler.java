/*
 * Filters sounds on the client. Each entity-bound sound's entity is read through a field found
 * once by reflection. The sound is dropped when that entity is a mob marked stealthing, unless
 * config keeps hurt or death sounds.
 */
package com.zalvitec.client;

import com.zalvitec.ZalviTec;
import com.zalvitec.capability.StealthData;
import com.zalvitec.capability.StealthTracker;
import com.zalvitec.config.StealthConfig;

import java.lang.reflect.Field;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * StealthSoundHandler — client-side sound suppression.
 *
 * Uses reflection to find the entity field in EntityBoundSoundInstance
 * by its type rather than by name.
 */
@Mod.EventBusSubscriber(modid = ZalviTec.MOD_ID, value = Dist.CLIENT)
public class StealthSoundHandler {

    // Found once via reflection at class load time
    private static Field entityField = null;

    static {
        // Lookup goes by type and takes the first declared field assignable to Entity. If no field
        // matches or the lookup throws, entityField stays null and every sound passes through.
        try {
            // Find the first field in EntityBoundSoundInstance whose type is Entity
            for (Field f : EntityBoundSoundInstance.class.getDeclaredFields()) {
                if (Entity.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    entityField = f;
                    break;
                }
            }
        } catch (Exception e) {
            ZalviTec.LOGGER.warn("[ZalviTec] Could not find entity field: {}", e.getMessage());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlaySound(PlaySoundEvent event) {
        // Any exception from config reads, reflection or the tracker is swallowed, so the sound
        // plays unchanged.
        try {
            if (!StealthConfig.DISABLE_SOUNDS.get()) return;

            SoundInstance sound = event.getSound();
            if (sound == null) return;

            if (!(sound instanceof EntityBoundSoundInstance entitySound)) return;
            if (entityField == null) return;

            Object entity = entityField.get(entitySound);
            if (!(entity instanceof Mob mob)) return;

            // get creates and stores an entry for a mob not seen before, so any mob with an
            // entity-bound sound becomes tracked, starting with stealthing false.
            StealthData data = StealthTracker.get(mob);
            if (!data.isStealthing()) return;

            String path = sound.m_7904_().m_135815_();
            boolean isHurt  = path.contains("hurt")  || path.contains("damage");
            // Substring checks decide the class: a path ending in death counts as a death sound
            // and is kept while KEEP_DEATH_SOUNDS is true.
            boolean isDeath = path.contains("death") || path.contains("die");

            if (isHurt  && StealthConfig.KEEP_HURT_SOUNDS.get())  return;
            if (isDeath && StealthConfig.KEEP_DEATH_SOUNDS.get()) return;

            // A null sound stops this instance from playing.
            event.setSound(null);

        } catch (Exception ignored) {}
    }
}
