/*
 * Defines the Hu Tao role as a Liyue subclass registered under the key "hutao". The constructor
 * passes position, level, constellation and skin to the Liyue constructor, then sets stats,
 * element, weapon, movement type and display information in one chained call that ends in build().
 * getIntroduce returns fixed descriptive text and reads no state.
 */
package com.wg.gichess.chess.rolechess.liyue;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Liyue;
import com.wg.gichess.chess.skill.MovementType;

/**
 * 对应角色：胡桃
 **/
@AutoRegisterRole(key = "hutao")
public class HuTao extends Liyue {

    /**
     * The four arguments go to the Liyue constructor unchanged, and nothing here checks their
     * ranges.
     */
    public HuTao(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // setBaseStats is called twice with different argument counts. The 20, 4 and 3 values
        // agree with the HP, attack and energy printed by getIntroduce, and build() ends the chain
        // after every setter has run.
        this.setBaseStats(20, 3)
                .setBaseStats(4, 0,3,0)
                .setTypes(Element.Type.PYRO, WeaponType.POLEARM, MovementType.FLY)
                .setInformation("hutao", "胡桃", 4, 3)
                .build();
    }

    @Override
    public String getIntroduce() {
        // Each entry carries its own trailing newline, and entries holding a single space act as
        // blank separator lines; the § sequences are returned as part of the text.
        String[] lines = new String[]{
                " §c胡桃 雪霁梅香§r\n",
                "「往生堂」七十七代堂主，年纪轻轻就已主掌璃月的葬仪事务。\n",
                " \n",
                "武器：长柄武器\n",
                "属性：火元素\n",
                "攻击力：4\n",
                "生命值：20\n",
                "元素能量：3\n",
                " \n",
                " §6§o移动·飞行§r\n",
                "朝X字方向飞行，至多移动3格\n",
                " \n",
                " §6§o战技·往生秘传枪法§r\n",
                "朝十字方向其一连续枪击，对前3格所有敌人造成3次50%攻击力的火元素伤害。\n",
                "如果胡桃的生命值低于上限的50%，倍率提升为75%。\n",
                " \n",
                " §6§o爆发·彼岸蝶舞§r\n",
                "对5*5范围内的所有敌人施加血梅香标记，如果有§6§o道具·灰匣§r，消耗1个并造成200%攻击力的火元素伤害。\n",
                "血梅香：带有此标记的敌人，每个敌方回合结束时，如果其5*5内有胡桃，就在其位置产生炽热的魂灵，对3*3内所有敌人造成200%攻击力的火元素伤害。\n",
                "消耗3点元素能量。\n",
                " \n",
                " §6§o领袖·安神秘法§r\n",
                "行动阶段开始后，我方角色对亡魂敌人额外造成2点伤害。\n",
                " \n",
                " §6§o契约·往生预定§r\n",
                "被契约者生命值必须大于0。\n",
                "被契约者倒下后，立刻火化，场上不会留下其尸体，胡桃获得\n",
                "§6§o道具·灰匣§r：永久增加5点最大生命值，同时受到5点穿透伤害，增加20摩拉。\n",
                "契约消耗10摩拉，生效1次后解除。\n",
                " \n",
                " §b1命 逗留采血色§r\n",
                "永久增加最大生命值5点。\n",
                " \n",
                " §b2命 伴君眠花房§r\n",
                "非领袖时，胡桃首次倒下后，变为亡魂，生命值变为-10。\n",
                " \n",
                " §b3命 幽蝶能留一缕芳§r\n",
                "变为亡魂胡桃时，再永久增加1点移速和1点攻击力\n"
        };
        // Joining with an empty separator keeps the array order and adds no extra line breaks.
        return String.join("", lines);
    }

}
