/*
 * Adds extra mutant zombie spawns around players on the server level while the dark moon lunar
 * event is active. At the end of each level tick, on every 40th game tick, it checks the current
 * lunar event through Enhanced Celestials' forecast data and skips peaceful difficulty. For each
 * non-spectator player it counts mutants within 128 blocks and makes a few randomly gated spawn
 * attempts. Each attempt picks a surface position 28 to 64 blocks away, creates a random mutant
 * type, places it, and adds it only if the spawn rule and obstruction checks pass. Every game and
 * mod type is reached by reflection, and any failure silently ends that tick's work.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.server.level.ServerLevel", remap = false, priority = 1150)
public abstract class DarkMoonSupplementalMutantSpawnerMixin {

	/**
	 * Names of static fields on the mutant mod's entity registry class; each field holds a
	 * supplier of an entity type, and one name is picked uniformly per spawn attempt.
	 */
	private static final String[] MUTANT_FIELDS = {
		"BLISTER_ZOMBIE",
		"CRAWLER",
		"SPITTER",
		"ZOMBIE_BRUTE",
		"SPLIT_HEAD_ZOMBIE",
		"MUTANT_BRUTE",
		"ROTTEN_MUTANT"
	};
	/**
	 * Spawning runs only on game ticks that are multiples of this value, e.g. game times 40, 80
	 * and 120.
	 */
	private static final int CHECK_INTERVAL = 40;
	/**
	 * A player with this many or more mutants within 128 blocks gets no spawn attempts.
	 */
	private static final int MAX_NEAR_PLAYER = 12;
	private static final int ATTEMPTS_PER_PLAYER = 3;
	/**
	 * An attempt goes ahead only when a uniform random double is at most this value, so about 72%
	 * of attempts continue.
	 */
	private static final double ATTEMPT_CHANCE = 0.72D;
	/**
	 * Together with MAX_RADIUS this sets the spawn distance in blocks, with both ends included
	 * because nextInt is given MAX_RADIUS + 1 as its exclusive bound.
	 */
	private static final int MIN_RADIUS = 28;
	private static final int MAX_RADIUS = 64;

	/**
	 * Runs after the rest of the level tick, with this being the level itself, so every level call
	 * goes through reflection on it.
	 */
	@Inject(method = "tick(Ljava/util/function/BooleanSupplier;)V", at = @At("TAIL"), remap = false)
	private void yom$spawnSupplementalDarkMoonMutants(CallbackInfo ci) {
		Object level = this;
		try {
			long gameTime = ((Number) invokeNoArg(level, "getGameTime")).longValue();
			// Only game ticks divisible by 40 go on to the more costly dark moon and entity
			// checks.
			if (gameTime % CHECK_INTERVAL != 0) {
				return;
			}
			if (!DarkMoonSupplementalMutantSpawnerMixin.yom$isDarkMoon(level)) {
				return;
			}

			Object difficulty = invokeNoArg(level, "getDifficulty");
			// Difficulty is compared by its string form, so only a value that prints as PEACEFUL
			// stops spawning, and a null difficulty lets spawning go on.
			if (difficulty != null && "PEACEFUL".equals(String.valueOf(difficulty))) {
				return;
			}

			Object players = invokeNoArg(level, "players");
			if (!(players instanceof List<?> playerList) || playerList.isEmpty()) {
				return;
			}

			for (Object player : playerList) {
				if (player == null || DarkMoonSupplementalMutantSpawnerMixin.yom$isSpectator(player)) {
					continue;
				}
				// The count radius of 128 is twice the largest spawn distance, so a mutant placed
				// 64 blocks away is still inside it.
				int nearby = DarkMoonSupplementalMutantSpawnerMixin.yom$countNearbyMutants(level, player, 128.0D);
				if (nearby >= MAX_NEAR_PLAYER) {
					continue;
				}
				// The attempts are limited by the room left under the cap, e.g. 10 nearby mutants
				// give min(3, 12 - 10) = 2 attempts.
				int attempts = Math.min(ATTEMPTS_PER_PLAYER, MAX_NEAR_PLAYER - nearby);
				for (int i = 0; i < attempts; i++) {
					if (ThreadLocalRandom.current().nextDouble() > ATTEMPT_CHANCE) {
						continue;
					}
					// A failed attempt that returns normally lets the next attempt run, but an
					// exception from it ends the whole tick through the outer catch.
					DarkMoonSupplementalMutantSpawnerMixin.yom$trySpawn(level, player);
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Builds one mutant near the player and adds it to the level. It offsets the player's block
	 * position horizontally, snaps that position to the surface heightmap, then creates, places
	 * and checks the entity, returning without a spawn on any null step.
	 */
	private static void yom$trySpawn(Object level, Object player) throws Exception {
		Object playerPos = invokeNoArg(player, "blockPosition");
		double angle = Math.toRadians(ThreadLocalRandom.current().nextInt(360));
		int distance = ThreadLocalRandom.current().nextInt(MIN_RADIUS, MAX_RADIUS + 1);
		// The angle is a whole number of degrees, e.g. 90 degrees at distance 40 gives dx 0 and dz
		// 40 after rounding.
		int dx = (int) Math.round(Math.cos(angle) * distance);
		int dz = (int) Math.round(Math.sin(angle) * distance);

		// The offset keeps the player's y, and the height comes from the heightmap lookup that
		// follows.
		Object offsetPos = invoke(playerPos, "offset", new Class<?>[] {int.class, int.class, int.class}, dx, 0, dz);
		Object targetPos = DarkMoonSupplementalMutantSpawnerMixin.yom$surfacePos(level, offsetPos);
		if (targetPos == null) {
			return;
		}

		Object type = yom$randomMutantType();
		if (type == null) {
			return;
		}

		// The NATURAL spawn type constant is looked up by name on each attempt and is passed both
		// to entity creation and to the spawn rule check.
		Object spawnType = yom$enumConstant("net.minecraft.world.entity.MobSpawnType", "NATURAL");
		Object entity = yom$createEntity(type, level, spawnType);
		if (entity == null) {
			return;
		}

		// Adding 0.5 centres the entity on the block in x and z, while y stays at the heightmap
		// surface.
		double x = ((Number) invokeNoArg(targetPos, "getX")).doubleValue() + 0.5D;
		double y = ((Number) invokeNoArg(targetPos, "getY")).doubleValue();
		double z = ((Number) invokeNoArg(targetPos, "getZ")).doubleValue() + 0.5D;
		yom$moveEntity(entity, x, y, z);

		// Each check must return exactly true, because an exception or a non-boolean result counts
		// as failure and the entity is dropped without being added.
		if (!DarkMoonSupplementalMutantSpawnerMixin.yom$booleanMethod(entity, "checkSpawnRules", level, spawnType)) {
			return;
		}
		if (!DarkMoonSupplementalMutantSpawnerMixin.yom$booleanMethodOneArg(entity, "checkSpawnObstruction", level)) {
			return;
		}
		invokeCompatible(level, "addFreshEntity", entity);
	}

	/**
	 * Returns the top position of pos's column from the heightmap type that ignores leaves, or
	 * null when the enum or the method cannot be resolved.
	 */
	private static Object yom$surfacePos(Object level, Object pos) {
		try {
			Class<?> heightmapType = Class.forName("net.minecraft.world.level.levelgen.Heightmap$Types");
			Enum<?> type = Enum.valueOf((Class<Enum>) heightmapType.asSubclass(Enum.class), "MOTION_BLOCKING_NO_LEAVES");
			return invokeCompatible(level, "getHeightmapPos", type, pos);
		} catch (Throwable ignored) {
			return null;
		}
	}

	/**
	 * Returns the entity type supplied by one randomly chosen field, using Supplier directly when
	 * the holder implements it and a reflective get call otherwise, or null on any failure such as
	 * a missing field.
	 */
	private static Object yom$randomMutantType() {
		try {
			Class<?> entities = Class.forName("net.petemc.mutantszombies.entity.ModEntities");
			String fieldName = MUTANT_FIELDS[ThreadLocalRandom.current().nextInt(MUTANT_FIELDS.length)];
			Object supplier = entities.getField(fieldName).get(null);
			if (supplier instanceof Supplier<?> typeSupplier) {
				return typeSupplier.get();
			}
			return invokeNoArg(supplier, "get");
		} catch (Throwable ignored) {
			return null;
		}
	}

	/**
	 * Prefers a public create method taking the level and the spawn type and only then tries one
	 * taking the level alone, returning null when neither matches or the call fails.
	 */
	private static Object yom$createEntity(Object type, Object level, Object spawnType) {
		try {
			for (Method method : type.getClass().getMethods()) {
				if (!method.getName().equals("create")) {
					continue;
				}
				Class<?>[] params = method.getParameterTypes();
				if (params.length == 2 && params[0].isInstance(level) && params[1].isInstance(spawnType)) {
					return method.invoke(type, level, spawnType);
				}
			}
			for (Method method : type.getClass().getMethods()) {
				if (!method.getName().equals("create")) {
					continue;
				}
				Class<?>[] params = method.getParameterTypes();
				if (method.getParameterCount() == 1 && params[0].isInstance(level)) {
					return method.invoke(type, level);
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Calls the first public moveTo or setPos found whose first three parameters are doubles,
	 * passing a random yaw and zero pitch to the five-parameter form. If no method matches, the
	 * entity keeps its default position.
	 */
	private static void yom$moveEntity(Object entity, double x, double y, double z) throws Exception {
		for (Method method : entity.getClass().getMethods()) {
			if (!method.getName().equals("moveTo") && !method.getName().equals("setPos")) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length == 3
				&& params[0] == double.class
				&& params[1] == double.class
				&& params[2] == double.class) {
				method.invoke(entity, x, y, z);
				return;
			}
			if (params.length == 5
				&& params[0] == double.class
				&& params[1] == double.class
				&& params[2] == double.class) {
				method.invoke(entity, x, y, z, ThreadLocalRandom.current().nextFloat() * 360.0F, 0.0F);
				return;
			}
		}
	}

	/**
	 * Counts entities from the mutant mod's entity package within radius of the player by
	 * comparing squared distances, e.g. radius 128 gives a limit of 16384. It walks every entity
	 * in the level, and a failure returns the count reached so far.
	 */
	private static int yom$countNearbyMutants(Object level, Object player, double radius) {
		int count = 0;
		try {
			Object entitiesObject = invokeNoArg(level, "getAllEntities");
			if (!(entitiesObject instanceof Iterable<?> entities)) {
				return 0;
			}
			double radiusSq = radius * radius;
			for (Object entity : entities) {
				if (entity == null) {
					continue;
				}
				String className = entity.getClass().getName();
				// Matching is by package prefix, so any entity class in that package counts, not
				// only the types listed in MUTANT_FIELDS.
				if (!className.startsWith("net.petemc.mutantszombies.entity.")) {
					continue;
				}
				Object distance = invokeCompatible(entity, "distanceToSqr", player);
				if (distance instanceof Number number && number.doubleValue() <= radiusSq) {
					count++;
				}
			}
		} catch (Throwable ignored) {
		}
		return count;
	}

	/**
	 * A failed lookup reads as not a spectator, so that player still gets spawn attempts.
	 */
	private static boolean yom$isSpectator(Object player) {
		try {
			return Boolean.TRUE.equals(invokeNoArg(player, "isSpectator"));
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Only a Boolean TRUE result counts as true; any other result or an exception gives false.
	 */
	private static boolean yom$booleanMethod(Object target, String methodName, Object first, Object second) {
		try {
			return Boolean.TRUE.equals(invokeCompatible(target, methodName, first, second));
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static boolean yom$booleanMethodOneArg(Object target, String methodName, Object first) {
		try {
			return Boolean.TRUE.equals(invokeCompatible(target, methodName, first));
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * True only when this level's lunar forecast reports the dark moon. It uses the first public
	 * one-argument lunarForecastWorldData method, reads the current event holder from the Optional
	 * it returns and compares the holder key's location with the id. If the key cannot be read,
	 * the holder's string form is searched instead, and a missing mod or any other failure gives
	 * false.
	 */
	private static boolean yom$isDarkMoon(Object level) {
		try {
			Class<?> enhancedCelestials = Class.forName("dev.corgitaco.enhancedcelestials.EnhancedCelestials");
			Method method = null;
			for (Method candidate : enhancedCelestials.getMethods()) {
				if (candidate.getName().equals("lunarForecastWorldData") && candidate.getParameterCount() == 1) {
					method = candidate;
					break;
				}
			}
			if (method == null) {
				return false;
			}

			Object optional = method.invoke(null, level);
			if (!(optional instanceof Optional<?> data) || data.isEmpty()) {
				return false;
			}
			Object event = invokeNoArg(data.get(), "currentLunarEventHolder");
			if (event == null) {
				return false;
			}

			try {
				Object key = invokeNoArg(event, "unwrapKey");
				if (key instanceof Optional<?> optionalKey && optionalKey.isPresent()) {
					String location = String.valueOf(invokeNoArg(optionalKey.get(), "location"));
					return "yomcraft_addons:dark_moon".equals(location);
				}
			} catch (Throwable ignored) {
			}
			// Fall back to the holder's string form when the key cannot be read
			return String.valueOf(event).contains("yomcraft_addons:dark_moon");
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Throws when the class or the constant is absent, which ends the current spawn attempt.
	 */
	private static Object yom$enumConstant(String className, String name) throws Exception {
		Class<?> raw = Class.forName(className);
		return Enum.valueOf((Class<Enum>) raw.asSubclass(Enum.class), name);
	}

	/**
	 * getMethod finds only public methods, inherited ones included, with no parameters.
	 */
	private static Object invokeNoArg(Object target, String methodName) throws Exception {
		return target.getClass().getMethod(methodName).invoke(target);
	}

	private static Object invoke(Object target, String methodName, Class<?>[] classes, Object... args) throws Exception {
		return target.getClass().getMethod(methodName, classes).invoke(target, args);
	}

	// Invokes the first public method whose name and arity match and whose non-primitive parameters accept the arguments
	private static Object invokeCompatible(Object target, String methodName, Object... args) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			if (!method.getName().equals(methodName) || method.getParameterCount() != args.length) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			boolean compatible = true;
			for (int i = 0; i < params.length; i++) {
				if (args[i] == null) {
					continue;
				}
				// Primitive parameters are accepted without a check, leaving unboxing to
				// Method.invoke, and null arguments match any parameter.
				if (!params[i].isInstance(args[i]) && !params[i].isPrimitive()) {
					compatible = false;
					break;
				}
			}
			if (compatible) {
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(methodName);
	}
}
