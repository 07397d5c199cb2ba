/*
 * Builds and animates a small four-legged model on a 64 by 32 texture. createBodyLayer lays out a
 * body with two small cubes on top and four legs parented to it. The constructor fetches those
 * parts back by the same string names, so the two must stay in sync. Each frame m_6973_ writes new
 * values onto the cached legs and body.
 */
package com.milavo.wardenreborn.client.model;

import com.milavo.wardenreborn.entity.SculkSpawn;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class SculkSpawnModel extends HierarchicalModel<SculkSpawn> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart frontLeftLeg;
    private final ModelPart frontRightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart backRightLeg;

    /**
     * The legs are fetched from body, not root, because createBodyLayer creates them as children
     * of body.
     */
    public SculkSpawnModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.frontLeftLeg = this.body.m_171324_("front_left_leg");
        this.frontRightLeg = this.body.m_171324_("front_right_leg");
        this.backLeftLeg = this.body.m_171324_("back_left_leg");
        this.backRightLeg = this.body.m_171324_("back_right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Body sits at y 20, and its main 8x6x10 box spans y -6 to 0, so legs pivoting at the
        // body's origin hang from its underside. The two extra boxes stack on top of it, spanning
        // y -9 to -6 and -8 to -6.
        PartDefinition body = partdefinition.m_171599_(
            "body",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -6.0F, -5.0F, 8.0F, 6.0F, 10.0F)
                .m_171514_(36, 16).m_171481_(-1.5F, -9.0F, -2.0F, 3.0F, 3.0F, 3.0F)
                .m_171514_(36, 22).m_171481_(1.0F, -8.0F, 1.0F, 2.0F, 2.0F, 2.0F),
            PartPose.m_171419_(0.0F, 20.0F, 0.0F)
        );

        body.m_171599_(
            "front_left_leg",
            CubeListBuilder.m_171558_().m_171514_(36, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(-3.0F, 0.0F, -3.5F)
        );
        // The right legs reuse the left legs' texture offsets and boxes with one extra builder
        // call and sit at x +3 instead of -3. The back pair uses texture offset (36, 7) and z
        // +3.5.
        body.m_171599_(
            "front_right_leg",
            CubeListBuilder.m_171558_().m_171514_(36, 0).m_171480_().m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(3.0F, 0.0F, -3.5F)
        );
        body.m_171599_(
            "back_left_leg",
            CubeListBuilder.m_171558_().m_171514_(36, 7).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(-3.0F, 0.0F, 3.5F)
        );
        body.m_171599_(
            "back_right_leg",
            CubeListBuilder.m_171558_().m_171514_(36, 7).m_171480_().m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(3.0F, 0.0F, 3.5F)
        );
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(SculkSpawn entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // With limbSwingAmount 0 every leg value is 0 whatever phase is, so a mob standing still
        // keeps its legs at rest.
        float legAmt = 0.9F;
        float phase  = limbSwing * 0.9F;
        float leftFB  = Mth.m_14089_(phase) * legAmt * limbSwingAmount;
        // Adding PI shifts the wave by half a cycle, so rightFB always sits at the opposite point
        // of the wave from leftFB.
        float rightFB = Mth.m_14089_(phase + (float) Math.PI) * legAmt * limbSwingAmount;

        // Diagonal leg pairs swing forward/back in opposite phase
        this.frontLeftLeg.f_104203_  =  leftFB;
        this.backRightLeg.f_104203_  =  leftFB;
        this.frontRightLeg.f_104203_ =  rightFB;
        this.backLeftLeg.f_104203_   =  rightFB;

        // Converts degrees to radians and keeps 30 percent, so a 90 degree yaw turns the body by
        // about 0.47.
        this.body.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.3F; // subtle turn
        // 20.0 equals the body's pose offset from createBodyLayer, so the small wave rides on the
        // rest height rather than replacing it.
        this.body.f_104201_ = 20.0F + Mth.m_14031_(ageInTicks * 0.15F) * 0.4F;     // slow breathing bob
    }
}
