/*
 * Declares every tunable setting of the mod and builds two Forge config specs from them when the
 * class is first loaded. The common spec holds the general, stats and attacks sections, and the
 * client spec holds the presentation section. Each public value handle is assigned inside the
 * static initializer before its spec is built, so other code reads the current setting through the
 * handle's get() once the mod constructor has registered the specs and the config file has loaded.
 */
package com.milavo.wardenreborn;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All compat- and balance-relevant knobs live here.
 */
public final class WRConfig {

    /**
     * Built from the general, stats and attacks sections and registered as the COMMON config type
     * by the mod constructor.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Holds only the presentation section and is registered as the CLIENT config type.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;

    /**
     * The handles are non-final because they can only be assigned inside the static block, from
     * the builder calls that define them.
     */
    public static ForgeConfigSpec.BooleanValue replaceVanillaWarden;
    public static ForgeConfigSpec.DoubleValue healthScalingPerPlayer;
    public static ForgeConfigSpec.BooleanValue rollVanillaWardenLoot;
    public static ForgeConfigSpec.BooleanValue creditVanillaWardenKill;
    public static ForgeConfigSpec.DoubleValue bossHealth;
    public static ForgeConfigSpec.DoubleValue bossArmor;
    public static ForgeConfigSpec.DoubleValue bossArmorToughness;
    public static ForgeConfigSpec.DoubleValue meleeDamage;
    public static ForgeConfigSpec.DoubleValue damageMultiplier;
    public static ForgeConfigSpec.DoubleValue maxSingleHitFraction;
    public static ForgeConfigSpec.DoubleValue projectileDamageReduction;
    public static ForgeConfigSpec.IntValue xpReward;

    public static ForgeConfigSpec.DoubleValue sonicBoomDamage;
    public static ForgeConfigSpec.DoubleValue slamDamage;
    public static ForgeConfigSpec.DoubleValue slamRadius;
    public static ForgeConfigSpec.DoubleValue spikeDamage;
    public static ForgeConfigSpec.DoubleValue beamDamage;
    public static ForgeConfigSpec.BooleanValue enableBurrow;
    public static ForgeConfigSpec.BooleanValue enableBeam;
    public static ForgeConfigSpec.BooleanValue enableEcho;
    public static ForgeConfigSpec.BooleanValue enableSeize;
    public static ForgeConfigSpec.BooleanValue enableLeap;
    public static ForgeConfigSpec.BooleanValue enableGrasp;
    public static ForgeConfigSpec.BooleanValue enableHarvest;
    public static ForgeConfigSpec.BooleanValue enableTotems;
    public static ForgeConfigSpec.BooleanValue oneWardenPerAncientCity;
    public static ForgeConfigSpec.BooleanValue ancientCityRespawn;
    public static ForgeConfigSpec.IntValue spawnCooldownMinutes;
    public static ForgeConfigSpec.DoubleValue spawnCooldownRadius;
    public static ForgeConfigSpec.BooleanValue enableSpikes;
    public static ForgeConfigSpec.BooleanValue enableMinions;
    public static ForgeConfigSpec.IntValue minionsPerSummon;
    public static ForgeConfigSpec.IntValue maxMinions;
    public static ForgeConfigSpec.DoubleValue staggerDamageMultiplier;

    // ---- client ----
    public static ForgeConfigSpec.BooleanValue enableBossMusic;
    public static ForgeConfigSpec.BooleanValue enableScreenShake;
    public static ForgeConfigSpec.DoubleValue screenShakeIntensity;
    public static ForgeConfigSpec.BooleanValue enableFogEffect;

    static {
        // Every push below is matched by a pop before the next section starts, so each section
        // becomes its own top-level table in the config file.
        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();

        common.push("general");
        replaceVanillaWarden = common.comment(
            "If true, every vanilla Warden that spawns (including from Sculk Shriekers) is replaced by the Abyssal Warden boss.")
            .define("replaceVanillaWarden", true);
        // Following the description, with the default 0.5 and three players near the boss, the two
        // extra players add 100 percent, so 700 maximum health becomes 1400; the range allows 0 to
        // 4.
        healthScalingPerPlayer = common.comment(
            "Extra max health fraction added per additional player near the boss when the fight starts (0.5 = +50% per extra player).")
            .defineInRange("healthScalingPerPlayer", 0.5, 0.0, 4.0);
        rollVanillaWardenLoot = common.comment(
            "Compatibility: on death the boss ALSO rolls the vanilla Warden loot table (minecraft:entities/warden),",
            "so mods that add Warden drops through global loot modifiers (e.g. Deeper and Darker) keep working.")
            .define("rollVanillaWardenLoot", true);
        creditVanillaWardenKill = common.comment(
            "Compatibility: killing the boss also counts as killing a vanilla Warden for advancements and statistics.")
            .define("creditVanillaWardenKill", true);
        oneWardenPerAncientCity = common.comment(
            "Only one Warden per Ancient City: while the boss of a city lives (or after it was defeated),",
            "no other Warden can appear in that city. Wardens outside Ancient Cities are not limited.")
            .define("oneWardenPerAncientCity", true);
        // The file key "ancientCityRespawnAfterDefeat" differs from the field name, so renaming
        // either side alone changes nothing in the file, but renaming the key makes existing files
        // fall back to the default.
        ancientCityRespawn = common.comment(
            "If true, a defeated Ancient City can get a new boss later. If false, the city stays silent forever.")
            .define("ancientCityRespawnAfterDefeat", false);
        // Accepts 0 to 1440 minutes, and the description makes 0 switch the cooldown off.
        spawnCooldownMinutes = common.comment(
            "No new boss within spawnCooldownRadius of where one appeared or died in the last N minutes",
            "(real-time minutes of game time). While one is alive nearby, none can appear either. 0 = off.")
            .defineInRange("spawnCooldownMinutes", 10, 0, 1440);
        // Has no description in the file and accepts 8 to 512; per the cooldown description above,
        // it only matters together with spawnCooldownMinutes.
        spawnCooldownRadius = common.defineInRange("spawnCooldownRadius", 64.0, 8.0, 512.0);
        common.pop();

        common.push("stats");
        bossHealth = common.comment(
            "Boss maximum health. Balanced for players in enchanted netherite or strong modded gear.")
            .defineInRange("bossHealth", 700.0, 20.0, 100000.0);
        // Armor and toughness have no description; they accept 0 to 30 and 0 to 20.
        bossArmor = common.defineInRange("bossArmor", 14.0, 0.0, 30.0);
        bossArmorToughness = common.defineInRange("bossArmorToughness", 8.0, 0.0, 20.0);
        meleeDamage = common.comment("Base melee damage (before difficulty scaling).")
            .defineInRange("meleeDamage", 20.0, 1.0, 200.0);
        damageMultiplier = common.comment("Global multiplier applied to all damage the boss deals.")
            .defineInRange("damageMultiplier", 1.0, 0.1, 10.0);
        // With the defaults, 0.08 of 700 maximum health caps one hit at 56 damage, and the upper
        // bound 1.0 lets a hit remove the full maximum health.
        maxSingleHitFraction = common.comment(
            "Damage cap: a single hit can never remove more than this fraction of the boss max health. "
            + "Prevents one-shot cheese from overpowered modded weapons while keeping strong gear relevant.")
            .defineInRange("maxSingleHitFraction", 0.08, 0.01, 1.0);
        // A 10-damage arrow at the default 0.4 deals 6, and 1.0 ignores projectile damage
        // entirely.
        projectileDamageReduction = common.comment(
            "Fraction of projectile damage ignored by the boss (0.4 = takes 60% of arrow damage). "
            + "The boss also counter-attacks persistent snipers.")
            .defineInRange("projectileDamageReduction", 0.4, 0.0, 1.0);
        // An integer reward from 0 to 100000 with no description.
        xpReward = common.defineInRange("xpReward", 500, 0, 100000);
        common.pop();

        common.push("attacks");
        sonicBoomDamage = common.comment("Damage of the reworked, dodgeable Sonic Boom. Bypasses armor like vanilla.")
            .defineInRange("sonicBoomDamage", 20.0, 0.0, 200.0);
        slamDamage = common.comment("Damage of the Seismic Slam shockwave ring. Jump over the ring to avoid it.")
            .defineInRange("slamDamage", 14.0, 0.0, 200.0);
        // Has no description and accepts 3 to 24, so the slam ring always has some reach.
        slamRadius = common.defineInRange("slamRadius", 9.0, 3.0, 24.0);
        spikeDamage = common.comment("Damage of each erupting Sculk Spike.")
            .defineInRange("spikeDamage", 10.0, 0.0, 200.0);
        beamDamage = common.comment("Damage per hit of the sweeping Soul Beam (phase 3). Blocked by walls - use cover.")
            .defineInRange("beamDamage", 8.0, 0.0, 200.0);
        // Burrow, beam and spike toggles are defined without descriptions, so they appear as bare
        // keys in the file.
        enableBurrow = common.define("enableBurrow", true);
        enableBeam = common.define("enableBeam", true);
        enableEcho = common.comment(
            "Echolocation (phase 2+): the boss listens - players who move during the pulse are hit. Stand still or sneak.")
            .define("enableEcho", true);
        enableSeize = common.comment(
            "Seize (phase 2+): the overgrown hand grabs a player; hitting the boss hard enough breaks the grip and staggers it.")
            .define("enableSeize", true);
        enableLeap = common.comment(
            "Leap: crouches, jumps onto a marked spot and crashes down. Leave the glowing ring.")
            .define("enableLeap", true);
        enableGrasp = common.comment(
            "Grasp (phase 2+): rings appear under players, then sculk hands burst out and hold whoever stayed.")
            .define("enableGrasp", true);
        enableHarvest = common.comment(
            "Soul Harvest (phase 2+): souls leave the open ribcage, circle the boss, then fly at players one by one.")
            .define("enableHarvest", true);
        enableTotems = common.comment(
            "Shrieker Call (phase 2+): up to 3 shrieker totems rise and shriek sonic waves until destroyed.")
            .define("enableTotems", true);
        enableSpikes = common.define("enableSpikes", true);
        enableMinions = common.comment("Whether the boss summons Sculk Spawn minions on phase transitions.")
            .define("enableMinions", true);
        // Both minion limits are checked only against their own ranges, so nothing here prevents a
        // per-summon count of 12 with a cap of 6.
        minionsPerSummon = common.defineInRange("minionsPerSummon", 3, 0, 12);
        maxMinions = common.defineInRange("maxMinions", 6, 0, 24);
        // The lower bound 1.0 means a stagger never reduces damage; at the default 1.6, a
        // 20-damage hit deals 32.
        staggerDamageMultiplier = common.comment(
            "Damage multiplier while the boss is staggered (reward window after dodging its big attacks).")
            .defineInRange("staggerDamageMultiplier", 1.6, 1.0, 5.0);
        common.pop();

        // Building the spec fixes its contents, so every common define call has to come before
        // this line.
        COMMON_SPEC = common.build();

        // A separate builder keeps the presentation options out of the common file and in the
        // client-side file.
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        client.push("presentation");
        enableBossMusic = client.comment("Play the Deep Dark boss theme during the fight.")
            .define("enableBossMusic", true);
        enableScreenShake = client.define("enableScreenShake", true);
        // Intensity accepts 0 to 3, with 1.0 as the default.
        screenShakeIntensity = client.defineInRange("screenShakeIntensity", 1.0, 0.0, 3.0);
        enableFogEffect = client.comment("Thicken the fog slightly during the boss fight for atmosphere.")
            .define("enableFogEffect", true);
        client.pop();
        CLIENT_SPEC = client.build();
    }

    /**
     * The private constructor keeps the class a static holder that is never instantiated.
     */
    private WRConfig() {
    }
}
