/*
 * Builds a cluster of four sculk spikes on a 32x32 texture and slides the whole cluster up or down
 * from a raise progress value. createBodyLayer hangs every spike under one part named cluster. The
 * constructor takes a root holding that child and keeps both. The setup method moves only the
 * cluster, so all four spikes rise and sink together.
 */
package com.milavo.wardenreborn.client.model;

import com.milavo.wardenreborn.entity.SculkSpike;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Cluster of sculk spikes. The whole cluster is moved vertically so the spikes
 * rise out of the ground as the entity's raise progress goes up.
 */
public class SculkSpikeModel extends HierarchicalModel<SculkSpike> {
    private final ModelPart root;
    private final ModelPart cluster;

    public SculkSpikeModel(ModelPart root) {
        this.root = root;
        // The name must match the one used in createBodyLayer, or the lookup finds no such part.
        this.cluster = root.m_171324_("cluster");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The cluster holds no cubes of its own. Its height of 24 is the fully raised position
        // that m_6973_ restores at progress 1.
        PartDefinition cluster = root.m_171599_("cluster", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // One tall centre spike flanked by a few smaller ones.
        cluster.m_171599_("spike_main",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-2.0F, -18.0F, -2.0F, 4.0F, 18.0F, 4.0F),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float) Math.toRadians(2)));
        // Each box runs from minus its height up to 0, so its base sits on the cluster pivot and
        // it points upward in this Y-down space. spike_two and spike_three share texture offset
        // (16, 0).
        cluster.m_171599_("spike_two",
                CubeListBuilder.m_171558_().m_171514_(16, 0)
                        .m_171481_(-1.5F, -12.0F, -1.5F, 3.0F, 12.0F, 3.0F),
                PartPose.m_171423_(3.0F, 0.0F, 1.0F, 0.0F, 0.6F, (float) Math.toRadians(14)));
        cluster.m_171599_("spike_three",
                CubeListBuilder.m_171558_().m_171514_(16, 0)
                        .m_171481_(-1.5F, -10.0F, -1.5F, 3.0F, 10.0F, 3.0F),
                PartPose.m_171423_(-3.0F, 0.0F, -1.0F, 0.0F, 1.1F, (float) Math.toRadians(-12)));
        // Unlike the others, this spike leans about X rather than Z.
        cluster.m_171599_("spike_four",
                CubeListBuilder.m_171558_().m_171514_(0, 22)
                        .m_171481_(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F),
                PartPose.m_171423_(0.5F, 0.0F, 3.0F, (float) Math.toRadians(-14), 0.3F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * At progress 0.5 the offset is 24 + 0.5 * 19 = 33.5. At 0 it is 43, which puts the 18-tall
     * main spike's tip at 25, just below the raised base line of 24.
     */
    @Override
    public void m_6973_(SculkSpike entity, float raiseProgress, float limbSwing,
                          float limbSwingAmount, float netHeadYaw, float headPitch) {
        // Fully raised at progress 1; sunk 19 pixels lower at progress 0.
        cluster.f_104201_ = 24.0F + (1.0F - raiseProgress) * 19.0F;
    }
}
