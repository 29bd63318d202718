/*
 * Applies buffered value-change requests on the chessboard. One subscriber reads the change type,
 * amount and limit tags from a ConsumeE.R and routes them to a per-type handler, which updates the
 * target role, its team or its skill. It then posts a ConsumeE.D with the amount actually applied,
 * plus a ValueUpdateE for the same context. Handlers clamp at zero and, except for mora, at a
 * maximum, unless IGNORE_MIN_LIMIT or IGNORE_MAX_LIMIT lifts that bound. STA alone spans skill,
 * role and team levels, and it reports deductions as a positive amount consumed, while the other
 * handlers return the signed new-minus-old difference.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chessboard.Team;
import com.wg.gichess.material.animation.chessboard.EnergyBallA;
import com.wg.gichess.material.animation.chessboard.TreatmentA;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

// region 数值消耗处理
public class ConsumeS extends Subs {

    final int MAX_STA = 1;

    public ConsumeS() {
        super(User.chessBoard);
        setType(Subs.Type.CB_BUFF); // 切换为缓冲订阅
        // 数值消耗请求
        Subscriber<ConsumeE.R> s1 = new Subscriber<ConsumeE.R>() {
            @Override
            public void handleEvent(ConsumeE.R event) {
                event.allowWork = false;
                RoleChess target = event.context.targetRole;
                BottomSkill skill = event.context.sourceSkill;
                int changeValue = event.value;
                int actualValue = 0;

                boolean ignoreMax = event.hasTag(ConsumeE.Tag.IGNORE_MAX_LIMIT);
                boolean ignoreMin = event.hasTag(ConsumeE.Tag.IGNORE_MIN_LIMIT);

                switch (event.type) {
                    case STA ->
                            actualValue = handleStaChange(skill, target, changeValue, ignoreMax, ignoreMin, event);
                    case ENERGY -> actualValue = handleEnergyChange(target, changeValue, ignoreMax, ignoreMin);
                    // Only Mondstadt-region targets have resonance energy, so the region check is
                    // what makes the cast valid; any other target changes nothing and reports 0.
                    case RESONANCE_ENERGY -> {
                        if (target.regionType == RegionType.MONDSTADT)
                            actualValue = handleResonanceEnergyChange((Mondstadt) target, changeValue, ignoreMax, ignoreMin);
                    }
                    // Nightsoul exists only on Natlan-region targets; any other target is left
                    // unchanged and reports 0.
                    case NIGHTSOUL -> {
                        if (target.regionType == RegionType.NATLAN)
                            actualValue = handleNightsoulChange((Natlan) target, changeValue, ignoreMax, ignoreMin);
                    }
                    case MORA -> actualValue = handleMoraChange(target, changeValue, ignoreMin);
                    case HEALTH -> actualValue = handleHealthChange(target, changeValue, ignoreMax, ignoreMin);
                }
                // Both events are posted for every request, including ones that changed nothing,
                // so the result and a value refresh always follow.
                EventManager.postToCB(
                        new ConsumeE.D(event, actualValue),
                        new ValueUpdateE(event.context)
                );
            }
        };
        add(s1);
    }

    /**
     * 处理行动力变化 - 默认：技能 > 角色 > 队伍
     */
    private int handleStaChange(BottomSkill skill, RoleChess target, int changeValue,
                                boolean ignoreMax, boolean ignoreMin, ConsumeE.R event) {
        // This cap of 10 is the maximum for every STA level reached from here, whether skill, role
        // or team.
        final int MAX_STA = 10;

        // 检查是否有标签指定消耗目标
        if (event.hasTag(ConsumeE.Tag.DIRECT_SKILL) && skill != null) {
            return handleSingleLevelSta(skill::getSTA, skill::setSTA, changeValue, ignoreMax, ignoreMin, MAX_STA);
        } else if (event.hasTag(ConsumeE.Tag.DIRECT_ROLE)) {
            return handleSingleLevelSta(target::getSTA, target::setSTA, changeValue, ignoreMax, ignoreMin, MAX_STA);
        } else if (event.hasTag(ConsumeE.Tag.DIRECT_TEAM)) {
            Team team = User.chessBoard.getTeam(target.teamType);
            return handleSingleLevelSta(team::getSTA, team::setSTA, changeValue, ignoreMax, ignoreMin, MAX_STA);
        } else {
            // 默认消耗顺序：技能 > 角色 > 队伍
            return handleDefaultPrioritySta(skill, target, changeValue, ignoreMax, ignoreMin, MAX_STA);
        }
    }

    /**
     * 处理单层级行动力变化
     */
    private int handleSingleLevelSta(IntSupplier getter, IntConsumer setter,
                                     int changeValue, boolean ignoreMax, boolean ignoreMin, int maxSta) {
        // Both branches return a positive magnitude: the amount removed for a deduction, or the
        // amount added for a gain. Example: 3 with -5 becomes 0 and returns 3, or becomes -2 and
        // returns 5 under ignoreMin. 8 with +5 and a cap of 10 becomes 10 and returns 2.
        int original = getter.getAsInt();
        int newValue = original + changeValue;

        if (changeValue < 0) {
            // 扣除行动力（考虑不能小于0）
            newValue = ignoreMin ? newValue : Math.max(newValue, 0);
            int actualConsumed = original - newValue;
            setter.accept(newValue);
            return actualConsumed;
        } else {
            // 增加行动力（考虑最大值限制）
            newValue = ignoreMax ? newValue : Math.min(newValue, maxSta);
            // A zero change also takes this branch, so a value above maxSta is pulled down to it
            // and the result comes out negative; for example, 12 becomes 10 and returns -2.
            int actualGained = newValue - original;
            setter.accept(newValue);
            return actualGained;
        }
    }

    /**
     * 默认优先级处理行动力变化：技能 > 角色 > 队伍
     */
    private int handleDefaultPrioritySta(BottomSkill skill, RoleChess target, int changeValue,
                                         boolean ignoreMax, boolean ignoreMin, int maxSta) {
        // A gain goes wholly to the first level that already holds STA. A deduction drains the
        // levels in order and carries the shortfall on. Example: -5 with skill 3, role 1 and team
        // 4 takes 3, then 1, then 1, and returns 5.
        int remainingChange = changeValue;

        // 1. 作用于技能层级
        if (skill != null && skill.getSTA() > 0) {
            int result = handleSingleLevelSta(skill::getSTA, skill::setSTA, remainingChange,
                    ignoreMax, ignoreMin, maxSta);

            // A gain never cascades: this level takes all of it, capped at maxSta.
            if (remainingChange >= 0)
                return result;
            // The result is the positive amount consumed, so adding it shrinks the deficit toward
            // zero. Under ignoreMin this level absorbs the whole deduction, going negative, and
            // the method returns here.
            remainingChange += result; // 不足的部分由下一层级扣除
            if (remainingChange == 0)
                return -changeValue;
        }

        // 2. 如果技能减为0或小于需求值，作用于角色层级
        if (target.getSTA() > 0) {
            int result = handleSingleLevelSta(target::getSTA, target::setSTA, remainingChange,
                    ignoreMax, ignoreMin, maxSta);
            if (remainingChange >= 0) {
                return result;
            }
            remainingChange += result; // 不足的部分由队伍扣除
            if (remainingChange == 0) {
                return -changeValue;
            }
        }

        // 3. 作用于队伍层级（返回各层级合计扣除量）
        Team team = User.chessBoard.getTeam(target.teamType);
        // remainingChange - changeValue is what the skill and role levels already took, so the sum
        // is the total consumed; in the example, 1 + (-1) - (-5) = 5. When no earlier level held
        // STA, this reduces to the team's own result.
        return handleSingleLevelSta(team::getSTA, team::setSTA, remainingChange,
                ignoreMax, ignoreMin, maxSta) + remainingChange - changeValue;
    }

    /**
     * 处理能量变化
     */
    private int handleEnergyChange(RoleChess target, int changeValue, boolean ignoreMax, boolean ignoreMin) {
        // Returns new minus old, which is negative for a reduction. Example: current 2, max 3 and
        // +2 store 3 and return 1.
        int current = target.currentEnergy;
        int max = target.maxEnergy;
        int newValue = current + changeValue;

        if (changeValue < 0) {
            if (!ignoreMin && newValue < 0) {
                newValue = 0;
            }
        } else {
            if (!ignoreMax && newValue > max) {
                newValue = max;
            }
        }

        // 动画
        if (changeValue > 0) {
            // The ball animation is built only for gains, and it uses the requested amount rather
            // than the clamped one.
            EnergyBallA energyBallA = new EnergyBallA(target, changeValue, EnergyBallA.BallType.ENERGY);
            energyBallA.addToAnimationManager();
        }

        int actualChange = newValue - current;
        target.currentEnergy = newValue;
        return actualChange;
    }

    /**
     * 处理共鸣能量变化
     */
    private int handleResonanceEnergyChange(Mondstadt target, int changeValue, boolean ignoreMax, boolean ignoreMin) {
        // Clamping, animation and return follow the energy handler, applied to the Mondstadt
        // resonance fields.
        int current = target.currentResonanceEnergy;
        int max = target.maxResonanceEnergy;
        int newValue = current + changeValue;

        if (changeValue < 0) {
            if (!ignoreMin && newValue < 0) {
                newValue = 0;
            }
        } else {
            if (!ignoreMax && newValue > max) {
                newValue = max;
            }
        }

        // 动画
        if (changeValue > 0) {
            EnergyBallA energyBallA = new EnergyBallA(target, changeValue, EnergyBallA.BallType.RESONANCE_ENERGY);
            energyBallA.addToAnimationManager();
        }

        int actualChange = newValue - current;
        target.currentResonanceEnergy = newValue;
        return actualChange;
    }

    /**
     * 处理夜魂值变化
     */
    private int handleNightsoulChange(Natlan target, int changeValue, boolean ignoreMax, boolean ignoreMin) {
        // Same rules as the energy handler, applied to the Natlan nightsoul fields.
        int current = target.currentNightsoul;
        int max = target.maxNightsoul;
        int newValue = current + changeValue;

        if (changeValue < 0) {
            if (!ignoreMin && newValue < 0) {
                newValue = 0;
            }
        } else {
            if (!ignoreMax && newValue > max) {
                newValue = max;
            }
        }

        // 动画
        if (changeValue > 0) {
            EnergyBallA energyBallA = new EnergyBallA(target, changeValue, EnergyBallA.BallType.NIGHT_ENERGY);
            energyBallA.addToAnimationManager();
        }

        int actualChange = newValue - current;
        target.currentNightsoul = newValue;
        return actualChange;
    }

    /**
     * 处理摩拉变化
     */
    private int handleMoraChange(RoleChess target, int changeValue, boolean ignoreMin) {
        // Mora is held by the target's team and has no upper bound, so ignoreMax is never
        // consulted here.
        Team team = User.chessBoard.getTeam(target.teamType);
        int current = team.mora;
        int newValue = current + changeValue;

        if (changeValue < 0) {
            if (!ignoreMin && newValue < 0) {
                newValue = 0;
            }
        }

        int actualChange = newValue - current;
        team.mora = newValue;
        return actualChange;
    }

    /**
     * 处理生命值变化
     */
    private int handleHealthChange(RoleChess target, int changeValue, boolean ignoreMax, boolean ignoreMin) {
        // A target for which isInDie() is true, or whose health is already negative, gets no
        // change and no animation, and reports 0.
        if (target.isInDie() || target.currentHealth < 0) return 0;

        int current = target.currentHealth;
        int max = target.maxHealth;
        int newValue = current + changeValue;

        if (changeValue < 0) {
            if (!ignoreMin && newValue < 0) {
                newValue = 0;
            }
        } else {
            if (!ignoreMax && newValue > max) {
                newValue = max;
            }
        }

        // The treatment animation plays for every change that passes the guard, including damage
        // and zero, and it uses the requested amount.
        TreatmentA treatmentA = new TreatmentA(target, changeValue);
        treatmentA.addToAnimationManager();

        int actualChange = newValue - current;
        target.currentHealth = newValue;
        return actualChange;
    }
}
