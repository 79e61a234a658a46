// Stand-in for GeckoLib GeoBone: a named bone of a baked model with its children.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();

    public GeoBone(GeoBone parent, String name) {
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public String getName() { return name; }

    public List<GeoBone> getChildBones() { return children; }

    // Visibility only matters to drawing, which is not rebuilt.
    public void setHidden(boolean hidden) { }
}
