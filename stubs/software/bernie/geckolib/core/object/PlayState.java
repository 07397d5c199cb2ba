// Stand-in for GeckoLib 4: what a controller's handler returns (keep playing or stop).
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
