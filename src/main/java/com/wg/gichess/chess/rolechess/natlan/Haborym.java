/*
 * Defines the Haborym piece as a Natlan role. The constructor forwards its arguments to the
 * parent, then one fluent chain sets stats, a pyro element, a two-handed sword and flying
 * movement, and ends with build(). getIntroduce supplies the display text shown for the piece.
 */
package com.wg.gichess.chess.rolechess.natlan;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chess.skill.MovementType;

/**
 * The key matches the first argument of setInformation, "haborym". The Chinese name passed beside
 * it is what the introduction's title shows.
 */
@AutoRegisterRole(key = "haborym")
public class Haborym extends Natlan{
    public Haborym(Coord coord, int level, int constellation, int skinType){
        // The super call must come first, so the parent constructor is always complete before any
        // of the chained setters run.
        super(coord, level, constellation, skinType);
        // The chain relies on each setter returning the object. setBaseStats is called twice with
        // different arities before setTypes, setInformation and build().
        setBaseStats(20, 1)
                .setBaseStats(4, 0, 2, 0)
                .setTypes(Element.Type.PYRO, WeaponType.SWORDTWOHAND, MovementType.FLY)
                .setInformation("haborym", "玛薇卡", 5, 2)
                .build();
    }
    @Override
    public String getIntroduce(){
        // The figures in this text are typed by hand. For example, it lists attack 6 and energy 0,
        // and nothing ties these numbers to the integers passed to setBaseStats. Any change to the
        // stats needs a matching manual edit here. Lines are joined with \n.
        return  " §c玛薇卡 宇宙公主§r\n" +
                "纳塔的领袖，继承「基扬戈兹」之古名，誓以圣火为战争国度照亮未来。\n" +
                " \n" +
                "武器：双手剑\n" +
                "属性：火元素\n" +
                "攻击力：6\n" +
                "生命值：20\n" +
                "元素能量：0\n" +
                " \n" +
                " §6§o移动·步行§r\n" +
                "朝X字方向其一，至多步行3格。\n" +
                "增加40点夜魂值。\n" +
                " \n" +
                " §6§o移动·飞行§r\n" +
                "朝十字方向其一，至多飞行3格，对路途两边所有敌人造成100%攻击力的火元素伤害。\n" +
                "消耗20点夜魂值。\n" +
                " \n" +
                " §6§o战技·称名之刻§r\n" +
                "9*9内每有1个敌人，就增加40点夜魂值。\n" +
                " \n" +
                " §6§o爆发·燔天之时§r\n" +
                "消耗全部夜魂值，每1点夜魂值，倍率增加1.5%，对9*9内所有敌人造成50%攻击力的火元素伤害。\n" +
                " \n" +
                " §6§o领袖·炽烈的还魂诗§r\n" +
                "行动阶段开始后，除了自己，我方纳塔角色倒下后，变为亡魂状态，生命变为-5。\n" +
                " \n" +
                " §6§o夜魂加持·夜主的授记§r\n" +
                "玛薇卡的夜魂值上限为200。\n" +
                " \n" +
                " §6§o道具·战友的遗物§r\n" +
                "作为燃料燃烧，增加自身200点夜魂值。\n" +
                " \n" +
                " §b1命 500年的战线§r\n" +
                "§6§o道具·战友的遗物§额外增加1个。\n" +
                " \n" +
                " §b2命 永不熄灭的圣火§r\n" +
                "行动阶段开始后，且玛薇卡是领袖，则获得§6§o道具·圣火之冠§，\n" +
                "指定我方一个纳塔角色为火神继承者，当自己倒下后，由继承者接替领袖位置。\n" +
                " \n" +
                " §b3命 燃烧的太阳§r\n" +
                "5*5内我方角色，造成火元素伤害时，增伤50%，不包括自己。\n";
    }
}
