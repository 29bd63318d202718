/*
 * Represents an element as a type with a stack level. Its Type enum carries each element's display
 * data: a name, a main and a glow color, an id, a texture path built from the id, and a text
 * prefix string. Clones copy only the enum reference and the int level. ApplicationType lists the
 * named attachment kinds.
 */
package com.wg.gichess.chess;

import com.wg.gichess.ColorRGBA;
import com.wg.gichess.material.Material;

/**
 * 元素
 */
public class Element implements Cloneable {
    public Type type;
    public int level = 0;

    public Element(Type type, int level) {
        this.type = type;
        this.level = level;
    }

    @Override
    public String toString() {
        // For example, level 2 of PYRO prints as "2层火元素".
        return level + "层" + type.displayName;
    }

    @Override
    public Element clone() {
        try {
            // The shallow copy is enough because both fields are an enum constant and a primitive.
            return (Element)super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public enum Type {
        NULL("无元素", new ColorRGBA(0.5f, 0.5f, 0.5f), new ColorRGBA(0.7f, 0.7f, 0.7f), "null",""),
        ANEMO("风元素", new ColorRGBA(0.3f, 0.9f, 0.78f), new ColorRGBA(0.5f, 1.0f, 0.9f), "anemo","§3"),
        PYRO("火元素", new ColorRGBA(0.95f, 0.35f, 0.1f), new ColorRGBA(1.0f, 0.5f, 0.2f), "pyro","§c"),
        HYDRO("水元素", new ColorRGBA(0.15f, 0.45f, 0.9f), new ColorRGBA(0.3f, 0.6f, 1.0f), "hydro","§9"),
        ELECTRO("雷元素", new ColorRGBA(0.55f, 0.25f, 0.95f), new ColorRGBA(0.75f, 0.45f, 1.0f), "electro","§d"),
        CRYO("冰元素", new ColorRGBA(0.5f, 0.85f, 1.0f), new ColorRGBA(0.7f, 1.0f, 1.0f), "cryo","§b"),
        GEO("岩元素", new ColorRGBA(0.98f, 0.82f, 0.25f), new ColorRGBA(1.0f, 0.95f, 0.6f), "geo","§6"),
        DENDRO("草元素", new ColorRGBA(0.25f, 0.75f, 0.15f), new ColorRGBA(0.4f, 0.95f, 0.25f), "dendro","§a"),

        PHYSICAL("物理", new ColorRGBA(0.75f, 0.75f, 0.75f), new ColorRGBA(0.95f, 0.95f, 0.95f), "physical",""),

        PRIMALUX("源光", new ColorRGBA( 1f,  .85f,  .1f ), new ColorRGBA(1.0f,  1f,  .5f),  "primalux","§f"),
        ETERNALABYSS("永黯", new ColorRGBA( .08f,   0f,  .2f), new ColorRGBA(.3f,  .05f, .5f), "eternalabyss","§8"),
        DENDROCORE("草原核", new ColorRGBA(.35f,  .85f, .25f), new ColorRGBA(.6f,  1.0f, .4f), "dendrocore","§2"),
        ;

        public final String displayName;
        public final ColorRGBA mainColor; // 主色
        public final ColorRGBA glowColor; // 光晕色
        public final String materialId;   // 材质图片路径
        public final String id;
        /**
         * The prefix string used for intro text. It is empty for NULL and PHYSICAL.
         */
        public final String introColor;

        Type(String displayName, ColorRGBA mainColor, ColorRGBA glowColor, String id,String introColor) {
            this.displayName = displayName;
            this.mainColor = mainColor;
            this.glowColor = glowColor;
            // The path is derived from id, so "pyro" gives "textures/element/pyro.png".
            this.materialId = "textures/element/" + id + ".png";
            this.id = id;
            this.introColor = introColor;
        }


        /**
         * Constructs a new Material from materialId on every call rather than caching one.
         */
        public Material getMaterial() {
            return new Material(this.materialId);
        }

        /*
         * 返回颜色的副本
         */
        public ColorRGBA getMainColorRGB() {
            return ColorRGBA.clone(this.mainColor);
        }

        public ColorRGBA getGlowColorRGB() {
            return ColorRGBA.clone(this.glowColor);
        }

        /**
         * Labels for the ways an element can be attached, each with a display name.
         */
        public enum ApplicationType {

            BASELINE_ATTACH("默认附着"),
            STRONG_ATTACH("强附着"),
            TAIL_ATTACH("尾附着"),
            WEAK_ATTACH("弱附着"),
            REACTION_ATTACH("反应附着"),
            ;

            public final String displayName;

            ApplicationType(String displayName) {

                this.displayName = displayName;
            }
        }
    }

}
