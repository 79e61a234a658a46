package com.zenvavan.world;

import daot.ModConfig;
import daot.YmirCurseData;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2736;
import net.minecraft.class_274;
import net.minecraft.class_2751;
import net.minecraft.class_2757;
import net.minecraft.class_3222;
import net.minecraft.class_8646;
import net.minecraft.class_9006;

/**
 * Displays Ymir's Curse countdown on a scoreboard sidebar.
 */
public class YmirCurseScoreboardManager {
	
	// Track previous time for each player to detect changes
	private static final Map<UUID, String> previousTimes = new HashMap<>();
	
	public static void init() {
		// Handle player disconnect - save remaining time to PAUSE data
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			class_3222 player = handler.field_14140;
			YmirCurseData data = YmirCurseData.get(server);
			long startTick = data.getStartTick(player.method_5667());
			
			// A negative start tick means no curse, so nothing is paused.
			if (startTick >= 0) {
				long currentTick = server.method_30002().method_8510();
				// Only the elapsed span is stored, so offline time does not count toward the
				// curse.
				long elapsedTicks = currentTick - startTick;
				
				// Save elapsed time to PAUSE data (not modifying startTick)
				YmirCursePauseData pauseData = YmirCursePauseData.get(server);
				pauseData.setPausedTime(player.method_5667(), elapsedTicks);
			}
			
			// Clearing this makes the next tick or join resend the sidebar from scratch.
			previousTimes.remove(player.method_5667());
		});
		
		// Handle player join - resume timer from saved elapsed time
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.field_14140;
			
			// Restore elapsed time from PAUSE data
			YmirCursePauseData pauseData = YmirCursePauseData.get(server);
			Long savedElapsedTime = pauseData.getPausedTime(player.method_5667());
			
			if (savedElapsedTime != null) {
				// Calculate new startTick based on current time and saved elapsed time
				long currentTick = server.method_30002().method_8510();
				// For example, at tick 50000 with 3000 ticks saved, the new start is 47000,
				// leaving the same amount remaining as at disconnect.
				long newStartTick = currentTick - savedElapsedTime;
				
				// Update startTick in YmirCurseData
				YmirCurseData data = YmirCurseData.get(server);
				data.setStartTick(player.method_5667(), newStartTick);
				
				// Clear saved pause time
				pauseData.removePausedTime(player.method_5667());
			}
			
			// Check if Ymir's Curse is active (after restoring time if paused)
			YmirCurseData data = YmirCurseData.get(server);
			// An already expired curse is still shown here; the tick handler hides it within a
			// second.
			if (data.getStartTick(player.method_5667()) >= 0) {
				showScoreboardToPlayer(player);
			}
		});
		
		// Update scoreboard every second
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Only update every 20 ticks (1 second)
			if (server.method_3780() % 20 != 0) {
				return;
			}
			
			YmirCurseData data = YmirCurseData.get(server);
			long currentTick = server.method_30002().method_8510();
			// Duration is at least one day of 24000 ticks, e.g. 3 days gives 72000.
			long durationTicks = Math.max(1L, ModConfig.get().ymirCurseDurationDays) * 24000L;
			
			// Update scoreboard for all players with active curse
			for (class_3222 player : server.method_3760().method_14571()) {
				long startTick = data.getStartTick(player.method_5667());
				
				if (startTick >= 0) {
					long elapsedTicks = currentTick - startTick;
					long remainingTicks = durationTicks - elapsedTicks;
					
					if (remainingTicks > 0) {
						// Player has active curse
						if (!previousTimes.containsKey(player.method_5667())) {
							// First time showing scoreboard for this player
							showScoreboardToPlayer(player);
						}
						updateScoreboardTime(player, remainingTicks);
					} else {
						// Curse expired, hide scoreboard
						if (previousTimes.containsKey(player.method_5667())) {
							hideScoreboardFromPlayer(player);
						}
					}
				} else {
					// No curse active, hide scoreboard if it was showing
					if (previousTimes.containsKey(player.method_5667())) {
						hideScoreboardFromPlayer(player);
					}
				}
			}
		});
	}
	
	private static void showScoreboardToPlayer(class_3222 player) {
		// The objective is built on a fresh scoreboard and sent only to this player, so the
		// server's own scoreboard is untouched.
		class_269 dummyScoreboard = new class_269();

		class_266 objective = new class_266(
			dummyScoreboard,
			"ymir_curse",
			class_274.field_1468,
			class_2561.method_43471("gui.zenvavan.ymir_curse.title").method_27695(class_124.field_1079, class_124.field_1067),
			class_274.class_275.field_1472,
			false,
			null
		);
		
		// Create objective only for this player (mode 0 = add)
		player.field_13987.method_14364(new class_2751(objective, 0));
		
		// Set display slot to sidebar only for this player
		player.field_13987.method_14364(new class_2736(
			class_8646.field_45157, // Sidebar slot
			objective
		));
		
		// An empty string marks the sidebar as shown without a score line yet, so the first update
		// has nothing to remove.
		previousTimes.put(player.method_5667(), "");
	}
	
	private static void hideScoreboardFromPlayer(class_3222 player) {
		// Remove scoreboard objective
		class_269 dummyScoreboard = new class_269();
		// A removal only needs the objective name; the empty title is not shown.
		class_266 objective = new class_266(
			dummyScoreboard,
			"ymir_curse",
			class_274.field_1468,
			class_2561.method_43473(),
			class_274.class_275.field_1472,
			false,
			null
		);
		
		// Mode 1 = remove
		player.field_13987.method_14364(new class_2751(objective, 1));
		
		previousTimes.remove(player.method_5667());
	}
	
	private static void updateScoreboardTime(class_3222 player, long remainingTicks) {
		// For example, 1730000 ticks is 86500 seconds, shown as 1д 00:01:40.
		long seconds = remainingTicks / 20;
		long days = seconds / 86400;
		long hours = (seconds % 86400) / 3600;
		long minutes = ((seconds % 86400) % 3600) / 60;
		long secs = seconds % 60;
		
		String timeString;
		if (days > 0) {
			timeString = String.format("§fОсталось: §c%dд %02d:%02d:%02d", days, hours, minutes, secs);
		} else {
			timeString = String.format("§fОсталось: §c%02d:%02d:%02d", hours, minutes, secs);
		}
		
		String previousTime = previousTimes.get(player.method_5667());
		if (!timeString.equals(previousTime)) {
			// The old line is itself the score holder, so it must be removed or both lines stay on
			// the sidebar.
			if (previousTime != null && !previousTime.isEmpty()) {
				player.field_13987.method_14364(new class_9006(previousTime, "ymir_curse"));
			}
			player.field_13987.method_14364(new class_2757(timeString, "ymir_curse", 0, Optional.empty(), Optional.empty()));
			previousTimes.put(player.method_5667(), timeString);
		}
	}
}
