/*
 * Terrain kinds. Each one names its texture file, lists the movement types that may enter it, and
 * carries optional rule tags.
 */
package com.wg.gichess.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.material.Material;

import java.util.List;
import java.util.Set;

/**
 * 地形类型
 * 每个格子有多层地形，第一层决定规则（能否通行、地形标签）
 */
public enum TerrainType {
    /**
     * GRASS and SANDSOIL accept every MovementType. None of the three constants passes a tag, so
     * each tags list is empty.
     */
    GRASS("grass", "草地", Set.of(MovementType.values())),
    TREE("tree", "树木", Set.of(MovementType.FLY, MovementType.FLYTELEPORT)),//只能飞过
    SANDSOIL("sandsoil", "沙土", Set.of(MovementType.values()));

    public final String name;
    public final String displayName;
    public final Set<MovementType> allowedMovements;
    public final List<Tag> tags;

    TerrainType(String name, String displayName, Set<MovementType> allowedMovements, Tag... tags) {
        this.name = name;
        this.displayName = displayName;
        this.allowedMovements = allowedMovements;
        // List.of turns the varargs into an unmodifiable list.
        this.tags = List.of(tags);
    }

    public boolean allowsMovement(MovementType movementType) {
        return allowedMovements.contains(movementType);
    }

    // 贴图随棋盘风格变化
    public Material getMaterial() {
        // Builds a new Material from the current board style on every call, for example
        // textures/cell/gi/tree.png.
        return new Material("textures/cell/" + User.cbFormType.name + "/" + name + ".png");
    }

    /**
     * 地形标签
     */
    public enum Tag {
        CONDUCTIVE("导电");//感电的穿透伤害翻倍

        public final String displayName;

        Tag(String displayName) {
            this.displayName = displayName;
        }
    }
}
