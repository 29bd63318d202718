/*
 * Defines a Pyro catalyst summon that Klee's constructor can create, carrying four skills: a jump
 * move, a skill that detonates an adjacent allied bomb, a passive self-destruct and a passive
 * return to the ley lines. The two passives do nothing when used; each attaches a role state from
 * init, and those states subscribe to board events. The self-destruct state listens for turn-over
 * events, and the return state listens for normal and penetrating damage. ExplodeNow is the shared
 * path for the timed explosion and the manual detonation. It builds one batch of damage, defense,
 * knockback, ley-line and wait events and posts them to the board together.
 */
package com.wg.gichess.chess.rolechess.mondstadt;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.KnockbackE;
import com.wg.gichess.pubflow.event.chessboard.LeylineReturnE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.PenetrateDamageE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

@AutoRegisterRole(key = "jumpy_dumpty")
public class JumpyDumpty extends Mondstadt {

    /**
     * Set only by the Klee-based constructor; the stats constructor leaves it null.
     */
    public Klee klee;

    /**
     * Builds the base stats through one builder chain ended by build(), then registers the four
     * skills in the order their buttons are listed.
     */
    public JumpyDumpty(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setMondstadtBaseStats(10, 0, 0)
                .setBaseStats(4, 0, 1, 0)
                .setTypes(Element.Type.PYRO, WeaponType.CATALYST, MovementType.JUMP)
                .setInformation("jumpy_dumpty", "蹦蹦炸弹", 4, 1)
                .addTag(RoleTag.SUMMON)
                .build();
        addSkills(
                new MoveSkill(this),
                new InstantDetonationSkill(this),// 一触即发
                new SelfDestructionSkill(this),// 天赋自爆
                new ReturnToEarthSkill(this)// 天赋返回地脉
        );
    }

    /**
     * Starts the bomb at (0, 0) with Klee's level and constellation and skin 0. It then overrides
     * fields after the chained constructor has finished. baseAttack is half of Klee's current
     * attack, truncated by the int cast, so an attack of 7 gives 3.
     */
    public JumpyDumpty(Klee klee) {
        this(new Coord(0, 0), klee.level, klee.constellation, 0);
        this.baseAttack = (int) (klee.getAttack() * 0.5);
        this.klee = klee;
        // The bomb joins Klee's team, and the turn and ally checks in the skills below compare
        // against this value.
        this.teamType = klee.teamType;
    }

    @Override
    public void init() {
        // Constellation checks are cumulative: at constellation 3 both bonuses apply.
        if (constellation >= 2) baseSpeed += 1;// 2命 可莉特调
        if (constellation >= 3) {// 3命 蹦蹦坚韧
            // Both max and current health grow by 5, so the role keeps its margin. A base of 10
            // becomes 15, matching the introduction text.
            maxHealth += 5;
            currentHealth += 5;
        }
    }

    @Override
    public String getIntroduce() {
        // The %% escapes are needed because formatted() runs over the whole block and inserts the
        // tag display at the single %s.
        return """
                  §c§l蹦蹦炸弹§r
                %s
                \s
                可莉的召唤物
                带来无限快乐的蹦蹦炸弹！
                \s
                武器：法器
                属性：火元素
                攻击力：继承可莉
                生命值：10
                \s
                \s
                  §6§l战技·蹦蹦§r
                •跳跃至3*3内空地
                \s
                  §6§l战技·一触即发§r
                •立刻自爆，随后回归地脉
                •不消耗体力
                \s
                  §6§l天赋·自爆§r
                •敌回结束时爆炸，随后回归地脉
                •爆炸对十字方向前3格首个敌人造成100%%攻击力的2层火元素伤害，我方角色则击退2格并附着2层火元素，视为战技伤害
                •高级脱手技
                \s
                  §6§l天赋·回归地脉§r
                •受到任意伤害后若倒下，则回归地脉
                •高级脱手技
                \s
                \s
                  §b§l1命 破破弹片§r
                •爆炸命中的敌人减少1点防御，至多减少到0
                \s
                  §b§l2命 可莉特调§r
                •蹦蹦炸弹基础移速提升至2
                \s
                  §b§l3命 蹦蹦坚韧§r
                •蹦蹦炸弹生命值提升至15
                """.formatted(getTagsDisplay());
    }

    @Override
    public boolean canGoWar(boolean sendPrompt) {
        // Always refuses deployment; the prompt box appears only when the caller asks for it.
        if (sendPrompt) User.sendPromptBoxA("这是一个召唤物角色，不可出战");
        return false;
    }

    public static class MoveSkill extends Skill {

        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("move_skill", "§6§l战技·蹦蹦§r", SkillIconType.WALK, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, 0, 0);
        }

        @Override
        public String getDescription() {
            // Shows the square's side length twice; a move area of 3 reads "3*3".
            return String.format("•跳跃至%s*%s内空地", roleChess.getMoveAreaSquare(), roleChess.getMoveAreaSquare());
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            // Jumps to the first chosen coordinate only; the posted move event uses the role as
            // both source and target.
            AudioManager.playVoice(audiosOnUse);
            Context context = new Context(this, roleChess, roleChess);
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose() {
            // Offers only empty cells within the move square whose first terrain layer allows this
            // role's movement type.
            List<Cell> cells = SkillToolV1.getEmptyCells(User.chessBoard, mondstadtRole.coord,
                    mondstadtRole.getMoveAreaSquare(), cell -> cell.terrains.getFirst().allowsMovement(mondstadtRole.movementType));
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    public static class InstantDetonationSkill extends Skill {

        public JumpyDumpty jumpyDumpty;

        public InstantDetonationSkill(JumpyDumpty jumpyDumpty) {
            super(jumpyDumpty);
            setMondstadtBase("instant_detonation_skill", "§6§l战技·一触即发§r", SkillIconType.INSTANT_DETONATION, SkillType.TACTIC, TriggerType.ACTIVE, 0, 0, 0, 0);
            this.jumpyDumpty = jumpyDumpty;
        }

        @Override
        public String getDescription() {
            return """
                    •立刻自爆，随后回归地脉
                    •不消耗体力
                    """;
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            // Only the first chosen coordinate counts. If that cell holds anything other than a
            // JumpyDumpty, the skill returns without any effect.
            Coord targetCoord = coords.getFirst();
            Cell targetCell = User.chessBoard.getCell(targetCoord);
            if (!(targetCell.roleChess instanceof JumpyDumpty targetJumpyDumpty)) return;
            // The detonated bomb becomes the context's target role. ExplodeNow reads its
            // constellation for the defense reduction and sends it back to the ley lines.
            Context context = new Context(this, jumpyDumpty, targetJumpyDumpty);
            SelfDestructionSkill.ExplodeNow(context, targetJumpyDumpty);
        }

        @Override
        public void coreOnChoose() {
            // Highlights roles of this role's own team within a square of radius 1 as the choices.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, mondstadtRole.coord, mondstadtRole.teamType.toList(), 1);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.BURST);
            animationGroup.add(promptCellAList);
        }
    }

    public static class SelfDestructionSkill extends Skill {

        /**
         * These two fields feed only the description's damage and range lines. ExplodeNow passes
         * its own 100 and 2.
         */
        public int baseMultiple = 100;
        public int baseEffectArea = 2;
        public JumpyDumpty jumpyDumpty;

        public SelfDestructionSkill(JumpyDumpty jumpyDumpty) {
            super(jumpyDumpty);
            setMondstadtBase("self_destruction_skill", "§6§l天赋·自爆§r", SkillIconType.SELF_DESTRUCTION, SkillType.TALENT, TriggerType.PASSIVE, 0, 0, 0, 0);
            this.jumpyDumpty = jumpyDumpty;
        }

        @Override
        public String getDescription() {
            StringBuilder des = new StringBuilder();
            des.append("""
                    •敌回结束时爆炸，随后回归地脉
                    •爆炸对十字方向前2格首个敌人造成100%%攻击力的2层火元素伤害，我方角色则击退2格并附着2层火元素，视为战技伤害
                    •高级脱手技
                    \s
                    \s
                    ◈爆炸伤害：%s
                    ◈爆炸距离：%s
                    """);
            return des.toString().formatted(
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                    roleChess.getEffectArea(baseEffectArea)
            );
        }

        @Override
        public void init() {
            // Attaches the self-destruct state to this bomb as soon as the skill is initialised,
            // so the passive works without ever being used.
            Context context = new Context(this, jumpyDumpty, jumpyDumpty);
            SelfDestructionS state = new SelfDestructionS(context, jumpyDumpty);
            EventManager.postToCB(new AddRoleStateE.R(state, true, context));
        }

        @Override
        public void skillEffect(List<Coord> coords) {
        }

        @Override
        public void coreOnChoose() {
        }

        public static class SelfDestructionS extends RoleStateS {

            public JumpyDumpty jumpyDumpty;

            public SelfDestructionS(Context context, JumpyDumpty jumpyDumpty) {
                super(context, false);
                this.jumpyDumpty = jumpyDumpty;
                setDisplayName("自爆");
                // 敌回结束爆炸
                Subscriber<TurnOverE.R> turnOverSubscriber = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.R event) {
                        // TurnOverE is handled before the turn rotates, so this is the side that
                        // is ending its turn.
                        TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;// 结束回合的一方，此时尚未轮转
                        // Continues only when the ending side is the opposite of the bomb's team,
                        // meaning the bomb explodes at the end of each enemy turn.
                        if (jumpyDumpty.teamType.switchTeam() != teamType) return;
                        if (jumpyDumpty.isInLeyLines()) return;// 已经回归地脉了就不再爆炸
                        // Uses the state's context, where the bomb is both source and target role.
                        ExplodeNow(context, jumpyDumpty);
                    }
                };
                add(turnOverSubscriber);
            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {
            }

            @Override
            public void coreOnRemoved() {
            }
        }

        /**
         * 为蹦蹦立刻爆炸
         *
         * @param context
         */
        public static void ExplodeNow(Context context, JumpyDumpty jumpyDumpty) {
            List<Event> events = new ArrayList<>();// 事件组集合
            // 十字方向各找首个角色
            for (int[] dir : SkillToolV1.CARDINAL_DIRECTIONS) {
                // Searches every team, so the first role in each direction may be friend or foe.
                // The range comes from getEffectArea(2), and the final 1 keeps at most one hit per
                // direction.
                List<Cell> targetCells = SkillToolV1.findRoleInDirection(User.chessBoard, jumpyDumpty.coord, TeamType.getAll(), jumpyDumpty.getEffectArea(2), dir, 1);
                if (targetCells.isEmpty()) continue;
                Cell targetCell = targetCells.getFirst();
                RoleChess targetRole = targetCell.roleChess;
                if (targetRole.teamType != jumpyDumpty.teamType) {// 敌方，造成伤害并附火
                    // Enemy hit: 100% attack, 2 Pyro stacks, tagged as tactic and attack-power
                    // damage.
                    DamageE.R damageRE = new DamageE.R(jumpyDumpty, List.of(targetRole.coord), context.sourceSkill)
                            .setBase(jumpyDumpty.getMultipleWithAttack(100), jumpyDumpty.getAttack(), jumpyDumpty)
                            .setType(jumpyDumpty, 2)
                            .setTag(DamageE.Tag.TACTIC, DamageE.Tag.ATTACK_POWER_DAMAGE)
                            .build();
                    events.add(damageRE);
                    // 1命 命中的敌人减少1点防御，至多减少到0，deltaDefense 为实际变化量
                    if (context.targetRole.constellation >= 1) {
                        // The defense change is read when the event runs, not when it is built. A
                        // defense of 3 gives newDefense 2 and delta -1. A defense of 0 gives delta
                        // 0, so defenseBonus is unchanged and a 0 debuff is shown.
                        RunE runE = new RunE(() -> {
                            int newDefense = Math.max(0, targetRole.getDefense() - 1);
                            int deltaDefense = newDefense - targetRole.getDefense();
                            targetRole.defenseBonus += deltaDefense;
                            FloatingTextA textA = FloatingTextA.createDebuffText(targetRole, "防御", deltaDefense);
                            textA.addToAnimationManager();
                        });
                        events.add(runE);
                    }
                } else {// 我方，击退并附火
                    // Ally hit: zero base with ONLY_ATTACH applies 2 Pyro stacks without dealing
                    // damage.
                    DamageE.R attachRE = new DamageE.R(jumpyDumpty, List.of(targetRole.coord), context.sourceSkill)
                            .setBase(0, 0, 0, 0)
                            .setType(jumpyDumpty, 2)
                            .setTag(DamageE.Tag.TACTIC, DamageE.Tag.ONLY_ATTACH)// 只附火，不造成伤害
                            .build();
                    events.add(attachRE);
                    // The knockback context names the bomb as source role and the ally as target,
                    // and pushes the ally 2 cells along the same direction the search used.
                    Context context1 = new Context(context.sourceSkill, context.targetRole, targetRole);
                    KnockbackE.R knockbackRE = new KnockbackE.R(context1, 2, dir);
                    events.add(knockbackRE);
                }
            }
            // 爆炸后回归地脉
            LeylineReturnE.R returnRE = new LeylineReturnE.R(context);
            events.add(returnRE);
            events.add(new WaitE.R(0.2));
            // Posts the whole list as one group, so its events run in the order they were added.
            EventManager.postToCB(events);
        }
    }

    public static class ReturnToEarthSkill extends BottomSkill {

        public ReturnToEarthSkill(RoleChess roleChess) {
            super(roleChess);
            setBase("return_to_earth_skill", "§6§l天赋·回归地脉§r", SkillIconType.RETURN_TO_EARTH, SkillType.TALENT, TriggerType.PASSIVE, 0, 0, 0);
        }

        @Override
        public void coreOnChoose() {
        }

        @Override
        public String getDescription() {
            return """
                    •受到任意伤害后若倒下，则回归地脉
                    •高级脱手技
                    """;
        }

        @Override
        public void init() {
            // Attaches the state from init, like the self-destruct passive, and the state watches
            // the role it is attached to.
            Context context = new Context(this, roleChess, roleChess);
            ReturnToEarthS state = new ReturnToEarthS(context);
            EventManager.postToCB(new AddRoleStateE.R(state, true, context));
        }

        @Override
        public void skillEffect(List<Coord> coords) {
        }

        public static class ReturnToEarthS extends RoleStateS {

            public ReturnToEarthS(Context context) {
                super(context, false);
                setDisplayName("回归地脉");
                Subscriber<DamageE.D> damageSubscriber = new Subscriber<>() {// 任意伤害
                    @Override
                    public void handleEvent(DamageE.D event) {
                        // Ignores damage events that have no entry for this role.
                        if (event.getDamageOnOne(context.targetRole) == null) return;
                        // Damage alone is not enough; the return only happens when the hit left
                        // the role in its dying state.
                        if (!context.targetRole.isInDie()) return;// 没倒下就不回地脉
                        LeylineReturnE.R returnRE = new LeylineReturnE.R(context);// 回地脉
                        EventManager.postToCB(returnRE);
                    }
                };
                Subscriber<PenetrateDamageE.D> penetrateSubscriber = new Subscriber<>() {// 穿透伤害
                    @Override
                    public void handleEvent(PenetrateDamageE.D event) {// 承伤角色不是自己则不管
                        // Penetrating damage carries its own context, so the check compares the
                        // target role's identity instead of looking up a per-role entry.
                        if (event.penetrateDamageRE.context.targetRole != context.targetRole) return;
                        if (!context.targetRole.isInDie()) return;// 没倒下就不回地脉
                        LeylineReturnE.R returnRE = new LeylineReturnE.R(context);// 回地脉
                        EventManager.postToCB(returnRE);
                    }
                };
                add(damageSubscriber);
                add(penetrateSubscriber);
            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {
            }

            @Override
            public void coreOnRemoved() {
            }
        }
    }

    public static class Audios implements RoleAudios {

    }
}
