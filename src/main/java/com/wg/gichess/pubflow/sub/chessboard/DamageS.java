/*
 * Resolves damage requests on the chess board. The subscriber built in the constructor filters and
 * sorts each DamageE.R's per-target entries, then runs DEFFAULT for every entry whose damage type
 * is DEFFAULT. DEFFAULT first settles element application and reactions on the target's element
 * queue. It then computes a damage number from base, multiplier, defense and amplification, spends
 * it on shield and health, queues the hit animation and calls the target's onAttacked. Results go
 * into a shared list of DamageOnOneD and side effects into a shared events list, and the handler
 * posts both together with a ValueUpdateE.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.EleReaction;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.TerrainType;
import com.wg.gichess.material.animation.chessboard.DamageA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.DamageTool;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.PenetrateDamageE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.sub.role.FrostS;

import java.util.ArrayList;
import java.util.List;

/**
 * DamageS（伤害执行订阅者）
 * 功能：伤害结算
 */
public class DamageS extends Subs {
    public DamageS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);

        Subscriber<DamageE.R> damageSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(DamageE.R DamageRE) {
                // 获取全局唯一 ChessBoard 对象
                ChessBoard chessBoard = User.chessBoard;
                // 过滤掉无效的伤害指令
                List<DamageE.R.DamageOnOneR> damageOnOneRS = DamageRE.damageOnOneRs;
                // Filtering runs before sortAll, so the sort and the loop only see the list as it
                // stands after filtering; any return value of this call is not used.
                DamageTool.filterDamageOnOne(damageOnOneRS);
                // 对伤害指令排序
                List<DamageE.R.DamageOnOneR> sortAll = DamageTool.sortAll(damageOnOneRS);
                // 发布事件集合
                List<DamageE.D.DamageOnOneD> damageOnOneDS = new ArrayList<>();
                // 衍生事件集合
                List<Event> events = new ArrayList<>();
                // 进行伤害计算
                for (DamageE.R.DamageOnOneR damageOnOneR : sortAll) {
                    // The target is looked up on the board for each entry, while the source comes
                    // from the entry's own damageRE link.
                    RoleChess targetRoleChess = chessBoard.getRole(damageOnOneR.target);
                    // Only DEFFAULT-typed entries are resolved; an entry of any other damage type
                    // adds no DamageOnOneD and no derived events.
                    if (damageOnOneR.damageType == DamageE.DamageType.DEFFAULT) {
                        DEFFAULT(DamageRE, chessBoard, damageOnOneR.damageRE.source, targetRoleChess,damageOnOneR, damageOnOneDS, events);
                    }
                }
                // 发布
                DamageE.D damageD = new DamageE.D(DamageRE, damageOnOneDS);
                // Derived events gathered while resolving come first in the list, then the damage
                // result, then a value refresh, all posted in one call.
                events.add(damageD);
                events.add(new ValueUpdateE());
                EventManager.postToCB(events);
            }
        };
        add(damageSubscriber);
    }

    /**
     *
     * @param DamageRE          攻击请求
     * @param chessBoard        ChessBoard
     * @param sourceRoleChess   攻击发起者
     * @param targetRoleChess   攻击承受者
     * @param damageOnOneR        每个需要计算的攻击
     * @param damageOnOneDS     攻击事件集合
     * @param events            其他事件
     */
    public void DEFFAULT(
            DamageE.R DamageRE,
            ChessBoard chessBoard,
            RoleChess sourceRoleChess,
            RoleChess targetRoleChess,
            DamageE.R.DamageOnOneR damageOnOneR,
            List<DamageE.D.DamageOnOneD> damageOnOneDS,
            List<Event> events
    ) {
        // ————附着————————————————————————
        Element element = damageOnOneR.element;
        // Reactions and attaches below work on element1, taken from element.clone(), rather than
        // on damageOnOneR.element.
        Element element1 = element.clone();
        // Gets one EleReaction per reaction pass; its first entry decides the reaction type passed
        // to the damage animation.
        List<EleReaction> eleReactions = new ArrayList<>();
        // Only BASELINE_ATTACH runs reactions; the other application types go straight to their
        // attach helpers further down and leave this list empty.
        if (damageOnOneR.applicationType == Element.Type.ApplicationType.BASELINE_ATTACH) {
            // An unattached target has nothing to react with: the element is queued unless it is
            // ANEMO, GEO, NULL or PHYSICAL, and no reaction entry is recorded here.
            if (targetRoleChess.elements.isEmpty()) {
                // 排除不需要进入队列的元素
                if (element1.type != Element.Type.ANEMO && element1.type != Element.Type.GEO && element1.type != Element.Type.NULL && element1.type != Element.Type.PHYSICAL) {
                    targetRoleChess.elements.add(element1.clone());
                }
            } else {
                // 循环处理元素反应
                while (true) {
                    // 去除为0的元素
                    if (targetRoleChess.elements.getFirst().level <= 0) {
                        // A front element at level 0 or below is dropped before comparing, so the
                        // reaction is checked against the next one in the queue.
                        targetRoleChess.elements.removeFirst();
                    }
                    // 攻击元素耗尽时结束攻击元素结算
                    if (element1.level == 0) {
                        break;
                    }
                    // 当前修正级数非零且当前角色未被附着
                    else if (targetRoleChess.elements.isEmpty()) {
                        // Reached when earlier passes emptied the queue while element1 still has
                        // level left; the remainder attaches under the same exclusions as the
                        // empty-queue case above.
                        eleReactions.add(new EleReaction(EleReaction.Type.NULL, 1));
                        // 排除不需要进入队列的元素
                        if (element1.type != Element.Type.ANEMO && element1.type != Element.Type.GEO && element1.type != Element.Type.NULL && element1.type != Element.Type.PHYSICAL) {
                            targetRoleChess.elements.add(element1.clone());
                        }
                        break;
                    } else {
                        // 当前修正级数非零且当前角色存在于附着
                        Element element2 = targetRoleChess.elements.getFirst();
                        EleReaction.Type reaction = EleReaction.Type.getReaction(element1.type, element2.type);
                        // With no reaction, PHYSICAL leaves the queue as it is, a DENDROCORE front
                        // element gets element1 weakly attached, and any other pair leaves the
                        // queue untouched.
                        if (reaction == EleReaction.Type.NULL) {
                            eleReactions.add(new EleReaction(EleReaction.Type.NULL, 1));
                            if(element1.type == Element.Type.PHYSICAL){
                            }else if(element2.type == Element.Type.DENDROCORE){
                                DamageTool.WEAK_ATTACH(element1,targetRoleChess.elements);
                            }
                            break;
                        } else if (reaction == EleReaction.Type.ATTACHMENT) {
                            // Attachment keeps the stronger level: a front element at level 1 hit
                            // by level 2 is replaced with a clone of element1, while an equal or
                            // higher front level stays.
                            if (element2.level < element1.level) {
                                targetRoleChess.elements.set(0, element1.clone());
                            }
                            eleReactions.add(new EleReaction(EleReaction.Type.ATTACHMENT, 1));
                            break;
                        }
                        else if (reaction == EleReaction.Type.WEATHERING) {
                            // The two tags are read later in this method, so weathering makes this
                            // same hit bypass the shield and drop positive defense to 0.
                            int consume = DamageTool.consume(0, element1, element2);
                            damageOnOneR.addDamageTag(DamageE.Tag.IGNORE_SHIELD, DamageE.Tag.IGNORE_DEFENSE);
                            eleReactions.add(new EleReaction(EleReaction.Type.WEATHERING, consume));
                        }
                        else if (reaction == EleReaction.Type.SWIRL) {
                            // Whichever side is ANEMO sets the spread size, and the other element
                            // is strongly attached to every role found in the square on the
                            // source's enemy team. Square side is 2*level+1, so ANEMO level 2
                            // searches a 5-wide square.
                            Element element2Tem = element1.type == Element.Type.ANEMO ? element1 : element2;
                            Element element1Tem = element1.type == Element.Type.ANEMO ? element2 : element1;
                            List<Cell> rolesInRound = SkillToolV1.findRolesInSquare(
                                    chessBoard,
                                    targetRoleChess.coord,
                                    sourceRoleChess.teamType.getEnemyTeamType(),
                                    2 * element2Tem.level + 1
                            );
                            for (Cell cell : rolesInRound) {
                                DamageTool.STRONG_ATTACH(element1Tem, cell.roleChess.elements);
                            }
                            eleReactions.add(new EleReaction(EleReaction.Type.SWIRL, element2Tem.level));
                            break;
                        }else if (reaction == EleReaction.Type.CRYSTALLIZE) {
                        // GEO's level sets the shield gain: the nearest role on the source's team
                        // within a 21-wide square gets the other element weakly attached at level
                        // 1, then 2^level shield, so level 3 gives 8.
                        Element element2Tem = element1.type == Element.Type.GEO ? element1 : element2;
                        Element element1Tem = element1.type == Element.Type.GEO ? element2 : element1;
                        Cell targetNearRoleCell = SkillToolV1.findNearestRoleInSquare(
                                chessBoard,
                                targetRoleChess.coord,
                                sourceRoleChess.teamType,
                                21
                        );
                        Element element3 = new Element(element1Tem.type, 1);
                        DamageTool.WEAK_ATTACH(element3, targetNearRoleCell.roleChess.elements);
                        // The shield gain is queued as a RunE, so it applies only when the events
                        // list is handled after this method.
                        RunE runE = new RunE(()->{
                            targetNearRoleCell.roleChess.shield += (int) Math.pow(2, element2Tem.level);
                        });
                        events.add(runE);
                        eleReactions.add(new EleReaction(EleReaction.Type.CRYSTALLIZE, element2Tem.level));
                        break;
                    }
                        else if (reaction == EleReaction.Type.VAPORIZE) {
                            int consume = DamageTool.consume(0, element1, element2);
                            // Amplification is read by the damage formula below, so vaporize
                            // raises this same hit; with damageReduction 0 a pre-scale value of 20
                            // becomes 30.
                            damageOnOneR.damageAmplification += 50;
                            eleReactions.add(new EleReaction(EleReaction.Type.VAPORIZE, consume));
                        }
                        else if (reaction == EleReaction.Type.MELT) {
                            int consume = DamageTool.consume(0, element1, element2);
                            // Melt adds 100, so with damageReduction 0 a pre-scale value of 20
                            // becomes 40; bonuses add up across passes of the loop.
                            damageOnOneR.damageAmplification += 100;
                            eleReactions.add(new EleReaction(EleReaction.Type.MELT, consume));
                        }
                        else if (reaction == EleReaction.Type.OVERLOADED) {
                            int consume = DamageTool.consume(0, element1, element2);
                            RunE runE = new RunE(()->{
                               // Tenacity loss of 2*consume is queued and takes effect when the
                               // RunE is processed.
                               targetRoleChess.tenacity -= 2 * consume;
                            });
                            events.add(runE);
                            eleReactions.add(new EleReaction(EleReaction.Type.OVERLOADED, consume));
                        }
                        else if (reaction == EleReaction.Type.ELECTRO_CHARGED) {
                            int consume = DamageTool.consume(0, element1, element2);
                            // Every role on the team returned by switchTeam for the source's team
                            // takes penetrating damage equal to consume, doubled when the first
                            // terrain of its cell carries CONDUCTIVE; consume 2 gives 4 on such a
                            // cell and 2 elsewhere.
                            List<RoleChess> enemyRoles = chessBoard.getTeam(sourceRoleChess.teamType.switchTeam()).roles;
                            for (RoleChess enemyRole : enemyRoles) {
                                Context context = new Context(DamageRE.bottomSkill, sourceRoleChess, enemyRole);
                                if (chessBoard.getCell(enemyRole.coord).terrains.getFirst().tags.contains(TerrainType.Tag.CONDUCTIVE)) {
                                    PenetrateDamageE.R penetrateDamageER = new PenetrateDamageE.R(context, 2 * consume);
                                    events.add(penetrateDamageER);
                                } else {
                                    PenetrateDamageE.R penetrateDamageER = new PenetrateDamageE.R(context, consume);
                                    events.add(penetrateDamageER);
                                }
                            }
                            eleReactions.add(new EleReaction(EleReaction.Type.ELECTRO_CHARGED, consume));
                        }
                        else if (reaction == EleReaction.Type.FROZEN) {
                            int consume = DamageTool.consume(0, element1, element2);
                            // Freeze starts at 2 turns of duration, and onCrowdControl may change
                            // that value before the FrostS state is requested with it.
                            int time = 2;
                            time = targetRoleChess.onCrowdControl(events, time);
                            Context context = new Context(DamageRE.bottomSkill, sourceRoleChess, targetRoleChess);
                            FrostS frostS = new FrostS(context, time );
                            events.add(new AddRoleStateE.R(frostS, true, context));
                            eleReactions.add(new EleReaction(EleReaction.Type.FROZEN, consume));
                        }
                        else if (reaction == EleReaction.Type.SUPERCONDUCT) {
                            int consume = DamageTool.consume(0, element1, element2);
                            RunE runE = new RunE(()->{
                                // The defense cut is queued, so the defense read below for this
                                // hit doesn't include it; only later handling sees it.
                                targetRoleChess.defenseBonus -= 2 * consume;
                            });
                            events.add(runE);
                            eleReactions.add(new EleReaction(EleReaction.Type.SUPERCONDUCT, consume));
                        }
                        else if (reaction == EleReaction.Type.BURNING) {
                            // This branch and those after it, up to the final fallback, only call
                            // consume and record the reaction; none breaks, so the loop goes on.
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.BURNING, consume));
                        }
                        else if (reaction == EleReaction.Type.BLOOM) {
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.BLOOM, consume));
                        }
                        else if (reaction == EleReaction.Type.CATALYZE) {
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.CATALYZE, consume));
                        }
                        else if (reaction == EleReaction.Type.DORMANCY) {
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.DORMANCY, consume));
                        }
                        else if (reaction == EleReaction.Type.BURGEON) {
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.BURGEON, consume));
                        }
                        else if (reaction == EleReaction.Type.HYPERBLOOM) {
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(EleReaction.Type.HYPERBLOOM, consume));
                        }
                        else {// 源光、永黯反应
                            int consume = DamageTool.consume(0, element1, element2);
                            eleReactions.add(new EleReaction(reaction, consume));
                        }
                    }
                }
            }
        }
        // 强附着
        if(damageOnOneR.applicationType == Element.Type.ApplicationType.STRONG_ATTACH){
            DamageTool.STRONG_ATTACH(element1,targetRoleChess.elements);
        }
        // 弱附着
        if(damageOnOneR.applicationType == Element.Type.ApplicationType.WEAK_ATTACH){
            DamageTool.WEAK_ATTACH(element1,targetRoleChess.elements);
        }
        // 尾部附着
        if(damageOnOneR.applicationType == Element.Type.ApplicationType.TAIL_ATTACH){
            DamageTool.TAIL_ATTACH(element1,targetRoleChess.elements);
        }
        // Makes sure there is at least one entry, so getFirst for the animation always has a
        // value; a hit with no reaction reports NULL at level 1.
        if(eleReactions.isEmpty()){
            eleReactions.add(new EleReaction(EleReaction.Type.NULL,1));
        }
        int actualDamage = 0;
        // ------计算伤害值-----------------------------------------
        int baseDamage = damageOnOneR.base;
        // ---计算防御力---------------------
        int defense = targetRoleChess.baseDefense + targetRoleChess.defenseBonus;
        // IGNORE_DEFENSE only lowers positive defense to 0; negative defense from bonuses is kept
        // and still adds damage.
        if(damageOnOneR.damageTags.contains(DamageE.Tag.IGNORE_DEFENSE)){
            if(defense > 0){
                defense = 0;
            }
        }
        // ------计算伤害----------------------------------
        // 数值结算
        actualDamage = (int) (((float) damageOnOneR.multiplier / 100 * baseDamage + damageOnOneR.additionalDamage - defense) * ((100 + damageOnOneR.damageAmplification - (float) targetRoleChess.damageReduction) / 100));
        // Any hit reaching here deals at least 1, even when defense exceeds the raw value; only
        // the same-team branch below can still set it to 0.
        actualDamage = Math.max(1, actualDamage);
        int shieldDamage = 0;
        int healthDamage = 0;
        boolean isBreakShield = false;
        boolean isKnockDown = false;
        // 添加 dieBefore 变量，用于存储目标角色是否在攻击前已濒死
        boolean dieBefore = false;
        // 检查目标角色是否在攻击前已经濒死
        if (targetRoleChess.isInDie()) {
            dieBefore = true;
        }
        // ---无效攻击--------------
        // 友伤处理
        if (targetRoleChess.teamType == sourceRoleChess.teamType && (!damageOnOneR.damageTags.contains(DamageE.Tag.FRIENDLY_FIRE))) {
            actualDamage = 0;
            DamageA damageA = new DamageA(targetRoleChess, element1.type, actualDamage, eleReactions.getFirst().type);
            damageA.addToAnimationManager();
        } else {
            // ---有效攻击----------------
            int tempDamage = actualDamage;
            // 基础攻击结算
            // 护盾伤害
            if (targetRoleChess.shield > 0 && !damageOnOneR.damageTags.contains(DamageE.Tag.IGNORE_SHIELD)) {
                // 伤害被护盾完全吸收
                if (tempDamage <= targetRoleChess.shield) {
                    shieldDamage = tempDamage;
                    targetRoleChess.shield -= shieldDamage;
                    tempDamage = 0;
                } else {
                    // 破盾（护盾耗尽，但是还剩下一部分伤害没处理）
                    shieldDamage = targetRoleChess.shield;
                    tempDamage -= targetRoleChess.shield;
                    targetRoleChess.shield = 0;
                    // 设置破盾标志
                    isBreakShield = true;
                }
            }
            // 处理剩余伤害
            if (tempDamage > 0) {
                // healthDamage records the carried-over amount even when currentHealth is exactly
                // 0, a case where neither branch below changes health.
                healthDamage = tempDamage;
                // Positive health drops and is clamped at 0, so 10 health hit for 13 ends at 0 and
                // counts as a knockdown.
                if (targetRoleChess.currentHealth > 0) {
                    targetRoleChess.currentHealth -= tempDamage;
                    targetRoleChess.currentHealth = Math.max(0, targetRoleChess.currentHealth);
                    if (targetRoleChess.currentHealth == 0) {
                        isKnockDown = true;
                    }
                } else if (targetRoleChess.currentHealth < 0) {
                    // Negative health moves up toward 0 and is capped there, so -8 hit for 5
                    // becomes -3; knockdown then follows isInDie after the change.
                    targetRoleChess.currentHealth += tempDamage;
                    targetRoleChess.currentHealth = Math.min(0, targetRoleChess.currentHealth);
                    if (targetRoleChess.isInDie()) {
                        isKnockDown = true;
                    }
                }
            }
            // The animation shows actualDamage, the total before the shield and health split.
            DamageA damageA = new DamageA(targetRoleChess, element1.type, actualDamage, eleReactions.getFirst().type);
            damageA.addToAnimationManager();
            // 触发角色的被攻击回调
            Context context = new Context(DamageRE.bottomSkill , sourceRoleChess , targetRoleChess);
            // Gets healthDamage rather than actualDamage, plus the pre-hit dying flag, and may add
            // further events to the shared list.
            targetRoleChess.onAttacked(context , healthDamage , dieBefore , events);
            //发布
            DamageE.D.DamageOnOneD damageOnOneD = new DamageE.D.DamageOnOneD(damageOnOneR, actualDamage, shieldDamage, healthDamage, dieBefore, isBreakShield, isKnockDown, eleReactions);
            damageOnOneDS.add(damageOnOneD);
        }
    }

    public void ONLY_ATTACH(
            ChessBoard chessBoard,
            RoleChess targetRoleChess,
            DamageE.R.DamageOnOneR damageOnOneR,
            List<DamageE.D.DamageOnOneD> damageOnOneDS
    ) {

    }
}
