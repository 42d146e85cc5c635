/*
 * Counts a tick budget down, removes itself once it is spent, and tells a callback each time the
 * rounded whole seconds left change.
 */
package com.obrozo.pets;

public class TimedPetEffect extends PetEffect {
    public TimedPetEffect(TimedPetEffectCallback callback, int ticks)
    {
        ticksUntilEnd = ticks;
        this.callback = callback;
    }

    @Override
    public void update(int ticksLeft) {
        super.update(ticksLeft);
        ticksUntilEnd -= ticksLeft;
        if(ticksUntilEnd <= 0)
            remove();
        // lastSyncedSecond starts at -1, so the first update always fires: 1200 ticks minus 1
        // gives round(59.95) = 60.
        int currS = Math.round(ticksUntilEnd / 20f);
        if(lastSyncedSecond != currS)
        {
            lastSyncedSecond = currS;
            if(callback != null)
                callback.onSecondPassed(lastSyncedSecond);
        }
    }

    public int ticksUntilEnd;
    Pet pet;
    TimedPetEffectCallback callback;
    int lastSyncedSecond = -1;
}
