// Stand-in for GeckoLib GeoBone: a named bone of a baked model with its children and visibility.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private boolean hidden;

    public GeoBone(GeoBone parent, String name) {
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public String getName() { return name; }

    public List<GeoBone> getChildBones() { return children; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }
}
