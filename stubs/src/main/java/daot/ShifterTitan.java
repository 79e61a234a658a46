// Stand-in for the host mod dannys-aot: ShifterTitan, the type of the titans a player shifts into.
package daot;

public interface ShifterTitan {
    boolean isIncapacitated();

    boolean isDismounting();
}
