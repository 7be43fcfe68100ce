// Stand-in for Minecraft's ServerLevel: an empty world that holds and ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {

    /**
     * Nothing ever leaves this list, while Minecraft drops entities that have been removed.
     */
    private final List<Entity> entities = new ArrayList<>();

    @Override
    public boolean m_5776_() {
        return false;
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(e -> e.m_20191_().intersects(box)).toList();
    }

    public void addEntity(Entity entity) {
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) entities.add(entity);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_6084_()) entity.tick();
        }
    }
}
