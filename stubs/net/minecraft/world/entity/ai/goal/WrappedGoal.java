// Stand-in for Minecraft's WrappedGoal: a goal and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {

    private final Goal goal;
    private boolean running;

    WrappedGoal(Goal goal) {
        this.goal = goal;
    }

    public Goal m_26015_() {
        return goal;
    }

    boolean isRunning() {
        return running;
    }

    void setRunning(boolean running) {
        this.running = running;
        if (running) goal.m_8056_();
        else goal.m_8041_();
    }
}
