// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final UUID uuid = UUID.randomUUID();
    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    public int f_19797_;
    private Pose pose = Pose.STANDING;
    private float height = 1.8f;
    private boolean silent;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public int m_19879_() {
        return id;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /**
     * Eye height is 0.85 of a height fixed by pose only, not the entity type's own size as in
     * Minecraft.
     */
    public Vec3 m_146892_() {
        return new Vec3(position.x, position.f_82480_ + height * 0.85, position.z);
    }

    public AABB m_20191_() {
        return new AABB(position.x - 0.3, position.f_82480_, position.z - 0.3,
            position.x + 0.3, position.f_82480_ + height, position.z + 0.3);
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    public Pose getPose() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
        m_6210_();
    }

    public void m_6210_() {
        height = pose == Pose.CROUCHING ? 1.5f : 1.8f;
    }

    public boolean m_20067_() {
        return silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /**
     * Always true here, so ServerLevel.tick ticks every entity; in Minecraft a removed entity is
     * not alive.
     */
    public boolean m_6084_() {
        return true;
    }

    public void tick() {
        f_19797_++;
        position = new Vec3(position.x + deltaMovement.x, position.f_82480_ + deltaMovement.f_82480_,
            position.z + deltaMovement.z);
    }
}
