// Stand-in for Minecraft's MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {

    /**
     * No codec or registry name, unlike real memory types.
     */
    public static final MemoryModuleType<LivingEntity> f_26323_ = new MemoryModuleType<>();
}
