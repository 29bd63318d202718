/*
 * Runs one match on the client: a 13 by 9 grid of cells, one team per TeamType, the event bus that
 * applies game rules, the board's animation manager, and the in-game interface drawn beside and
 * below the grid. Each frame, render recomputes the layout from the screen size, draws cells and
 * pieces, runs ui in draw mode, renders animations and then handles up to 50 queued events. A
 * click runs the same ui code with the clicking flag set, so hit areas match what was drawn, and
 * falls through to clickCell for the grid. In online matches, selecting, placing and ending a turn
 * first send a payload to the server and then apply the same step locally.
 */
package com.wg.gichess.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.User;
import com.wg.gichess.audio.Announcer;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleFactoryV1;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.AnimationManager;
import com.wg.gichess.material.animation.CellGroup;
import com.wg.gichess.material.animation.chessboard.DyingA;
import com.wg.gichess.material.animation.chessboard.MoveA;
import com.wg.gichess.material.bagscreen.ConstellationButton;
import com.wg.gichess.network.payload.PutGoWarRolePayload;
import com.wg.gichess.network.payload.SelectGoWarRolePayload;
import com.wg.gichess.network.payload.TurnOverPayload;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventBus;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Sub;
import com.wg.gichess.pubflow.event.chessboard.LeylineRecallE;
import com.wg.gichess.pubflow.event.chessboard.LeylineReturnE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.PutGoWarRoleE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;
import com.wg.gichess.pubflow.sub.chessboard.AddRoleStateS;
import com.wg.gichess.pubflow.sub.chessboard.AnimationS;
import com.wg.gichess.pubflow.sub.chessboard.ConsumeS;
import com.wg.gichess.pubflow.sub.chessboard.DamageS;
import com.wg.gichess.pubflow.sub.chessboard.IntroS;
import com.wg.gichess.pubflow.sub.chessboard.KnockbackPullS;
import com.wg.gichess.pubflow.sub.chessboard.LeylineS;
import com.wg.gichess.pubflow.sub.chessboard.MoveS;
import com.wg.gichess.pubflow.sub.chessboard.PenetrateDamageS;
import com.wg.gichess.pubflow.sub.chessboard.RevivalS;
import com.wg.gichess.pubflow.sub.chessboard.RunS;
import com.wg.gichess.pubflow.sub.chessboard.SummonS;
import com.wg.gichess.pubflow.sub.chessboard.WaitS;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 棋盘：13*9 的格子、三支队伍、事件总线与棋盘动画，并绘制和处理两个对战界面共用的对局界面
 */
public class ChessBoard {
    /**
     * COLUMNS / 2 is 6 under integer division, the middle column that canPutGoWarRole gives to
     * neither side.
     */
    public static final int COLUMNS = 13, ROWS = 9;
    private static final int RED_COLOR = 0xFFFF5555, BLUE_COLOR = 0xFF55AAFF, GREY = 0xFFAAAAAA, WHITE = 0xFFFFFFFF;

    /**
     * Every cell is created in the constructor, so no entry is ever null.
     */
    public Cell[][] cells = new Cell[COLUMNS][ROWS];//[x][y]
    /**
     * Filled in the constructor with an entry for every TeamType, NEU included, so getTeam never
     * returns null for a valid type.
     */
    public Map<TeamType, Team> teams = new EnumMap<>(TeamType.class);
    public TeamType currentTurnTeamType = TeamType.RED;//行动方（出战与行动阶段都用）
    public EventBus eventBus = new EventBus();
    public AnimationManager animationManager = new AnimationManager();
    public Sub sub = new Sub();//模式相关的订阅工厂
    public RoleChess goWarRole;//已选择、等待放置的出战角色
    public boolean online = false;
    public int round = 0;//行动轮次，红方回合开始时算新一轮
    public Announcer announcer;//本局播报员（每局随机已确定）
    private String result;//对局结果，对局中为null
    // 布局
    public int x, y, cellSize;
    public float chessSize;

    // region 界面状态
    private List<RoleChess> roster;//出战名单
    private List<ConstellationButton> constellationButtons;
    private int rosterPage = 0;
    private RoleChess selectedRole;
    private BottomSkill selectedSkill;//已选中并显示提示格的技能
    private BottomSkill infoSkill;//显示说明的技能
    private List<String> panelLines;//文字面板（介绍、属性、说明），null为关闭
    private int panelPage = 0;
    /**
     * Shared by ui and its helpers: while it is true they draw nothing and links report hits;
     * render resets it to false before drawing.
     */
    private boolean clicking = false;//界面方法在处理点击（不绘制）
    // endregion

    public ChessBoard(int layers) {
        // layers is the number of terrain layers each cell keeps; render draws layer 0 on top.
        for (int i = 0; i < COLUMNS; i++) {
            for (int j = 0; j < ROWS; j++) {
                cells[i][j] = new Cell(new Coord(i, j), layers);
            }
        }
        for (TeamType teamType : TeamType.values()) {
            teams.put(teamType, new Team(teamType));
        }
    }

    public Builder builder() {
        return new Builder();
    }

    /**
     * 地图构建器：直接修改格子
     */
    public class Builder {
        public Builder setAllCellsT(int layer, TerrainType terrainType) {
            for (Cell[] column : cells) {
                for (Cell cell : column) {
                    cell.terrains.set(layer, terrainType);
                }
            }
            return this;
        }

        public Builder setCellT(int x, int y, int layer, TerrainType terrainType) {
            cells[x][y].terrains.set(layer, terrainType);
            return this;
        }

        // 包含两端的矩形
        public Builder setRectangleCellC(int x1, int y1, int x2, int y2, CoverType coverType) {
            for (int i = x1; i <= x2; i++) {
                for (int j = y1; j <= y2; j++) {
                    cells[i][j].cover = coverType;
                }
            }
            return this;
        }
    }

    // region 对局流程

    /**
     * 重置对局并注册棋盘订阅（须在 User.chessBoard 指向本棋盘后调用）
     */
    public void initUpdate() {
        // Both the bus and its queue are emptied and the subscribers are registered again below,
        // so this must run before any event of the new match is posted.
        eventBus.clear();
        eventBus.eventQueue.clear();
        animationManager.clear();
        for (Team team : teams.values()) {
            team.roles.clear();
            // Mora and team stamina go back to zero, and every cell is emptied.
            team.mora = 0;
            team.setSTA(0);
        }
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                cell.roleChess = null;
            }
        }
        currentTurnTeamType = TeamType.RED;
        goWarRole = null;
        round = 0;
        clearSelection();
        // The layout is computed here so cell sizes are valid before the first frame.
        updateLayout();

        eventBus.register(new AnimationS());
        eventBus.register(new AddRoleStateS());
        eventBus.register(new ConsumeS());
        eventBus.register(new DamageS());
        eventBus.register(new IntroS());
        eventBus.register(new KnockbackPullS());
        eventBus.register(new LeylineS());
        eventBus.register(new MoveS());
        eventBus.register(new PenetrateDamageS());
        eventBus.register(new RunS());
        eventBus.register(new WaitS());
        eventBus.register(new SummonS());
        eventBus.register(new RevivalS());
        // These two come from the mode-specific factory, while the subscribers above are the same
        // in every mode.
        eventBus.register(sub.putGoWarRoleS());
        eventBus.register(sub.turnOverS());
    }

    /**
     * 同屏对战开始
     */
    public void localStart() {
        initUpdate();
        User.teamType = TeamType.RED;
        start(false);
        AudioManager.playAudio(User.positionType.bgm);
    }

    /**
     * 联机对战开始（User.onlineStart 已设好本机队伍与对手）
     */
    public void onlineStart() {
        // Unlike localStart this does not call initUpdate, so the board's contents are left as
        // they are.
        start(true);
        if (User.teamType == TeamType.RED) {
            AudioManager.playAudio(User.positionType.bgm);//被邀请方收到对局信息时已播放
        }
    }

    private void start(boolean online) {
        this.online = online;
        User.gameMode = GameModes.GOWAR;
        currentTurnTeamType = TeamType.RED;
        result = null;
        // RANDOM is resolved once here, so the whole match uses the same announcer.
        announcer = User.announcer == Announcer.RANDOM ? Announcer.getRandomAnnouncer() : User.announcer;
        new DyingA().addToAnimationManager();
        announcer.playAudio(Announcer.Event.RED_TURN);
    }

    /**
     * 对局结束
     */
    public void gameOver(TeamType winner, String text) {
        User.gameMode = GameModes.IDLE;
        online = false;
        clearSelection();
        result = text;
        // Any winner other than RED, NEU included, plays the blue victory line.
        announcer.playAudio(winner == TeamType.RED ? Announcer.Event.RED_VICTORY : Announcer.Event.BLUE_VICTORY);
        User.sendPromptBoxA(text);
    }

    // 选择出战角色：联机时先发给对方
    public void selectGoWarRole(RoleChess role) {
        if (online) {
            // Only name, level, constellation and skin are sent; the role's team and runtime state
            // are not part of the payload.
            PacketDistributor.sendToServer(new SelectGoWarRolePayload.C2S(role.name, role.level, role.constellation,
                    role.skin, User.enemyPlayerName));
        }
        selectGoWarRoleLocal(role);
    }

    public void selectGoWarRoleLocal(RoleChess role) {
        goWarRole = role;
    }

    // 放置出战角色：联机时先发给对方，之后由 PutGoWarRoleS 放置并结束出战回合
    public void putGoWarRole(Coord coord) {
        if (online) {
            PacketDistributor.sendToServer(new PutGoWarRolePayload.C2S(coord, User.enemyPlayerName));
        }
        // The coordinate is cloned so the queued event does not share the cell's Coord object.
        EventManager.postToCB(new PutGoWarRoleE.R(coord.clone()));
    }

    // 结束回合：联机时先发给对方
    public void turnOver() {
        if (online) {
            PacketDistributor.sendToServer(new TurnOverPayload.C2S(User.enemyPlayerName));
        }
        turnOverLocal();
    }

    // 排在已有事件之后，双方客户端处理顺序一致
    public void turnOverLocal() {
        EventManager.postToCB(false, new TurnOverE.R(TurnOverE.Type.ACTION));
    }

    // 放置规则：己方半场（红方 x<6，蓝方 x>6）可通行的空地
    public boolean canPutGoWarRole(Cell cell) {
        // With 13 columns the split is at 6: red may use x 0 to 5, blue x 7 to 12, and column 6
        // belongs to neither. Only terrain layer 0 decides passability, and goWarRole must be
        // non-null.
        boolean ownHalf = currentTurnTeamType == TeamType.RED ? cell.coord.x < COLUMNS / 2 : cell.coord.x > COLUMNS / 2;
        return ownHalf && cell.roleChess == null && cell.terrains.getFirst().allowsMovement(goWarRole.movementType);
    }
    // endregion

    // region 事件

    /**
     * 发布事件：事件顺序为 行动方角色（按座位）、另一方角色、中立角色、棋盘
     */
    public void post(boolean front, List<Event> events) {
        // The order is the acting team, the other team, the neutral team, then the board itself;
        // it is rebuilt on every call so it follows the current turn.
        List<Object> order = new ArrayList<>(getCurrentTurnTeam().roles);
        order.addAll(getTeam(currentTurnTeamType.switchTeam()).roles);
        order.addAll(getTeam(TeamType.NEU).roles);
        order.add(this);
        for (Event event : events) {
            // Events that already carry an order keep it; only events with an empty order get this
            // default.
            if (event.order.isEmpty()) {
                event.setOrder(order);
            }
        }
        if (front) {
            eventBus.postToFront(events);
        } else {
            eventBus.postToEnd(events);
        }
    }

    // 回归地脉：离开格子，仍留在队伍中
    public void leylineReturn(LeylineReturnE.R event) {
        RoleChess role = event.context.targetRole;
        // A second return for a role already in the ley lines is ignored and posts nothing.
        if (role.isInLeyLines) return;
        role.isInLeyLines = true;
        Cell cell = getCell(role.coord);
        // The cell is cleared only if it still holds this role, so a piece that now stands there
        // is not removed; the role keeps its coord.
        if (cell.roleChess == role) {
            cell.roleChess = null;
        }
        EventManager.postToCB(new LeylineReturnE.D(event), new ValueUpdateE(event.context));
    }

    // 地脉召回：回到目标空地
    public void leylineRecall(LeylineRecallE.R event) {
        RoleChess role = event.context.targetRole;
        Cell cell = getCell(event.coord);
        // Ignored unless the role is in the ley lines and the target cell is empty, e.g. a recall
        // onto an occupied cell leaves the role where it is.
        if (!role.isInLeyLines || cell.roleChess != null) return;
        role.isInLeyLines = false;
        role.coord.setCoord(event.coord);
        cell.roleChess = role;
        // Start and end are the same cloned coordinate, so the teleport animation plays on the
        // target cell without travel.
        new MoveA(role, event.coord.clone(), event.coord.clone(), MoveE.MoveType.TELEPORT).addToAnimationManager();
        EventManager.postToCB(new LeylineRecallE.D(event), new ValueUpdateE(event.context));
    }
    // endregion

    // region 查询
    public Team getTeam(TeamType teamType) {
        return teams.get(teamType);
    }

    public Team getCurrentTurnTeam() {
        return getTeam(currentTurnTeamType);
    }

    public Cell getCell(Coord coord) {
        // No bounds check: an off-grid coordinate throws ArrayIndexOutOfBoundsException, so
        // callers should test isValidCoord first.
        return cells[coord.x][coord.y];
    }

    public RoleChess getRole(Coord coord) {
        return getCell(coord).roleChess;
    }

    public boolean isValidCoord(Coord coord) {
        return coord.x >= 0 && coord.x < COLUMNS && coord.y >= 0 && coord.y < ROWS;
    }

    public RoleChess findRoleChessById(String id) {
        // Searches teams in TeamType declaration order, as EnumMap iterates, and returns the first
        // role with that id, or null; id itself must not be null.
        for (Team team : teams.values()) {
            for (RoleChess role : team.roles) {
                if (id.equals(role.id)) return role;
            }
        }
        return null;
    }
    // endregion

    // region 绘制

    private void updateLayout() {
        // Recomputed every frame so window resizes take effect: height 600 gives cells of 45,
        // pieces of 36 and a board top at 60, with the grid centred horizontally.
        cellSize = (int) (Material.height * 0.075);
        chessSize = cellSize * 0.8f;
        x = (Material.width - COLUMNS * cellSize) / 2;
        y = (int) (Material.height * 0.1);
    }

    /**
     * 每帧：地形、覆盖物、高亮、棋子、界面文字，再绘制棋盘动画并处理事件
     */
    public void render() {
        updateLayout();
        PoseStack poseStack = Material.poseStack;
        Cell mouseCell = getMouseCell();
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                poseStack.pushPose();
                poseStack.translate(x + cell.coord.x * cellSize, y + cell.coord.y * cellSize, 0);
                // Layers are drawn from last to first, so layer 0 ends up on top.
                for (int i = cell.terrains.size() - 1; i >= 0; i--) {//第一层画在最上面
                    cell.terrains.get(i).getMaterial().render00(cellSize, cellSize);
                }
                if (cell.cover != null) {
                    cell.cover.getMaterial().render00(cellSize, cellSize, 0xB0FFFFFF);
                }
                poseStack.popPose();
                // With this setting the hovered row and column get a faint fill and the hovered
                // cell a stronger one.
                if (mouseCell != null && User.shineCBType == ShineCBType.ONROWORCOLUMN
                        && (cell.coord.x == mouseCell.coord.x || cell.coord.y == mouseCell.coord.y)) {
                    fillCell(cell, cell == mouseCell ? 0x50FFFFFF : 0x20FFFFFF);
                }
                // Placement hints appear only during deployment, once a role is chosen, and only
                // on a client allowed to give input.
                if (goWarRole != null && User.gameMode == GameModes.GOWAR && canInput() && canPutGoWarRole(cell)) {
                    fillCell(cell, 0x4000FF00);//可放置的格子
                }
                if (selectedRole != null && cell.roleChess == selectedRole) {
                    fillCell(cell, 0x50FFFF00);
                }
            }
        }
        poseStack.pushPose();
        poseStack.translate(x, y, 0);
        // Pieces are drawn in a second pass after every cell, so no cell fill covers a piece; the
        // board origin is pushed once and renderChess adds each grid offset.
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                if (cell.roleChess != null) {
                    cell.roleChess.renderChess(cellSize, chessSize, true);
                }
            }
        }
        poseStack.popPose();

        // ui draws only while clicking is false, so the flag is reset before the draw pass.
        clicking = false;
        ui();

        animationManager.render();
        // 处理事件，直到队列为空或被锁动画暂停
        for (int i = 0; i < 50 && !eventBus.eventQueue.isEmpty() && !eventBus.lockHandle; i++) {
            eventBus.handleEvent();
        }
    }

    private void fillCell(Cell cell, int argb) {
        int cx = x + cell.coord.x * cellSize, cy = y + cell.coord.y * cellSize;
        Material.guiGraphics.fill(cx, cy, cx + cellSize, cy + cellSize, argb);
    }

    private Cell getMouseCell() {
        int cx = (int) Math.floor((Material.mouseX - x) / cellSize);
        int cy = (int) Math.floor((Material.mouseY - y) / cellSize);
        // Returns null when the mouse is outside the grid or when no layout exists yet, that is
        // when cellSize is 0.
        return cellSize > 0 && isValidCoord(new Coord(cx, cy)) ? cells[cx][cy] : null;
    }

    // 联机时只接受本机一方的输入
    private boolean canInput() {
        return !online || currentTurnTeamType == User.teamType;
    }
    // endregion

    // region 点击

    /**
     * 处理点击：只在对局中、且轮到本机操作的一方时有效
     */
    public boolean click() {
        // Clicks are ignored when no match is running or, online, while the other side is acting.
        if (User.gameMode == GameModes.IDLE || !canInput()) return false;
        clicking = true;
        // The interface gets the click first; only a click it does not handle reaches the grid.
        boolean done = ui();
        clicking = false;
        return done || clickCell();
    }

    private boolean clickCell() {
        Cell cell = getMouseCell();
        if (User.gameMode == GameModes.GOWAR) {
            // During deployment every click on the grid is consumed, either placing the role or
            // showing why it cannot be placed.
            if (cell == null) return false;
            if (goWarRole == null) {
                User.sendPromptBoxA("请先在名单中选择出战角色");
            } else if (!canPutGoWarRole(cell)) {
                User.sendPromptBoxA("只能放在己方半场可通行的空地上");
            } else {
                putGoWarRole(cell.coord);
            }
            return true;
        }
        // 已选技能：点提示格执行，点别处取消
        if (selectedSkill != null) {
            // The skill is kept before cancelSkill clears selectedSkill and its prompt cells. A
            // click on a prompt cell sends the skill with that group's coordinates; any other
            // click also cancels the skill and then selects whatever role stands on the clicked
            // cell.
            BottomSkill skill = selectedSkill;
            CellGroup cellGroup = SkillToolV1.getGroupByCell(cell, skill.animationGroup);
            cancelSkill();
            if (cellGroup != null) {
                skill.sendEvent(SkillToolV1.getCoords(cellGroup.cells));
                return true;
            }
        }
        if (cell == null) return false;
        // An empty cell passes null, which clears the selected role.
        selectRole(cell.roleChess);
        return true;
    }

    private void selectRole(RoleChess role) {
        cancelSkill();
        selectedRole = role;
        infoSkill = null;
        if (role != null && role.teamType == currentTurnTeamType) {
            // Only roles of the acting side speak; more than half health picks the high group, so
            // 10 of 20 still uses the low one.
            AudioManager.playVoice(role.currentHealth * 2 > role.maxHealth ? role.audiosOnChooseH : role.audiosOnChooseL);
        }
    }

    private void chooseSkill(BottomSkill skill) {
        cancelSkill();
        // infoSkill is set before any check, so the description shows even for an opponent's skill
        // or one that cannot be used.
        infoSkill = skill;
        RoleChess role = skill.roleChess;
        if (role.teamType != currentTurnTeamType) return;//对方角色只看说明
        Team team = getTeam(role.teamType);
        if (skill.triggerType == TriggerType.PASSIVE) {
            User.sendPromptBoxA("被动技能，无需主动使用");
        } else if (role.isInDie()) {
            User.sendPromptBoxA("角色已倒下，无法行动");
        } else if (!role.roleStateSList.stream().allMatch(RoleStateS::canAction)) {
            User.sendPromptBoxA("角色被冻结或眩晕，无法行动");
        } else if (!skill.canWork()) {
            // Reports the first failing cost in this order; costs are negative amounts, and a
            // negative maxUsesPerTurn skips the use-count check.
            if (skill.maxUsesPerTurn >= 0 && skill.currentUsesPerTurn >= skill.maxUsesPerTurn) {
                User.sendPromptBoxA("本回合使用次数已用完");
            } else if (role.currentEnergy < -skill.consumeEnergy) {
                User.sendPromptBoxA("元素能量不足");
            } else if (team.mora < -skill.consumeMora) {
                User.sendPromptBoxA("摩拉不足");
            } else if (skill.STA + role.getSTA() + team.getSTA() < -skill.consumeSTA) {
                User.sendPromptBoxA("体力不足");
            } else {
                // Reached when canWork fails for a reason none of the checks above covers.
                User.sendPromptBoxA("当前无法使用该技能");
            }
        } else {
            // Only a usable skill becomes selected, and its onChoose then sets up the prompt
            // cells.
            selectedSkill = skill;
            skill.onChoose();
        }
    }

    private void cancelSkill() {
        if (selectedSkill != null) {
            selectedSkill.onCancel();
            selectedSkill = null;
        }
    }

    public void clearSelection() {
        cancelSkill();
        selectedRole = null;
        infoSkill = null;
        // Closes the text panel as well.
        panelLines = null;
    }

    private void openPanel(String text) {
        // The wrap width leaves 8 pixels on each side, matching textPanel drawing lines at x + 8.
        panelLines = wrap(text, COLUMNS * cellSize - 16);
        panelPage = 0;
    }
    // endregion

    // region 界面（绘制与点击共用同一布局）

    /**
     * 对局界面：状态行、双方面板（摩拉、体力、出战名单或角色列表、结束回合）、技能栏、文字面板
     *
     * @return 点击时是否被处理
     */
    private boolean ui() {
        // The line step is the font height plus 2 pixels; every helper below advances by it.
        int lh = Material.font.lineHeight + 2;
        if (panelLines != null) {
            // While a panel is open it takes the click first; a click it does not handle closes it
            // and is consumed, so nothing beneath reacts. In draw mode the rest of the interface
            // is still drawn.
            if (textPanel(lh)) return true;
            if (clicking) {
                panelLines = null;//点击别处关闭
                return true;
            }
        }
        // 状态行
        String state;
        if (User.gameMode == GameModes.IDLE) {
            state = result == null ? "对局未开始" : "对局结束：" + result;
        } else if (User.gameMode == GameModes.GOWAR) {
            state = "出战阶段 · " + currentTurnTeamType.displayName + "方出战（选择角色后放在己方半场）";
        } else {
            state = "第" + round + "/" + User.celestialJudgmentRound + "轮 · " + currentTurnTeamType.displayName + "方行动";
        }
        state = User.positionType.displayName + " · " + state;
        text(state, (Material.width - Material.font.width(state)) / 2, y - lh, WHITE);
        // 双方面板
        int pw = x - 8;
        // In draw mode every link returns false, so both panels get drawn; in click mode the first
        // panel that handles the click stops the rest. Each panel is x - 8 wide, filling the
        // margin on its side of the grid.
        if (teamPanel(TeamType.RED, 4, pw, lh) || teamPanel(TeamType.BLUE, x + COLUMNS * cellSize + 4, pw, lh)) {
            return true;
        }
        // The skill bar appears only in the action phase with a role selected.
        return User.gameMode == GameModes.ACTION && selectedRole != null && skillBar(lh);
    }

    private boolean teamPanel(TeamType teamType, int px, int pw, int lh) {
        Team team = getTeam(teamType);
        // Acting means a match is running and this is the side to move.
        boolean acting = User.gameMode != GameModes.IDLE && teamType == currentTurnTeamType;
        int py = y;
        if (!clicking) {
            Material.guiGraphics.fill(px - 2, py - 2, px + pw + 2, y + ROWS * cellSize, 0x80000000);
        }
        text(teamType.displayName + "方" + (acting ? " · 行动中" : ""), px, py, color(teamType));
        py += lh;
        text("摩拉 " + team.mora + "  体力 " + team.getSTA(), px, py, WHITE);
        py += lh;
        if (User.gameMode == GameModes.GOWAR) {
            text("出战 " + team.roles.size() + "/" + User.goWarRoleNum, px, py, WHITE);
            py += lh + 2;
            // On a client allowed to act, the roster replaces the role list and its result is
            // returned directly.
            if (acting && canInput()) return roster(px, py, pw, lh);
        } else if (User.gameMode == GameModes.ACTION && acting && canInput()) {
            if (link("【结束回合】", px, py, 0xFFFFFF55)) {
                // Selection is cleared before ending the turn so no skill prompt carries over into
                // the next turn.
                clearSelection();
                turnOver();
                return true;
            }
            py += lh + 2;
        } else {
            // Keeps the role list at the same height as in the phases that draw a line here.
            py += lh + 2;
        }
        // 角色列表（点击查看）
        for (RoleChess role : team.roles) {
            // A role in the ley lines shows that status instead of health, and downed roles are
            // greyed.
            String s = (role.isLeader() ? "★" : "") + role.displayName + " "
                    + (role.isInLeyLines ? "地脉" : role.isInDie() ? "倒下" : role.currentHealth + "/" + role.maxHealth)
                    + " 能" + role.currentEnergy + "/" + role.maxEnergy;
            if (link(s, px, py, role.isInDie() ? GREY : WHITE)) {
                selectRole(role);
                return true;
            }
            py += lh;
        }
        return false;
    }

    // 出战名单：角色图标、名字（点击选择）、命座按钮
    private boolean roster(int px, int py, int pw, int lh) {
        // The roster is built once per board from every factory key at level 1, constellation 0
        // and skin 0, with one constellation button per role at the same index.
        if (roster == null) {
            roster = new ArrayList<>();
            constellationButtons = new ArrayList<>();
            for (String key : RoleFactoryV1.getKeys()) {
                RoleChess role = RoleFactoryV1.create(key, new Coord(0, 0), 1, 0, 0);
                roster.add(role);
                constellationButtons.add(new ConstellationButton(0, 0, role));
            }
        }
        if (goWarRole != null) {
            text("已选 " + goWarRole.displayName + " 命" + goWarRole.constellation, px, py, WHITE);
            if (link("[介绍]", px + pw - Material.font.width("[介绍]"), py, 0xFF55FFFF)) {
                openPanel(goWarRole.getIntroduce());
                return true;
            }
        } else {
            text("选择出战角色（命座上限" + User.constellationLockNum + "）", px, py, GREY);
        }
        py += lh;
        int rh = (int) (Material.height * 0.05);
        // As many rows as fit between the current line and the grid bottom, at least 1; pages
        // round up, e.g. 10 roles in 4 rows give 3 pages, and the page is clamped when the window
        // shrinks.
        int rows = Math.max(1, (y + ROWS * cellSize - py - lh) / rh);
        int pages = (roster.size() + rows - 1) / rows;
        rosterPage = Math.min(rosterPage, pages - 1);
        for (int i = rosterPage * rows; i < Math.min(roster.size(), (rosterPage + 1) * rows); i++) {
            RoleChess role = roster.get(i);
            ConstellationButton button = constellationButtons.get(i);
            int s = rh - 2;
            // Buttons are repositioned on every pass before being clicked or drawn, so their hit
            // box follows the layout.
            button.setXY(px + pw - s, py);
            button.setSize(s, s);
            button.buttonShine.setSize(s, s);
            if (clicking) {
                if (button.click()) return true;
            } else {
                Material.poseStack.pushPose();
                Material.poseStack.translate(px, py, 0);
                role.icon.render00(s, s);
                Material.poseStack.popPose();
                button.render();
            }
            String c = "命" + role.constellation;
            text(c, px + pw - s - 2 - Material.font.width(c), py + (rh - lh) / 2 + 1, GREY);
            if (link(role.displayName, px + s + 3, py + (rh - lh) / 2 + 1, WHITE)) {
                // The click is consumed even when canGoWar refuses the role.
                if (role.canGoWar(true)) {//召唤物会提示不可出战
                    // A new role is created for deployment with its constellation capped by the
                    // lock, e.g. constellation 3 under a lock of 2 deploys at 2; the roster entry
                    // itself is never placed.
                    RoleChess goWar = RoleFactoryV1.create(role.name, new Coord(0, 0), role.level,
                            Math.min(role.constellation, User.constellationLockNum), role.skin);
                    goWar.setTeamType(currentTurnTeamType);
                    selectGoWarRole(goWar);
                }
                return true;
            }
            py += rh;
        }
        if (link("上一页", px, py, WHITE)) {
            // Paging wraps around: going back from page 0 of 3 gives (0 + 3 - 1) % 3 = 2.
            rosterPage = (rosterPage + pages - 1) % pages;
            return true;
        }
        text((rosterPage + 1) + "/" + pages, px + pw / 2 - 6, py, GREY);
        if (link("下一页", px + pw - Material.font.width("下一页"), py, WHITE)) {
            rosterPage = (rosterPage + 1) % pages;
            return true;
        }
        return false;
    }

    // 技能栏：所选角色的信息、技能（点击选择）与说明
    private boolean skillBar(int lh) {
        RoleChess role = selectedRole;
        Team team = getTeam(role.teamType);
        int px = 4, py = y + ROWS * cellSize + 4;
        if (!clicking) {
            // The background spans the full screen width below the grid.
            Material.guiGraphics.fill(0, py - 2, Material.width, Material.height, 0x80000000);
        }
        String head = role.teamType.displayName + "方 " + role.displayName + "  生命 " + role.currentHealth + "/" + role.maxHealth
                + "  能量 " + role.currentEnergy + "/" + role.maxEnergy + "  体力 " + role.getSTA() + "+" + team.getSTA() + "  ";
        text(head, px, py, color(role.teamType));
        int hx = px + Material.font.width(head);
        if (link("[介绍]", hx, py, 0xFF55FFFF)) {
            openPanel(role.getIntroduce());
            return true;
        }
        if (link("[属性]", hx + Material.font.width("[介绍] "), py, 0xFF55FFFF)) {
            openPanel(role.introduceAttributes());
            return true;
        }
        py += lh;
        int sx = px;
        for (BottomSkill skill : role.skills) {
            String s = (skill == selectedSkill ? "▶" : "") + skill.displayName
                    + (skill.triggerType == TriggerType.PASSIVE ? "§7(被动)" : "") + "§r";
            int w = Material.font.width(s);
            // Skill names move to a new line when the next one would pass the right edge, keeping
            // a 4 pixel margin.
            if (sx + w > Material.width - 4) {
                sx = px;
                py += lh;
            }
            if (link(s, sx, py, WHITE)) {
                chooseSkill(skill);
                return true;
            }
            sx += w + 10;
        }
        py += lh;
        if (infoSkill != null) {
            if (link("[说明]", px, py, 0xFF55FFFF)) {
                openPanel(infoSkill.getDescription());
                return true;
            }
            // The inline description is indented 40 pixels and stops at the screen bottom; the
            // full text opens through the link above.
            for (String line : wrap(infoSkill.getDescription(), Material.width - 50)) {
                if (py + lh > Material.height) break;
                text(line, px + 40, py, WHITE);
                py += lh;
            }
        }
        return false;
    }

    // 文字面板：盖在棋盘上，可翻页
    private boolean textPanel(int lh) {
        int right = x + COLUMNS * cellSize, bottom = y + ROWS * cellSize;
        // One line is kept free for the buttons: a board 405 high with lh 11 gives 397 / 11 - 1 =
        // 35 rows.
        int rows = Math.max(1, (bottom - y - 8) / lh - 1);
        int pages = (panelLines.size() + rows - 1) / rows;
        Material.poseStack.pushPose();
        // Moves the panel forward in depth so it covers what is drawn on the board.
        Material.poseStack.translate(0, 0, 400);
        if (!clicking) {
            Material.guiGraphics.fill(x, y, right, bottom, 0xE0000000);
        }
        int py = y + 4;
        for (int i = panelPage * rows; i < Math.min(panelLines.size(), (panelPage + 1) * rows); i++) {
            text(panelLines.get(i), x + 8, py, WHITE);
            py += lh;
        }
        int by = bottom - lh - 2;
        boolean done = false;
        // The else-if chain lets a click trigger at most one button, and paging stops at both
        // ends.
        if (link("上一页", x + 8, by, WHITE)) {
            panelPage = Math.max(0, panelPage - 1);
            done = true;
        } else if (link("下一页", x + 60, by, WHITE)) {
            panelPage = Math.min(pages - 1, panelPage + 1);
            done = true;
        } else if (link("关闭", right - 8 - Material.font.width("关闭"), by, WHITE)) {
            panelLines = null;
            done = true;
        }
        // Shows at least page 1 of 1, even for an empty panel.
        text((panelPage + 1) + "/" + Math.max(1, pages), x + 112, by, GREY);
        Material.poseStack.popPose();
        return done;
    }

    private void text(String s, int tx, int ty, int color) {
        if (!clicking) {
            Material.guiGraphics.drawString(Material.font, s, tx, ty, color, true);
        }
    }

    // 可点击的文字：鼠标悬停变黄，点击时返回true
    private boolean link(String s, int tx, int ty, int color) {
        // The hit box is the text width plus one pixel above and below the line.
        boolean on = Material.mouseX >= tx && Material.mouseX < tx + Material.font.width(s)
                && Material.mouseY >= ty - 1 && Material.mouseY < ty + Material.font.lineHeight + 1;
        text(s, tx, ty, on ? 0xFFFFFF55 : color);
        // Returns true only in the click pass, so in draw mode each link call only draws.
        return clicking && on;
    }

    private static int color(TeamType teamType) {
        return teamType == TeamType.RED ? RED_COLOR : BLUE_COLOR;
    }

    // 按宽度折行
    private static List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            StringBuilder sb = new StringBuilder();
            for (char c : line.toCharArray()) {
                // Breaks greedily per character: a character that would pass maxWidth starts a new
                // line, but a line always keeps at least one character, so an over-wide character
                // still appears. For example, if three characters fit, abcde becomes abc and de.
                if (sb.length() > 0 && Material.font.width(sb.toString() + c) > maxWidth) {
                    lines.add(sb.toString());
                    sb.setLength(0);
                }
                sb.append(c);
            }
            // Each source line, even an empty one, adds at least one entry, so blank lines are
            // kept.
            lines.add(sb.toString());
        }
        return lines;
    }
    // endregion
}
