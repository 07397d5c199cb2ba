// Stand-in for Minecraft 1.20.1: loot parameter sets (ENTITY: what an entity's death loot gets).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

public class LootContextParamSets {
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(f_81455_, f_81460_, f_81457_), Set.of(f_81458_, f_81459_, f_81456_));
}
