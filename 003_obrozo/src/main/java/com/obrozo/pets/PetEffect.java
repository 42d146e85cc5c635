/*
 * Base effect whose toRemove flag tells Pet.update to drop it.
 */
package com.obrozo.pets;

public class PetEffect {
    public Pet pet;
    public boolean toRemove = false;
    public void remove()
    {
        toRemove = true;
    }
    public void update(int ticksPassed)
    {

    }
}
