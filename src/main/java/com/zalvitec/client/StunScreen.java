package com.zalvitec.client;

import com.zalvitec.ZalviTec;
import com.zalvitec.effect.ZalviTecEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * StunScreen — прямое управление движением игрока при стане.
 * Отменяет WASD через MovementInputUpdateEvent.
 */
@Mod.EventBusSubscriber(modid = ZalviTec.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StunScreen {

    /**
     * This state belongs to the single local player. Resetting wasStunned when no player exists
     * lets a stun active after rejoining capture its facing again.
     */
    private static boolean wasStunned = false;
    private static float   frozenYRot     = 0f;
    private static float   frozenXRot     = 0f;
    private static float   frozenYHeadRot = 0f;

    /**
     * Обнуляем движение вперёд/вбок и прыжок во входном объекте на текущий тик,
     * пока на игроке действует стан.
     */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        // This clears the input for the current tick only, so it must run every tick the effect
        // lasts.
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        if (!player.m_21023_(ZalviTecEffects.STUN.get())) return;

        event.getInput().f_108567_ = 0f;
        event.getInput().f_108566_ = 0f;
        event.getInput().f_108572_ = false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END phase runs once per tick, so capture and re-applying happen once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) { wasStunned = false; return; }

        boolean stunned = player.m_21023_(ZalviTecEffects.STUN.get());

        // Сохраняем направление ровно в переходный момент; дальше фиксируем его на каждом тике,
        // пока стан не снимется — так mouseHelper не успеет накрутить дельту и повернуть камеру.
        if (stunned && !wasStunned) {
            frozenYRot     = player.m_146908_();
            frozenXRot     = player.m_146909_();
            frozenYHeadRot = player.m_6080_();
        }

        if (stunned) {
            // Input clearing is repeated here as well. The null check covers a player whose input
            // object is not set.
            if (player.f_108618_ != null) {
                player.f_108618_.f_108567_ = 0f;
                player.f_108618_.f_108566_ = 0f;
                player.f_108618_.f_108572_ = false;
            }
            player.m_146922_(frozenYRot);
            player.m_146926_(frozenXRot);
            player.m_5616_(frozenYHeadRot);
            // The setters and these fields all receive the captured values, so no rotation the
            // player holds can drift from the frozen facing.
            player.f_19859_ = frozenYRot;
            player.f_19860_ = frozenXRot;
            player.f_20886_ = frozenYHeadRot;
            player.m_5618_(frozenYRot);
        }

        // This is updated last so the capture check above compares against the previous tick.
        wasStunned = stunned;
    }
}
