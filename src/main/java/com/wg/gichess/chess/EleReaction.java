/*
 * Holds an elemental reaction as a type plus a level, and maps pairs of element types to reaction
 * types. getReaction applies fixed rules in order: physical, null or NULL inputs give NULL; equal
 * types give ATTACHMENT; anemo with geo gives WEATHERING; any anemo gives SWIRL; any geo gives
 * CRYSTALLIZE. Only after those rules does it scan the reaction table. The table lookup ignores
 * argument order, so swapping the two inputs gives the same result.
 */
package com.wg.gichess.chess;

import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.pubflow.event.chessboard.DamageE;

/**
 * 元素反应
 */
public class EleReaction {

    public  Type type ;
    public int level = 0;

    public EleReaction(Type type, int level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Each constant pairs a trigger element with a target element. A null target lets the reaction
     * match any partner of the trigger. Both are null for the special cases, which getReaction
     * handles directly.
     */
    public enum Type {

        NULL("无反应", null, null),// 无反应
        ATTACHMENT("同元素",null,null),// 同元素
        PENETRATE("穿透",null,null),// 穿透

        VAPORIZE("蒸发", Element.Type.PYRO, Element.Type.HYDRO), // 火元素 + 水元素

        MELT("融化", Element.Type.PYRO, Element.Type.CRYO), // 火元素 + 冰元素
        OVERLOADED("超载", Element.Type.PYRO, Element.Type.ELECTRO), // 火元素 + 雷元素

        ELECTRO_CHARGED("感电", Element.Type.HYDRO, Element.Type.ELECTRO), // 水元素 + 雷元素
        FROZEN("冻结", Element.Type.HYDRO, Element.Type.CRYO), // 水元素 + 冰元素

        SUPERCONDUCT("超导", Element.Type.CRYO, Element.Type.ELECTRO), // 冰元素 + 雷元素

        SWIRL("扩散", Element.Type.ANEMO, null), // 风元素 + 其他元素
        CRYSTALLIZE("结晶", Element.Type.GEO, null), // 岩元素 + 其他元素
        WEATHERING("风蚀", Element.Type.ANEMO,Element.Type.GEO), // 风元素 + 岩元素
        BURNING("燃烧", Element.Type.PYRO, Element.Type.DENDRO), // 火元素 + 草元素

        // ===== 草元素反应 =====
        BLOOM("绽放", Element.Type.HYDRO, Element.Type.DENDRO), // 水元素 + 草元素
        CATALYZE("激化", Element.Type.ELECTRO, Element.Type.DENDRO), // 雷元素 + 草元素
        DORMANCY("休眠",Element.Type.CRYO, Element.Type.DENDRO), // 冰元素 + 草元素

        BURGEON("烈绽放", Element.Type.PYRO, Element.Type.DENDROCORE), // 火元素 + 草原核
        HYPERBLOOM("超绽放", Element.Type.ELECTRO, Element.Type.DENDROCORE), // 雷元素 + 草原核

        // ===== 源光/永黯反应 =====
        LIGHTREND("光裂", Element.Type.PRIMALUX, Element.Type.ETERNALABYSS), // 源光 + 永黯
        SHELTER("锚定",Element.Type.PRIMALUX, null), // 源光
        SWALLOW("湮灭",Element.Type.ETERNALABYSS, null),// 永黯
        ;

        public final String displayName;
        private final Element.Type triggerElement; // 触发方
        private final Element.Type targetElement;  // 被触发方

        Type(String displayName, Element.Type triggerElement, Element.Type targetElement) {
            this.displayName = displayName;
            this.triggerElement = triggerElement;
            this.targetElement = targetElement;
        }

        public static Type getReaction(Element.Type type1, Element.Type type2) {
            //若有物理，无反应
            if(type1==Element.Type.PHYSICAL|| type2==Element.Type.PHYSICAL || type1 == null || type2 == null || type1 == Element.Type.NULL || type2 == Element.Type.NULL)
                return NULL;
            //如果是同元素反应，返回ATTACHMENT
            if(type1==type2) return ATTACHMENT;
            //若是 风+岩 无视顺序，返回WEATHERING
            if((type1==Element.Type.ANEMO&&type2==Element.Type.GEO)||(type1==Element.Type.GEO&&type2==Element.Type.ANEMO)) return WEATHERING;
            //若有风、岩，返回扩散、结晶
            if(type1==Element.Type.ANEMO|| type2==Element.Type.ANEMO)
                return SWIRL;
            // Anemo is checked before this line, so a pair with both anemo and geo never reaches
            // here; it returns WEATHERING earlier. For example, PYRO with GEO gives CRYSTALLIZE.
            if(type1==Element.Type.GEO|| type2==Element.Type.GEO)
                return CRYSTALLIZE;
            //遍历实现反应表
            for (Type reaction : values()) {
                //若为 特殊类型，跳过
                if (reaction == SWIRL ||reaction == CRYSTALLIZE || reaction == NULL || reaction == ATTACHMENT||reaction == WEATHERING||reaction == PENETRATE) continue;
                //检测是否符合元素反应关系（被触发方为null时匹配任意元素）
                if ((reaction.triggerElement == type1 && (reaction.targetElement == type2 || reaction.targetElement == null)) ||
                        (reaction.triggerElement == type2 && (reaction.targetElement == type1 || reaction.targetElement == null))) {
                    // The first match in declaration order wins. For example, (HYDRO, PYRO)
                    // matches VAPORIZE through the reversed clause. (PRIMALUX, ETERNALABYSS) hits
                    // LIGHTREND before SHELTER. (PRIMALUX, PYRO) falls through to SHELTER because
                    // its target is null. PENETRATE is never returned, since the loop skips it and
                    // no earlier branch yields it.
                    return reaction;
                }
            }
            // Pairs with no table entry end here as NULL. For example, DENDROCORE with HYDRO
            // matches no row.
            return NULL;


        }


        public static void ElementalReaction(ChessBoard chessBoard, RoleChess sacrificer, RoleChess target, Element element, Element.Type.ApplicationType applicationType, DamageE.R.DamageOnOneR damageOnOneR) {
        }
    }
}
