// Stand-in for Minecraft 1.20.1: an InteractionResult with the resulting object (the used stack).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public T m_19095_() { return object; } // getObject
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); } // pass
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean clientSide) { // sidedSuccess
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), o);
    }
}
