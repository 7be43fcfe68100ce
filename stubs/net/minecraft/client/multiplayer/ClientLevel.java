// Stand-in for Minecraft's ClientLevel: the client's copies of the entities, by id.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    private final Map<Integer, Entity> entities = new HashMap<>();

    @Override
    public boolean m_5776_() {
        return true;
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public void addEntity(int id, Entity entity) {
        entities.put(id, entity);
    }
}
