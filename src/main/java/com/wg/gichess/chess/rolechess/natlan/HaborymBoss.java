/*
 * Defines a boss-mode fire-element chess role with six skills that all read and change the shared
 * nightsoul and tenacity values of the owning Natlan role. Active skills build lists of move,
 * damage, consume and run events and post them in order with EventManager.postToCB, so effects
 * apply in list order. The two passive skills set up long-lived role states in init(); those
 * states subscribe to value-update, turn-over and damage events. The tenacity state switches the
 * role in and out of a paralysis state that blocks actions and changes damage taken. The nightsoul
 * state strikes the nearest enemy each time an enemy turn ends while nightsoul is active.
 */
package com.wg.gichess.chess.rolechess.natlan;

import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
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
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

@AutoRegisterRole(key = "haborym_boss")
public class HaborymBoss extends Natlan {

	/**
	 * Stats and types are set and build() is called before addSkills, so skills built afterwards
	 * can read the finished role, e.g. its speed and attack.
	 */
	public HaborymBoss(Coord coord, int level, int constellation, int skin) {
		super(coord, level, constellation, skin);
		this
			.setBaseStats(100, 0)
			.setBaseStats(6, 0, 3, 0)
			.setTypes(Element.Type.PYRO, WeaponType.SWORDTWOHAND, MovementType.FLY)
			.setInformation("haborym_boss", "玛薇卡BOSS", 5, 2)
			.addTag(RoleTag.BOSS)
			.build();

		// Skill order here is the order the role holds them; both passives do their setup in
		// init() rather than in their constructors.
		this.addSkills(
				new MoveSkill(this),
				new ChariotDashSkill(this),
				new MomentOfNamingSkill(this),
				new HourOfCremationSkill(this),
				new BossPhysiqueSkill(this),
				new NocturnalDecreeSkill(this)
		);

		// The Audios class is passed as a whole so the role's voice lines come from its static
		// Audio fields.
		this.loadRoleAudios(Audios.class);
	}

	@Override
	public String getIntroduce() {
		// The text goes through formatted(), so each literal percent sign is written as %% and the
		// single %s takes the tag display.
		return """
		  §c§l玛薇卡BOSS 宇宙公主§r
		%s
		\s
		注意这是BOSS版本的玛薇卡，推荐按照BOSS战规则游玩，详见教学书
		\s
		武器：双手剑
		属性：火元素
		攻击力：6
		生命值：100
		\s
		  §6§l移动·飞行§r
		•朝X字方向飞行，至多移动3格
		•增加40点夜魂值
		\s
		  §6§l移动·驰轮车§r
		•驾驶驰轮车，朝十字方向飞行，至多移动3格
		•挥砍大剑，对路途两边所有敌人造成100%%攻击力的火元素伤害，视为战技伤害
		•消耗20点夜魂值
		\s
		  §6§l战技·称名之刻§r
		•9*9内每有1个敌人，增加40点夜魂值。
		\s
		  §6§l爆发·燔天之时§r
		•对7*7内所有敌人造成0%%攻击力的火元素伤害并扣除自己5点韧性
		•消耗全部夜魂值，每1点夜魂值，上述伤害倍率增加1%%
		\s
		  §6§l天赋·BOSS体魄§r
		•增加10点韧性
		•当韧性大于0时，受到的火元素伤害免伤50%%
		•当韧性低于0时，进入瘫痪状态，无法行动，受到的伤害增伤100%%，每次敌回结束会增加4点韧性，韧性达到10时解除瘫痪状态
		•玛薇卡每受到1次伤害，减少1点韧性，瘫痪状态时不扣除
		\s
		  §6§l夜魂加持·夜主的授记§r
		•玛薇卡的夜魂值上限为300
		•处于夜魂加持下，每次敌回结束，焚曜之环攻击7*7内最近未倒下的敌人，造成50%%攻击力的火元素伤害，视为战技伤害
		•高级脱手技
		\s
		\s
		  §b§l1命 险恶：灰烬的代价§r
		•玛薇卡增加2点基础防御
		•焚曜之环命中的敌人减少2点防御
		\s
		  §b§l2命 无畏：破夜的焰光§r
		•玛薇卡的夜魂值不再流逝
		•§6「移动·飞行」§r不再获得夜魂值
		•玛薇卡的夜魂值上限提升至999
		\s
		  §b§l3命 绝境：「人之名」解放§r
		•当玛薇卡生命值低于60%%时，获得500点夜魂值
		•当玛薇卡生命值低于30%%时，防御增加8点，移速增加2点
		•上述效果一局游戏只生效一次
		""".formatted(this.getTagsDisplay());
	}
	/**
	 * 移动·飞行
	 */
	public static class MoveSkill extends Natlan.Skill {
		public MoveSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("move_skill", "§6§l移动·飞行§r", SkillIconType.SOAR, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, 0, 0);
			this.loadSkillRoleAudios(Audios.class);
		}

		@Override
		public String getDescription() {
			return String.format("""
			•朝X字方向步行，至多移动%s格
			\s
			\s
			◈夜魂增加：40
			""", roleChess.getSpeed());
		}

		@Override
		public void init() {

		}

		/**
		 * Moves to the first chosen coordinate and then adds 40 nightsoul; a positive ConsumeE
		 * amount raises the value, matching the "夜魂增加：40" line in the description.
		 */
		@Override
		public void skillEffect(List<Coord> coords) {
			AudioManager.playVoice(audiosOnUse);
			List<Event> events = new ArrayList<>();
			Context context = new Context(this, roleChess, roleChess);
			MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
			events.add(moveRE);
			// From constellation 2 upward, flying no longer grants nightsoul, so only the move
			// event is posted.
			if (natlanRole.constellation < 2) {
				ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, 40);
				events.add(consumeRE);
			}
			EventManager.postToCB(events);
		}

		@Override
		public void coreOnChoose() {
			// Candidate cells are limited to diagonal rays up to the current speed, filtered by
			// the role's movement type.
			List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, roleChess.movementType, roleChess.getSpeed(), SkillToolV1.DIAGONAL_DIRECTIONS);
			List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
			animationGroup.add(promptCellAList);
		}
	}
	/**
	 * 移动·驰轮车
	 */
	public static class ChariotDashSkill extends Natlan.Skill {
		/**
		 * Percentage of attack used for the slash; 100 means one full attack value per enemy hit.
		 */
		public int baseMultiple = 100;
		public ChariotDashSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("chariot_dash_skill", "§6§l移动·驰轮车§r", SkillIconType.CHARIOT_DASH, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, -20, 0);
			this.loadSkillRoleAudios(Audios.class);
		}

		@Override
		public String getDescription() {
			// consumeNightsoul is negated for display, so a negative stored cost reads as a
			// positive number after the current nightsoul.
			return String.format("""
			•朝十字方向飞行，至多移动%s格
			•挥砍大剑，对路途两边所有敌人造成100%%攻击力的火元素伤害，视为战技伤害
			\s
			\s
			◈挥砍伤害：%s
			◈夜魂消耗：%s / %s
			""", roleChess.getSpeed(), roleChess.getValueWithAttack(baseMultiple), natlanRole.currentNightsoul, -consumeNightsoul);
		}

		@Override
		public void init() {

		}

		/**
		 * The side enemies are looked up from roleChess.coord while the move event is only queued,
		 * so the path runs from the start cell to the destination.
		 */
		@Override
		public void skillEffect(List<Coord> coords) {
			AudioManager.playVoice(audiosOnUse);
			List<Event> events = new ArrayList<>();
			Context context = new Context(this, roleChess, roleChess);
			MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
			events.add(moveRE);
			// Enemies are found on both sides of the straight path, using the switched team so
			// only opponents are hit.
			List<Cell> sideEnemies = SkillToolV1.getSideRoleAlongPath(roleChess.coord, coords.getFirst(), roleChess.teamType.switchTeam());
			List<Coord> enemyCoords = SkillToolV1.getCoords(sideEnemies);
			// With no enemies beside the path, only the move is posted and no empty damage event
			// is built.
			if (!enemyCoords.isEmpty()) {
				DamageE.R damageRE = new DamageE.R(roleChess, enemyCoords, this)
						.setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
						.setType(roleChess, 1).setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
						.build();
				events.add(damageRE);
			}
			EventManager.postToCB(events);
		}

		@Override
		public void coreOnChoose() {
			// Unlike the flying move, this dash is limited to the four straight directions.
			List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, roleChess.movementType, roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
			List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
			animationGroup.add(promptCellAList);
		}
	}
	/**
	 * 战技·称名之刻
	 */
	public static class MomentOfNamingSkill extends Natlan.Skill {
		/**
		 * Nightsoul gained for each enemy the player confirmed in the area.
		 */
		public int nightsoulPerEnemy = 40;
		public int baseAffectArea = 9;
		public MomentOfNamingSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("moment_of_naming_skill", "§6§l战技·称名之刻§r",
				SkillIconType.MOMENT_OF_NAMING, SkillType.TACTIC, TriggerType.ACTIVE, -1, 0, 0, 0);
			this.loadSkillRoleAudios(Audios.class);
		}

		@Override
		public String getDescription() {
			return """
			•9*9内每有1个敌人，增加40点夜魂值。
			""";
		}

		@Override
		public void init() {

		}

		@Override
		public void skillEffect(List<Coord> coords) {
			AudioManager.playVoice(audiosOnUse);
			SkillToolV1.sendSkillA(this, SkillA.Time.S);
			// The gain scales with the number of chosen target cells; for example, 3 enemies give
			// 3 * 40 = 120, and none still posts a gain of 0.
			int nightsoulGain = coords.size() * nightsoulPerEnemy;
			Context context = new Context(this, roleChess, roleChess);
			ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, nightsoulGain);
			EventManager.postToCB(consumeRE);
		}

		@Override
		public void coreOnChoose() {
			// The side length comes from getEffectAreaSquare(9), so the prompt area can differ
			// from the 9*9 shown in the text if that method changes it.
			List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(), natlanRole.getEffectAreaSquare(baseAffectArea));
			List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(enemyCells, PromptCellA.PromptCellType.ATTACK);
			animationGroup.add(promptCellAList);
		}
	}
	/**
	 * 爆发·燔天之时
	 */
	public static class HourOfCremationSkill extends Natlan.Skill {
		/**
		 * Base percentage before nightsoul is added; it is 0, so the burst's damage comes entirely
		 * from nightsoul spent.
		 */
		public int baseMultiple = 0;
		public int baseAffectArea = 7;
		public HourOfCremationSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("hour_of_cremation_skill", "§6§l爆发·燔天之时§r", SkillIconType.HOUR_OF_CREMATION, SkillType.BURST, TriggerType.ACTIVE, -1, 0, 0, 0);
			this.loadSkillRoleAudios(Audios.class);
		}

		@Override
		public String getDescription() {
			// The area value is passed twice to print width and height, and the damage preview
			// adds the current nightsoul to the base percentage.
			return String.format("""
			•坠日斩对7*7内所有敌人造成0%%攻击力的火元素伤害并扣除自己5点韧性
			•消耗全部夜魂值，每1点夜魂值，上述伤害倍率增加1%%
			\s
			\s
			◈坠日斩范围：%s * %s
			◈坠日斩伤害：%s
			◈当前夜魂值：%s / %s
			""", natlanRole.getEffectAreaSquare(baseAffectArea), natlanRole.getEffectAreaSquare(baseAffectArea), natlanRole.getValueWithAttack(baseMultiple + natlanRole.currentNightsoul), natlanRole.currentNightsoul, natlanRole.maxNightsoul);
		}

		@Override
		public void init() {

		}

		@Override
		public void skillEffect(List<Coord> coords) {
			AudioManager.playVoice(audiosOnUse);
			SkillToolV1.sendSkillA(this, SkillA.Time.M);
			// The multiplier is captured before the drain is queued; for example, 250 nightsoul
			// gives 0 + 250 = 250% attack even though the value is emptied first.
			int actualMultiple = baseMultiple + natlanRole.currentNightsoul;
			List<Event> events = new ArrayList<>();
			Context context = new Context(this, roleChess, roleChess);
			// Posting minus the current amount empties nightsoul entirely.
			ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, -natlanRole.currentNightsoul);
			events.add(consumeRE);
			DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
					.setBase(roleChess.getMultipleWithAttack(actualMultiple), roleChess.getAttack(), roleChess)
					.setType(roleChess, 1).setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
					.build();
			events.add(damageRE);
			// Tenacity is lowered inside a RunE so the 5-point loss and its floating text happen
			// after the damage event in the queue.
			RunE runE = new RunE(() -> {
				FloatingTextA textA = FloatingTextA.createDebuffText(natlanRole, "韧性", -5);
				textA.addToAnimationManager();
				natlanRole.tenacity -= 5;
			});
			events.add(runE);
			EventManager.postToCB(events);
		}

		@Override
		public void coreOnChoose() {
			List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(), natlanRole.getEffectAreaSquare(baseAffectArea));
			List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(enemyCells, PromptCellA.PromptCellType.ATTACK);
			animationGroup.add(promptCellAList);
		}
	}
	/**
	 * 天赋·BOSS体魄
	 */
	public static class BossPhysiqueSkill extends Natlan.Skill {
		public BossPhysiqueSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("boss_physique_skill", "§6§l天赋·BOSS体魄§r", SkillIconType.STAMINA_BOOST, SkillType.TALENT, TriggerType.PASSIVE, 0, 0, 0, 0);
		}

		@Override
		public void coreOnChoose() {

		}

		@Override
		public String getDescription() {
			// Reads bossPhysique, which init() assigns, so the paralysis flag can only be shown
			// once the state has been created.
			return """
			•增加10点韧性
			•当韧性大于0时，受到的火元素伤害免伤50%%
			•当韧性低于0时，进入瘫痪状态，无法行动，受到的伤害增伤100%%，每次敌回结束会增加4点韧性，韧性达到10时解除瘫痪状态
			•玛薇卡每受到1次伤害，减少1点韧性，瘫痪状态时不扣除
			\s
			\s
			◈当前韧性：%s
			◈瘫痪：%s
			""".formatted(natlanRole.tenacity, bossPhysique.isParalysis);
		}
		/**
		 * Holds the tenacity and paralysis rules; its four subscribers share the isParalysis flag
		 * and the two one-shot health flags.
		 */
		public static class BossPhysiqueS extends RoleStateS {
			public Natlan natlanRole;
			/**
			 * Paralysis starts false; it is set only by the value-update subscriber below.
			 */
			public boolean isParalysis = false;
			/**
			 * The two has flags make each constellation-3 health trigger fire at most once for
			 * this state instance.
			 */
			public boolean has60 = false;
			public boolean has30 = false;
			public BossPhysiqueS(Natlan natlanRole, Context context) {
				super(context, false);
				this.setDisplayName("瘫痪", true);
				this.natlanRole = natlanRole;

				// Runs on every value update and re-checks tenacity and health thresholds against
				// the target role's current numbers.
				Subscriber<ValueUpdateE> update = new Subscriber<>() {
					@Override
					public void handleEvent(ValueUpdateE event) {
						// Entry and exit use different thresholds: paralysis begins below 0 and
						// ends at 10 or more. For example, tenacity -1 rises by 4 per enemy turn
						// end to 3, 7, then 11, which ends it.
						if (!isParalysis) {
							if (targetRole.tenacity < 0) {
								isParalysis = true;
								FloatingTextA textA = FloatingTextA.createStatusText(targetRole, "瘫痪");
								textA.addToAnimationManager();
							}
						} else {
							// 瘫痪中
							if (targetRole.tenacity >= 10) {
								isParalysis = false;
								FloatingTextA textA = FloatingTextA.createStatusText(targetRole, "瘫痪解除");
								textA.addToAnimationManager();
							}
						}
						// At constellation 3+, crossing below 60% of max health (under 60 of 100)
						// grants 500 nightsoul. Crossing below 30% adds 8 defense and 2 speed.
						// Both can fire on the same update if health drops past both at once.
						if (targetRole.constellation >= 3) {
							if (!has60 && targetRole.currentHealth < targetRole.maxHealth * 0.6f) {
								has60 = true;
								ConsumeE.R consumeER = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, 500);
								EventManager.postToCB(consumeER);
							}
							if (!has30 && targetRole.currentHealth < targetRole.maxHealth * 0.3f) {
								has30 = true;
								RunE runE = new RunE(() -> {
									targetRole.defenseBonus += 8;
									targetRole.speedBonus += 2;
									FloatingTextA textA1 = FloatingTextA.createBuffText(targetRole, "防御", 8);
									textA1.addToAnimationManager();
									FloatingTextA textA2 = FloatingTextA.createBuffText(targetRole, "移速", 2);
									textA2.addToAnimationManager();
								});
								EventManager.postToCB(runE);
							}
						}
					}
				};
				// Recovery only adds tenacity when the turn just ended belongs to the opposing
				// team and the role is paralyzed.
				Subscriber<TurnOverE.R> restore = new Subscriber<>() {
					@Override
					public void handleEvent(TurnOverE.R event) {
						// 敌回合
						TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
						// 检测是否为本Role对方，不是不执行
						if (sourceRole.teamType.switchTeam() != teamType) return;
						// Outside paralysis no tenacity is restored at turn end; tenacity then
						// only comes from init and changes through damage and the burst.
						if (!isParalysis) return;
						RunE runE = new RunE(() -> {
							FloatingTextA textA1 = FloatingTextA.createBuffText(targetRole, "韧性", 4);
							textA1.addToAnimationManager();
							targetRole.tenacity += 4;
						});
						EventManager.postToCB(runE);
					}
				};

				// Adjusts the incoming damage request for this role only; a null entry means the
				// role is not among the targets.
				Subscriber<DamageE.R> damageER = new Subscriber<>() {
					@Override
					public void handleEvent(DamageE.R event) {
						// Not paralyzed: only fire-element hits lose 50 amplification. Paralyzed:
						// every element gains 100.
						if (!isParalysis) {
							DamageE.R.DamageOnOneR damageER = event.getDamageOnOne(targetRole);
							if (damageER == null) return;
							if (damageER.element.type != Element.Type.PYRO) return;
							damageER.damageAmplification -= 50;
						} else {
							DamageE.R.DamageOnOneR damageER = event.getDamageOnOne(targetRole);
							if (damageER == null) return;
							damageER.damageAmplification += 100;
						}
					}
				};

				// Each resolved damage event that includes this role costs 1 tenacity, regardless
				// of its size or element.
				Subscriber<DamageE.D> damageED = new Subscriber<>() {
					@Override
					public void handleEvent(DamageE.D event) {
						// 玛薇卡每受到1次伤害，减少1点韧性，瘫痪状态时不扣除
						if (isParalysis) return;
						// Damage events that do not include this role leave tenacity unchanged.
						DamageE.D.DamageOnOneD damageED= event.getDamageOnOne(targetRole);
						if (damageED == null) return;
						RunE runE = new RunE(() -> {
							FloatingTextA textA1 = FloatingTextA.createDebuffText(targetRole, "韧性", -1);
							textA1.addToAnimationManager();
							targetRole.tenacity -= 1;
						});
						EventManager.postToCB(runE);
					}
				};

				this.add(update);
				this.add(restore);
				this.add(damageER);
				this.add(damageED);
			}

			@Override
			public void coreOnAddToRole(boolean foundSameState) {

			}

			@Override
			public void coreOnRemoved() {

			}

			/**
			 * The "瘫痪" label is shown only while the role cannot act; otherwise an empty name is
			 * returned.
			 */
			@Override
			public String getDisplayName() {
				if (this.canAction()) return "";
				return displayName;
			}

			/**
			 * Action is blocked exactly while paralyzed, which ties the state flag to the role's
			 * turn options.
			 */
			@Override
			public boolean canAction() {
				return !isParalysis;
			}
		}
		/**
		 * Kept so getDescription can read the live paralysis flag after init().
		 */
		BossPhysiqueS bossPhysique;
		@Override
		public void init() {
			natlanRole.tenacity += 10;
			Context context = new Context(this, natlanRole, natlanRole);
			BossPhysiqueS bossPhysiqueS = new BossPhysiqueS(natlanRole, context);
			bossPhysique = bossPhysiqueS;
			EventManager.postToCB(new AddRoleStateE.R(bossPhysiqueS, true, context));
		}

		@Override
		public void skillEffect(List<Coord> coords) {

		}
	}
	/**
	 * 夜魂加持·夜主的授记
	 */
	public static class NocturnalDecreeSkill extends Natlan.NightsoulSkill {
		/**
		 * Ring strike percentage and area side length, handed to the state on creation.
		 */
		int baseMultiple = 50;
		int baseAffectArea = 7;
		public NocturnalDecreeSkill(Natlan roleChess) {
			super(roleChess);
			this.setNatlanBase("nocturnal_decree_skill", "§6§l夜魂加持·夜主的授记§r", SkillIconType.NOCTURNAL_DECREE, SkillType.NIGHTSOUL, TriggerType.PASSIVE, 0, 0, 0, 0);
		}

		@Override
		public String getDescription() {
			return """
			•玛薇卡的夜魂值上限为300
			•处于夜魂加持下，每次敌回结束，焚曜之环攻击7*7内最近未倒下的敌人，造成50%%攻击力的火元素伤害，视为战技伤害
			•高级脱手技
			\s
			\s
			◈焚曜之环范围：%s * %s
			◈焚曜之环伤害：%s
			◈当前夜魂值：%s / %s
			""".formatted(roleChess.getEffectAreaSquare(baseAffectArea), roleChess.getEffectAreaSquare(baseAffectArea), roleChess.getValueWithAttack(baseMultiple), natlanRole.currentNightsoul, natlanRole.maxNightsoul);
		}
		/**
		 * Nightsoul state whose turn-end strike runs only while isWorking() reports the role is in
		 * nightsoul.
		 */
		public static class NocturnalDecreeS extends Natlan.NightsoulS {
			int baseMultiple;
			int baseAffectArea;
			public NocturnalDecreeS(int baseMultiple, int baseAffectArea, Natlan natlanRole, Context context) {
				super(natlanRole, context);
				this.baseMultiple = baseMultiple;
				this.baseAffectArea = baseAffectArea;
				this.setDisplayName("夜主的授记", true);
				// Posts its events at the end of every opposing turn, even when the list is empty.
				Subscriber<TurnOverE.R> effect = new Subscriber<>() {
					@Override
					public void handleEvent(TurnOverE.R event) {
						// 敌回合
						TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
						// 检测是否为本Role对方，不是不执行
						if (sourceRole.teamType.switchTeam() != teamType) return;
						List<Event> events = new ArrayList<>();
						// While nightsoul is inactive, neither the strike nor the per-round drain
						// happens.
						if (isWorking()) {
							// Only opponents that are not in the dying state are chosen; null
							// means none are in range and only the drain may follow.
							Cell cell = SkillToolV1.findNearestRoleInSquare(User.chessBoard, natlanRole.coord, natlanRole.teamType.switchTeam(), natlanRole.getEffectAreaSquare(baseAffectArea), roleChess1 -> !roleChess1.isInDie());
							if (cell != null) {
								List<Coord> coords = new ArrayList<>();
								coords.add(cell.coord);
								DamageE.R damageRE = new DamageE.R(sourceRole, coords, sourceSkill)
										.setBase(natlanRole.getMultipleWithAttack(baseMultiple), natlanRole.getAttack(), natlanRole)
										.setType(natlanRole, 1).setTag(DamageE.Tag.TACTIC, DamageE.Tag.ATTACK_POWER_DAMAGE)
										.build();
								events.add(damageRE);
								events.add(new WaitE.R(0.4));
								// At constellation 1+, each strike lowers the hit enemy's defense
								// by another 2, so repeated hits stack.
								if (natlanRole.constellation >= 1) {
									RunE runE = new RunE(() -> {
										FloatingTextA textA = FloatingTextA.createDebuffText(cell.roleChess, "防御", -2);
										textA.addToAnimationManager();
										cell.roleChess.defenseBonus -= 2;
									});
									events.add(runE);
								}
							}
							// Constellations 0 and 1 pay nightsoulCostPerRound each strike turn;
							// from 2 upward the value does not drain.
							if (natlanRole.constellation <= 1) {
								// 扣除夜魂值
								Context context1 = new Context(sourceSkill, natlanRole, natlanRole);
								ConsumeE.R consumeRE = new ConsumeE.R(context1, ConsumeE.Type.NIGHTSOUL, natlanRole.nightsoulCostPerRound);
								events.add(consumeRE);
							}
						}
						EventManager.postToCB(events);
					}
				};
				this.add(effect);
			}

			@Override
			public boolean isWorking() {
				return natlanRole.isInNightsoul();
			}
		}
		/**
		 * The 999 assignment comes after the 300 assignment, so constellation 2+ ends with the
		 * higher cap. The constellation-1 defense bonus is applied once, here.
		 */
		@Override
		public void init() {
			natlanRole.maxNightsoul = 300;
			if (natlanRole.constellation >= 1) {
				natlanRole.baseDefense += 2;
			}
			if (natlanRole.constellation >= 2) {
				natlanRole.maxNightsoul = 999;
			}
			Context context = new Context(this, natlanRole, natlanRole);
			NocturnalDecreeS nocturnalDecreeS = new NocturnalDecreeS(baseMultiple, baseAffectArea, natlanRole, context);
			AddRoleStateE.R addER = new AddRoleStateE.R(nocturnalDecreeS, true, context);
			EventManager.postToCB(addER);
		}
	}
	/**
	 * Voice clips for the role and its skills, each built with a display name and a resource path
	 * under haborym/.
	 */
	public static class Audios implements RoleAudios {
		public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "玛薇卡出战0", "haborym/go_war_0");
		public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "玛薇卡出战1", "haborym/go_war_1");
		public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "玛薇卡出战2", "haborym/go_war_2");
		public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "玛薇卡选择高生命值0", "haborym/choose_h_0");
		public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "玛薇卡选择高生命值1", "haborym/choose_h_1");
		public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "玛薇卡选择低生命值0", "haborym/choose_l_0");
		public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "玛薇卡选择低生命值1", "haborym/choose_l_1");
		public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "玛薇卡选择低生命值2", "haborym/choose_l_2");
		public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受轻击0", "haborym/hit_l_0");
		public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受轻击1", "haborym/hit_l_1");
		public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受轻击2", "haborym/hit_l_2");
		public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受重击0", "haborym/hit_h_0");
		public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受重击1", "haborym/hit_h_1");
		public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡受重击2", "haborym/hit_h_2");
		public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡倒下0", "haborym/die_0");
		public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡倒下1", "haborym/die_1");
		public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "玛薇卡倒下2", "haborym/die_2");

		public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "玛薇卡移动·步行0", "haborym/move_skill_0");
		public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "玛薇卡移动·步行1", "haborym/move_skill_1");
		public static final Audio CHARIOT_DASH_SKILL_0 = new Audio(Audio.Type.VOICE, "玛薇卡移动·驰轮车0", "haborym/chariot_dash_skill_0");
		public static final Audio CHARIOT_DASH_SKILL_1 = new Audio(Audio.Type.VOICE, "玛薇卡移动·驰轮车1", "haborym/chariot_dash_skill_1");
		public static final Audio CHARIOT_DASH_SKILL_2 = new Audio(Audio.Type.VOICE, "玛薇卡移动·驰轮车2", "haborym/chariot_dash_skill_2");
		public static final Audio MOMENT_OF_NAMING_SKILL_0 = new Audio(Audio.Type.VOICE, "玛薇卡战技·称名之刻0", "haborym/moment_of_naming_skill_0");
		public static final Audio MOMENT_OF_NAMING_SKILL_1 = new Audio(Audio.Type.VOICE, "玛薇卡战技·称名之刻1", "haborym/moment_of_naming_skill_1");
		public static final Audio MOMENT_OF_NAMING_SKILL_2 = new Audio(Audio.Type.VOICE, "玛薇卡战技·称名之刻2", "haborym/moment_of_naming_skill_2");
		public static final Audio HOUR_OF_CREMATION_SKILL_0 = new Audio(Audio.Type.VOICE, "玛薇卡爆发·燔天之时0", "haborym/hour_of_cremation_skill_0");
	}
}
