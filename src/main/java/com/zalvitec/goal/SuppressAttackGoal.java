/*
 * Goal with no per-tick work whose start and continue checks both read StealthData.isStealthing,
 * so it can only run while StealthGoal's enterStealth and exitStealth keep that flag set.
 */
package com.zalvitec.goal;

import com.zalvitec.capability.StealthTracker;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

// Ocupa MOVE e LOOK enquanto em stealth, impedindo goals de menor prioridade
public class SuppressAttackGoal extends Goal {

    private final Mob mob;

    public SuppressAttackGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return StealthTracker.get(mob).isStealthing();
    }

    @Override
    public boolean m_8045_() {
        return StealthTracker.get(mob).isStealthing();
    }

    @Override public void m_8037_() {}
}
