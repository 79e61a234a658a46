/*
 * Defines three walls, each carrying a Russian and an English display name plus a tag string.
 * WallHelper matches the tag against an entity's tags, and fromNameSafe turns a constant name back
 * into a wall.
 */
package com.zenvavan.util;

import java.util.Locale;

public enum Wall {
    MARIA("Мария", "Maria", "wall_maria"),
    ROSE("Роза", "Rose", "wall_rose"),
    SINA("Сина", "Sina", "wall_sina");

    public final String nameRu;
    public final String nameEn;
    public final String tag;

    Wall(String nameRu, String nameEn, String tag) {
        this.nameRu = nameRu;
        this.nameEn = nameEn;
        this.tag = tag;
    }

    public String displayName(boolean ru) {
        return ru ? nameRu : nameEn;
    }

    /**
     * For example, ROSE gives "gui.zenvavan.wall.rose".
     */
    public String getTranslationKey() {
        return "gui.zenvavan.wall." + this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Lookup goes through valueOf, so it is exact and case-sensitive: "ROSE" matches but "rose"
     * gives null, as do null, empty or unknown names.
     */
    public static Wall fromNameSafe(String s) {
        if (s == null || s.isEmpty()) return null;
        try { return Wall.valueOf(s); }
        catch (IllegalArgumentException e) { return null; }
    }
}
