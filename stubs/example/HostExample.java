// The host, standing in for Forge and Minecraft: starts the mod and runs it in a small world. Not part of the mod's jar.
package example;

import com.zalvitec.ZalviTec;
import com.zalvitec.capability.StealthData;
import com.zalvitec.capability.StealthTracker;
import com.zalvitec.client.StealthSoundHandler;
import com.zalvitec.client.StunScreen;
import com.zalvitec.config.StealthConfig;
import com.zalvitec.effect.ZalviTecEffects;
import com.zalvitec.event.StealthEventHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class HostExample {

    public static void main(String[] args) {
        Configurator.setRootLevel(Level.INFO);
        StealthConfig.DEBUG_MODE.set(true);
        new ZalviTec();
        MinecraftForge.EVENT_BUS.register(StealthEventHandler.class);
        MinecraftForge.EVENT_BUS.register(StealthSoundHandler.class);
        MinecraftForge.EVENT_BUS.register(StunScreen.class);
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.addEntity(player);
        Mob first = spawnStalker(level, player, 0);
        Mob second = spawnStalker(level, player, 2);
        System.out.println("A survival player looks away; two skeletons 15 blocks behind it target it.");

        String shown = "";
        int tick = 0;
        while (!player.m_21023_(ZalviTecEffects.STUN.get()) && tick < 600) {
            level.tick();
            tick++;
            if (!describe(first).equals(shown)) {
                shown = describe(first);
                System.out.printf("tick %3d  first mob: %s, %.1f blocks away%n", tick, shown, first.m_20270_(player));
            }
        }
        MobEffectInstance stun = player.getEffect(ZalviTecEffects.STUN.get());
        System.out.printf("tick %3d  ambush: player health %.1f, stunned for %d ticks; first mob alerted %b, second mob alerted %b%n",
            tick, player.getHealth(), stun.getDuration(), StealthTracker.get(first).isAlerted(), StealthTracker.get(second).isAlerted());

        while (player.m_21023_(ZalviTecEffects.STUN.get())) {
            level.tick();
            tick++;
        }
        System.out.printf("tick %3d  the stun wore off%n", tick);

        Mob third = spawnStalker(level, player, -2);
        while (!StealthTracker.get(third).isStealthing()) {
            level.tick();
            tick++;
        }
        System.out.printf("tick %3d  a fresh mob: %s%n", tick, describe(third));
        player.m_146922_(180f);
        System.out.println("          the player turns to face it");
        while (!StealthTracker.get(third).isAlerted() && tick < 1000) {
            level.tick();
            tick++;
        }
        System.out.printf("tick %3d  spotted: fresh mob alerted %b, %s%n", tick, StealthTracker.get(third).isAlerted(), describe(third));
    }

    private static Mob spawnStalker(ServerLevel level, ServerPlayer player, double x) {
        Mob mob = new Mob(EntityType.SKELETON, level);
        mob.setPos(x, 0, -15);
        level.addEntity(mob);
        mob.setTarget(player);
        return mob;
    }

    private static String describe(Mob mob) {
        StealthData data = StealthTracker.get(mob);
        return String.format("stealthing %b, pose %s, silent %b, speed %.3f", data.isStealthing(), mob.getPose(),
            mob.m_20067_(), mob.m_21051_(Attributes.f_22279_).getValue());
    }
}
