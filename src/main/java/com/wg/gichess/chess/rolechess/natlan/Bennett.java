/*
 * Defines the Bennett piece as a Natlan role. The constructor hands its four arguments to the
 * parent, then sets stats, a pyro element, a one-handed sword and walking movement through one
 * fluent chain. getIntroduce returns fixed display text.
 */
package com.wg.gichess.chess.rolechess.natlan;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chess.skill.MovementType;

/**
 * The key here is the same string as the first argument to setInformation below, so a rename must
 * change both.
 */
@AutoRegisterRole(key = "bennett")
public class Bennett extends Natlan{
    public Bennett(Coord coord, int level, int constellation, int skinType){
        // The super call must come first, so the configuration chain always runs after the Natlan
        // constructor has returned.
        super(coord, level, constellation, skinType);
        // Each setter returns the object for the next call, and build() ends the chain; the two
        // setBaseStats overloads take two and four integers.
        setBaseStats(20, 1)
                .setBaseStats(4, 0, 3, 0)
                .setTypes(Element.Type.PYRO, WeaponType.SWORDONEHAND, MovementType.WALK)
                .setInformation("bennett", "班尼特", 3, 2)
                .build();
    }
    @Override
    public String getIntroduce(){
        // The description is a string literal and is not computed from the constructor's values.
        // Editing those values leaves this text unchanged. Each line ends in \n, and a blank line
        // is written as a single space.
        return  " §c班尼特 命运试金石§r\n" +
                "蒙德的冒险家少年，拥有与他的善良毫不相称的霉运。\n" +
                "虽然获得了大灵祝福，但霉运并未完全消除。\n" +
                " \n" +
                "武器：单手剑\n" +
                "属性：火元素\n" +
                "攻击力：4\n" +
                "生命值：20\n" +
                "元素能量：1\n" +
                " \n" +
                " §6§o移动·步行§r\n" +
                "朝十字方向步行，至多移动3格，路上弄丢1摩拉。\n" +
                " \n" +
                " §6§o战技·热情过载§r\n" +
                "朝十字方向其一挥出火焰的一击，对前1格的敌人造成50%攻击力的火元素伤害。\n" +
                "增加60点夜魂值。\n" +
                " \n" +
                " §6§o爆发·美妙旅程§r\n" +
                "基于50%班尼特的基础攻击力，为3*3内所有我方角色永久增加攻击力并治疗2点。\n" +
                "消耗1点元素能量和20点夜魂值。\n" +
                " \n" +
                " §6§o领袖·应该安全§r\n" +
                "行动阶段开始后，我方角色受到15点穿透伤害。\n" +
                " \n" +
                " §6§o夜魂加持·无畏的热血§r\n" +
                "处于夜魂加持状态下，每个敌方回合结束时，为3*3内我方角色永久增加1点攻击力，不包括自己。\n" +
                " \n" +
                " §b1命 开拓的心魂§r\n" +
                "我方每有1个其他角色倒下后，班尼特就永久增加1点防御力。\n" +
                " \n" +
                " §b2命 热情不灭§r\n" +
                "班尼特倒下后，我方纳塔角色增加100点夜魂值，非纳塔角色增加2点攻击力。\n" +
                " \n" +
                " §b3命 火热激情§r\n" +
                "§6§o战技·热情过载§r造成的火元素提升为2层\n";
    }
}
