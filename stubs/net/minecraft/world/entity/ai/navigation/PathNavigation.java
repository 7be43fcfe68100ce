// Stand-in for Minecraft's PathNavigation: a straight walk, in an empty world, to where the entity stood.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {

    private final Mob mob;
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Aims straight at where the entity stands now; Minecraft's moveTo builds a path and returns
     * whether one was found.
     */
    public void m_5624_(Entity entity, double speedModifier) {
        this.destination = entity.m_20182_();
        this.speedModifier = speedModifier;
    }

    public void tick() {
        if (destination == null) {
            mob.m_20334_(0, 0, 0);
            return;
        }
        Vec3 offset = destination.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(offset.x * offset.x + offset.z * offset.z);
        double step = mob.m_21051_(Attributes.f_22279_).getValue() * speedModifier;
        if (distance <= step) destination = null;
        double scale = distance <= step ? 1.0 : step / distance;
        mob.m_20334_(offset.x * scale, 0, offset.z * scale);
    }
}
