/*
 * Defines the Xiangling role as a Liyue subclass registered under the key "xiangling". Its
 * constructor passes its arguments to Liyue, then one chained setter call ending in build() fixes
 * stats, pyro element, polearm weapon, flying movement and display information. getIntroduce
 * returns constant text.
 */
package com.wg.gichess.chess.rolechess.liyue;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Liyue;
import com.wg.gichess.chess.skill.MovementType;

@AutoRegisterRole(key = "xiangling")
public class Xiangling extends Liyue {

    public Xiangling(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // The base stat values match HuTao's; among the constructor settings only the name strings
        // and the third setInformation argument (3 here, 4 for HuTao) differ.
        this.setBaseStats(20, 3)
                .setBaseStats(4, 0,3,0)
                .setTypes(Element.Type.PYRO, WeaponType.POLEARM,MovementType.FLY)
                .setInformation("xiangling", "香菱", 3, 3)
                .build();
    }

    /**
     * Builds the description from an inline array whose entries each end in their own newline.
     */
    @Override
    public String getIntroduce() {       String[] lines =new String[] {
            " §c香菱 万民百味§r\n",
            "来自璃月，名声在外的少女厨师，对料理之道极具热情，拿手麻辣菜肴堪称一绝。\n",
            " \n",
            "武器：长柄武器\n",
            "属性：火元素\n",
            "攻击力：4\n",
            "生命值：20\n",
            "元素能量：3\n",
            " \n",
            " §6§o移动·飞行§r\n",
            "朝X字方向飞行，至多移动3格。\n",
            " \n",
            " §6§o战技·锅巴出击§r\n",
            "朝十字方向其一唤出喷火的锅巴，对前3格所有敌人造成100%攻击力的火元素伤害。\n",
            " \n",
            " §6§o爆发·旋火轮§r\n",
            "甩出风火轮，对7*7至9*9范围上的所有敌人造成100%攻击力的火元素伤害。\n",
            "消耗3点元素能量。\n",
            " \n",
            " §6§o领袖·万民堂大厨§r\n",
            "行动阶段开始后，我方回合结束时,如果香菱在本次我方回合没有消耗体力，那么香菱烹饪美食，为距离最近的我方角色获得\n",
            "§6§o道具·万民堂水煮鱼§r：增加1点生命值和永久1点攻击力。\n",
            "同一角色不能持有多个§6§o道具·万民堂水煮鱼§r。\n",
            " \n",
            " §6§o契约·文火慢炖§r\n",
            "被契约者使用元素爆发将直接失效，同时增加1点元素能量。\n",
            "契约消耗10摩拉，生效1次后解除。\n",
            " \n",
            " §b1命 外酥里嫩§r\n",
            "§6§o锅巴出击§r对第一格的敌人造成150%攻击力的火元素伤害\n",
            " \n",
            " §b2命 武火急烹§r\n",
            "第一个我方回合内，香菱移速提升10\n",
            " \n",
            " §b3命 大火宽油§r\n",
            "§6§o战技·锅巴出击§r，§6§o爆发·旋火轮§r造成的火元素提升为2层\n"
    } ;
        // An empty separator makes the result the entries concatenated in order, ending with the
        // final entry's newline.
        return  String.join("", lines);

    }

}
