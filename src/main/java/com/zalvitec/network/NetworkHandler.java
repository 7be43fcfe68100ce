/*
 * Sets up a versioned Forge network channel that carries one client-bound packet type, and sends
 * packets to players near a point. register must run before sendToNearby, because CHANNEL stays
 * null until then.
 */
package com.zalvitec.network;

import com.zalvitec.ZalviTec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String VER = "1";
    private static final ResourceLocation ID = new ResourceLocation(ZalviTec.MOD_ID,"main");
    public static SimpleChannel CHANNEL;
    public static void register() {
        // Both sides accept only the exact version string, so a peer reporting any other version
        // is refused.
        CHANNEL = NetworkRegistry.newSimpleChannel(ID, ()->VER, v->VER.equals(v), v->VER.equals(v));
        CHANNEL.messageBuilder(SyncStealthPacket.class,0,NetworkDirection.PLAY_TO_CLIENT)
            .encoder(SyncStealthPacket::encode).decoder(SyncStealthPacket::decode)
            .consumerMainThread(SyncStealthPacket::handle).add();
    }
    /**
     * Sends to each qualifying player of the level separately, comparing their position against
     * pos with at most range; a player exactly at range is included.
     */
    public static void sendToNearby(ServerLevel l, Vec3 pos, double range, Object pkt) {
        for (ServerPlayer p:l.m_6907_()) if(p.m_20182_().m_82554_(pos)<=range) CHANNEL.send(PacketDistributor.PLAYER.with(()->p), pkt);
    }
}
