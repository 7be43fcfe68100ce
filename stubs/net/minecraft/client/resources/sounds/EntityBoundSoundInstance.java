// Stand-in for Minecraft's EntityBoundSoundInstance: a sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance implements SoundInstance {

    private final ResourceLocation location;
    /**
     * Stored but never read here, while Minecraft's instance moves the sound to this entity on
     * each tick.
     */
    private final Entity entity;

    public EntityBoundSoundInstance(ResourceLocation location, Entity entity) {
        this.location = location;
        this.entity = entity;
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }
}
