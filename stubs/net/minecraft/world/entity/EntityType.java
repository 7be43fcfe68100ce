// Stand-in for Minecraft's EntityType: the types the example and the tests spawn, under their registry names.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * No category, size or spawn factory, unlike the real types, so only identity and registry name
 * tell them apart.
 */
public class EntityType<T extends Entity> {

    public static final EntityType<Player> PLAYER = register("player");
    public static final EntityType<Mob> SKELETON = register("skeleton");
    public static final EntityType<Mob> ZOMBIE = register("zombie");
    public static final EntityType<Mob> SPIDER = register("spider");
    public static final EntityType<Villager> VILLAGER = register("villager");
    public static final EntityType<Animal> COW = register("cow");
    public static final EntityType<WaterAnimal> SQUID = register("squid");

    private static <T extends Entity> EntityType<T> register(String name) {
        EntityType<T> type = new EntityType<>();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
