/*
 * Called by StealthEventHandler when an entity joins a level. Each Mob that is not an Animal, Npc,
 * WaterAnimal or blacklisted type gets a StealthGoal and a SuppressAttackGoal, both at priority 0.
 */
package com.zalvitec.goal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.npc.Npc;

public class StealthGoalInjector {

    public static void inject(Entity entity) {
        if (!(entity instanceof Mob mob)) return;
        if (mob instanceof Animal) return;
        if (mob instanceof Npc) return;
        if (mob instanceof WaterAnimal) return;
        if (LookChecker.isBlacklisted(mob)) return;

        mob.f_21345_.m_25352_(0, new StealthGoal(mob));
        mob.f_21345_.m_25352_(0, new SuppressAttackGoal(mob));
    }
}
