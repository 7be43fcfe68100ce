// Stand-in for Minecraft's Villager: a mob with a brain.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here, not AbstractVillager as in the game.
 */
public class Villager extends Mob implements Npc {

    private final Brain<Villager> brain = new Brain<>();

    public Villager(EntityType<Villager> type, Level level) {
        super(type, level);
    }

    public Brain<Villager> m_6274_() {
        return brain;
    }
}
