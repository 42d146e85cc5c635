/*
 * Runs as a repeating Bukkit task that draws drip effects around the origin of the enclosing
 * DisplayAnimation. The effects sit at sixteen points: four vertical columns at the corners ±2 on
 * X and Z, each covering Y offsets 0 to 3. Each run reads the enclosing instance's waterEnabled,
 * lavaEnabled, origin and world fields, and can draw water, lava or both. On servers where
 * Utils.isLegacyVersion() is false it spawns DRIP_WATER or DRIP_LAVA particles. Otherwise it plays
 * an Effect looked up by name from STRINGS, which the static initializer builds once through
 * unpack and decode.
 */
package me.PM2.monthlycrate.animations.display;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds no drawing state of its own, so every value run uses comes from the enclosing animation at
 * the moment of the call; changes to its flags or origin take effect on the next run.
 */
class DisplayAnimation$1 extends BukkitRunnable {
	/**
	 * Set once by the constructor and never reassigned. Every world, origin and flag read in run
	 * goes through this reference.
	 */
	final DisplayAnimation this$0;
	// Effect names used on legacy servers, decoded once at class load
	private static final String[] STRINGS;

	static {
		// One slot is written per chunk read from the packed text, so the text must hold no more
		// than two chunks or the write at index overflows the array.
		String[] decoded = new String[2];
		int index = 0;
		// The packed layout is a run of chunks, each preceded by a character whose numeric value
		// gives that chunk's length, except the first, whose length comes from chunkLength below.
		String packed = "";
		int length = packed.length();
		// The character literal '\t' has the value 9, so the first chunk read is nine characters
		// long.
		char chunkLength = '\t';
		// Starts at -1 because the loop increments before reading. The first pass therefore reads
		// from index 0, and later passes step over the length character.
		int offset = -1;
		while (true) {
			offset++;
			// Worked trace: offset goes from -1 to 0 and the chunk [0, 9) is read. Offset then
			// becomes 9, and if 9 is still inside the text, the character at 9 gives the next
			// length. The next pass moves offset to 10 and reads from there.
			String value = decode(84, unpack(packed.substring(offset, offset + chunkLength)));
			decoded[index++] = value;
			// The loop ends once the cursor reaches or passes the end of the text, so the final
			// chunk needs no trailing length character.
			if ((offset += chunkLength) >= length) {
				break;
			}
			// The character is used as a number, so a chunk's length can be any value a char
			// holds.
			chunkLength = packed.charAt(offset);
		}
		// Assigned only after every chunk has been processed, so run never sees a partly filled
		// array.
		STRINGS = decoded;
	}

	/**
	 * Captures the animation this task draws for. The task is useless until it is scheduled with
	 * the Bukkit scheduler.
	 */
	DisplayAnimation$1(final DisplayAnimation this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Water and lava are handled one after the other in the same call, so when both flags are set,
	 * each point receives both effects on every run.
	 */
	@Override
	public void run() {
		if (this.this$0.waterEnabled) {
			// A fresh Location is built from the origin's world and coordinates for each point
			// because Location.add changes the object it is called on and returns it. Adding
			// offsets to the origin directly would shift the animation's origin cumulatively.
			final Location location = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			Location location2 = null;
			// The legacy check is made once per branch. A server switching modes between runs only
			// affects the next run, not one already in progress.
			if (!Utils.isLegacyVersion()) {
				// Count 1 spawns a single particle per point. This first column is at X+2, Z+2 and
				// rises from Y+0 to Y+3 over the next three calls.
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location.add(2.0, 0.0, 2.0), 1);
				final Location location3 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location3.add(2.0, 1.0, 2.0), 1);
				final Location location4 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location4.add(2.0, 2.0, 2.0), 1);
				final Location location5 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location5.add(2.0, 3.0, 2.0), 1);
				final Location location6 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Second column, at X-2, Z+2, with the same four heights.
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location6.add(-2.0, 0.0, 2.0), 1);
				final Location location7 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location7.add(-2.0, 1.0, 2.0), 1);
				final Location location8 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location8.add(-2.0, 2.0, 2.0), 1);
				final Location location9 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location9.add(-2.0, 3.0, 2.0), 1);
				final Location location10 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Third column, at X+2, Z-2.
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location10.add(2.0, 0.0, -2.0), 1);
				final Location location11 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location11.add(2.0, 1.0, -2.0), 1);
				final Location location12 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location12.add(2.0, 2.0, -2.0), 1);
				final Location location13 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location13.add(2.0, 3.0, -2.0), 1);
				final Location location14 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Fourth column, at X-2, Z-2, which completes the sixteen points.
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location14.add(-2.0, 0.0, -2.0), 1);
				final Location location15 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location15.add(-2.0, 1.0, -2.0), 1);
				final Location location16 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location16.add(-2.0, 2.0, -2.0), 1);
				final Location location17 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.spawnParticle(Particle.DRIP_WATER, location17.add(-2.0, 3.0, -2.0), 1);
				location2 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
			} else {
				// Legacy path: the same sixteen offsets, with playEffect given data value 1.
				// Effect.valueOf is evaluated again on every call, so each legacy run performs
				// sixteen name lookups for water alone.
				this.this$0.world.playEffect(location.add(2.0, 0.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location18 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location18.add(2.0, 1.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location19 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location19.add(2.0, 2.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location20 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location20.add(2.0, 3.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location21 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Second legacy column, at X-2, Z+2.
				this.this$0.world.playEffect(location21.add(-2.0, 0.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location22 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location22.add(-2.0, 1.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location23 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location23.add(-2.0, 2.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location24 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location24.add(-2.0, 3.0, 2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location25 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Third legacy column, at X+2, Z-2.
				this.this$0.world.playEffect(location25.add(2.0, 0.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location26 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location26.add(2.0, 1.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location27 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location27.add(2.0, 2.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location28 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location28.add(2.0, 3.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location29 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				// Fourth legacy column, at X-2, Z-2.
				this.this$0.world.playEffect(location29.add(-2.0, 0.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location30 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location30.add(-2.0, 1.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location31 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location31.add(-2.0, 2.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				final Location location32 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
				this.this$0.world.playEffect(location32.add(-2.0, 3.0, -2.0), Effect.valueOf(STRINGS[0]), 1);
				location2 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
						this.this$0.origin.getY(), this.this$0.origin.getZ());
			}
		}
		// Returns here only after any water effects have already been drawn, so disabling lava
		// never suppresses water.
		if (!this.this$0.lavaEnabled) {
			return;
		}
		// Built fresh for the same reason as the water points: add would otherwise move the origin
		// itself.
		final Location location33 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
				this.this$0.origin.getY(), this.this$0.origin.getZ());
		Location location2 = null;
		// Same legacy test as the water branch, made independently, so both halves of one run
		// could take different paths only if the check's result changed between them.
		if (!Utils.isLegacyVersion()) {
			// The lava columns use exactly the same offsets as the water columns, so with both
			// enabled each of the sixteen points gets one drip of each kind.
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location33.add(2.0, 0.0, 2.0), 1);
			final Location location34 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location34.add(2.0, 1.0, 2.0), 1);
			final Location location35 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location35.add(2.0, 2.0, 2.0), 1);
			final Location location36 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location36.add(2.0, 3.0, 2.0), 1);
			final Location location37 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Lava column at X-2, Z+2.
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location37.add(-2.0, 0.0, 2.0), 1);
			final Location location38 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location38.add(-2.0, 1.0, 2.0), 1);
			final Location location39 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location39.add(-2.0, 2.0, 2.0), 1);
			final Location location40 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location40.add(-2.0, 3.0, 2.0), 1);
			final Location location41 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Lava column at X+2, Z-2.
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location41.add(2.0, 0.0, -2.0), 1);
			final Location location42 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location42.add(2.0, 1.0, -2.0), 1);
			final Location location43 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location43.add(2.0, 2.0, -2.0), 1);
			final Location location44 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location44.add(2.0, 3.0, -2.0), 1);
			final Location location45 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Lava column at X-2, Z-2.
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location45.add(-2.0, 0.0, -2.0), 1);
			final Location location46 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location46.add(-2.0, 1.0, -2.0), 1);
			final Location location47 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location47.add(-2.0, 2.0, -2.0), 1);
			final Location location48 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.spawnParticle(Particle.DRIP_LAVA, location48.add(-2.0, 3.0, -2.0), 1);
			location2 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
		} else {
			// Legacy lava uses the name in slot 1 of STRINGS, while water used slot 0; otherwise
			// this mirrors the legacy water block point for point.
			this.this$0.world.playEffect(location33.add(2.0, 0.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location49 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location49.add(2.0, 1.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location50 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location50.add(2.0, 2.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location51 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location51.add(2.0, 3.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location52 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Legacy lava column at X-2, Z+2.
			this.this$0.world.playEffect(location52.add(-2.0, 0.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location53 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location53.add(-2.0, 1.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location54 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location54.add(-2.0, 2.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location55 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location55.add(-2.0, 3.0, 2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location56 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Legacy lava column at X+2, Z-2.
			this.this$0.world.playEffect(location56.add(2.0, 0.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location57 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location57.add(2.0, 1.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location58 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location58.add(2.0, 2.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location59 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location59.add(2.0, 3.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location60 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			// Legacy lava column at X-2, Z-2.
			this.this$0.world.playEffect(location60.add(-2.0, 0.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location61 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location61.add(-2.0, 1.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location62 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location62.add(-2.0, 2.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			final Location location63 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
			this.this$0.world.playEffect(location63.add(-2.0, 3.0, -2.0), Effect.valueOf(STRINGS[1]), 1);
			location2 = new Location(this.this$0.origin.getWorld(), this.this$0.origin.getX(),
					this.this$0.origin.getY(), this.this$0.origin.getZ());
		}
	}

	// Flips the lone character of a one-character chunk before decoding
	private static char[] unpack(String chunk) {
		// toCharArray returns a new array, so the in-place edits here and in decode never touch
		// the packed source text.
		char[] chars = chunk.toCharArray();
		// Chunks of two or more characters are returned unchanged. Only a one-character chunk gets
		// the extra 0x38 XOR before the shared decode step.
		if (chars.length < 2) {
			chars[0] ^= 0x38;
		}
		return chars;
	}

	// XORs every character with the key combined with a rotating mask
	private static String decode(int key, char[] chars) {
		// Edits the given array in place. Each character is XORed with key ^ mask, where the mask
		// depends on the position. With key 84, position 0 uses 84 ^ 25 = 77, and position 1 uses
		// 84 ^ 83 = 7.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The masks repeat every seven characters, so position 7 uses the same mask, 25, as
			// position 0. Because XOR undoes itself, applying decode twice with the same key
			// restores the input.
			switch (i % 7) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 94;
					break;
				case 4:
					mask = 10;
					break;
				case 5:
					mask = 5;
					break;
				default:
					mask = 56;
					break;
			}
			// The cast back to char keeps only the low 16 bits. Since key and mask are both below
			// 128, only the low seven bits of each character can change.
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		// intern returns the pooled canonical instance, so identical names produced here share one
		// String object with equal literals elsewhere.
		return new String(chars).intern();
	}
}
