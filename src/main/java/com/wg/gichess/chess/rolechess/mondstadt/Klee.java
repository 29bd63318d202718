/*
 * Runs a Pyro catalyst role whose skills share one counter, jumpyDumptyCount, which is capped by
 * maxJumpyDumpty. The constructor sets stats and adds five skills, and init raises the cap by
 * constellation and registers the constellation-1 subscriber. The tactic skill spends one bomb per
 * use to summon a bomb onto an empty cell. The burst, leader, outro and intro skills add 3, 4, 1
 * and 2 bombs, each clamped so the total stays within the cap. Every change to the counter happens
 * inside a RunE posted to the chessboard, so it takes effect when that event runs, not when the
 * skill is picked.
 */
package com.wg.gichess.chess.rolechess.mondstadt;

import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.ActStartE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;
import com.wg.gichess.pubflow.event.chessboard.SummonE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;

import java.util.ArrayList;
import java.util.List;

/**
 * The key given here is the same identifier passed to setInformation and used as the folder prefix
 * of every audio path in Audios.
 */
@AutoRegisterRole(key = "klee")
public class Klee extends Mondstadt {

    /**
     * Starts at 0, so the tactic skill's canWork refuses until another skill has added bombs. The
     * adders clamp to maxJumpyDumpty - jumpyDumptyCount, so they cannot push it past the cap.
     */
    public int jumpyDumptyCount = 0;
    /**
     * Default cap of 4, which init may raise to 6 or 8. Raising it only allows larger future
     * gains, because every adder computes the room left from this field at the moment its RunE
     * runs.
     */
    public int maxJumpyDumpty = 4;

    public Klee(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setMondstadtBaseStats(20, 5, 1)
                .setBaseStats(4, 0, 3, 0)
                .setTypes(Element.Type.PYRO, WeaponType.CATALYST, MovementType.WALK)
                .setInformation("klee", "可莉", 4, 3)
                .addTag(RoleTag.ANEMO_BLESSING, RoleTag.EXPERT, RoleTag.MID_GAME, RoleTag.LATE_GAME,
                        RoleTag.AGILE, RoleTag.AOE, RoleTag.DEFENSE_DEBUFF, RoleTag.QUICK_COMBO)
                .build();
        // DodocoProtection credits its damage to klee.skills.getFirst(), so reordering this list
        // can change which skill that damage is credited to.
        addSkills(
                new JumpyDumptySkill(this),
                new SparksNSplashSkill(this),
                new AllTreasuresSkill(this),
                new PoundingSurpriseSkill(this),
                new ChainExplosionSkill(this)
        );
        loadRoleAudios(Audios.class);
    }

    @Override
    public void init() {
        // The parent initialisation runs first, and the constellation changes below are applied
        // after it.
        super.init();
        // These checks are separate ifs, not else-if, so they add up. At constellation 3 the cap
        // is set to 6 and then overwritten with 8. At constellation 2 it stays at 6.
        if (constellation >= 1) {
            // A new subscriber is created and registered on each call to init, so calling init
            // twice would attach two handlers.
            User.chessBoard.eventBus.register(new DodocoProtection(this));
        }
        if (constellation >= 2) {
            maxJumpyDumpty = 6;
        }
        if (constellation >= 3) {
            maxJumpyDumpty = 8;
        }
    }

    @Override
    public String getIntroduce() {
        // The text goes through formatted, so percent signs are written as %% and the single %s
        // takes the tag display.
        return """
                  §c§l可莉 炸鱼禁闭真君§r
                %s
                \s
                西风骑士团禁闭室的常客，蒙德的爆破大师。人称「逃跑的太阳」
                \s
                武器：法器
                属性：火元素
                攻击力：4
                生命值：20
                元素能量：4
                协奏能量：1
                \s
                \s
                  §6§l战技·蹦蹦炸弹!§r
                •可莉朝5*5内空地上投出蹦蹦炸弹
                •蹦蹦炸弹投出时，获得1点角色体力，继承可莉50%%攻击力
                •可莉至多携带4只蹦蹦炸弹
                •不消耗体力，需要消耗1只蹦蹦炸弹
                \s
                  §6§l爆发·轰轰火花!§r
                •可莉火力全开！获得3只蹦蹦炸弹
                •消耗4点元素能量
                \s
                  §6§l领袖·全是宝藏§r
                •行动阶段开始后触发
                •可莉获得4只蹦蹦炸弹
                \s
                  §6§l延奏·砰砰礼物§r
                •可莉获得1只蹦蹦炸弹
                •每个回合至多使用1次
                •消耗1点协奏能量
                \s
                  §6§l变奏·连环轰隆§r
                •可莉获得2只蹦蹦炸弹
                \s
                \s
                  §b§l1命 嘟嘟可的含义§r
                •可莉生命值低于50%%时，嘟嘟可保护可莉
                •每次敌回结束，嘟嘟可对3*3内血量最低的敌人造成150%%攻击力的2层火元素伤害，视为战技伤害
                •高级脱手技
                •「含义是…可莉最好的朋友！」
                \s
                  §b§l2命 火力全开§r
                •可莉至多携带蹦蹦炸弹数量提升至6
                \s
                  §b§l3命 火力全开Ⅱ§r
                •可莉至多携带蹦蹦炸弹数量提升至8
                """.formatted(this.getTagsDisplay());
    }

    //1命 嘟嘟可的含义
    public static class DodocoProtection extends Subs {

        public Klee klee;
        /**
         * The raw radius, passed through klee.getCastRange before the enemy search, so the real
         * radius can be changed by whatever that method applies.
         */
        public int baseCastRange = 3;

        /**
         * The handler is built here in the constructor and captures the klee parameter. It reads
         * health, team and coordinates at the moment each event arrives.
         */
        public DodocoProtection(Klee klee) {
            super(klee);
            this.klee = klee;
            setDisplayName("嘟嘟可的保护");
            //构建嘟嘟可的保护的订阅类

            Subscriber<TurnOverE.R> dodocoSubscriber = new Subscriber<>() {
                @Override
                public void handleEvent(TurnOverE.R event) {
                    //订阅回合结束

                    //检测生命值
                    if ((float) klee.currentHealth /klee.maxHealth >= 0.5f){
                        // Stops at half health or more. For example, 10/20 = 0.5 returns, while
                        // 9/20 = 0.45 goes on. The float cast avoids integer division, which would
                        // give 0 for any health below the maximum.
                        return;
                    }

                    // Reads which team's turn is ending, since this handler fires on every
                    // turn-over and not only on the turns that matter.
                    TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
                    // Goes on only when the ending turn belongs to the team given by switchTeam()
                    // of Klee's team, that is, the opposing side.
                    if (klee.teamType.switchTeam() != teamType){
                        return;
                    }//不是可莉敌方队伍结束，不触发效果

                    //成功触发效果
                    List<Cell> enemyCells = SkillToolV1.findRolesInSquare
                            (User.chessBoard,klee.coord,klee.teamType.getEnemyTeamType(),klee.getCastRange(DodocoProtection.this.baseCastRange));
                    if (enemyCells.isEmpty()){
                        // This guard is needed because getFirst on an empty list throws
                        // NoSuchElementException.
                        return;
                    }//不存在敌人，不触发效果

                    //选取生命值最少的敌人发动攻击
                    Cell lowestHealthCell = enemyCells.getFirst();
                    // A linear scan for the lowest current health. The strict < keeps the earlier
                    // cell on a tie. For example, with healths 7, 5, 5 the first 5 wins, so the
                    // search order of findRolesInSquare decides ties.
                    for (Cell cell : enemyCells) {
                        if (cell.roleChess.currentHealth < lowestHealthCell.roleChess.currentHealth){
                            lowestHealthCell = cell;
                        }
                    }

                    // The damage hits only the chosen cell. Its base comes from
                    // getMultipleWithAttack(150) together with the current attack, and the TACTIC
                    // tag lets it count as tactic damage for anything that filters on tags.
                    DamageE.R damageRE = new DamageE.R(klee,List.of(lowestHealthCell.coord),klee.skills.getFirst())
                                    .setBase(klee.getMultipleWithAttack(150),klee.getAttack(),klee)
                                    .setType(klee,2)
                                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.ATTACK_POWER_DAMAGE)
                                    .build();

                    //发布效果
                    EventManager.postToCB
                            (
                            damageRE
                    );

                }
            };

            // Adding the handler to this Subs means registering the Subs on the event bus, as init
            // does, is what makes it receive TurnOverE.R.
            add(dodocoSubscriber);

        }


    }



    //战技蹦蹦炸弹,主动技
    public static class JumpyDumptySkill extends Mondstadt.Skill {

        /**
         * The side of the square used both for the choice prompt and for the two range figures
         * shown in the description, after getCastRangeSquare adjusts it.
         */
        public int baseRangeCastSquare = 5;
        public Klee klee;

        public JumpyDumptySkill(Klee klee) {
            super(klee);
            setMondstadtBase("jumpy_dumpty_skill", "§6§l战技·蹦蹦炸弹!§r", SkillIconType.JUMPY_DUMPTY, SkillType.TACTIC, TriggerType.ACTIVE, 0, 0, 0, 0);
            // Limits this skill to four uses per turn, on top of the separate bomb-count check in
            // canWork.
            setMaxUsesPerTurn(4);
            loadSkillRoleAudios(Audios.class);

            this.klee = klee;
        }

        @Override
        public String getDescription() {
            // It shows live values, so the bomb count and the uses this turn are read each time
            // the description is built.
            return String.format("""
                    •可莉朝5*5内空地上投出蹦蹦炸弹
                    •蹦蹦炸弹投出时，获得1点角色体力，继承可莉50%%攻击力
                    •可莉至多携带4只蹦蹦炸弹
                    •不消耗体力，需要消耗1只蹦蹦炸弹，每个回合至多使用4次
                    \s
                    \s
                    ◈施法范围：%s * %s
                    ◈蹦蹦炸弹：%s / %s
                    ◈使用次数：%s / %s
                    """,
                    klee.getCastRangeSquare(this.baseRangeCastSquare),
                    klee.getCastRangeSquare(this.baseRangeCastSquare),
                    klee.jumpyDumptyCount, this.klee.maxJumpyDumpty,
                    this.currentUsesPerTurn, maxUsesPerTurn
            );
        }

        @Override
        public void init() {

        }

        /**
         * The parent's start events come first and the decrement is appended last, so one bomb is
         * removed after those base events run.
         */
        @Override
        public List<Event> getEventsOnStart() {
            List<Event> events = new ArrayList<>();
            events.addAll(super.getEventsOnStart());

            //消耗一只蹦蹦炸弹
            events.add(new RunE(() -> {
                // This can run only after canWork has required at least one bomb, which is what
                // keeps the count from going negative through this skill.
                klee.jumpyDumptyCount--;
            }));

            return events;
        }

        /**
         * The bomb check runs before super.canWork, so with zero bombs the skill is refused
         * whatever the parent would decide.
         */
        @Override
        public boolean canWork() {
            //蹦蹦炸弹至少存在一个
            if (klee.jumpyDumptyCount < 1){
                return false;
            }

            return super.canWork();
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            //播放战技语音
            AudioManager.playVoice(audiosOnUse);

            //召唤蹦蹦炸弹
            Coord targetCoord = coords.getFirst();
            JumpyDumpty jumpyDumpty = new JumpyDumpty(klee);

            // A fresh bomb is made for each cast and shared through one Context by both events, so
            // the summon and the stamina event refer to the same bomb.
            Context context = new Context(this,klee,jumpyDumpty);
            //相关召唤、消耗事件构建
            SummonE.R summonRE = new SummonE.R(context,targetCoord);
            ConsumeE.R staConsume = new ConsumeE.R(context,ConsumeE.Type.STA,1, ConsumeE.Tag.DIRECT_ROLE);

            //发布事件
            EventManager.postToCB(summonRE,staConsume);
        }

        @Override
        public void coreOnChoose() {
            // Offers only empty cells within the adjusted square around Klee, which keeps the
            // summon target off occupied cells.
            List<Cell> cells = SkillToolV1.getEmptyCells(User.chessBoard, this.mondstadtRole.coord, this.mondstadtRole.getCastRangeSquare(this.baseRangeCastSquare));

            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
            this.animationGroup.add(promptCellAList);
        }

    }

    //爆发轰轰火花
    public static class SparksNSplashSkill extends Mondstadt.Skill {

        public Klee klee;

        public SparksNSplashSkill(Klee klee) {
            super(klee);
            setMondstadtBase("sparks_n_splash_skill", "§6§l爆发·轰轰火花!§r", SkillIconType.SPARKS_N_SPLASH, SkillType.BURST, TriggerType.ACTIVE, -1, -5, 0, 0);
            loadSkillRoleAudios(Audios.class);
            this.klee = klee;
        }

        @Override
        public String getDescription() {
            // consumeEnergy is negated for display, so it is stored as a negative amount and shown
            // as a positive cost.
            return String.format("""
                    •可莉火力全开！获得3只蹦蹦炸弹
                    \s
                    \s
                    ◈元素能量：%s / %s
                    """,
                    mondstadtRole.currentEnergy, -consumeEnergy
            );
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {
            //播放爆发语音
            AudioManager.playVoice(audiosOnUse);

            //技能动画显示
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            // The bomb gain is computed inside the RunE, so it uses the count and cap as they
            // stand when the event runs.
            RunE runE = new RunE(() -> {
                //蹦蹦炸弹增加值处理
                int addCount = Math.min(3,klee.maxJumpyDumpty - klee.jumpyDumptyCount);
                klee.jumpyDumptyCount+= addCount;

                //文字显示
                FloatingTextA textA = FloatingTextA.createBuffText(klee, "蹦蹦炸弹", addCount);
                textA.addToAnimationManager();
            });

            EventManager.postToCB
                    (
                    runE
            );
        }

        @Override
        public void coreOnChoose() {
            // Highlights own-team roles within range 1 as a burst preview. skillEffect ignores the
            // chosen coordinates.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard,mondstadtRole.coord,mondstadtRole.teamType.toList(),1);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.BURST);
            animationGroup.add(promptCellAList);
        }

    }

    //领袖全是宝藏
    public static class AllTreasuresSkill extends Mondstadt.Skill {

        public Klee klee;

        public AllTreasuresSkill(Klee klee) {
            super(klee);
            setMondstadtBase("all_treasures_skill", "§6§l领袖·全是宝藏§r", SkillIconType.ALL_TREASURES, SkillType.LEADER, TriggerType.PASSIVE, 0, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
            this.klee = klee;
        }

        @Override
        public String getDescription() {
            return """
                    •行动阶段开始后触发
                    •可莉获得4只蹦蹦炸弹
                    """;
        }

        /**
         * The leader effect lives in this subscriber, not in skillEffect, which is empty because
         * the skill is passive.
         */
        public static class Leader extends Subs {

            public Klee klee;

            public Leader(Klee klee) {
                super(klee);
                this.klee = klee;
                setDisplayName("全是宝藏");
                //领袖技能

                Subscriber<ActStartE> actStartSubscriber = new Subscriber<>() {
                    @Override
                    public void handleEvent(ActStartE event) {
                        //领袖状态
                        if (!klee.isLeader()) return;

                        RunE runE = new RunE(() -> {
                            //蹦蹦炸弹增加值处理
                            int addCount = Math.min(4, klee.maxJumpyDumpty - klee.jumpyDumptyCount);
                            klee.jumpyDumptyCount += addCount;

                            //文字显示
                            FloatingTextA textA = FloatingTextA.createBuffText(klee, "蹦蹦炸弹", addCount);
                            textA.addToAnimationManager();
                        });

                        EventManager.postToCB(runE);
                    }
                };

                add(actStartSubscriber);

            }
        }

        @Override
        public void init() {
            // Registers a new Leader each time init runs. That registration is the only link
            // between this passive skill and the action-start event.
            User.chessBoard.eventBus.register(new Leader(klee));
        }

        @Override
        public void skillEffect(List<Coord> coords) {

        }

        @Override
        public void coreOnChoose() {

        }

    }

    //延奏砰砰礼物,结束技,一回合一次
    public static class PoundingSurpriseSkill extends Mondstadt.OutroSkill {

        public Klee klee;

        public PoundingSurpriseSkill(Klee klee) {
            super(klee);
            setMondstadtBase("pounding_surprise_skill", "§6§l延奏·砰砰礼物§r", SkillIconType.POUNDING_SURPRISE, SkillType.ECHO, TriggerType.ACTIVE, 0, 0, -1, 0);
            setMaxUsesPerTurn(1);//每个回合使用一次
            loadSkillRoleAudios(Audios.class);
            this.klee = klee;
        }

        @Override
        public String getDescription() {
            // consumeResonanceEnergy is negated for display, in the same way the burst skill shows
            // its energy cost.
            return String.format("""
                    •可莉获得1只蹦蹦炸弹
                    •每个回合至多使用1次
                    \s
                    \s
                    ◈协奏能量：%s / %s
                    """,
                    mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy
            );
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {

            // Adds at most one bomb. At the cap, min(1, 0) gives 0, so the counter stays the same
            // and the text shows 0.
            RunE runE = new RunE(() -> {
                //蹦蹦炸弹增加值处理
                int addCount = Math.min(1,klee.maxJumpyDumpty - klee.jumpyDumptyCount);
                klee.jumpyDumptyCount+= addCount;

                //文字显示
                FloatingTextA textA = FloatingTextA.createBuffText(klee, "蹦蹦炸弹", addCount);
                textA.addToAnimationManager();
            });

            EventManager.postToCB
                    (
                    runE
            );

        }


    }

    //变奏连环轰隆
    public static class ChainExplosionSkill extends Mondstadt.IntroSkill {

        public Klee klee;

        public ChainExplosionSkill(Klee klee) {
            super(klee);
            setMondstadtBase("chain_explosion_skill", "§6§l变奏·连环轰隆§r", SkillIconType.CHAIN_EXPLOSION, SkillType.VARIATION, TriggerType.PASSIVE, 0, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
            this.klee = klee;
        }

        @Override
        public String getDescription() {
            return """
                    •可莉获得2只蹦蹦炸弹
                    """;
        }

        @Override
        public void init() {

        }

        /**
         * Runs when the role is introduced. The trigger comes from the IntroSkill parent, not from
         * a subscriber registered here.
         */
        @Override
        public void onIntro(IntroE.R introE) {

            AudioManager.playAudio(audiosOnUse);

            //技能动画显示
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            RunE runE = new RunE(() -> {
                //蹦蹦炸弹增加值处理
                int addCount = Math.min(2,klee.maxJumpyDumpty - klee.jumpyDumptyCount);
                klee.jumpyDumptyCount += addCount;

                //文字显示
                FloatingTextA textA = FloatingTextA.createBuffText(klee, "蹦蹦炸弹", addCount);
                textA.addToAnimationManager();
            });

            EventManager.postToCB
                    (
                    runE
            );

        }

    }


    //可莉音效
    public static class Audios implements RoleAudios {

        //出战语音
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "可莉出战0", "klee/go_war_0");
        /**
         * Each constant pairs an Audio.Type, a display name and a resource path under klee/. The
         * role loads this class through loadRoleAudios, and each skill through
         * loadSkillRoleAudios.
         */
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "可莉出战1", "klee/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "可莉出战2", "klee/go_war_2");

        //选择语音
        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "可莉选择高生命值0", "klee/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "可莉选择高生命值1", "klee/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "可莉选择高生命值2", "klee/choose_h_2");
        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "可莉选择低生命值0", "klee/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "可莉选择低生命值1", "klee/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "可莉选择低生命值2", "klee/choose_l_2");

        //受击语音
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "可莉受轻击0", "klee/hit_l_0");
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "可莉受轻击1", "klee/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "可莉受轻击2", "klee/hit_l_2");
        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "可莉受重击0", "klee/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "可莉受重击1", "klee/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "可莉受重击2", "klee/hit_h_2");

        //倒下语音
        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "可莉倒下0", "klee/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "可莉倒下1", "klee/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "可莉倒下2", "klee/die_2");

        //蹦蹦炸弹技能
        public static final Audio JUMPY_DUMPTY_SKILL_0 = new Audio(Audio.Type.VOICE, "可莉战技·蹦蹦炸弹0", "klee/jumpy_dumpty_skill_0");
        public static final Audio JUMPY_DUMPTY_SKILL_1 = new Audio(Audio.Type.VOICE, "可莉战技·蹦蹦炸弹1", "klee/jumpy_dumpty_skill_1");
        public static final Audio JUMPY_DUMPTY_SKILL_2 = new Audio(Audio.Type.VOICE, "可莉战技·蹦蹦炸弹2", "klee/jumpy_dumpty_skill_2");

        //轰轰火花技能
        public static final Audio SPARKS_N_SPLASH_SKILL_0 = new Audio(Audio.Type.VOICE, "可莉爆发·轰轰火花0", "klee/sparks_n_splash_skill_0");
        public static final Audio SPARKS_N_SPLASH_SKILL_1 = new Audio(Audio.Type.VOICE, "可莉爆发·轰轰火花1", "klee/sparks_n_splash_skill_1");
        public static final Audio SPARKS_N_SPLASH_SKILL_2 = new Audio(Audio.Type.VOICE, "可莉爆发·轰轰火花2", "klee/sparks_n_splash_skill_2");

        //连环轰隆技能
        public static final Audio CHAIN_EXPLOSION_SKILL_0 = new Audio(Audio.Type.VOICE, "可莉变奏·连环轰隆0", "klee/chain_explosion_skill_0");
        public static final Audio CHAIN_EXPLOSION_SKILL_1 = new Audio(Audio.Type.VOICE, "可莉变奏·连环轰隆1", "klee/chain_explosion_skill_1");

    }

}
