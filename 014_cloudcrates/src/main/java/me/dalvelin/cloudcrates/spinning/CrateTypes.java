/*
 * Each constant defines one crate opening style: its display name, inventory size, number of
 * rewards drawn, the slots that show them, and whether the spin animates. The display name also
 * works as the lookup key. SpinningUtils matches configured type strings against it, and
 * getSlotMap uses it to fetch the style's map from the shared CrateMap.
 */
package me.dalvelin.cloudcrates.spinning;

import java.util.HashMap;

public enum CrateTypes {

	ROULETTE("Roulette", 27, 1, new Integer[] { 13 }, true),
	HORIZONTAL("Horizontal", 27, 1, new Integer[] { 13 }, true),
	REVERSE_HORIZONTAL("Horizontal2", 27, 1, new Integer[] { 13 }, true),
	VERTICAL("Vertical", 45, 1, new Integer[] { 22 }, true),
	CIRCLE("Circle", 45, 1, new Integer[] { 4 }, true),
	WHEEL("Wheel", 54, 1, new Integer[] { 13 }, true),
	/**
	 * MONTHLY draws nine rewards, shown in a 3 by 3 block of slots (12–14, 21–23, 30–32) in a
	 * five-row, nine-wide inventory.
	 */
	MONTHLY("Monthly", 45, 9, new Integer[] { 12, 13, 14, 21, 22, 23, 30, 31,
			32 }, true),
			/**
			 * Both no-animation styles are named "No Animation" and have a null slot array, so a
			 * lookup by that name returns NO_ANIMATION.
			 */
			NO_ANIMATION("No Animation", 54, 1, null, false),
			NO_ANIMATION_MONTHLY("No Animation", 54, 9, null, false);

	final String name;
	final Integer inventorySize;
	final Integer rewardsAmount;
	final Integer[] rewardSlots;
	final boolean doAnimation;

	private CrateTypes(String name, Integer inventorySize, Integer rewardsAmount, Integer[] rewardSlots, boolean doAnimation) {
		this.name = name;
		this.inventorySize = inventorySize;
		this.rewardsAmount = rewardsAmount;
		this.rewardSlots = rewardSlots;
		this.doAnimation = doAnimation;
	}

	public String getName() {
		return name;
	}

	public Integer getInventorySize() {
		return inventorySize;
	}

	public Integer getRewardsAmount() {
		return rewardsAmount;
	}

	public Integer[] getRewardSlots() {
		return rewardSlots;
	}

	public HashMap<Integer, Integer> getSlotMap() {
		// Names are compared with ==. Each name is a string literal, and equal literals share one
		// interned object, so every constant matches its own branch. HORIZONTAL and both
		// no-animation styles fall through to the final branch and get the HORIZONTAL map.
		if (this.name == CrateTypes.ROULETTE.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.ROULETTE);
		} else if (this.name == CrateTypes.VERTICAL.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.VERTICAL);
		} else if (this.name == CrateTypes.CIRCLE.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.CIRCLE);
		} else if (this.name == CrateTypes.WHEEL.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.WHEEL);
		} else if (this.name == CrateTypes.MONTHLY.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.MONTHLY);
		} else if (this.name == CrateTypes.REVERSE_HORIZONTAL.getName()) {
			return CrateMap.getInstance().getSlotMap(CrateTypes.REVERSE_HORIZONTAL);
		}else {
			return CrateMap.getInstance().getSlotMap(CrateTypes.HORIZONTAL);
		}
	}

	public boolean doAnimation() {
		return this.doAnimation;
	}
}
