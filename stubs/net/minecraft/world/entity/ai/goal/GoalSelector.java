// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        // Priority is ignored, so goals never block each other as in Minecraft, and all that can
        // use run together.
        goals.add(new WrappedGoal(goal));
    }

    public List<WrappedGoal> getAvailableGoals() {
        return goals;
    }

    public Stream<WrappedGoal> m_25386_() {
        return goals.stream().filter(WrappedGoal::isRunning);
    }

    public void tick() {
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && !goal.m_26015_().m_8045_()) goal.setRunning(false);
        }
        for (WrappedGoal goal : goals) {
            if (!goal.isRunning() && goal.m_26015_().m_8036_()) goal.setRunning(true);
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) goal.m_26015_().m_8037_();
        }
    }
}
