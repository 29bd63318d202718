/*
 * Defines a cryo bow role with four skills: walking, a single locked shot, a multi-arrow burst,
 * and a passive rest talent. The constructor fixes base stats, element, weapon, tags and skills
 * through a builder chain ending in build(), then registers the skills and loads audio from the
 * Audios holder. Each active skill works in two steps: coreOnChoose marks the selectable cells as
 * prompt animations, and skillEffect turns the chosen coordinates into request events posted to
 * the chessboard through EventManager. Constellation bonuses are applied in the init methods of
 * the role and of the burst skill.
 */
package com.wg.gichess.chess.rolechess.hilichurls;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Hilichurls;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

@AutoRegisterRole(key="cryohilichurlshooter")
public class CryoHilichurlShooter extends Hilichurls {

    public CryoHilichurlShooter(Coord coord, int grade, int constellation, int skinId) {
        super(coord, grade, constellation, skinId);

        setBaseStats(10, 3).
        setBaseStats(4, 0, 3, 0).
        setTypes(Element.Type.CRYO, WeaponType.BOW, MovementType.WALK).
        setInformation("cryohilichurlshooter", "冰箭丘丘人", 1, 1).
        addTag(RoleTag.HILICHURLS, RoleTag.CUTE, RoleTag.LONG_RANGE).
        build();

        // The skills are registered in this order: movement, tactic, burst, talent.
        addSkills(new MoveSkill(this), new ShootSkill(this), new MultiShotSkill(this), new RestSkill(this));

        // Audios has no members, so audio is located by the class passed here and not by any data
        // it holds.
        loadRoleAudios(Audios.class);
    }


    @Override
    public String getIntroduce() {
        // Inside the text block, "%%" prints as a single "%" after formatted(), so "50%%" shows as
        // "50%". "\s" keeps each blank separator line from being stripped. The only real
        // placeholder is the %s under the title, which receives the tag display.
        String introduce = """
              §b§l冰箭丘丘人§r
            %s
            \s
            提瓦特荒野中游荡的原始住民
            发现了冰史莱姆的妙用，可以高效地保鲜食物
            丘丘人有着活用各种史莱姆的智慧，无论是将火史莱姆、冰史莱姆制成炸药桶，还是用风史莱姆制作载具…可能这就是艰难生活带来的思维方式吧。
            \s
            武器：弓
            属性：冰元素
            攻击力：4
            生命值：10
            元素能量：2
            \s
              §6§l移动·步行§r
            •朝十字方向步行
            •至多移动3格
            \s
              §6§l战技·丘丘射击§r
            •朝十字方向其一，锁定首个敌人射出箭矢
            •箭矢造成50%%攻击力的冰元素伤害
            \s
              §6§l爆发·多重射击§r
            •朝十字方向其一，锁定首个敌人射出2支箭矢
            •箭矢造成25%%攻击力的冰元素伤害
            •消耗2点元素能量
            \s
              §6§l天赋·歇息§r
            •每轮回合开始获得1点角色体力
            \s
              §b§l1命 强壮§r
            •增加1点基础攻击力
            \s
              §b§l2命 超多重射击§r
            •§6「爆发·多重射击」§r射出箭矢提升为3支
            \s
              §b§l3命 不详的面具§r
            •生命值提升至15
            """;

        return introduce.formatted(getTagsDisplay());
    }


    @Override
    public void init() {

        // The bonuses stack by threshold. Constellation 3, for example, passes both checks, giving
        // +1 base attack and 15 max health.
        if(constellation >= 1) {
            baseAttack ++;
        }

        if(constellation >= 3) {
            // currentHealth is raised along with maxHealth so the role starts at full health under
            // the higher cap.
            maxHealth = 15;
            currentHealth = 15;
        }
    }



    /**
     * 移动
     */
    public static class MoveSkill extends BottomSkill {
        public MoveSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);

            setBase("move_skill", "§6§l移动·步行§r", SkillIconType.WALK,
                    SkillType.MOVEMENT, TriggerType.ACTIVE,
                    -1, 0, 0);

            loadSkillRoleAudios(Audios.class);
        }


        @Override
        public String getDescription() {
            // The distance in the description comes from getSpeed(), so it follows speed changes
            // at run time and not the fixed number in the introduce text.
            return "•朝十字方向步行\n•至多移动%s格\n".formatted(roleChess.getSpeed());
        }


        @Override
        public void init() {
        }


        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);

            // The skill is the context source, and the role is both actor and target, since a walk
            // only moves the role itself.
            Context context = new Context(this, roleChess, roleChess);
            // Only the first chosen coordinate is used as the destination. coords must therefore
            // be non-empty, or getFirst() throws.
            Event moveRE = new MoveE.R(context, coords.getFirst());
            EventManager.postToCB(moveRE);
        }


        @Override
        public void coreOnChoose() {
            // 找到可移动到的位置
            List<Cell> cells = SkillToolV1.getAllowsMovement(
                    User.chessBoard, roleChess.coord, roleChess.movementType,
                    roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);

            // 创建提示A
            List<PromptCellA> promptCellAList = SkillToolV1.
                    buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);

            // The prompts are only queued in animationGroup here; nothing moves until skillEffect
            // runs with the chosen cell.
            animationGroup.add(promptCellAList);
        }
    }




    /**
     * 丘丘射击
     */
    public static class ShootSkill extends BottomSkill {

        /** 基础倍率 */
        public int baseMultiple = 50;

        public ShootSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);

            setBase("shoot_skill", "§6§l战技·丘丘射击§r", SkillIconType.ARCHERY,
                    SkillType.TACTIC, TriggerType.ACTIVE,
                    -1, 0, 0);

            loadSkillRoleAudios(Audios.class);
        }


        @Override
        public String getDescription() {
            // The first %s shows the raw percentage and the second shows the computed damage
            // value. "%%" prints a literal percent sign.
            return "•朝十字方向其一，锁定首个敌人射出箭矢\n•箭矢造成%s%%攻击力的冰元素伤害\n \n \n◈箭矢伤害：%s\n".
                    formatted(baseMultiple, roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }


        @Override
        public void init() {}


        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            // The skill animation is sent before the damage request, so it is queued ahead of the
            // hit.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            // This builds one damage request over all chosen coordinates. It is tagged as a tactic
            // with lock targeting, and its damage is scaled from the role's attack.
            Event damageRE = new DamageE.R(roleChess, coords, this).
                    setBase(
                            roleChess.getMultipleWithAttack(baseMultiple),
                            roleChess.getAttack(), roleChess
                    ).
                    setType(roleChess, 1).
                    setTag(
                            DamageE.Tag.TACTIC, DamageE.Tag.LOCK,
                            DamageE.Tag.ATTACK_POWER_DAMAGE
                    ).
                    build();

            EventManager.postToCB(damageRE);
        }


        @Override
        public void coreOnChoose() {

            // 找到可以攻击的位置
            List<Cell> cells = SkillToolV1.findRoleInDirections(
                    User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getCastRange(SkillToolV1.MAX_RANGE), SkillToolV1.CARDINAL_DIRECTIONS, 1
            );

            List<PromptCellA> promptCellAList = SkillToolV1.
                    buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);

            animationGroup.add(promptCellAList);
        }
    }



    /**
     * 多重射击
     */
    public static class MultiShotSkill extends BottomSkill {

        /** 基础倍率 */
        public int baseMultiple = 25;

        /** 基础箭矢数 */
        public int baseArrowCount = 2;


        public MultiShotSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);

            setBase("multi_shot_skill", "§6§l爆发·多重射击§r", SkillIconType.ARROWSTORM,
                    SkillType.BURST, TriggerType.ACTIVE,
                    -1, -2, 0);

            loadSkillRoleAudios(Audios.class);
        }


        @Override
        public String getDescription() {
            // The arrow count and energy lines read live fields. Energy is shown as current /
            // -consumeEnergy, so a cost stored as a negative number prints as a positive one.
            return "•朝十字方向其一，锁定首个敌人射出2支箭矢\n•箭矢造成25%%攻击力的冰元素伤害\n \n \n◈箭矢伤害：%s\n◈箭矢数量：%s\n◈元素能量：%s / %s\n".
                    formatted(
                            roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                            baseArrowCount, roleChess.currentEnergy, -consumeEnergy
                    );
        }


        @Override
        public void init() {
            if(roleChess.constellation >= 2) {
                baseArrowCount = 3;
            }
        }


        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.M);

            List<Event> events = new ArrayList<>();

            // arrowCount is copied from baseArrowCount once, so the loop bound stays fixed for
            // this cast.
            for(int i = 0, arrowCount = baseArrowCount; i < arrowCount; i ++) {
                Event damageRE = new DamageE.R(roleChess, coords, this).
                        setBase(
                                roleChess.getMultipleWithAttack(baseMultiple),
                                roleChess.getAttack(), roleChess
                        ).
                        setType(roleChess, 1).
                        setTag(
                                DamageE.Tag.BURST, DamageE.Tag.LOCK,
                                DamageE.Tag.ATTACK_POWER_DAMAGE
                        ).
                        build();

                events.add(damageRE);

                // A 0.2-second wait goes between arrows but not after the last one. With 3 arrows
                // the list is damage, wait, damage, wait, damage, for 5 events in all.
                if(i < arrowCount - 1) {
                    events.add(new WaitE.R(0.2f));
                }
            }

            // The whole sequence is posted as one list, so the arrows and pauses run in that
            // order.
            EventManager.postToCB(events);
        }


        @Override
        public void coreOnChoose() {

            // 找到可以攻击的位置
            List<Cell> cells = SkillToolV1.findRoleInDirections(
                    User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getCastRange(SkillToolV1.MAX_RANGE), SkillToolV1.CARDINAL_DIRECTIONS, 1
            );

            List<PromptCellA> promptCellAList = SkillToolV1.
                    buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);

            animationGroup.add(promptCellAList);
        }
    }



    /**
     * 天赋·歇息
     */
    public static class RestSkill extends BottomSkill {

        public RestSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);

            // This talent is passive, so it is never chosen on the board. Its effect comes from
            // the state that init attaches.
            setBase("rest_skill", "§6§l天赋·歇息§r", SkillIconType.CONJURE,
                    SkillType.TALENT, TriggerType.PASSIVE,
                    0, 0, 0);
        }


        @Override
        public String getDescription() {
            return "•每轮回合开始获得1点角色体力\n";
        }



        // RestS 角色状态
        public static class RestS extends RoleStateS {
            public RestS(Context context) {
                super(context, false);

                setDisplayName("歇息", true);

                // The handler runs on every turn-over event, but it acts only in ACTION mode and
                // only when the current turn belongs to the RED team.
                Subscriber<TurnOverE.D> s1 = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.D event) {

                        if(User.gameMode == GameModes.ACTION && User.chessBoard.currentTurnTeamType == TeamType.RED) {
                            // RestS.this reaches the outer state's source skill and role from
                            // inside the anonymous subscriber. The role is used as both actor and
                            // target.
                            Context newContext = new Context(RestS.this.sourceSkill, RestS.this.sourceRole, RestS.this.sourceRole);
                            // This requests a STA change of 1 tagged DIRECT_ROLE against the
                            // source role, posted once per qualifying turn-over.
                            Event consumeRE = new ConsumeE.R(
                                    newContext, ConsumeE.Type.STA, 1, ConsumeE.Tag.DIRECT_ROLE
                            );

                            EventManager.postToCB(consumeRE);
                        }
                    }
                };

                // The subscriber is added to the state, so it takes effect only while the state is
                // attached to a role.
                add(s1);
            }


            /**
             * Attaching and removing need no extra work, because all behaviour lives in the
             * turn-over subscriber.
             */
            @Override
            public void coreOnAddToRole(boolean haveSameState) {}

            @Override
            public void coreOnRemoved() {}

        }


        @Override
        public void init() {
            // The talent builds a rest state with this skill as source and the role as both actor
            // and target. It then posts an add-state request with the flag set to true, instead of
            // attaching the state directly.
            Context context = new Context(this, roleChess, roleChess);
            RoleStateS restState = new HilichurlShooter.RestSkill.RestS(context);
            Event addRSRE = new AddRoleStateE.R(restState, true, context);
            EventManager.postToCB(addRSRE);
        }


        @Override
        public void skillEffect(List<Coord> coords) {}

        @Override
        public void coreOnChoose() {}
    }




    /**
     * 角色音频
     */
    public static class Audios implements RoleAudios {}


}
