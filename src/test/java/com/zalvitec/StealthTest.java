/*
 * End-to-end checks of the stealth behaviour through the shared event bus. They cover what start
 * registers, which mobs get the two goals on joining, and the crouch, silence and speed changes
 * while a mob stalks. They also cover the alerted state after being seen, hurt or hurting, the
 * ambush hit with its stun, client sound filtering and the data drop on death. Each test places
 * mobs relative to the player at the origin facing +z, runs ticks, and reads StealthTracker, pose,
 * the silent flag and speed. The helpers at the end build a spotted stalker, list a mob's goal
 * classes and pass a sound through PlaySoundEvent.
 */
package com.zalvitec;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvitec.capability.StealthTracker;
import com.zalvitec.config.StealthConfig;
import com.zalvitec.effect.StunEffect;
import com.zalvitec.effect.ZalviTecEffects;
import com.zalvitec.event.StealthEventHandler;
import com.zalvitec.goal.StealthGoal;
import com.zalvitec.goal.SuppressAttackGoal;
import com.zalvitec.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StealthTest extends ModTest {

    @Test
    void startRegistersTheStunEffectTheConfigAndTheChannel() {
        // Checks what constructing ZalviTec and the setup post in ModTest leave behind: the stun
        // effect registered as zalvitec:stun, the common config under its file name, a network
        // channel, and the other-mod flag still false because ModList is empty.
        assertInstanceOf(StunEffect.class, ZalviTecEffects.STUN.get());
        assertEquals("zalvitec:stun", ForgeRegistries.MOB_EFFECTS.getKey(ZalviTecEffects.STUN.get()).toString());
        assertSame(StealthConfig.SPEC, ModLoadingContext.get().configs.get("zalvitec-common.toml"));
        assertNotNull(NetworkHandler.CHANNEL);
        assertFalse(StealthEventHandler.VISION_DISABLED_BY_OTHER_MOD);
    }

    @Test
    void hostileMobJoiningAServerLevelGetsTheStealthGoals() {
        // List.of compares in order, so StealthGoal must come before SuppressAttackGoal.
        assertEquals(List.of(StealthGoal.class, SuppressAttackGoal.class), goalTypes(stalker(0, -15)));
    }

    @Test
    void blacklistedAnimalsNpcsAndClientSideJoinsGetNoGoals() {
        // This mob is never added to a server level, so its join event is posted by hand. It must
        // still get no goals, because ClientLevel reports itself as client side.
        Mob clientMob = new Mob(EntityType.SKELETON, new ClientLevel());
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(clientMob, clientMob.m_9236_()));
        // The zombie is the same Mob class as the skeleton in the previous test yet must get no
        // goals, so joining alone does not qualify every Mob. The cow, squid and villager cover
        // Animal, WaterAnimal and Npc.
        List<Mob> mobs = List.of(new Mob(EntityType.ZOMBIE, level), new Animal(EntityType.COW, level),
            new WaterAnimal(EntityType.SQUID, level), new Villager(EntityType.VILLAGER, level));
        mobs.forEach(level::addEntity);
        for (Mob mob : List.of(clientMob, mobs.get(0), mobs.get(1), mobs.get(2), mobs.get(3))) {
            assertEquals(List.of(), goalTypes(mob));
        }
    }

    @Test
    void stalkerCrouchesGoesSilentSlowsDownAndSpeedsUpNearItsTarget() {
        Mob mob = stalker(0, -15);
        tick(1);
        assertTrue(StealthTracker.get(mob).isStealthing());
        assertEquals(Pose.CROUCHING, mob.getPose());
        assertTrue(mob.m_20067_());
        // While far off, the expected speed is 0.25 × 0.35 = 0.0875. The tolerance absorbs
        // floating-point error in the product.
        assertEquals(0.25 * 0.35, speed(mob), 1e-9);
        // Steps until the mob is within 6 blocks, capped at 200 ticks so a stalled mob fails the
        // assertions instead of looping forever. The extra tick lets the speed catch up with the
        // new distance.
        for (int i = 0; i < 200 && mob.m_20270_(player) > 6; i++) tick(1);
        tick(1);
        assertTrue(StealthTracker.get(mob).isStealthing());
        // Close in, the factor becomes 1.3: 0.25 × 1.3 = 0.325, while stealth stays on.
        assertEquals(0.25 * 1.3, speed(mob), 1e-9);
    }

    @Test
    void creativePlayerIsNotStalked() {
        // Only the creative flag differs from the previous test. One tick was enough there for
        // stealth to start, so one tick here is enough to show it doesn't.
        player.creative = true;
        Mob mob = stalker(0, -15);
        tick(1);
        assertFalse(StealthTracker.get(mob).isStealthing());
    }

    @Test
    void targetLookingAtTheStalkerAlertsItAndItsAllies() {
        // The ally has no target and stands 3 blocks beside the stalker, so its alert can only
        // spread from the stalker being spotted.
        Mob ally = mobAt(EntityType.SKELETON, 3, -15, 0);
        Mob mob = spottedStalker();
        assertTrue(StealthTracker.get(mob).isAlerted());
        assertFalse(StealthTracker.get(mob).isStealthing());
        assertEquals(Pose.STANDING, mob.getPose());
        assertTrue(StealthTracker.get(ally).isAlerted());
    }

    @Test
    void alertedMobStalksAgainOnceTheCooldownRunsOut() {
        // With the cooldown at 1 instead of 30, the alert must have ended within 25 ticks of being
        // spotted. Five ticks is still too soon to stalk again.
        StealthConfig.ALERT_COOLDOWN.set(1);
        Mob mob = spottedStalker();
        // Turning the player back to yaw 0 puts the stalker behind it again, so the mob isn't
        // spotted anew while the cooldown runs.
        player.m_146922_(0f);
        tick(5);
        assertFalse(StealthTracker.get(mob).isStealthing());
        tick(20);
        assertFalse(StealthTracker.get(mob).isAlerted());
        assertTrue(StealthTracker.get(mob).isStealthing());
    }

    @Test
    void ambushDealsBonusDamageStunsTheTargetAndAlerts() {
        // Starts 3.5 blocks behind the player, so it reaches the 2.5 attack distance within a few
        // ticks.
        Mob mob = stalker(0, -3.5);
        Mob ally = mobAt(EntityType.SKELETON, 3, -3, 0);
        tick(10);
        // Players start at 20 health, so 14 means the ambush hit dealt 6.
        assertEquals(14f, player.getHealth());
        // The stun was applied during these 10 ticks and still has more than 70 ticks left.
        assertTrue(player.getEffect(ZalviTecEffects.STUN.get()).getDuration() > 70);
        assertEquals(Pose.STANDING, mob.getPose());
        assertTrue(StealthTracker.get(mob).isAlerted());
        assertTrue(StealthTracker.get(ally).isAlerted());
    }

    @Test
    void ambushDistanceFollowsTheAttackDistanceSetting() {
        // At 8 blocks, a stalker starting 10 away has to close only 2 before striking, so the
        // 6-damage ambush lands within 40 ticks.
        StealthConfig.ATTACK_DISTANCE.set(8.0);
        stalker(0, -10);
        tick(40);
        assertEquals(14f, player.getHealth());
    }

    @Test
    void hurtStalkerIsAlertedWithItsAllies() {
        Mob mob = stalker(0, -15);
        Mob ally = mobAt(EntityType.SKELETON, 3, -15, 0);
        tick(1);
        // m_269333_ on the player's damage sources makes a source whose entity is the player, so
        // this counts as the target hurting the stalker.
        mob.m_6469_(player.m_269291_().m_269333_(player), 1f);
        assertTrue(StealthTracker.get(mob).isAlerted());
        assertFalse(StealthTracker.get(mob).isStealthing());
        assertTrue(StealthTracker.get(ally).isAlerted());
    }

    @Test
    void stalkerThatHurtsThePlayerIsAlerted() {
        Mob mob = stalker(0, -15);
        tick(1);
        // The reverse case: the source's entity is the mob, so the stalker is the one hurting the
        // player.
        player.m_6469_(mob.m_269291_().m_269333_(mob), 1f);
        assertTrue(StealthTracker.get(mob).isAlerted());
    }

    @Test
    void stalkerIsHeardWhenHurtThenSilencedAgainAndHeardAtDeath() {
        // With DETECTED_BY_DAMAGE off, the hit must leave the mob stalking. That is why it is
        // silent again one tick later.
        StealthConfig.DETECTED_BY_DAMAGE.set(false);
        Mob mob = stalker(0, -15);
        tick(1);
        // A source with no entity, so no attacker is recorded on the mob.
        mob.m_6469_(new DamageSource(null), 1f);
        // Silence is lifted for the hit itself, so the hurt sound can play.
        assertFalse(mob.m_20067_());
        tick(1);
        assertTrue(mob.m_20067_());
        // Even with hurt sounds turned off, the killing hit of 100 must leave the mob audible for
        // its death sound.
        StealthConfig.KEEP_HURT_SOUNDS.set(false);
        mob.m_6469_(new DamageSource(null), 100f);
        assertFalse(mob.m_20067_());
    }

    @Test
    void clientDropsAStalkersStepSoundButKeepsItsHurtSound() {
        Mob mob = stalker(0, -15);
        tick(1);
        // play returns the sound the handlers left on the event, and null means nothing plays. The
        // step sound is dropped while the hurt sound passes through unchanged.
        assertNull(play(new EntityBoundSoundInstance(new ResourceLocation("minecraft", "entity.skeleton.step"), mob)));
        SoundInstance hurt = new EntityBoundSoundInstance(new ResourceLocation("minecraft", "entity.skeleton.hurt"), mob);
        assertSame(hurt, play(hurt));
    }

    @Test
    void clientCopyCrouchesWhileTheMobStalks() {
        ClientLevel clientLevel = new ClientLevel();
        Minecraft.m_91087_().f_91073_ = clientLevel;
        Mob mob = stalker(0, -15);
        Mob copy = new Mob(EntityType.SKELETON, clientLevel);
        // The copy is registered under the server mob's id, which is how the client side finds the
        // entity to update.
        clientLevel.addEntity(mob.m_19879_(), copy);
        tick(1);
        assertEquals(Pose.CROUCHING, copy.getPose());
        // The player's hit alerts the mob, and the copy must be standing right after, with no tick
        // in between.
        mob.m_6469_(player.m_269291_().m_269333_(player), 1f);
        assertEquals(Pose.STANDING, copy.getPose());
    }

    @Test
    void deathDropsTheMobsStealthData() {
        Mob mob = stalker(0, -15);
        tick(1);
        mob.m_6469_(player.m_269291_().m_269333_(player), 100f);
        // A hit from the player otherwise alerts the mob, as hurtStalkerIsAlertedWithItsAllies
        // shows. False here means the killing hit removed the mob's entry rather than updating it.
        assertFalse(StealthTracker.get(mob).isAlerted());
    }

    // A stalker 15 blocks behind the player, then the player turns to face it for the 10 ticks between checks.
    private Mob spottedStalker() {
        Mob mob = stalker(0, -15);
        tick(1);
        // Yaw 180 faces -z, toward the stalker at z = -15.
        player.m_146922_(180f);
        tick(10);
        return mob;
    }

    private static List<Class<?>> goalTypes(Mob mob) {
        // Unwraps each WrappedGoal with m_26015_ and keeps only the goal's class, in the order the
        // selector lists them.
        return mob.f_21345_.getAvailableGoals().stream().<Class<?>>map(g -> g.m_26015_().getClass()).toList();
    }

    private static SoundInstance play(SoundInstance sound) {
        // Posted as the sound engine would. Any handler may swap the event's sound or set it to
        // null.
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getSound();
    }
}
