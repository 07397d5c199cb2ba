// Stand-in for Minecraft 1.20.1: definition of a model part (boxes, pose, named children).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }

    /** addOrReplaceChild. */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        // The child keeps the builder itself, so boxes added to it later still get baked; the game
        // copies the box list at this call.
        PartDefinition child = new PartDefinition(cubes, pose);
        children.put(name, child);
        return child;
    }

    /** bake: a fresh part tree at this definition's pose. */
    public ModelPart m_171583_(int texW, int texH) {
        List<ModelPart.Cube> built = new ArrayList<>();
        for (CubeListBuilder.Box b : cubes.boxes)
            built.add(new ModelPart.Cube(b.u(), b.v(), b.x(), b.y(), b.z(), b.w(), b.h(), b.d(), b.mirror(), texW, texH));
        Map<String, ModelPart> kids = new LinkedHashMap<>();
        children.forEach((name, c) -> kids.put(name, c.m_171583_(texW, texH)));
        ModelPart part = new ModelPart(built, kids);
        part.m_171322_(pose);
        return part;
    }
}
