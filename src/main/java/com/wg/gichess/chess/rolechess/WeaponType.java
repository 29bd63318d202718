package com.wg.gichess.chess.rolechess;

/**
 * 武器类型枚举 (Weapon type enumeration)
 * 定义游戏中所有武器类型及其属性 (Defines all weapon types in the game with their attributes)
 */
public enum WeaponType {
    /**
     * Ids start at 1 and follow declaration order, so each one equals ordinal() + 1.
     */
    SWORDONEHAND(1, "单手剑"),
    SWORDTWOHAND(2, "双手剑"),
    POLEARM(3, "长柄武器"),
    GAUNTLET(4, "臂铠"),
    BOW(5, "弓"),
    CATALYST(6, "法器"),
    GUN(7, "枪");

    public final int id; //唯一id
    public final String displayName;

    WeaponType(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}
