/*
 * Shared base for the JUnit tests. It starts the mod once, builds a fresh level and player before
 * each test, and resets the mod's static state after each test. Subclasses build mobs with mobAt
 * or stalker, advance the level with tick, and read movement speed with speed. Config values, the
 * tracker and the client fields are static and outlive a test. Anything a test changes must
 * therefore be put back in reset, or later tests in the same JVM start from it.
 */
package com.zalvitec;

import com.zalvitec.capability.StealthTracker;
import com.zalvitec.client.StealthSoundHandler;
import com.zalvitec.client.StunScreen;
import com.zalvitec.config.StealthConfig;
import com.zalvitec.event.StealthEventHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Starts the mod once as Forge does, and gives each test a new world: a survival player at the origin looking toward +z.
abstract class ModTest {

    private static boolean started;

    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void startMod() {
        if (started) return;
        started = true;
        new ZalviTec();
        MinecraftForge.EVENT_BUS.register(StealthEventHandler.class);
        MinecraftForge.EVENT_BUS.register(StealthSoundHandler.class);
        MinecraftForge.EVENT_BUS.register(StunScreen.class);
        // Posted after the handlers are registered, as Forge fires common setup after mod
        // construction. VisionAndStunTest posts it a second time after adding a mod to ModList.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    @BeforeEach
    void newWorld() {
        // A new level per test, so mobs from one test never tick in another.
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.addEntity(player);
    }

    @AfterEach
    void reset() {
        // Puts back each value these tests change: the per-mob stealth data, the four config
        // entries, the other-mod flag, the loaded-mod list, and the client player and level that
        // some tests set on the shared Minecraft instance. The numbers written here are the ones
        // the tests take as their starting point.
        StealthTracker.clear();
        StealthConfig.ATTACK_DISTANCE.set(2.5);
        StealthConfig.ALERT_COOLDOWN.set(30);
        StealthConfig.DETECTED_BY_DAMAGE.set(true);
        StealthConfig.KEEP_HURT_SOUNDS.set(true);
        StealthEventHandler.VISION_DISABLED_BY_OTHER_MOD = false;
        ModList.get().loadedMods.clear();
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
    }

    protected Mob mobAt(EntityType<Mob> type, double x, double z, float yRot) {
        Mob mob = new Mob(type, level);
        mob.setPos(x, 0, z);
        // Position and yaw are set before addEntity, so the mob is already placed and turned when
        // it enters the level.
        mob.m_146922_(yRot);
        level.addEntity(mob);
        return mob;
    }

    // A skeleton facing the player and targeting it.
    protected Mob stalker(double x, double z) {
        // The yaw points the mob at the origin. For stalker(0, -15), atan2(0, 15) gives 0°, which
        // faces +z toward the player. The player also faces +z, so the mob is behind it.
        Mob mob = mobAt(EntityType.SKELETON, x, z, (float) Math.toDegrees(Math.atan2(x, -z)));
        mob.setTarget(player);
        return mob;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * The attribute's current value, so a stalking slowdown shows up here as a changed number.
     */
    protected static double speed(LivingEntity entity) {
        return entity.m_21051_(Attributes.f_22279_).getValue();
    }
}
