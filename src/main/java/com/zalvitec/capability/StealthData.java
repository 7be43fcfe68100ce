/*
 * Holds one mob's stealth flag, alert flag and alert cooldown counter as plain in-memory fields,
 * with no serialization.
 */
package com.zalvitec.capability;

/**
 * StealthData - Plain Java per-mob stealth state.
 * No capabilities, no NBT serialization.
 */
public class StealthData {

    private boolean stealthing = false;
    private boolean alerted    = false;
    private int     alertCooldownTicks = 0;

    public boolean isStealthing()              { return stealthing; }
    public void    setStealthing(boolean v)    { stealthing = v; }

    public boolean isAlerted()                 { return alerted; }
    public void    setAlerted(boolean v)       { alerted = v; }

    public int     getAlertCooldown()          { return alertCooldownTicks; }
    public void    setAlertCooldown(int v)     { alertCooldownTicks = v; }
    /**
     * The counter stops at zero and never goes below it when ticked. A negative value stored
     * through setAlertCooldown also counts as expired.
     */
    public void    tickCooldown()              { if (alertCooldownTicks > 0) alertCooldownTicks--; }
    public boolean isCooldownExpired()         { return alertCooldownTicks <= 0; }
}
