// Stand-in for the host mod dannys-aot: ModCommands, its /setshifter and /removeshifter commands; only what this
// add-on uses.
package daot;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModCommands {
    private static final Set<String> VALID_TYPES = Set.of("attack", "armored", "female", "beast", "warhammer", "colossal", "cart", "jaw");
    // The command tag each shifter type puts on its player.
    private static final Set<String> ALL_SHIFTER_TAGS = Set.of("attack", "armored", "female", "beast", "warhammer", "colossal", "cart", "jaw");

    static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("setshifter").requires(s -> s.method_9259(2))
                    .then(class_2170.method_9244("targets", class_2186.method_9305())
                            .then(class_2170.method_9244("type", StringArgumentType.word()).suggests(ModCommands::suggestTitanTypes)
                                    .executes(ModCommands::setShifter))));
            dispatcher.register(class_2170.method_9247("removeshifter").requires(s -> s.method_9259(2))
                    .then(class_2170.method_9244("targets", class_2186.method_9305())
                            .then(class_2170.method_9244("type", StringArgumentType.word()).suggests(ModCommands::suggestTitanTypes)
                                    .executes(ModCommands::removeShifter))));
        });
    }

    private static CompletableFuture<Suggestions> suggestTitanTypes(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        return class_2172.method_9253(VALID_TYPES.toArray(new String[0]), builder);
    }

    private static String getTitanDisplayName(String type) {
        return switch (type) {
            case "warhammer" -> "War Hammer";
            default -> Character.toUpperCase(type.charAt(0)) + type.substring(1);
        } + " Titan";
    }

    private static TitanPowerType powerOf(String type) {
        for (TitanPowerType power : TitanPowerType.values()) if (power.name().equalsIgnoreCase(type)) return power;
        return null;
    }

    private static int setShifter(CommandContext<class_2168> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        String type = StringArgumentType.getString(context, "type").toLowerCase();
        if (!VALID_TYPES.contains(type)) {
            context.getSource().method_9213(class_2561.method_43470("Unknown titan type: " + type));
            return 0;
        }
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        for (class_3222 player : targets) {
            for (String tag : ALL_SHIFTER_TAGS) player.method_5738(tag);
            player.method_5780(type);
            TitanPowerType power = powerOf(type);
            if (power != null) TitanPowerData.get(player.method_51469()).setPower(player.method_5667(), power);
            context.getSource().method_9226(() -> class_2561.method_43470(player.method_7334().getName() + " is now the " + getTitanDisplayName(type)), true);
        }
        return targets.size();
    }

    private static int removeShifter(CommandContext<class_2168> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        String type = StringArgumentType.getString(context, "type").toLowerCase();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        for (class_3222 player : targets) {
            player.method_5738(type);
            TitanPowerType power = powerOf(type);
            TitanPowerData data = TitanPowerData.get(player.method_51469());
            if (power != null && data.playerHoldsPower(player.method_5667(), power)) data.setPower(player.method_5667(), null);
            context.getSource().method_9226(() -> class_2561.method_43470(player.method_7334().getName() + " is no longer the " + getTitanDisplayName(type)), true);
        }
        return targets.size();
    }
}
