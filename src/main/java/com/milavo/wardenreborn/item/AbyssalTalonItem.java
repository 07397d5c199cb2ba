/*
 * Defines a sword whose use action places a row of SculkSpike entities along the player's
 * horizontal facing, each set on the floor found by groundY. The spikes, sound, durability cost
 * and cooldown are applied only when level.f_46443_ is false, while the swing and the returned
 * holder happen in every case.
 */
package com.milavo.wardenreborn.item;

import com.milavo.wardenreborn.entity.SculkSpike;
import com.milavo.wardenreborn.registry.WRSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeTier;

public class AbyssalTalonItem extends SwordItem {

    /**
     * ForgeTier arguments are harvest level 4, 2600 uses, speed 9, attack bonus 7 and
     * enchantability 15, followed by the block tag and the repair ingredient.
     */
    public static final Tier TIER = new ForgeTier(4, 2600, 9.0F, 7.0F, 15,
            BlockTags.f_144284_, () -> Ingredient.m_43929_(Items.f_220224_));

    private static final int SPIKES = 8;
    private static final float SPIKE_DAMAGE = 9.0F;
    private static final int COOLDOWN = 160; // 8 s

    public AbyssalTalonItem(Item.Properties properties) {
        // SwordItem adds 4 to the tier's attack bonus and sets the attack speed modifier to -2.9.
        super(TIER, 4, -2.9F, properties);
    }

    /** Right-click sends a line of sculk spikes forward along the horizontal look direction */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            Vec3 look = player.m_20154_();
            // The vertical part is zeroed and the vector renormalised, so looking up or down does
            // not shorten the row.
            Vec3 dir = new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_();

            for (int i = 0; i < SPIKES; i++) {
                // Spikes start 1.8 blocks out and step 1.4, so the eighth lands at 1.8 + 7 * 1.4 =
                // 11.6 blocks; the fifth constructor argument grows 2, 4, up to 16 along the row.
                double d = 1.8D + i * 1.4D;
                double x = player.m_20185_() + dir.f_82479_ * d;
                double z = player.m_20189_() + dir.f_82481_ * d;
                double y = groundY(level, x, player.m_20186_(), z);
                // A spot with no floor in range is skipped rather than ending the row, so gaps can
                // appear over pits or walls.
                if (Double.isNaN(y)) continue;
                level.m_7967_(new SculkSpike(level, x, y, z, 2 + i * 2, player, SPIKE_DAMAGE));
            }

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    WRSounds.BOSS_SPIKES.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
            stack.m_41622_(3, player, user -> user.m_21190_(hand));
            player.m_36335_().m_41524_(this, COOLDOWN);
        }

        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /** Scans down from two blocks above y for an empty block resting on a solid one; NaN if none within six blocks */
    private static double groundY(Level level, double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                Mth.m_14107_(x), Mth.m_14107_(y + 2.0D), Mth.m_14107_(z));
        for (int i = 0; i < 6; i++) {
            BlockPos below = pos.m_7495_();
            boolean here = level.m_8055_(pos)
                    .m_60812_(level, pos).m_83281_();
            boolean down = !level.m_8055_(below)
                    .m_60812_(level, below).m_83281_();
            if (here && down) {
                // Returns the empty block's own y, the top of the solid block; for a player at y
                // 64 in open air on a floor at 63, the scan starts at 66 and stops at 64.
                return pos.m_123342_();
            }
            pos.m_122184_(0, -1, 0);
        }
        return Double.NaN;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.wardenreborn.abyssal_talon.desc")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.wardenreborn.abyssal_talon.lore")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
