// Stand-in for Forge 47: spawn egg whose entity type comes from a supplier (a RegistryObject), resolved on use.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor, highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.type = type; this.backgroundColor = backgroundColor; this.highlightColor = highlightColor;
    }



    // useOn: spawns the type on top of the clicked block (inside it when it has no collision shape),
    // facing the player; one egg is used unless the player is creative.
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = ctx.m_8083_();
        if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) pos = new BlockPos(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_());
        Mob mob = type.get().m_20615_(level);
        if (mob == null) return InteractionResult.FAIL;
        Player player = ctx.m_43723_();
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player == null ? 0.0F : player.m_146908_() + 180.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        if (!level.m_7967_(mob)) return InteractionResult.FAIL;
        ItemStack stack = ctx.m_43722_();
        if (player == null || !player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
