/*
 * Sword whose right-click fires a slash from the player's eyes along the look direction for up to
 * 12 blocks, cut short at the first block collider it meets. On the server it traces the line,
 * spaces particles along it and damages each living entity whose box centre lies within 1.3 of the
 * segment, using distanceToSegment for the test. It then plays a sound, wears the stack by 2 and
 * starts the cooldown. The hand swing runs on both sides.
 */
package com.milavo.wardenreborn.item;

import com.milavo.wardenreborn.registry.WRItems;
import com.milavo.wardenreborn.registry.WRSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeTier;

/**
 * Right-click unleashes a particle slash along the look direction, damaging
 * living entities close to its path up to the first block in the way.
 * Carries the attribute bonuses of a sword of its tier.
 */
public class EchoingEdgeItem extends SwordItem {

    /**
     * Mining level 4, 2531 uses, speed 9.0, attack bonus 7.0, enchantability 17, the given block
     * tag, and repair with the Heart of the Deep item.
     */
    public static final Tier TIER = new ForgeTier(
            4, 2531, 9.0f, 7.0f, 17,
            BlockTags.f_144284_,
            () -> Ingredient.m_43929_(WRItems.HEART_OF_THE_DEEP.get()));

    private static final double SLASH_RANGE = 12.0;
    private static final float SLASH_DAMAGE = 8.0f;
    private static final int SLASH_COOLDOWN = 160; // 8 s

    public EchoingEdgeItem(Properties properties) {
        // The melee damage bonus comes to 3 plus the tier's 7.0, so 10, with an attack speed
        // modifier of -2.4.
        super(TIER, 3, -2.4f, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            Vec3 endNominal = eye.m_82549_(look.m_82490_(SLASH_RANGE));
            // Stop the visual/hit line where it connects with terrain.
            HitResult blocked = level.m_45547_(new ClipContext(eye, endNominal,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // A MISS keeps the full 12-block end; otherwise the line stops at the hit location.
            Vec3 end = blocked.m_6662_() == HitResult.Type.MISS ? endNominal : blocked.m_82450_();

            if (level instanceof ServerLevel serverLevel) {
                double length = eye.m_82554_(end);
                // Particles start 1 block out and step by 1.5, so a clear 12-block line gives 8 of
                // them, at 1, 2.5, 4 and so on up to 11.5.
                for (double d = 1.0; d < length; d += 1.5) {
                    Vec3 p = eye.m_82549_(look.m_82490_(d));
                    serverLevel.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
                }
            }
            // Damage everything roughly within a narrow tube along the swept path.
            for (LivingEntity victim : level.m_45976_(LivingEntity.class,
                    new AABB(eye, end).m_82400_(1.5))) {
                // The 1.5 box inflation only pre-selects candidates. The 1.3 distance from each
                // victim's box centre to the segment decides who is hit, and the user is never
                // hit.
                if (victim == player || !(distanceToSegment(victim.m_20191_().m_82399_(), eye, end) < 1.3)) {
                    continue;
                }
                victim.m_6469_(level.m_269111_().m_269285_(player), SLASH_DAMAGE);
            }

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    WRSounds.EDGE_SLASH.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
            // Costs 2 durability per slash; the callback receives the hand used, for the break.
            stack.m_41622_(2, player, p -> p.m_21190_(hand));
            // The cooldown starts whether or not anything was hit.
            player.m_36335_().m_41524_(this, SLASH_COOLDOWN);
        }
        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Projects the point onto the segment, clamps the fraction to 0..1 and measures to that
     * closest point. From (0,0,0) to (10,0,0), point (4,1,0) gives t 0.4 and distance 1, while
     * point (-1,0,0) clamps to the start, also distance 1.
     */
    private static double distanceToSegment(Vec3 point, Vec3 from, Vec3 to) {
        Vec3 segment = to.m_82546_(from);
        double lengthSquared = segment.m_82556_();
        // A near-zero length would mean dividing by almost nothing, so the distance to the start
        // is used instead.
        if (lengthSquared < 1.0e-6) {
            return point.m_82554_(from);
        }
        double t = Mth.m_14008_(point.m_82546_(from).m_82526_(segment) / lengthSquared, 0.0, 1.0);
        return point.m_82554_(from.m_82549_(segment.m_82490_(t)));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.wardenreborn.echoing_edge.desc")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.wardenreborn.echoing_edge.desc2")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
