// Stand-in for Minecraft's WaterAnimal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Concrete here; the real class is abstract, under PathfinderMob.
 */
public class WaterAnimal extends Mob {

    public WaterAnimal(EntityType<WaterAnimal> type, Level level) {
        super(type, level);
    }
}
