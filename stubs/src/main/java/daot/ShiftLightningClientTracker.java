// Stand-in for the host mod dannys-aot: ShiftLightningClientTracker, titans whose shift lightning was shown (client).
package daot;

import java.util.HashSet;
import java.util.Set;

public class ShiftLightningClientTracker {
    private static final Set<Integer> marked = new HashSet<>();

    public static void mark(int titanId) {
        marked.add(titanId);
    }

    public static boolean isMarked(int titanId) {
        return marked.contains(titanId);
    }
}
