/*
 * Checks the field-of-view limit the mod puts on mob targeting and on a villager's memory, the
 * cases that bypass it, and the stun effect on server and client players. Mobs are placed with
 * mobAt at chosen yaws around the player at the origin, so whether the player is in view follows
 * from the yaw alone. Yaw 0 faces +z, 90 faces -x and 180 faces -z. Stun tests add the effect
 * through m_7292_, which posts the added event, then tick or post client events to see what it
 * blocks.
 */
package com.zalvitec;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvitec.effect.ZalviTecEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

class VisionAndStunTest extends ModTest {

    @Test
    void mobTakesNoTargetOutsideItsFieldOfView() {
        // From (0, -15) the player lies along +z, but yaw 90 faces -x, so the player is 90° off to
        // the side and setTarget is refused.
        Mob mob = mobAt(EntityType.SKELETON, 0, -15, 90f);
        mob.setTarget(player);
        assertNull(mob.m_5448_());
        // Yaw 0 looks straight at the player, so the same call is now accepted.
        mob.m_146922_(0f);
        mob.setTarget(player);
        assertSame(player, mob.m_5448_());
    }

    @Test
    void lastAttackerVanillaVisionMobsAndAnotherVisionModIgnoreTheFieldOfView() {
        // Yaw 180 faces away from the player. The hit records the player as last attacker through
        // m_21188_, and that lets the target through.
        Mob hurt = mobAt(EntityType.SKELETON, 0, -15, 180f);
        hurt.m_6469_(player.m_269291_().m_269333_(player), 1f);
        hurt.setTarget(player);
        assertSame(player, hurt.m_5448_());

        // A spider must take the target even while facing away.
        Mob spider = mobAt(EntityType.SPIDER, 2, -15, 180f);
        spider.setTarget(player);
        assertSame(player, spider.m_5448_());

        // After a mod named logicsense is loaded and setup runs again, a plain skeleton facing
        // away also takes the target.
        ModList.get().loadedMods.add("logicsense");
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        Mob other = mobAt(EntityType.SKELETON, 4, -15, 180f);
        other.setTarget(player);
        assertSame(player, other.m_5448_());
    }

    @Test
    void villagerForgetsAHostileOutsideItsFieldOfView() {
        Villager villager = new Villager(EntityType.VILLAGER, level);
        villager.setPos(5, 0, 0);
        level.addEntity(villager);
        Brain<Villager> brain = villager.m_6274_();
        // The first zombie is 10 blocks toward -z of the villager and is forgotten after one tick.
        // The second, 10 blocks toward +z, is still remembered after 10 ticks, so the villager's
        // view points along +z.
        brain.setMemory(MemoryModuleType.f_26323_, mobAt(EntityType.ZOMBIE, 5, -10, 0));
        tick(1);
        assertFalse(brain.m_21874_(MemoryModuleType.f_26323_));
        brain.setMemory(MemoryModuleType.f_26323_, mobAt(EntityType.ZOMBIE, 5, 10, 180f));
        tick(10);
        assertTrue(brain.m_21874_(MemoryModuleType.f_26323_));
    }

    @Test
    void stunnedEntityKeepsItsRotationAndCannotMoveOrAttackUntilItWearsOff() {
        // Two blocks in front of the player and facing it, this mob is the target of the attack
        // below.
        Mob mob = mobAt(EntityType.SKELETON, 0, 2, 180f);
        // The yaw is 30 when the stun lands. Later it is changed to 90 and a velocity of (1, 0, 1)
        // is set, and the stun must undo both on the next tick.
        player.m_146922_(30f);
        player.m_7292_(stun(20));
        player.m_146922_(90f);
        player.m_20334_(1, 0, 1);
        tick(1);
        assertEquals(30f, player.m_146908_());
        assertEquals(0.0, player.m_20184_().x);
        assertEquals(0.0, player.m_20184_().z);
        assertEquals(0.0, speed(player));
        // The stunned player's attack is refused outright, so m_6469_ returns false and the mob
        // keeps its 20 health.
        assertFalse(mob.m_6469_(player.m_269291_().m_269333_(player), 1f));
        assertEquals(20f, mob.getHealth());
        // With the earlier tick that makes 21 ticks, more than the 20-tick stun, which counts down
        // once per tick. Speed returns to the player's 0.1.
        tick(20);
        assertFalse(player.m_21023_(ZalviTecEffects.STUN.get()));
        assertEquals(0.1, speed(player), 1e-9);
    }

    @Test
    void removingTheStunGivesTheSpeedBack() {
        player.m_7292_(stun(200));
        // Removal comes through MobEffectEvent.Remove rather than Expired, and it must restore the
        // speed just as expiry does.
        player.removeEffect(ZalviTecEffects.STUN.get());
        assertEquals(0.1, speed(player), 1e-9);
    }

    @Test
    void stunnedLocalPlayerHasNoMovementInputAndAHeldCamera() {
        LocalPlayer local = new LocalPlayer(new ClientLevel());
        Minecraft.m_91087_().f_91074_ = local;
        local.m_146922_(30f);
        local.m_7292_(stun(100));
        // The first end-of-tick post comes while yaw is 30, before it is changed to 90.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        local.m_146922_(90f);
        // f_108567_, f_108566_ and f_108572_ are set as if keys were held, and the input event
        // must return them as 0, 0 and false.
        local.f_108618_.f_108567_ = 1f;
        local.f_108618_.f_108566_ = 1f;
        local.f_108618_.f_108572_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(local, local.f_108618_));
        assertEquals(0f, local.f_108618_.f_108567_);
        assertEquals(0f, local.f_108618_.f_108566_);
        assertFalse(local.f_108618_.f_108572_);
        // The next client tick must put the yaw back to 30.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(30f, local.m_146908_());
    }

    /**
     * Amplifier 0, not ambient, visible, lasting the given number of ticks.
     */
    private static MobEffectInstance stun(int ticks) {
        return new MobEffectInstance(ZalviTecEffects.STUN.get(), ticks, 0, false, true);
    }
}
