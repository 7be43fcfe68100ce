// Stand-in for Minecraft's LookControl: turns the mob to face what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {

    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns the mob at once and ignores both speed limits, unlike Minecraft, which turns step by
     * step on tick.
     */
    public void m_24960_(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        Vec3 offset = entity.m_146892_().m_82546_(mob.m_146892_());
        float yRot = (float) Math.toDegrees(Math.atan2(-offset.x, offset.z));
        mob.m_146922_(yRot);
        mob.m_5616_(yRot);
        mob.m_146926_((float) Math.toDegrees(-Math.atan2(offset.f_82480_, Math.hypot(offset.x, offset.z))));
    }
}
