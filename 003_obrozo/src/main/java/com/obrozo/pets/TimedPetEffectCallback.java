/*
 * Receives the rounded seconds left whenever a TimedPetEffect's count changes.
 */
package com.obrozo.pets;

public interface TimedPetEffectCallback {
    public void onSecondPassed(int lastSyncedSecond);
}
