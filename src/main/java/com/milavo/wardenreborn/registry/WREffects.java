/*
 * Declares the mod's deferred registry of mob effects and queues one harmful effect, which is
 * reached through SCULK_DAZE once Forge has run the registration.
 */
package com.milavo.wardenreborn.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WREffects {

    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "wardenreborn");

    /**
     * The empty anonymous subclass is needed because MobEffect's constructor is protected.
     */
    public static final RegistryObject<MobEffect> SCULK_DAZE =
            EFFECTS.register("sculk_daze", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x0E5A64) { });

    private WREffects() {
    }
}
