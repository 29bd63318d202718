/*
 * Damage event holder with a request phase R and a settled phase D. A request is filled through
 * chained setters for base values, element and tags. build then snapshots those values into one
 * DamageOnOneR per target coordinate, so changes for a single target must go to its DamageOnOneR;
 * edits to R after build are not copied. D pairs the request with per-target results, each linked
 * to its DamageOnOneR. Both phases find a role's entry by comparing the target coordinate with the
 * role's current position.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.EleReaction;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.pubflow.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 伤害事件
 * 当角色需要对目标坐标上的角色造成伤害时触发，包含请求和执行两个阶段
 */
public class DamageE {

    /**
     * 请求事件
     * 用构建方法设定伤害数值、元素和标签，build后对每个目标生成单体伤害请求，可在结算前修改
     */
    public static class R extends Event {
        public RoleChess source;//伤害来源角色
        public BottomSkill bottomSkill;//伤害来源技能
        public List<Coord> targets;//目标坐标
        public List<DamageOnOneR> damageOnOneRs = new ArrayList<>();//每个目标的伤害请求
        public int multiplier = 100;//伤害倍率（百分比）
        public int base = 0;//伤害基数（攻击力或精通）
        public int additionalDamage = 0;//额外伤害
        public int damageAmplification = 0;//增伤
        public Element element;//伤害元素
        public Element.Type.ApplicationType applicationType = Element.Type.ApplicationType.BASELINE_ATTACH;//附着类型
        public List<Tag> tags = new ArrayList<>();//伤害标签

        /**
         * The target list is kept as given and read only when build runs, so coordinates added to
         * it before build become targets too.
         */
        public R(RoleChess source, List<Coord> targets, BottomSkill bottomSkill) {
            this.source = source;
            this.targets = targets;
            this.bottomSkill = bottomSkill;
        }

        /**
         * 设定倍率与基数，额外伤害和增伤取自角色
         */
        public R setBase(int multiplier, int base, RoleChess role) {
            // Reads the role's additionalDamage and damageAmplification at the moment of the call;
            // later changes on the role do not reach this request.
            return setBase(multiplier, base, role.additionalDamage, role.damageAmplification);
        }

        /**
         * Overwrites all four values together, so calling it twice keeps only the last call's
         * values.
         */
        public R setBase(int multiplier, int base, int additionalDamage, int damageAmplification) {
            this.multiplier = multiplier;
            this.base = base;
            this.additionalDamage = additionalDamage;
            this.damageAmplification = damageAmplification;
            return this;
        }

        /**
         * 设定元素为角色元素，默认附着
         */
        public R setType(RoleChess role, int level) {
            return setType(role, level, Element.Type.ApplicationType.BASELINE_ATTACH);
        }

        public R setType(RoleChess role, int level, Element.Type.ApplicationType applicationType) {
            // Each call makes a new Element from the role's element type and the given level,
            // replacing any element set before.
            this.element = new Element(role.elementType, level);
            this.applicationType = applicationType;
            return this;
        }

        /**
         * Tags keep their order of first appearance, and duplicates are dropped whether they
         * repeat within one call or across calls.
         */
        public R setTag(Tag... tags) {
            for (Tag tag : tags) {
                if (!this.tags.contains(tag)) {
                    this.tags.add(tag);
                }
            }
            return this;
        }

        /**
         * 对每个目标坐标生成单体伤害请求
         */
        public R build() {
            // Must run after setBase and setType, since each DamageOnOneR copies the values
            // present now; without an element, the DamageOnOneR constructor throws
            // NullPointerException. Calling build again appends a second request for every target.
            for (Coord target : targets) {
                damageOnOneRs.add(new DamageOnOneR(this, target.clone()));
            }
            return this;
        }

        /**
         * 获取对目标角色的单体伤害请求，没有则返回null
         */
        public DamageOnOneR getDamageOnOne(RoleChess role) {
            // Compares x and y of each target with the role's current coordinate and returns the
            // first hit. Any role standing on a targeted cell is found, whichever role stood there
            // at build time.
            for (DamageOnOneR damageOnOneR : damageOnOneRs) {
                if (damageOnOneR.target.x == role.coord.x && damageOnOneR.target.y == role.coord.y) {
                    return damageOnOneR;
                }
            }
            return null;
        }

        /**
         * 单体伤害请求
         */
        public static class DamageOnOneR {
            public R damageRE;//关联的请求事件
            public Coord target;//目标坐标
            public DamageType damageType = DamageType.DEFFAULT;//仅附着也按默认结算（友伤为0）
            public Element element;
            public Element.Type.ApplicationType applicationType;
            public int base;
            public int multiplier;
            public int additionalDamage;
            public int damageAmplification;
            public List<Tag> damageTags;

            /**
             * Copies each field from the parent request. The tag list is a new ArrayList, so
             * addDamageTag on one target changes neither R.tags nor the other targets.
             */
            public DamageOnOneR(R damageRE, Coord target) {
                this.damageRE = damageRE;
                this.target = target;
                this.element = damageRE.element.clone();
                this.applicationType = damageRE.applicationType;
                this.base = damageRE.base;
                this.multiplier = damageRE.multiplier;
                this.additionalDamage = damageRE.additionalDamage;
                this.damageAmplification = damageRE.damageAmplification;
                this.damageTags = new ArrayList<>(damageRE.tags);
            }

            /**
             * Same duplicate rule as setTag, applied only to this target's tags.
             */
            public void addDamageTag(Tag... tags) {
                for (Tag tag : tags) {
                    if (!damageTags.contains(tag)) {
                        damageTags.add(tag);
                    }
                }
            }
        }
    }

    /**
     * 直接事件
     * 伤害结算后的直接事件，带上每个目标的结算结果
     */
    public static class D extends Event {
        public R damageRE;//关联的请求事件
        public List<DamageOnOneD> damageOnOneDs;//每个目标的结算结果

        /**
         * Results are stored as given, and getDamageOnOne walks them in list order.
         */
        public D(R damageRE, List<DamageOnOneD> damageOnOneDs) {
            this.damageRE = damageRE;
            this.damageOnOneDs = damageOnOneDs;
        }

        /**
         * 获取目标角色的结算结果，没有则返回null
         */
        public DamageOnOneD getDamageOnOne(RoleChess role) {
            // Compares each result's requested target coordinate with the role's current position,
            // so a role that moved off the targeted cell is no longer found.
            for (DamageOnOneD damageOnOneD : damageOnOneDs) {
                Coord target = damageOnOneD.damageOnOneR.target;
                if (target.x == role.coord.x && target.y == role.coord.y) {
                    return damageOnOneD;
                }
            }
            return null;
        }

        /**
         * 单体伤害结算结果
         */
        public static class DamageOnOneD {
            public R.DamageOnOneR damageOnOneR;//关联的单体伤害请求
            public int actualDamage;//实际伤害
            public int shieldDamage;//护盾承受的伤害
            public int healthDamage;//生命值承受的伤害
            public boolean dieBefore;//攻击前是否已倒下
            public boolean isBreakShield;//是否破盾
            public boolean isKnockDown;//是否被击倒
            public List<EleReaction> eleReactions;//元素反应

            public DamageOnOneD(R.DamageOnOneR damageOnOneR, int actualDamage, int shieldDamage, int healthDamage,
                                boolean dieBefore, boolean isBreakShield, boolean isKnockDown, List<EleReaction> eleReactions) {
                this.damageOnOneR = damageOnOneR;
                this.actualDamage = actualDamage;
                this.shieldDamage = shieldDamage;
                this.healthDamage = healthDamage;
                this.dieBefore = dieBefore;
                this.isBreakShield = isBreakShield;
                this.isKnockDown = isKnockDown;
                this.eleReactions = eleReactions;
            }
        }
    }

    /**
     * 伤害类型枚举
     */
    public enum DamageType {
        DEFFAULT("默认"),
        ONLY_ATTACH("仅附着");

        public final String displayName;

        DamageType(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * 伤害标签枚举，用于修改伤害逻辑
     */
    public enum Tag {
        TACTIC("战技"),
        BURST("爆发"),
        FLYER("飞行物"),
        LOCK("锁定"),
        AOE("范围"),
        ATTACK_POWER_DAMAGE("攻击力伤害"),
        MASTERY_DAMAGE("精通伤害"),
        ONLY_ATTACH("仅附着"),
        IGNORE_SHIELD("无视护盾"),
        IGNORE_DEFENSE("无视防御"),
        FRIENDLY_FIRE("友伤");

        public final String displayName;

        Tag(String displayName) {
            this.displayName = displayName;
        }
    }
}
