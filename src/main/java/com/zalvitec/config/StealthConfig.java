/*
 * Builds one Forge config spec in a static initializer. Every setting is defined with a default
 * and a range or list validator, all under a single general section. The public static handles are
 * read elsewhere at runtime, and SPEC is what ZalviTec registers with Forge.
 */
package com.zalvitec.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * StealthConfig - все настройки мода.
 *
 * config/zalvitec-common.toml, все параметры в секции [general].
 */
public class StealthConfig {

    /**
     * Assigned last, after all definitions below. Class initialisation guarantees it exists before
     * ZalviTec registers it.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue ACTIVATION_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue ATTACK_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue STEALTH_SPEED_MULTIPLIER;
    /**
     * Entries are namespaced ids. The validator accepts only strings containing a colon, so a bare
     * name such as zombie is rejected.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final ForgeConfigSpec.BooleanValue DEBUG_MODE;

    // Sounds
    public static final ForgeConfigSpec.BooleanValue KEEP_HURT_SOUNDS;
    public static final ForgeConfigSpec.BooleanValue KEEP_DEATH_SOUNDS;

    // Alerts
    public static final ForgeConfigSpec.IntValue ALERT_RADIUS;
    public static final ForgeConfigSpec.IntValue ALERT_COOLDOWN;
    public static final ForgeConfigSpec.BooleanValue SHARE_ALERT;

    // Detection triggers
    public static final ForgeConfigSpec.BooleanValue DETECTED_BY_LOOKING;
    public static final ForgeConfigSpec.BooleanValue DETECTED_BY_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue DETECTED_BY_ALLY_ATTACK;
    public static final ForgeConfigSpec.BooleanValue DETECTED_BY_ALLY_DAMAGE;

    // Vision
    public static final ForgeConfigSpec.DoubleValue PLAYER_LOOK_ANGLE;
    /**
     * Like the player setting, this is a half-angle with range 10 to 180, so 180 covers the full
     * circle once doubled.
     */
    public static final ForgeConfigSpec.DoubleValue MOB_LOOK_ANGLE;
    // Широкое универсальное FOV для ВСЕХ мобов (враждебных, пассивных и модовых)
    // Значение в градусах: например 160 = 160°, 360 = полный круг
    public static final ForgeConfigSpec.DoubleValue GENERAL_MOB_FOV;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> VANILLA_VISION_MOBS;
    /**
     * Unlike the two other lists, the validator accepts any string, because mod ids carry no
     * namespace colon.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLE_VISION_IF_MODS_PRESENT;

    /**
     * The client sound filter checks this switch first. When it is false, no sound is suppressed
     * and both keep flags have no effect.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_SOUNDS;

    // Бонусный урон, когда стелс-моб сближается на дистанцию удара.
    public static final ForgeConfigSpec.DoubleValue STUN_ATTACK_DAMAGE;

    // Длительность оглушения в тиках (20 = 1 секунда).
    public static final ForgeConfigSpec.IntValue STUN_DURATION_TICKS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // push opens the general section, and every define until pop is placed under it.
        b.comment("ZalviTec").push("general");

        ACTIVATION_DISTANCE = b
            .comment("Max distance to enter stealth")
            .defineInRange("ActivationDistance", 18.0, 1.0, 64.0);

        ATTACK_DISTANCE = b
            .comment("Distance to break stealth and attack")
            .defineInRange("AttackDistance", 2.5, 0.5, 10.0);

        STEALTH_SPEED_MULTIPLIER = b
            .comment("Speed while stealthing")
            .defineInRange("StealthSpeedMultiplier", 0.35, 0.05, 3.0);

        // Дефолтный список мобов-исключений
        BLACKLIST = b
            .comment("Mobs that will NEVER use stealth")
            .defineListAllowEmpty(List.of("Blacklist"),
                () -> Arrays.asList(
                    "minecraft:zombie",
                    "minecraft:husk",
                    "minecraft:drowned",
                    "minecraft:zombified_piglin",
                    "minecraft:zombie_villager"
                ),
                obj -> obj instanceof String s && s.contains(":")
            );

        DEBUG_MODE = b.comment("Log stealth state changes to console")
            .define("debugMode", false);

        // Both default to true, so a stealthing mob's hurt and death sounds still play unless the
        // player turns them off.
        KEEP_HURT_SOUNDS  = b.define("keepHurtSounds",  true);
        KEEP_DEATH_SOUNDS = b.define("keepDeathSounds", true);

        ALERT_RADIUS    = b.defineInRange("alertRadius",   20, 1, 128);
        // The lower bound of 0 allows no cooldown at all.
        ALERT_COOLDOWN  = b.defineInRange("alertCooldown", 30, 0, 3600);
        SHARE_ALERT     = b.define("shareAlert", true);

        DETECTED_BY_LOOKING       = b.define("detectedByLooking",     true);
        DETECTED_BY_DAMAGE        = b.define("detectedByDamage",      true);
        DETECTED_BY_ALLY_ATTACK   = b.define("detectedByAllyAttack",  true);
        DETECTED_BY_ALLY_DAMAGE   = b.define("detectedByAllyDamage",  true);

        PLAYER_LOOK_ANGLE = b.comment("Player FOV half-angle (degrees)")
            .defineInRange("PlayerLookAngle", 45.0, 10.0, 180.0);

        MOB_LOOK_ANGLE = b.comment("Mob FOV half-angle")
            .defineInRange("MobLookAngle", 45.0, 10.0, 180.0);

        // Unlike the two half-angles above, this is a full width: 140 means 70° on each side of
        // facing, and 360 is a full circle.
        GENERAL_MOB_FOV = b
            .comment("Base field of view for ALL mobs (hostile, passive, modded)")
            .defineInRange("MobFOV", 140.0, 10.0, 360.0);

        DISABLE_SOUNDS = b.define("disableSounds", true);

        STUN_ATTACK_DAMAGE = b
            .comment("Bonus damage dealt when a stealthing mob closes to melee range, regardless of what weapon it holds")
            .defineInRange("StunAttackDamage", 6.0, 0.0, 40.0);

        // The default 80 ticks is 4 seconds at 20 ticks per second; the maximum of 6000 is 5
        // minutes.
        STUN_DURATION_TICKS = b
            .comment("Stun duration in ticks (20 = 1 second)")
            .defineInRange("StunDurationTicks", 80, 1, 6000);

        // The default list holds both spider types, and the same colon validator applies.
        VANILLA_VISION_MOBS = b
            .comment("Mobs that always keep vanilla (no-FOV-restriction) vision, regardless of vanillaVision above")
            .defineListAllowEmpty(List.of("VanillaVisionMobs"),
                () -> Arrays.asList("minecraft:spider", "minecraft:cave_spider"),
                obj -> obj instanceof String s && s.contains(":")
            );

        DISABLE_VISION_IF_MODS_PRESENT = b
            .comment("If ANY of these mod ids is loaded, my mod own realistic-vision system (MobFOV) disables itself entirely, so it doesn't fight another stealth/vision mod's own logic.")
            .defineListAllowEmpty(List.of("DisableVisionIfModsPresent"),
                () -> Arrays.asList("logicsense"),
                obj -> obj instanceof String
            );

        // Closes the section opened by push, returning the builder to the root before build.
        b.pop();

        // All final handles above are assigned in this block, so every one is set before any
        // caller can read the class.
        SPEC = b.build();
    }
}
