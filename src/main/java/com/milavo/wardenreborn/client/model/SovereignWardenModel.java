/*
 * Builds and animates a large humanoid model on a 256 by 128 texture. createBodyLayer lays out a
 * tree from a waist pivot, with two-segment legs below and a stacked torso carrying the head,
 * heart, ribs, arms with hands and four back tendrils. The constructor fetches the moving parts
 * back by the same names, so renaming a part in one place breaks the other. Each frame m_6973_
 * resets every part, then adds head look, an attack-damped walk, idle motion and a phase-based
 * heartbeat. Last, it lays the entity's keyframe animations over all of that.
 */
package com.milavo.wardenreborn.client.model;

import com.milavo.wardenreborn.entity.SovereignWarden;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The Sovereign Warden model.
 *
 * Parts are named so {@link SovereignAnimations} can address each part by string.
 */
public class SovereignWardenModel extends HierarchicalModel<SovereignWarden> {
  private final ModelPart root;

  private final ModelPart body;
  private final ModelPart torsoLower;
  private final ModelPart torsoUpper;
  private final ModelPart head;
  private final ModelPart leftTendrilEar;
  private final ModelPart rightTendrilEar;
  private final ModelPart heart;
  private final ModelPart leftArm;
  private final ModelPart rightArm;
  private final ModelPart leftForearm;
  private final ModelPart rightForearm;
  private final ModelPart leftUpperLeg;
  private final ModelPart rightUpperLeg;
  private final ModelPart leftLowerLeg;
  private final ModelPart rightLowerLeg;
  /**
   * Holds tendril1 to tendril4 in that order; m_6973_ uses each index to stagger that tendril's
   * phase.
   */
  private final ModelPart[] backTendrils;

  /**
   * Each part is fetched from its direct parent, following the nesting in createBodyLayer. Horns,
   * ribs and hands are not cached, so m_6973_ never moves them directly.
   */
  public SovereignWardenModel(ModelPart root) {
    this.root = root;
    this.body = root.m_171324_("body");
    this.torsoLower = this.body.m_171324_("torso_lower");
    this.torsoUpper = this.torsoLower.m_171324_("torso_upper");
    this.head = this.torsoUpper.m_171324_("head");
    this.leftTendrilEar = this.head.m_171324_("left_tendril");
    this.rightTendrilEar = this.head.m_171324_("right_tendril");
    this.heart = this.torsoUpper.m_171324_("heart");
    this.leftArm = this.torsoUpper.m_171324_("left_arm");
    this.rightArm = this.torsoUpper.m_171324_("right_arm");
    this.leftForearm = this.leftArm.m_171324_("left_forearm");
    this.rightForearm = this.rightArm.m_171324_("right_forearm");
    this.leftUpperLeg = this.body.m_171324_("left_upper_leg");
    this.rightUpperLeg = this.body.m_171324_("right_upper_leg");
    this.leftLowerLeg = this.leftUpperLeg.m_171324_("left_lower_leg");
    this.rightLowerLeg = this.rightUpperLeg.m_171324_("right_lower_leg");
    this.backTendrils = new ModelPart[] {
        this.torsoUpper.m_171324_("tendril1"),
        this.torsoUpper.m_171324_("tendril2"),
        this.torsoUpper.m_171324_("tendril3"),
        this.torsoUpper.m_171324_("tendril4")
    };
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();

    // Body's origin is the waist.
    PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));

    // Left leg — upper and lower segments pivot from hip and knee
    PartDefinition leftUpperLeg = body.m_171599_("left_upper_leg",
        CubeListBuilder.m_171558_().m_171514_(0, 71).m_171481_(-3.5F, 0.0F, -3.5F, 7.0F, 11.0F, 7.0F),
        PartPose.m_171419_(-4.5F, 0.0F, 0.0F));
    // The knee pivot at y 11 matches the upper leg's 11-unit height, so the lower segment hangs
    // from its bottom. Together the two segments reach 22 below the waist at y 2, down to y 24.
    leftUpperLeg.m_171599_("left_lower_leg",
        CubeListBuilder.m_171558_().m_171514_(29, 71).m_171481_(-3.5F, 0.0F, -4.0F, 7.0F, 11.0F, 8.0F),
        PartPose.m_171419_(0.0F, 11.0F, 0.0F));

    // Mirrors the left leg, using the same texture offsets and box with one extra builder call,
    // placed at x +4.5 instead of -4.5. The lower leg below repeats this pattern.
    PartDefinition rightUpperLeg = body.m_171599_("right_upper_leg",
        CubeListBuilder.m_171558_().m_171514_(0, 71).m_171480_().m_171481_(-3.5F, 0.0F, -3.5F, 7.0F, 11.0F, 7.0F),
        PartPose.m_171419_(4.5F, 0.0F, 0.0F));
    rightUpperLeg.m_171599_("right_lower_leg",
        CubeListBuilder.m_171558_().m_171514_(29, 71).m_171480_().m_171481_(-3.5F, 0.0F, -4.0F, 7.0F, 11.0F, 8.0F),
        PartPose.m_171419_(0.0F, 11.0F, 0.0F));

    // Torso — lower chest + upper chest (breathing)
    PartDefinition torsoLower = body.m_171599_("torso_lower",
        CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7.0F, -10.0F, -4.5F, 14.0F, 10.0F, 9.0F),
        PartPose.m_171419_(0.0F, 0.0F, 0.0F));

    // The pivot at y -10 is the top face of the lower torso box, and the upper box extends 16
    // further up, so tilting torso_upper bends the torso at that seam.
    PartDefinition torsoUpper = torsoLower.m_171599_("torso_upper",
        CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-9.0F, -16.0F, -5.5F, 18.0F, 16.0F, 11.0F),
        PartPose.m_171419_(0.0F, -10.0F, 0.0F));

    // Heart on his chest
    torsoUpper.m_171599_("heart",
        CubeListBuilder.m_171558_().m_171514_(59, 20).m_171481_(-2.5F, -3.0F, -2.0F, 5.0F, 6.0F, 4.0F),
        PartPose.m_171419_(0.0F, -9.0F, -3.0F));

    // Chest plates / rib shapes (static)
    torsoUpper.m_171599_("rib_left",
        CubeListBuilder.m_171558_().m_171514_(152, 11).m_171481_(-6.5F, -14.0F, -6.5F, 4.0F, 12.0F, 1.0F),
        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
    // Uses the same texture offset as rib_left with the extra builder call. Its box spans x 2.5 to
    // 6.5, so the pair straddles the heart at x -2.5 to 2.5.
    torsoUpper.m_171599_("rib_right",
        CubeListBuilder.m_171558_().m_171514_(152, 11).m_171480_().m_171481_(2.5F, -14.0F, -6.5F, 4.0F, 12.0F, 1.0F),
        PartPose.m_171419_(0.0F, 0.0F, 0.0F));

    // Head
    PartDefinition head = torsoUpper.m_171599_("head",
        CubeListBuilder.m_171558_().m_171514_(78, 0).m_171481_(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F),
        PartPose.m_171419_(0.0F, -16.0F, -1.0F));

    // The ear tendrils tilt 12 degrees outward in opposite directions, and m_6973_ adds its twitch
    // on top of these base angles after the reset.
    head.m_171599_("left_tendril",
        CubeListBuilder.m_171558_().m_171514_(115, 0).m_171481_(-0.5F, -8.0F, -1.0F, 1.0F, 8.0F, 2.0F),
        PartPose.m_171423_(-3.5F, -8.5F, 0.0F, 0.0F, 0.0F, (float) Math.toRadians(-12.0)));
    head.m_171599_("right_tendril",
        CubeListBuilder.m_171558_().m_171514_(122, 0).m_171481_(-0.5F, -8.0F, -1.0F, 1.0F, 8.0F, 2.0F),
        PartPose.m_171423_(3.5F, -8.5F, 0.0F, 0.0F, 0.0F, (float) Math.toRadians(12.0)));

    // Antler-like horns.
    head.m_171599_("left_horn",
        CubeListBuilder.m_171558_().m_171514_(129, 0).m_171481_(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F),
        PartPose.m_171423_(-4.0F, -7.0F, 1.0F, (float) Math.toRadians(-10.0), 0.0F, (float) Math.toRadians(-28.0)));
    // The horns mirror each other only in x position and z tilt; each has its own texture offset.
    head.m_171599_("right_horn",
        CubeListBuilder.m_171558_().m_171514_(138, 0).m_171481_(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F),
        PartPose.m_171423_(4.0F, -7.0F, 1.0F, (float) Math.toRadians(-10.0), 0.0F, (float) Math.toRadians(28.0)));

    // Arms: shoulder pads, forearms, and hands with three claws each.
    PartDefinition leftArm = torsoUpper.m_171599_("left_arm",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 48).m_171481_(-3.5F, -2.0F, -3.5F, 7.0F, 14.0F, 7.0F)
            .m_171514_(115, 11).m_171481_(-4.5F, -3.0F, -4.5F, 9.0F, 4.0F, 9.0F),
        PartPose.m_171419_(-10.5F, -14.0F, 0.0F));
    // The forearm pivot at y 12 is where the upper arm box ends (-2 plus 14), and the hand at y 14
    // is the forearm's full height. Each joint therefore bends at the end of the previous segment.
    PartDefinition leftForearm = leftArm.m_171599_("left_forearm",
        CubeListBuilder.m_171558_().m_171514_(29, 48).m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 14.0F, 8.0F),
        PartPose.m_171419_(0.0F, 12.0F, 0.0F));
    // The three 2-wide claws start at x -3.5, -1.0 and 1.5, leaving a 0.5 gap between neighbours,
    // and they share one texture offset.
    leftForearm.m_171599_("left_hand",
        CubeListBuilder.m_171558_()
            .m_171514_(62, 48).m_171481_(-4.0F, 0.0F, -2.5F, 8.0F, 3.0F, 5.0F)
            .m_171514_(89, 48).m_171481_(-3.5F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F)
            .m_171514_(89, 48).m_171481_(-1.0F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F)
            .m_171514_(89, 48).m_171481_(1.5F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F),
        PartPose.m_171419_(0.0F, 14.0F, 0.0F));

    PartDefinition rightArm = torsoUpper.m_171599_("right_arm",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 48).m_171480_().m_171481_(-3.5F, -2.0F, -3.5F, 7.0F, 14.0F, 7.0F)
            .m_171514_(115, 11).m_171480_().m_171481_(-4.5F, -3.0F, -4.5F, 9.0F, 4.0F, 9.0F),
        PartPose.m_171419_(10.5F, -14.0F, 0.0F));
    PartDefinition rightForearm = rightArm.m_171599_("right_forearm",
        CubeListBuilder.m_171558_().m_171514_(29, 48).m_171480_().m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 14.0F, 8.0F),
        PartPose.m_171419_(0.0F, 12.0F, 0.0F));
    rightForearm.m_171599_("right_hand",
        CubeListBuilder.m_171558_()
            .m_171514_(62, 48).m_171480_().m_171481_(-4.0F, 0.0F, -2.5F, 8.0F, 3.0F, 5.0F)
            .m_171514_(89, 48).m_171480_().m_171481_(-3.5F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F)
            .m_171514_(89, 48).m_171480_().m_171481_(-1.0F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F)
            .m_171514_(89, 48).m_171480_().m_171481_(1.5F, 3.0F, -1.0F, 2.0F, 6.0F, 2.0F),
        PartPose.m_171419_(0.0F, 14.0F, 0.0F));

    // Four back tendrils, two on each side
    torsoUpper.m_171599_("tendril1",
        CubeListBuilder.m_171558_().m_171514_(98, 48).m_171481_(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F),
        PartPose.m_171423_(-6.0F, -15.0F, 5.0F, (float) Math.toRadians(-25.0), 0.0F, (float) Math.toRadians(-15.0)));
    // The inner tendrils are longer (12) and tilt back more (35 degrees) than the outer pair (10
    // and 25 degrees), fanning out 6 and 15 degrees on each side.
    torsoUpper.m_171599_("tendril2",
        CubeListBuilder.m_171558_().m_171514_(103, 48).m_171481_(-0.5F, -12.0F, -0.5F, 1.0F, 12.0F, 1.0F),
        PartPose.m_171423_(-2.5F, -16.0F, 5.0F, (float) Math.toRadians(-35.0), 0.0F, (float) Math.toRadians(-6.0)));
    torsoUpper.m_171599_("tendril3",
        CubeListBuilder.m_171558_().m_171514_(108, 48).m_171481_(-0.5F, -12.0F, -0.5F, 1.0F, 12.0F, 1.0F),
        PartPose.m_171423_(2.5F, -16.0F, 5.0F, (float) Math.toRadians(-35.0), 0.0F, (float) Math.toRadians(6.0)));
    torsoUpper.m_171599_("tendril4",
        CubeListBuilder.m_171558_().m_171514_(113, 48).m_171481_(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F),
        PartPose.m_171423_(6.0F, -15.0F, 5.0F, (float) Math.toRadians(-25.0), 0.0F, (float) Math.toRadians(15.0)));

    // Offsets such as (152, 11) for the ribs need room past x 128, so this texture size has to
    // stay at least 256 wide.
    return LayerDefinition.m_171565_(mesh, 256, 128);
  }

  /**
   * Returns the part given to the constructor, which is the tree that the per-frame reset in
   * m_6973_ walks.
   */
  @Override
  public ModelPart m_142109_() {
    return this.root;
  }

  @Override
  public void m_6973_(SovereignWarden entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
    // Reset every part to its base pose each frame so keyframe animations can cleanly
    // overwrite specific channels without accumulating from last frame.
    root.m_171331_().forEach(ModelPart::m_233569_);

    // Head look (attenuated so the giant doesn't snap-turn)
    head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.7F;
    head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.7F;

    // Walking motion is damped while he is mid-attack.
    float walkDamping = entity.getAttackState() == SovereignWarden.NONE ? 1.0F : 0.3F;
    float walkAngle = limbSwing * 0.32F;
    // limbSwingAmount is boosted by 1.4 and capped at 1.0 before damping: 0.5 gives 0.7, while 0.8
    // already hits the cap, which mid-attack becomes 0.3. All walk terms below use += so they add
    // to the freshly reset pose.
    float walkAmp = Math.min(1.0F, limbSwingAmount * 1.4F) * walkDamping;
    leftUpperLeg.f_104203_ += Mth.m_14089_(walkAngle) * 0.65F * walkAmp;
    // The added PI keeps the right leg half a cycle apart from the left.
    rightUpperLeg.f_104203_ += Mth.m_14089_(walkAngle + (float) Math.PI) * 0.65F * walkAmp;
    // Math.max(0, ...) drops the negative half of the wave, so each knee bends only one way. The
    // +1.2 offset makes the knee lag behind its hip.
    leftLowerLeg.f_104203_ += Math.max(0, Mth.m_14089_(walkAngle + 1.2F)) * 0.5F * walkAmp;
    rightLowerLeg.f_104203_ += Math.max(0, Mth.m_14089_(walkAngle + (float) Math.PI + 1.2F)) * 0.5F * walkAmp;
    // Heavy arms swing opposite to his legs for a brutish lumber
    leftArm.f_104203_ += Mth.m_14089_(walkAngle + (float) Math.PI) * 0.45F * walkAmp;
    rightArm.f_104203_ += Mth.m_14089_(walkAngle) * 0.45F * walkAmp;
    // Slight weight shift
    torsoLower.f_104205_ += Mth.m_14089_(walkAngle) * 0.05F * walkAmp;
    // Math.abs keeps this body offset from going negative, so the body shifts in only one
    // direction during the stride.
    body.f_104201_ += Math.abs(Mth.m_14031_(walkAngle)) * 1.2F * walkAmp;

    // Idle breathing + antenna twitch so he's never a statue
    torsoUpper.f_104203_ += Mth.m_14031_(ageInTicks * 0.06F) * 0.02F;
    // Both ears share one rate. The right ear adds a 0.9 phase lead, and -= flips its whole term,
    // including the -0.02 bias, so the pair moves mirrored but not in lockstep.
    leftTendrilEar.f_104205_ += Mth.m_14031_(ageInTicks * 0.12F) * 0.12F - 0.02F;
    rightTendrilEar.f_104205_ -= Mth.m_14031_(ageInTicks * 0.12F + 0.9F) * 0.12F - 0.02F;
    // Idle tendrils writhe.
    for (int i = 0; i < backTendrils.length; i++) {
      // Offsetting by i times 1.1 and i times 0.7 gives each tendril its own phase. The differing
      // rates of 0.09 and 0.07 let the two channels drift apart.
      backTendrils[i].f_104203_ += Mth.m_14031_(ageInTicks * 0.09F + i * 1.1F) * 0.09F;
      backTendrils[i].f_104205_ += Mth.m_14089_(ageInTicks * 0.07F + i * 0.7F) * 0.06F;
    }

    // Heartbeat pulses faster in later phases.
    int phase = entity.getPhase();
    // Phase 3 beats fastest at 0.5 and phase 2 at 0.34; any other phase value, including 1, falls
    // to 0.22.
    float beatSpeed = phase == 3 ? 0.5F : (phase == 2 ? 0.34F : 0.22F);
    // The pulse is centred on 1.0 and moves 0.14 per unit of the wave, and all three heart fields
    // below get this same value.
    float beat = 1.0F + 0.14F * Mth.m_14031_(ageInTicks * beatSpeed);
    heart.f_233553_ = beat;
    heart.f_233554_ = beat;
    heart.f_233555_ = beat;

    // Keyframe overlays
    m_233381_(entity.emergeAnim, SovereignAnimations.EMERGE, ageInTicks);
    m_233381_(entity.roarAnim, SovereignAnimations.ROAR, ageInTicks);
    m_233381_(entity.meleeAnim, SovereignAnimations.MELEE, ageInTicks);
    m_233381_(entity.slamAnim, SovereignAnimations.SLAM, ageInTicks);
    m_233381_(entity.sonicAnim, SovereignAnimations.SONIC, ageInTicks);
    m_233381_(entity.barrageAnim, SovereignAnimations.BARRAGE, ageInTicks);
    m_233381_(entity.spikesAnim, SovereignAnimations.SPIKES, ageInTicks);
    m_233381_(entity.burrowAnim, SovereignAnimations.BURROW, ageInTicks);
    m_233381_(entity.emergeAttackAnim, SovereignAnimations.EMERGE_ATTACK, ageInTicks);
    m_233381_(entity.beamAnim, SovereignAnimations.BEAM, ageInTicks);
    m_233381_(entity.staggerAnim, SovereignAnimations.STAGGER, ageInTicks);
    m_233381_(entity.phaseRoarAnim, SovereignAnimations.PHASE_ROAR, ageInTicks);
    m_233381_(entity.deathAnim, SovereignAnimations.DEATH, ageInTicks);
  }
}
