/*
 * A fixed set of labels shown under a role's introduction title, grouped as faction, difficulty,
 * strong phase, personality, special skill, range and specialty. Each constant carries only its
 * display text.
 */
package com.wg.gichess.chess.rolechess;

/**
 * 角色标签（在角色介绍的标题下展示）
 */
public enum RoleTag {
    // 阵营
    ANEMO_BLESSING("风元素祝福"),
    PYRO_BLESSING("火元素祝福"),
    ELEMENTAL_MONUMENT("元素方碑"),
    HILICHURLS("丘丘人"),
    BOSS("BOSS"),
    SUMMON("召唤物"),
    // 上手难度
    NEWBIE("新手"),
    VETERAN("老手"),
    EXPERT("老司机"),
    // 强势期
    ALL_GAME("全期"),
    MID_GAME("中期"),
    LATE_GAME("后期"),
    // 性格
    AGILE("敏捷"),
    CLUMSY("笨拙"),
    CUTE("可爱"),
    BRILLIANT("聪慧"),
    WINE("酒"),
    // 特技
    SHIELD("特技·护盾"),
    HEALING("特技·治疗"),
    REVIVE("特技·复苏"),
    CONTROL("特技·控制"),
    STEALTH_BREAK("特技·破隐"),
    AOE("特技·群攻"),
    QUICK_COMBO("特技·连击"),
    // 射程
    LONG_RANGE("远程"),
    SHORT_RANGE("近程"),
    // 专长
    DEFENSE_DEBUFF("专长·减防"),
    ATK_BUFF("专长·加攻"),
    MOVE_SPEED_BUFF("专长·加移速"),
    EM_BUFF("专长·加精通");

    /**
     * The constant name is what code refers to; this string is only what the player sees.
     */
    public final String displayName;

    RoleTag(String displayName) {
        this.displayName = displayName;
    }
}
