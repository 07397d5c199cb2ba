// Stand-in for Minecraft 1.20.1: runs goals by priority; a goal needs its flags free or held by an interruptable lower-priority goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Host: the goals currently running. */
    public List<Goal> running() {
        List<Goal> out = new ArrayList<>();
        for (Entry e : goals) if (e.running) out.add(e.goal);
        return out;
    }

    /** Host: one AI tick (stop finished goals, start usable ones, tick the running ones). */
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.m_8045_()) stop(e);
        for (Entry e : List.copyOf(goals)) {
            if (e.running || !free(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.m_7684_()) {
                Entry holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : List.copyOf(goals)) if (e.running) e.goal.m_8037_();
    }

    private boolean free(Entry e) {
        for (Goal.Flag f : e.goal.m_7684_()) {
            Entry holder = locks.get(f);
            if (holder != null && !(holder.priority > e.priority && holder.goal.m_6767_())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        locks.values().removeIf(h -> h == e);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }
}
