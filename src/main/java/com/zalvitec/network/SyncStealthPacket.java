/*
 * Carries an entity id and a stealth flag from server to client, where the flag is applied to the
 * matching mob's stealth tracker and pose.
 */
package com.zalvitec.network;

import com.zalvitec.capability.StealthTracker;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.network.NetworkEvent;

public class SyncStealthPacket {
    private final int entityId; private final boolean stealthing;
    public SyncStealthPacket(int id,boolean s) {entityId=id;stealthing=s;}
    public static void encode(SyncStealthPacket p,FriendlyByteBuf b) {b.m_130130_(p.entityId);b.writeBoolean(p.stealthing);}
    /**
     * Reads the fields in the same order encode writes them, id first, so the two methods must
     * change together.
     */
    public static SyncStealthPacket decode(FriendlyByteBuf b) {return new SyncStealthPacket(b.m_130242_(),b.readBoolean());}
    public static void handle(SyncStealthPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the client main thread. It does nothing without a loaded level and ignores ids
        // that are unknown or not mobs. Stealth sets a crouching pose, otherwise standing.
        ctx.get().enqueueWork(()->{Minecraft mc=Minecraft.m_91087_();if(mc.f_91073_==null)return;Entity e=mc.f_91073_.m_6815_(pkt.entityId);if(e instanceof Mob m){StealthTracker.get(m).setStealthing(pkt.stealthing);m.m_20124_(pkt.stealthing?Pose.CROUCHING:Pose.STANDING);if(!pkt.stealthing)m.m_6210_();}});
        ctx.get().setPacketHandled(true);
    }
}
