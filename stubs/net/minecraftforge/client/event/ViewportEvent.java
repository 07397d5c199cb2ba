// Stand-in for Forge 47: camera and fog events fired while a frame is set up.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    /**
     * No renderer or camera; Forge's ViewportEvent exposes both.
     */
    protected ViewportEvent(double partialTick) { this.partialTick = partialTick; }

    public double getPartialTick() { return partialTick; }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick); this.yaw = yaw; this.pitch = pitch; this.roll = roll;
        }

        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }

    // The changed distances apply only when the event is cancelled.
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        /**
         * Only the far distance; Forge's RenderFog also has near distance, fog mode and setters.
         */
        private float farPlaneDistance;

        public RenderFog(double partialTick, float farPlaneDistance) { super(partialTick); this.farPlaneDistance = farPlaneDistance; }

        public float getFarPlaneDistance() { return farPlaneDistance; }
        public void scaleFarPlaneDistance(float factor) { this.farPlaneDistance *= factor; }
    }
}
