/*
 * Builds a fixed set of keyframed animation definitions, each held in a public static final field,
 * for a model whose parts are addressed by name strings such as body, head, torso_upper, the arms,
 * forearms, ribs and legs. Four private helpers do the construction. rot and pos turn a time and
 * three floats into a Keyframe with one shared interpolation constant, and rotCh and posCh wrap
 * keyframes into an AnimationChannel for one of two target constants. Each field chains
 * AnimationDefinition.Builder.m_232275_ with a length, then one m_232279_ per part and channel,
 * then m_232282_. All values are fixed at class initialization, and the class keeps no other
 * state.
 */
package com.milavo.wardenreborn.client.model;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * The class is final and has only static members, so the definitions are reached only through its
 * fields. Static fields initialize in the order written, but every field calls only the static
 * helpers and never another field, so the constants can be reordered freely. Most definitions
 * mirror left and right limbs: the x value is shared and the z value flips sign, or the y value
 * for the ribs. EMERGE shows this at time 0, with left_arm at z -20 and right_arm at z 20.
 */
public final class SovereignAnimations {
    /**
     * Private and empty, so no instance can be made and the class serves only as a holder of
     * constants.
     */
    private SovereignAnimations() {}

    /**
     * Builds one keyframe for rotCh channels. The first argument is the time stamp, and the other
     * three go through KeyframeAnimations.m_253186_ into the keyframe's vector. Every rot keyframe
     * uses the interpolation constant f_232230_, so changing it here changes how every rot
     * keyframe blends. Within a channel the calls are written in ascending time order, for example
     * 0.0, 1.5, 2.6, 3.1 and 4.0 for EMERGE's left_arm.
     */
    private static Keyframe rot(float seconds, float x, float y, float z) {
        return new Keyframe(seconds, KeyframeAnimations.m_253186_(x, y, z), AnimationChannel.Interpolations.f_232230_);
    }

    /**
     * Has the same shape as rot but passes the three floats through KeyframeAnimations.m_253126_,
     * and its keyframes belong in posCh channels. In this class only the body part gets posCh
     * channels, and only the y argument ever differs from zero, for example -56 at time 0 of
     * EMERGE rising to 0 at 2.4.
     */
    private static Keyframe pos(float seconds, float x, float y, float z) {
        return new Keyframe(seconds, KeyframeAnimations.m_253126_(x, y, z), AnimationChannel.Interpolations.f_232230_);
    }

    /**
     * Groups rot keyframes into one channel aimed at target f_232251_. A rotCh call with pos
     * keyframes would still compile, since both helpers return a plain Keyframe, so pairing rot
     * with rotCh and pos with posCh is a rule the code keeps only by hand.
     */
    private static AnimationChannel rotCh(Keyframe... frames) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_, frames);
    }

    /**
     * Groups pos keyframes into one channel aimed at target f_232250_. It is used for the body
     * part only, and the same by-hand pairing rule as rotCh applies.
     */
    private static AnimationChannel posCh(Keyframe... frames) {
        return new AnimationChannel(AnimationChannel.Targets.f_232250_, frames);
    }

    /**
     * Length 4.0. The body starts 56 below its rest y and rises in stages: -54 at 0.4, -30 at 1.2,
     * -6 at 2.0 and 0 at 2.4, then holds to 4.0. The climb speeds up from 2 units in the first 0.4
     * seconds to 24 units per 0.8 seconds in the middle. The arms start raised at x -170 and
     * settle to 0 at 2.6. They flare to x -30 at 3.1, with z -60 on the left and 60 on the right,
     * and rest at 4.0. Head and torso_upper tilt to -40 and -16 at that same 3.1 mark.
     */
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, -56.0F, 0.0F),
                    pos(0.4F, 0.0F, -54.0F, 0.0F),
                    pos(1.2F, 0.0F, -30.0F, 0.0F),
                    pos(2.0F, 0.0F, -6.0F, 0.0F),
                    pos(2.4F, 0.0F, 0.0F, 0.0F),
                    pos(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, -170.0F, 0.0F, -20.0F),
                    rot(1.5F, -100.0F, 0.0F, -25.0F),
                    rot(2.6F, 0.0F, 0.0F, 0.0F),
                    rot(3.1F, -30.0F, 0.0F, -60.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, -170.0F, 0.0F, 20.0F),
                    rot(1.5F, -100.0F, 0.0F, 25.0F),
                    rot(2.6F, 0.0F, 0.0F, 0.0F),
                    rot(3.1F, -30.0F, 0.0F, 60.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, -25.0F, 0.0F, 0.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F),
                    rot(3.1F, -40.0F, 0.0F, 0.0F),
                    rot(3.6F, -35.0F, 0.0F, 0.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 10.0F, 0.0F, 0.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F),
                    rot(3.1F, -16.0F, 0.0F, 0.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 2.0, and each of its four channels begins and ends at zero, so every part is left at
     * rest. torso_upper and head first move to 25 and 20 at 0.3, then swing to -18 and -38 at 0.8.
     * The arms hold still until 0.8 and then reach x -25, with z -65 on the left and 65 on the
     * right. These poses ease slightly by 1.5, to -16, -32 and z 60 and -60, before all return to
     * zero at 2.0.
     */
    public static final AnimationDefinition ROAR = AnimationDefinition.Builder.m_232275_(2.0F)
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, 25.0F, 0.0F, 0.0F),
                    rot(0.8F, -18.0F, 0.0F, 0.0F),
                    rot(1.5F, -16.0F, 0.0F, 0.0F),
                    rot(2.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, 20.0F, 0.0F, 0.0F),
                    rot(0.8F, -38.0F, 0.0F, 0.0F),
                    rot(1.5F, -32.0F, 0.0F, 0.0F),
                    rot(2.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.8F, -25.0F, 0.0F, -65.0F),
                    rot(1.5F, -20.0F, 0.0F, -60.0F),
                    rot(2.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.8F, -25.0F, 0.0F, 65.0F),
                    rot(1.5F, -20.0F, 0.0F, 60.0F),
                    rot(2.0F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 2.0, with the two arms swinging one after the other. right_arm reaches x -155 at 0.3,
     * snaps to 25 at 0.6 and rests at 1.0. left_arm holds zero through the 0.9 keyframe, then runs
     * the same x values with z mirrored at 1.05, 1.3 and 1.75. Without that zero keyframe at 0.9,
     * the left arm would drift from 0 toward -155 across the whole first second. Each forearm
     * follows its arm at the same times, and torso_upper's y turns through 20, -16, -20 and 16 to
     * track each swing.
     */
    public static final AnimationDefinition MELEE = AnimationDefinition.Builder.m_232275_(2.0F)
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, -155.0F, 0.0F, 25.0F),
                    rot(0.6F, 25.0F, 0.0F, -10.0F),
                    rot(1.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_forearm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, -40.0F, 0.0F, 0.0F),
                    rot(0.6F, 10.0F, 0.0F, 0.0F),
                    rot(1.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.9F, 0.0F, 0.0F, 0.0F),
                    rot(1.05F, -155.0F, 0.0F, -25.0F),
                    rot(1.3F, 25.0F, 0.0F, 10.0F),
                    rot(1.75F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_forearm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.9F, 0.0F, 0.0F, 0.0F),
                    rot(1.05F, -40.0F, 0.0F, 0.0F),
                    rot(1.3F, 10.0F, 0.0F, 0.0F),
                    rot(1.75F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, 0.0F, 20.0F, 0.0F),
                    rot(0.6F, 8.0F, -16.0F, 0.0F),
                    rot(1.05F, 0.0F, -20.0F, 0.0F),
                    rot(1.3F, 8.0F, 16.0F, 0.0F),
                    rot(2.0F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 3.0, although no channel has a keyframe after 2.4 and the body's last one is at 1.9.
     * The arms rise to x -170 by 0.5 and creep to -175 by 1.2. Then they drop 215, to x 40, within
     * 0.3 seconds at 1.5. At that same 1.5 mark, torso_upper goes from -14 to 34 and head from -18
     * to 14. The body's y dips to -4 at 0.25, rebounds to 2 at 0.6 and dips to -3 at 1.5 before
     * settling at 0 by 1.9.
     */
    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.m_232275_(3.0F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, 0.0F, 0.0F),
                    pos(0.25F, 0.0F, -4.0F, 0.0F),
                    pos(0.6F, 0.0F, 2.0F, 0.0F),
                    pos(1.5F, 0.0F, -3.0F, 0.0F),
                    pos(1.9F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, -170.0F, 0.0F, -18.0F),
                    rot(1.2F, -175.0F, 0.0F, -12.0F),
                    rot(1.5F, 40.0F, 0.0F, -5.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, -170.0F, 0.0F, 18.0F),
                    rot(1.2F, -175.0F, 0.0F, 12.0F),
                    rot(1.5F, 40.0F, 0.0F, 5.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.25F, 18.0F, 0.0F, 0.0F),
                    rot(1.2F, -14.0F, 0.0F, 0.0F),
                    rot(1.5F, 34.0F, 0.0F, 0.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.2F, -18.0F, 0.0F, 0.0F),
                    rot(1.5F, 14.0F, 0.0F, 0.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 2.25. torso_upper draws back to x -22 at 0.5 and stays near -24 until 1.4. It then
     * flips to 14 at 1.6, a change of 38 in 0.2 seconds, while head goes from -28 to 18 between
     * 0.5 and 1.6. The rib parts turn on y, from -40 and 40 at 0.5 to -45 and 45 at 1.6, and close
     * at 2.1, 0.15 before the other channels reach zero at 2.25. The arms swing out to x 20 with z
     * -30 and 30, then to 25 with z -35 and 35.
     */
    public static final AnimationDefinition SONIC = AnimationDefinition.Builder.m_232275_(2.25F)
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, -22.0F, 0.0F, 0.0F),
                    rot(1.4F, -24.0F, 0.0F, 0.0F),
                    rot(1.6F, 14.0F, 0.0F, 0.0F),
                    rot(2.25F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_left", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 0.0F, -40.0F, 0.0F),
                    rot(1.6F, 0.0F, -45.0F, 0.0F),
                    rot(2.1F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_right", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 0.0F, 40.0F, 0.0F),
                    rot(1.6F, 0.0F, 45.0F, 0.0F),
                    rot(2.1F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, -28.0F, 0.0F, 0.0F),
                    rot(1.6F, 18.0F, 0.0F, 0.0F),
                    rot(2.25F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 20.0F, 0.0F, -30.0F),
                    rot(1.6F, 25.0F, 0.0F, -35.0F),
                    rot(2.25F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 20.0F, 0.0F, 30.0F),
                    rot(1.6F, 25.0F, 0.0F, 35.0F),
                    rot(2.25F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 4.0 for a held pose. Ribs at y -35 and 35 and arms at x 15 with z -45 and 45 reach
     * their pose at 0.5 and keep it until 3.4, because both keyframes carry the same values.
     * Removing the 3.4 keyframe would turn the hold into a slow return over 3.5 seconds. Only
     * torso_upper keeps moving, swinging between about -10 and -18 at 0.9, 1.5, 2.1, 2.7 and 3.3,
     * roughly every 0.6 seconds, so the held pose still pulses. All parts are back at zero at 4.0.
     */
    public static final AnimationDefinition BARRAGE = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, -16.0F, 0.0F, 0.0F),
                    rot(0.9F, -10.0F, 0.0F, 0.0F),
                    rot(1.5F, -18.0F, 0.0F, 0.0F),
                    rot(2.1F, -10.0F, 0.0F, 0.0F),
                    rot(2.7F, -18.0F, 0.0F, 0.0F),
                    rot(3.3F, -12.0F, 0.0F, 0.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_left", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 0.0F, -35.0F, 0.0F),
                    rot(3.4F, 0.0F, -35.0F, 0.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_right", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 0.0F, 35.0F, 0.0F),
                    rot(3.4F, 0.0F, 35.0F, 0.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 15.0F, 0.0F, -45.0F),
                    rot(3.4F, 15.0F, 0.0F, -45.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 15.0F, 0.0F, 45.0F),
                    rot(3.4F, 15.0F, 0.0F, 45.0F),
                    rot(4.0F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 2.25, yet every channel ends at 1.4. Only the right arm acts. right_arm goes from x
     * -120 at 0.4 to 45 at 0.7, a swing of 165 in 0.3 seconds, and right_forearm moves from -30 to
     * 15 at the same marks. Meanwhile torso_upper twists on y from -18 to 16 as its x goes to 30
     * and 32. head has a single peak of x 22 at 0.4 and returns to zero by 1.4.
     */
    public static final AnimationDefinition SPIKES = AnimationDefinition.Builder.m_232275_(2.25F)
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, 30.0F, -18.0F, 0.0F),
                    rot(0.7F, 32.0F, 16.0F, 0.0F),
                    rot(1.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, -120.0F, 0.0F, 20.0F),
                    rot(0.7F, 45.0F, 0.0F, -6.0F),
                    rot(1.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_forearm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, -30.0F, 0.0F, 0.0F),
                    rot(0.7F, 15.0F, 0.0F, 0.0F),
                    rot(1.4F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, 22.0F, 0.0F, 0.0F),
                    rot(1.4F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 1.5, and unlike most definitions here it does not end at rest. The body ends at y
     * -60, held from 1.25 to 1.5, and torso_upper's last keyframe is x 50 at 1.25. The body sinks
     * slowly at first, reaching -10 by 0.6, and then fast, another 50 over 0.65 seconds. The arms
     * alternate every 0.3 seconds between x -120 and -30. The left arm reaches -120 at 0.3 and
     * 0.9, the right at 0.6 and 1.2, so one arm is up whenever the other is down.
     */
    public static final AnimationDefinition BURROW = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, 0.0F, 0.0F),
                    pos(0.6F, 0.0F, -10.0F, 0.0F),
                    pos(1.25F, 0.0F, -60.0F, 0.0F),
                    pos(1.5F, 0.0F, -60.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 42.0F, 0.0F, 0.0F),
                    rot(1.25F, 50.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, -120.0F, 0.0F, -10.0F),
                    rot(0.6F, -30.0F, 0.0F, 0.0F),
                    rot(0.9F, -120.0F, 0.0F, -10.0F),
                    rot(1.2F, -30.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.3F, -30.0F, 0.0F, 0.0F),
                    rot(0.6F, -120.0F, 0.0F, 10.0F),
                    rot(0.9F, -30.0F, 0.0F, 0.0F),
                    rot(1.2F, -120.0F, 0.0F, 10.0F)))
            .m_232282_();

    /**
     * Length 1.5. The body starts at y -60, the value BURROW ends on, and shoots to -6 within 0.25
     * seconds. It overshoots to 4 at 0.4 and settles at 0 by 0.6. The first keyframe of every
     * channel is nonzero, so this definition opens on a pose rather than at rest: arms at x -170
     * with z -10 and 10, torso_upper at 20 and head at 10. All rot channels reach zero at 1.2, 0.3
     * seconds before the length ends.
     */
    public static final AnimationDefinition EMERGE_ATTACK = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, -60.0F, 0.0F),
                    pos(0.25F, 0.0F, -6.0F, 0.0F),
                    pos(0.4F, 0.0F, 4.0F, 0.0F),
                    pos(0.6F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, -170.0F, 0.0F, -10.0F),
                    rot(0.4F, -140.0F, 0.0F, -60.0F),
                    rot(1.2F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, -170.0F, 0.0F, 10.0F),
                    rot(0.4F, -140.0F, 0.0F, 60.0F),
                    rot(1.2F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 20.0F, 0.0F, 0.0F),
                    rot(0.4F, -20.0F, 0.0F, 0.0F),
                    rot(1.2F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 10.0F, 0.0F, 0.0F),
                    rot(0.4F, -30.0F, 0.0F, 0.0F),
                    rot(1.2F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    /**
     * Length 6.0, the longest in the class. The ribs open to y -55 and 55 by 1.2. By 1.5 the head
     * tilts to x 24 and the arms reach x 30 with z -40 and 40. Each of these holds until 5.25
     * through a repeated keyframe and closes by 6.0. torso_upper instead alternates between -18
     * and -15 at 1.5, 2.6, 3.7 and 4.8, about 1.1 seconds apart, then returns from -18 at 5.25 to
     * zero at 6.0.
     */
    public static final AnimationDefinition BEAM = AnimationDefinition.Builder.m_232275_(6.0F)
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.0F, -14.0F, 0.0F, 0.0F),
                    rot(1.5F, -18.0F, 0.0F, 0.0F),
                    rot(2.6F, -15.0F, 0.0F, 0.0F),
                    rot(3.7F, -18.0F, 0.0F, 0.0F),
                    rot(4.8F, -15.0F, 0.0F, 0.0F),
                    rot(5.25F, -18.0F, 0.0F, 0.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_left", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.2F, 0.0F, -55.0F, 0.0F),
                    rot(5.25F, 0.0F, -55.0F, 0.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("rib_right", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.2F, 0.0F, 55.0F, 0.0F),
                    rot(5.25F, 0.0F, 55.0F, 0.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.5F, 24.0F, 0.0F, 0.0F),
                    rot(5.25F, 24.0F, 0.0F, 0.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.5F, 30.0F, 0.0F, -40.0F),
                    rot(5.25F, 30.0F, 0.0F, -40.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.5F, 30.0F, 0.0F, 40.0F),
                    rot(5.25F, 30.0F, 0.0F, 40.0F),
                    rot(6.0F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    // Hit stagger — 3.5s: body sinks, legs buckle, torso and head thrown back.
    public static final AnimationDefinition STAGGER = AnimationDefinition.Builder.m_232275_(3.5F)
            // Body: sink and hold, rise in last beat
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, 0.0F, 0.0F),
                    pos(0.4F, 0.0F, -8.0F, 0.0F),
                    pos(2.6F, 0.0F, -8.0F, 0.0F),
                    pos(3.5F, 0.0F, 0.0F, 0.0F)))
            // Legs: buckle and hold, straighten in last beat
            .m_232279_("left_upper_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, -75.0F, 0.0F, 0.0F),
                    rot(2.6F, -75.0F, 0.0F, 0.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_lower_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, 80.0F, 0.0F, 0.0F),
                    rot(2.6F, 80.0F, 0.0F, 0.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_upper_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, 45.0F, 0.0F, 0.0F),
                    rot(2.6F, 45.0F, 0.0F, 0.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_lower_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.4F, 40.0F, 0.0F, 0.0F),
                    rot(2.6F, 40.0F, 0.0F, 0.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            // Torso: leaned hold with a slight sway
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 38.0F, 0.0F, 0.0F),
                    rot(1.5F, 42.0F, 0.0F, 4.0F),
                    rot(2.6F, 38.0F, 0.0F, -4.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            // Head: held back with jitter, drops in last beat
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 32.0F, 0.0F, 0.0F),
                    rot(2.6F, 30.0F, 0.0F, 0.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            // Arms: relax down
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 15.0F, 0.0F, -10.0F),
                    rot(2.6F, 15.0F, 0.0F, -10.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 15.0F, 0.0F, 10.0F),
                    rot(2.6F, 15.0F, 0.0F, 10.0F),
                    rot(3.5F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    // Phase transition — 2.5s
    public static final AnimationDefinition PHASE_ROAR = AnimationDefinition.Builder.m_232275_(2.5F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, 0.0F, 0.0F),
                    pos(0.5F, 0.0F, -6.0F, 0.0F),
                    pos(1.0F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 40.0F, 0.0F, 0.0F),
                    rot(1.0F, -25.0F, 0.0F, 0.0F),
                    rot(1.4F, -22.0F, 0.0F, 3.0F),
                    rot(1.8F, -25.0F, 0.0F, -3.0F),
                    rot(2.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 30.0F, 0.0F, 0.0F),
                    rot(1.0F, -45.0F, 0.0F, 0.0F),
                    rot(2.0F, -40.0F, 0.0F, 0.0F),
                    rot(2.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 20.0F, 0.0F, -10.0F),
                    rot(1.0F, -40.0F, 0.0F, -80.0F),
                    rot(2.0F, -35.0F, 0.0F, -75.0F),
                    rot(2.5F, 0.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.5F, 20.0F, 0.0F, 10.0F),
                    rot(1.0F, -40.0F, 0.0F, 80.0F),
                    rot(2.0F, -35.0F, 0.0F, 75.0F),
                    rot(2.5F, 0.0F, 0.0F, 0.0F)))
            .m_232282_();

    // Death — 5.0s: slow collapse, body tips over on X and stays down
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.m_232275_(5.0F)
            .m_232279_("body", posCh(
                    pos(0.0F, 0.0F, 0.0F, 0.0F),
                    pos(1.4F, 0.0F, -2.0F, 0.0F),
                    pos(2.4F, 0.0F, -10.0F, 0.0F),
                    pos(3.4F, 0.0F, -14.0F, 0.0F),
                    pos(5.0F, 0.0F, -14.0F, 0.0F)))
            .m_232279_("body", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(2.4F, 0.0F, 0.0F, 0.0F),
                    rot(3.4F, 70.0F, 0.0F, 0.0F),
                    rot(5.0F, 70.0F, 0.0F, 0.0F)))
            .m_232279_("torso_upper", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.6F, -12.0F, 0.0F, 0.0F),
                    rot(1.4F, 18.0F, 0.0F, 0.0F),
                    rot(3.4F, 25.0F, 0.0F, 0.0F),
                    rot(5.0F, 25.0F, 0.0F, 0.0F)))
            .m_232279_("head", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(0.6F, -22.0F, 0.0F, 0.0F),
                    rot(1.4F, 10.0F, 0.0F, 0.0F),
                    rot(3.4F, -20.0F, 0.0F, 8.0F),
                    rot(5.0F, -20.0F, 0.0F, 8.0F)))
            .m_232279_("left_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.0F, -55.0F, 0.0F, 20.0F),
                    rot(2.0F, -60.0F, 0.0F, 25.0F),
                    rot(3.4F, -20.0F, 0.0F, -35.0F),
                    rot(5.0F, -20.0F, 0.0F, -35.0F)))
            .m_232279_("left_forearm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.0F, -70.0F, 0.0F, 0.0F),
                    rot(2.0F, -75.0F, 0.0F, 0.0F),
                    rot(3.4F, -10.0F, 0.0F, 0.0F),
                    rot(5.0F, -10.0F, 0.0F, 0.0F)))
            .m_232279_("right_arm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.0F, -55.0F, 0.0F, -20.0F),
                    rot(2.0F, -60.0F, 0.0F, -25.0F),
                    rot(3.4F, -20.0F, 0.0F, 35.0F),
                    rot(5.0F, -20.0F, 0.0F, 35.0F)))
            .m_232279_("right_forearm", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(1.0F, -70.0F, 0.0F, 0.0F),
                    rot(2.0F, -75.0F, 0.0F, 0.0F),
                    rot(3.4F, -10.0F, 0.0F, 0.0F),
                    rot(5.0F, -10.0F, 0.0F, 0.0F)))
            .m_232279_("left_upper_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(2.4F, -70.0F, 0.0F, 0.0F),
                    rot(5.0F, -70.0F, 0.0F, 0.0F)))
            .m_232279_("left_lower_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(2.4F, 75.0F, 0.0F, 0.0F),
                    rot(5.0F, 75.0F, 0.0F, 0.0F)))
            .m_232279_("right_upper_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(2.4F, -70.0F, 0.0F, 0.0F),
                    rot(5.0F, -70.0F, 0.0F, 0.0F)))
            .m_232279_("right_lower_leg", rotCh(
                    rot(0.0F, 0.0F, 0.0F, 0.0F),
                    rot(2.4F, 75.0F, 0.0F, 0.0F),
                    rot(5.0F, 75.0F, 0.0F, 0.0F)))
            .m_232282_();
}
