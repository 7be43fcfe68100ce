// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {

    public final double x;
    public final double f_82480_;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.f_82480_ = y;
        this.z = z;
    }

    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(x - other.x, f_82480_ - other.f_82480_, z - other.z);
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82526_(this));
        return length < 1.0E-4 ? new Vec3(0, 0, 0) : new Vec3(x / length, f_82480_ / length, z / length);
    }

    public double m_82526_(Vec3 other) {
        return x * other.x + f_82480_ * other.f_82480_ + z * other.z;
    }

    public double m_82554_(Vec3 other) {
        Vec3 offset = m_82546_(other);
        return Math.sqrt(offset.m_82526_(offset));
    }
}
