// Stand-in for Minecraft 1.21.1 EntityArgumentType (class_2186): players by name, UUID or @s/@p/@a/@r, resolved plainly.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class class_2186 implements ArgumentType<class_2300> {
    private static final SimpleCommandExceptionType TOO_MANY_PLAYERS = new SimpleCommandExceptionType(
            class_2561.method_43470("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType PLAYER_NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43470("No player was found"));
    private static final SimpleCommandExceptionType PLAYER_SELECTOR_HAS_ENTITIES = new SimpleCommandExceptionType(
            class_2561.method_43470("Only players may be affected by this command, but the provided selector includes entities"));
    private static final SimpleCommandExceptionType INVALID_NAME =
            new SimpleCommandExceptionType(class_2561.method_43470("Invalid name or UUID"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(s -> class_2561.method_43470("Unknown selector type '" + s + "'"));

    private class_2186() { }

    // A single player (the mod asks for no other kind).
    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Selectors take no [options] here and work at any permission level; the game rejects an @
        // selector from a source below level 2.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if (kind == 'e') {
                reader.setCursor(start);
                throw PLAYER_SELECTOR_HAS_ENTITIES.createWithContext(reader);
            }
            // An @n is refused here as an unknown selector type, whereas the game rejects it as a
            // selector that includes entities.
            if ("spar".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + kind);
            }
            if (kind == 'a') {
                reader.setCursor(start);
                throw TOO_MANY_PLAYERS.createWithContext(reader);
            }
            return new class_2300(null, kind);
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor());
        // Any text of up to 36 characters passes here; the game accepts a UUID, or a name of at
        // most 16 characters.
        if (name.isEmpty() || name.length() > 36) {
            reader.setCursor(start);
            throw INVALID_NAME.createWithContext(reader);
        }
        return new class_2300(name, ' ');
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> found = resolve(context, name);
        if (found.isEmpty()) throw PLAYER_NOT_FOUND.create();
        if (found.size() > 1) throw TOO_MANY_PLAYERS.create();
        return found.getFirst();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> found = resolve(context, name);
        if (found.isEmpty()) throw PLAYER_NOT_FOUND.create();
        return found;
    }

    @SuppressWarnings("unchecked")
    private static List<class_3222> players(class_2168 source) {
        return new ArrayList<>((List<class_3222>) source.method_9211().method_3760().method_14571());
    }

    private static List<class_3222> resolve(CommandContext<class_2168> context, String name) {
        class_2300 selector = context.getArgument(name, class_2300.class);
        class_2168 source = context.getSource();
        List<class_3222> all = players(source);
        if (selector.playerName != null) {
            UUID uuid = null;
            try {
                uuid = UUID.fromString(selector.playerName);
            } catch (IllegalArgumentException notUuid) {
                // a plain player name
            }
            for (class_3222 player : all) {
                if (selector.playerName.equalsIgnoreCase(player.method_7334().getName())
                        || uuid != null && uuid.equals(player.method_5667())) return List.of(player);
            }
            return List.of();
        }
        switch (selector.selector) {
            case 's':
                return source.method_9228() instanceof class_3222 self ? List.of(self) : List.of();
            case 'a':
                return all;
            case 'r':
                return all.isEmpty() ? all : List.of(all.get(ThreadLocalRandom.current().nextInt(all.size())));
            default:
                class_243 pos = source.method_9222();
                return all.stream().min(Comparator.comparingDouble(p -> distanceSq(p.method_19538(), pos))).map(List::of).orElse(List.of());
        }
    }

    private static double distanceSq(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352, dy = a.field_1351 - b.field_1351, dz = a.field_1350 - b.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
}
