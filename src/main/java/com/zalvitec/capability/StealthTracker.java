package com.zalvitec.capability;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Mob;

/**
 * StealthTracker — static registry for stealth data.
 * Uses a ConcurrentHashMap keyed by entity UUID — no Forge capabilities needed.
 */
public class StealthTracker {

    // Keyed by Mob UUID
    private static final Map<UUID, StealthData> DATA = new ConcurrentHashMap<>();

    /**
     * computeIfAbsent creates an entry on first lookup, so every queried mob keeps one until
     * remove or clear is called.
     */
    public static StealthData get(Mob mob) {
        return DATA.computeIfAbsent(mob.m_20148_(), k -> new StealthData());
    }

    public static void remove(Mob mob) {
        DATA.remove(mob.m_20148_());
    }

    // Clear all tracked data
    public static void clear() {
        DATA.clear();
    }
}
