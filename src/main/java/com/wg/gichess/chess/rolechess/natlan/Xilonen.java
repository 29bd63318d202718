/*
 * Defines a Geo, gauntlet-wielding, jump-moving role that registers under the key "xilonen" and
 * inherits its setup from the Natlan region base. The constructor configures stats, types and
 * display information in one builder chain. getIntroduce supplies the fixed panel text shown for
 * the role.
 */
package com.wg.gichess.chess.rolechess.natlan;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chess.skill.MovementType;

@AutoRegisterRole(key = "xilonen")
public class Xilonen extends Natlan {

    public Xilonen(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // The numbers here must stay in step with the hand-written figures in getIntroduce (health
        // 20, energy 3, attack 4). build() closes the chain after every setter has run.
        setBaseStats(20, 3).setBaseStats(4, 0, 2, 0)
                .setTypes(Element.Type.GEO, WeaponType.GAUNTLET, MovementType.JUMP)
                .setInformation("xilonen", "希诺宁", 4, 2).build();
    }

    @Override
    public String getIntroduce() {
        // The text is a plain constant with no placeholders, so any stat change must be edited
        // here by hand; § codes switch colour or style, and §r resets it.
        return " §6希诺宁 焮火铸魂§r\n" +
                "纳茨卡延的铸名师，善于在工作的重担与舒适的生活之间找到平衡点。\n" +
                " \n" +
                "武器：臂铠\n" +
                "属性：岩元素\n" +
                "攻击力：4\n" +
                "生命值：20\n" +
                "元素能量：3\n" +
                " \n" +
                " §6§o移动·跳跃§r\n" +
                "跳跃至5*5内一处。\n" +
                " \n" +
                " §6§o战技·音火锻淬§r\n" +
                "锁定3*3内所有敌人，永久减少2点防御。\n" +
                "增加20点夜魂值。\n" +
                " \n" +
                " §6§o爆发·豹烈律动！§r\n" +
                "增加7*7内我方纳塔角色100点夜魂值，不包括自己。\n" +
                "消耗3点元素能量和100点夜魂值。\n" +
                " \n" +
                " §6§o领袖·古名强化§r\n" +
                "行动阶段开始后，我方纳塔角色永久增加20点夜魂值上限。\n" +
                " \n" +
                " §6§o夜魂加持·便携铠装护层§r\n" +
                "处于夜魂加持状态下，每个敌方回合结束时，若自身带有护盾，不会流逝夜魂值。\n" +
                " \n" +
                " §b1命 锻火之祝§r\n" +
                "使用§6§o战技·音火锻淬§r时，如果自身夜魂值达到50点，还会打造\n" +
                "§6§o道具·刃轮装束§r，使用后永久增加1点移速并对3*3内所有敌人造成50%攻击力的岩元素伤害。\n" +
                " \n" +
                " §b2命 献予慵眠的休假日§r\n" +
                "行动阶段开始后，我方回合结束时,如果希诺宁在本次我方回合没有消耗体力，那么希诺宁获得难得的休息，\n" +
                "增加20点夜魂值。\n" +
                " \n" +
                " §b3命 献予午后的花之梦§r\n" +
                "免疫沉睡。\n";
    }

}
