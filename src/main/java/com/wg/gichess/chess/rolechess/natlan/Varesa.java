/*
 * Defines the Varesa piece as a Natlan role. The constructor passes its arguments to the parent
 * and configures stats, an electro element, gauntlet weapon and walking movement with one fluent
 * chain closed by build(). getIntroduce returns a fixed multi-line description for display.
 */
package com.wg.gichess.chess.rolechess.natlan;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chess.skill.MovementType;

/**
 * The key equals the first setInformation argument, "varesa", and the two should stay identical.
 */
@AutoRegisterRole(key = "varesa")
public class Varesa extends Natlan{
    public Varesa(Coord coord, int level, int constellation, int skinType){
        // Calling super first is required by Java, so the Natlan constructor finishes before the
        // chained setters below run.
        super(coord, level, constellation, skinType);
        // The first setBaseStats call takes two integers, here 20 and 3. The second takes four,
        // here 4, 0, 5 and 0. setTypes, setInformation and then build() follow in that order on
        // the returned object.
        setBaseStats(20, 3)
                .setBaseStats(4, 0, 5, 0)
                .setTypes(Element.Type.ELECTRO, WeaponType.GAUNTLET, MovementType.WALK)
                .setInformation("varesa", "瓦雷莎", 4, 2)
                .build();
    }
    @Override
    public String getIntroduce(){
        // The description is one concatenated literal, independent of the configured values, and
        // must be edited by hand to track them. Long skill lines are split across several
        // \n-terminated lines. A single space marks each blank separator line.
        return  " §c瓦雷莎 悠暇豪劲§r\n" +
                "悠悠哉哉，无比松弛的「沃陆之邦」战士兼果园主，喜欢充满力量的英雄，还有巨量美食！\n" +
                " \n" +
                "武器：臂铠\n" +
                "属性：雷元素\n" +
                "攻击力：4\n" +
                "生命值：20\n" +
                "元素能量：3\n" +
                " \n" +
                " §6§o移动·炽心，一往直前！§r\n" +
                "朝十字方向其一，至多步行5格，无视阻挡，\n" +
                "同时挑飞路径上的敌人，造成100%移速的摔落伤害。\n" +
                "消耗20点夜魂值。\n" +
                " \n" +
                " §6§o战技·连势，三重腾跃！§r\n" +
                "瓦雷莎腾跃至高空，并借助下落的冲击力使出强力的飞踢，\n" +
                "对5*5内所有敌人造成50%移速的雷元素伤害，\n" +
                "成功命中了敌人就获得1点§6§o移动·炽心，一往直前！§r专属体力和1点§6§o战技·连势，三重腾跃！§r专属体力。\n" +
                "§6§o战技·连势，三重腾跃！§r在1回合内至多使用3次，且每使用1次后，伤害倍率增加25%。\n" +
                "消耗20点夜魂值。\n" +
                " \n" +
                " §6§o爆发·英雄，二度归来！§r\n" +
                "被动技能，敌方回合结束时，瓦雷莎的夜魂值低于30，暴风吸入三五十人份的饭菜，\n" +
                "消耗全部元素能量，每1点元素能量增加40点夜魂值。\n" +
                " \n" +
                " §6§o领袖·「面具英雄」§r\n" +
                "牛战士绝不会摘下面具，行动阶段开始后，\n" +
                "瓦雷莎夜魂值上限永久增加60点,元素能量上限永久增加1点,移速永久增加1点。\n" +
                " \n" +
                " §6§o夜魂加持·突驰烈进§r\n" +
                "我方角色使用移动技能，不包括自己，基于50%该角色移速,瓦雷莎增加元素能量。\n" +
                " \n" +
                " §b1命 百折不摧的决意§r\n" +
                "永久增加2点韧性。\n" +
                " \n" +
                " §b2命 百折不摧的决意Ⅱ§r\n" +
                "再永久增加3点韧性。\n" +
                " \n" +
                " §b3命 横扫饥饿§r\n" +
                "瓦雷莎使用美食类道具，还会增加100点夜魂值\n";
    }
}
