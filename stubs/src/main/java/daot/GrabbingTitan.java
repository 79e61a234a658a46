// Stand-in for the host mod dannys-aot: GrabbingTitan, the type of the pure titans that grab and eat.
package daot;

public interface GrabbingTitan {
    boolean isEating();
}
