/*
 * Static helpers that skills use to find target cells on the chess board, deal penetrating damage
 * and build prompt animations. Most searches take a ChessBoard and a start Coord, then either walk
 * rays along {dx, dy} vectors or scan a square by Chebyshev distance, and return Cell lists.
 * penetrateDamage and getSideRoleAlongPath read the shared User.chessBoard instead.
 * penetrateDamage changes health and mora, queues damage and mora animations, and posts a consume
 * event. The direction helpers map coordinate pairs onto the shared vectors in ALL_DIRECTIONS.
 */
package com.wg.gichess.chess.skill;

import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.EleReaction;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.AnimationGroup;
import com.wg.gichess.material.animation.CellGroup;
import com.wg.gichess.material.animation.chessboard.DamageA;
import com.wg.gichess.material.animation.chessboard.MoraBurstA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class SkillToolV1 {

    public static final int MAX_RANGE = 21;
    public static final int MAX_SQUARE_RANGE = 43;
    public static final int MAX_ROLE_NUM = 20;
    /** 四个主要方向：上、下、左、右 */
    public static final int[][] CARDINAL_DIRECTIONS = {
        {0, -1},  // 上 (North) - 向上移动一行
        {1, 0},   // 右 (East)  - 向右移动一列
        {0, 1},   // 下 (South) - 向下移动一行
        {-1, 0}   // 左 (West)  - 向左移动一列
    };
    /** 四个对角线方向：左上、右上、左下、右下 */
    public static final int[][] DIAGONAL_DIRECTIONS = {
        {-1, -1}, // 左上 (Northwest)
        {1, -1},  // 右上 (Northeast)
        {-1, 1},  // 左下 (Southwest)
        {1, 1}    // 右下 (Southeast)
    };
    /** 所有八个方向：包含四个主要方向和四个对角线方向 */
    public static final int[][] ALL_DIRECTIONS = Stream.of(
        CARDINAL_DIRECTIONS,
        DIAGONAL_DIRECTIONS
    ).flatMap(Arrays::stream).toArray(int[][]::new);

    // ------------------------------------------------------------ animation
    public static List<PromptCellA> buildSplitPromptCellA(List<Cell> cells, PromptCellA.PromptCellType promptCellType) {
        // Builds one prompt animation per cell, so each cell gets its own group. An empty list
        // gives an empty result.
        List<PromptCellA> animations = new ArrayList<>();
        for (Cell cell : cells) {
            animations.add(new PromptCellA(new CellGroup(cell), promptCellType));
        }
        return animations;
    }
    /**
     * Builds a single animation whose group holds every given cell. An empty list still gives one
     * animation, with an empty group.
     */
    public static List<PromptCellA> buildUnitePromptCellA(List<Cell> cells, PromptCellA.PromptCellType promptCellType) {
        List<PromptCellA> animations = new ArrayList<>();
        animations.add(new PromptCellA(new CellGroup(cells), promptCellType));
        return animations;
    }
    public static void sendSkillA(BottomSkill skill, SkillA.Time time) {
        SkillA skillA = new SkillA(skill, time);
        skillA.addToAnimationManager();
    }

    // ------------------------------------------------------------ api
    public static List<Coord> getCoords(List<Cell> cells) {
        // Each coord is cloned, so callers can change the returned coords without moving the cells
        // themselves.
        List<Coord> coords = new ArrayList<>();
        for (Cell cell : cells) {
            coords.add(cell.coord.clone());
        }
        return coords;
    }
    public static void penetrateDamage(Context context, int damage) {
        // context
        RoleChess source = context.sourceRole;
        RoleChess target = context.targetRole;
        // Zero health counts as already dead. Such a target keeps its health and does not grant
        // mora, but it still gets the hit audio, the animations and the consume event below.
        boolean dieBefore = target.currentHealth == 0;
        ChessBoard chessBoard = User.chessBoard;
        // health
        if (target.currentHealth > 0) {
            // Positive health drops by damage and stops at 0; for example, 5 health and 8 damage
            // gives 0.
            target.currentHealth -= damage;
            target.currentHealth = Math.max(0, target.currentHealth);
        } else if (target.currentHealth < 0) {
            // Negative health moves toward 0 by damage and is capped at 0; for example, -5 with 3
            // damage gives -2, and with 8 damage gives 0.
            target.currentHealth += damage;
            target.currentHealth = Math.min(0, target.currentHealth);
        }
        // mora
        if (!dieBefore) {
            // The source team gains 3 mora, matching the 3 shown by MoraBurstA and posted in the
            // ConsumeE event.
            chessBoard.getTeam(source.teamType).mora += 3;
        }
        // animation
        target.playAudiosOnHit(damage, dieBefore);
        target.shake();
        DamageA damageA = new DamageA(target, Element.Type.PHYSICAL, damage, EleReaction.Type.PENETRATE);
        damageA.addToAnimationManager();
        MoraBurstA moraBurstA = new MoraBurstA(target, 3, source.teamType);
        moraBurstA.addToAnimationManager();
        // consume
        EventManager.postToCB(new ConsumeE.R(context, ConsumeE.Type.MORA, 3));
    }

    public static CellGroup getGroupByCell(Cell cell, AnimationGroup animationGroup) {
        if (cell == null) {
            return null;
        }
        if (animationGroup == null) {
            return null;
        }

        // Returns the group of the first prompt animation whose cell group contains the cell. It
        // returns null for null inputs or when no animation contains the cell.
        for (PromptCellA animation : animationGroup.animations) {
            if (animation.cellGroup.contain(cell)) {
                return animation.cellGroup;
            }
        }
        return null;
    }

    /**
     * 获取棋手周围可以移动到的空白格子
     * @param coord 起始坐标
     * @param movementType 移动类型
     * @param speed 移动距离
     * @param directions 移动方向
     * @param block true，非不可选中的棋手拦截
     * @return 周围可以移动的空白格子
     */
    public static List<Cell> getAllowsMovement(ChessBoard chessBoard, Coord coord, MovementType movementType, int speed, int[][] directions) {
        return getAllowsMovement(chessBoard, coord, movementType, speed, directions, true);
    }
    public static List<Cell> getAllowsMovement(ChessBoard chessBoard, Coord coord, MovementType movementType, int speed, int[][] directions, boolean block) {
        // Walks each direction outward from 1 to speed steps; for example, speed 3 in {1,0} from
        // (2,2) checks (3,2), (4,2) and (5,2). A ray stops at the board edge or at a cell whose
        // first terrain forbids this movement type. A cell holding an untargetable role is added
        // and the ray goes on. A targetable occupant ends the ray when block is true. When block
        // is false, that cell is skipped and the ray continues past it.
        List<Cell> allowedCells = new ArrayList<>();
        if (coord == null || chessBoard == null) {
            return allowedCells;
        }
        for (int[] dir : directions) {
            for (int dist = 1; dist <= speed; dist++) {
                int newX = coord.x + dir[0] * dist;
                int newY = coord.y + dir[1] * dist;
                if (!chessBoard.isValidCoord(new Coord(newX, newY))) {
                    break;
                }
                Cell targetCell = chessBoard.cells[newX][newY];
                if (!targetCell.terrains.getFirst().allowsMovement(movementType)) {
                    break;
                }
                if (targetCell.roleChess != null) {
                    if (targetCell.roleChess.isUntargetable()) {
                        allowedCells.add(targetCell);
                    } else if (block) {
                        break;
                    }
                } else {
                    allowedCells.add(targetCell);
                }
            }
        }

        return allowedCells;
    }

    /**
     * 在指定方向上寻找目标队伍棋手所在的Cell
     * 每个方向上最多找到num个，找够后停止该方向的搜索
     * @param chessBoard 棋盘
     * @param coord 起始坐标
     * @param teamTypes 目标敌人队伍类型
     * @param maxRange 最大搜索距离
     * @param directions 搜索方向数组
     * @param num 每个方向的目标数量
     * @return 目标棋手所在的Cell列表
     */
    public static List<Cell> findRoleInDirections(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int maxRange, int[][] directions, int num) {
        return findRoleInDirections(chessBoard, coord, teamTypes, maxRange, directions, num, true, null);
    }
    public static List<Cell> findRoleInDirections(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int maxRange, int[][] directions, int num, boolean block, Predicate<RoleChess> roleFilter) {
        // Only a listed team's role that passes roleFilter is added and counted toward num. A
        // listed role that fails the filter is passed over without blocking. A role of any other
        // team ends the ray only when block is true. Each direction has its own count, so num
        // applies per ray. If num is 0 or less, no cell is checked. Untargetability is not checked
        // here. A direction that is listed twice adds its cells twice.
        List<Cell> enemyCells = new ArrayList<>();
        if (coord == null || chessBoard == null) {
            return enemyCells;
        }
        for (int[] dir : directions) {
            int foundCount = 0;
            for (int dist = 1; dist <= maxRange && foundCount < num; dist++) {
                int newX = coord.x + dir[0] * dist;
                int newY = coord.y + dir[1] * dist;
                if (!chessBoard.isValidCoord(new Coord(newX, newY))) {
                    break;
                }
                Cell targetCell = chessBoard.cells[newX][newY];
                if (targetCell.roleChess != null) {
                    if (teamTypes.contains(targetCell.roleChess.teamType)) {
                        if (roleFilter == null || roleFilter.test(targetCell.roleChess)) {
                            enemyCells.add(targetCell);
                            foundCount++;
                        }
                        if (foundCount >= num) {
                            break;
                        }
                    } else if (block) {
                        break;
                    }
                }
            }
        }
        return enemyCells;
    }
    public static List<Cell> findRoleInDirection(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int maxRange, int[] direction, int num) {
        return findRoleInDirection(chessBoard, coord, teamTypes, maxRange, direction, num, true, null);
    }
    public static List<Cell> findRoleInDirection(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int maxRange, int[] direction, int num, boolean block, Predicate<RoleChess> roleFilter) {
        // Wraps the single direction in a one-element array so the multi-direction search does the
        // work.
        return findRoleInDirections(chessBoard, coord, teamTypes, maxRange, new int[][] {direction}, num, block, roleFilter);
    }

    /**
     * 获取正方形范围内的所有TeamType类型的棋手
     * @param chessBoard 棋盘
     * @param coord 中心坐标
     * @param teamTypes 目标敌人队伍类型
     * @param w 边长（必须为奇数）
     * @return 范围内的所有敌人棋手列表
     */
    public static List<Cell> findRolesInSquare(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int w) {
        return findRolesInSquare(chessBoard, coord, teamTypes, w, null);
    }
    public static List<Cell> findRolesInSquare(ChessBoard chessBoard, Coord coord, List<TeamType> teamTypes, int w, Predicate<RoleChess> roleFilter) {
        List<Cell> targetCells = new ArrayList<>();
        // The side length must be positive and odd, so the square centers on coord. For example,
        // w=5 gives halfWidth 2 and a 5x5 area.
        if (coord == null || chessBoard == null || w <= 0 || w % 2 == 0) {
            return targetCells;
        }
        // Results follow the order of teamTypes and then roster order. A team listed twice yields
        // its cells twice.
        for (TeamType teamType : teamTypes) {
            List<RoleChess> teamRoles = chessBoard.getTeam(teamType).roles;
            if (teamRoles.isEmpty()) {
                continue;
            }

            // 计算正方形边界
            int halfWidth = w / 2;
            int centerX = coord.x;
            int centerY = coord.y;

            // 遍历所有TeamType的棋手，检查是否在正方形范围内
            for (RoleChess role : teamRoles) {
                int dx = Math.abs(role.coord.x - centerX);
                int dy = Math.abs(role.coord.y - centerY);
                // Membership uses each role's stored coord rather than scanning cells. The edges
                // of the square are included, and untargetable roles are skipped.
                if (dx <= halfWidth && dy <= halfWidth
                    && !role.isUntargetable()
                    && (roleFilter == null || roleFilter.test(role))
                ) {
                    targetCells.add(chessBoard.cells[role.coord.x][role.coord.y]);
                }
            }
        }
        return targetCells;
    }

    /**
     * 获取正方形范围内的所有TeamType类型的最近棋手
     * @param chessBoard 棋盘
     * @param coord 中心坐标
     * @param teamType 目标敌人队伍类型
     * @param w 边长（必须为奇数）
     * @return 范围内的最近的敌人棋手，若无则返回null
     */
    public static Cell findNearestRoleInSquare(ChessBoard chessBoard, Coord coord, TeamType teamType, int w) {
        return findNearestRoleInSquare(chessBoard, coord, teamType, w, null);
    }
    public static Cell findNearestRoleInSquare(ChessBoard chessBoard, Coord coord, TeamType teamType, int w, Predicate<RoleChess> roleFilter) {
        if (coord == null || chessBoard == null || w <= 0 || w % 2 == 0) {
            return null;
        }

        List<RoleChess> teamRoles = chessBoard.getTeam(teamType).roles;
        if (teamRoles.isEmpty()) {
            return null;
        }

        // 计算正方形边界
        int halfWidth = w / 2;
        int centerX = coord.x;
        int centerY = coord.y;

        // 使用优先队列记录最近的敌人及其距离
        PriorityQueue<RoleDistance> queue = new PriorityQueue<>(
                Comparator.comparingInt(RoleDistance::distance)
                        .thenComparingInt(rd -> rd.role.index)
        );

        for (RoleChess role : teamRoles) {
            // 检查是否在正方形范围内
            int dx = Math.abs(role.coord.x - centerX);
            int dy = Math.abs(role.coord.y - centerY);
            // Unlike findRolesInSquare, roles here are not screened for untargetability.
            if (dx <= halfWidth && dy <= halfWidth
                    && (roleFilter == null || roleFilter.test(role))) {
                // Chebyshev distance: a role 2 columns and 1 row away is at distance 2.
                int distance = Math.max(dx, dy);
                queue.offer(new RoleDistance(role, distance));
            }
        }

        // 返回最近的敌人，若无则返回null
        return queue.isEmpty() ? null : chessBoard.cells[queue.peek().role.coord.x][queue.peek().role.coord.y];
    }
    /**
     * Pairs a role with its distance to the center; distance() supplies the comparator key for the
     * priority queue.
     */
    private static class RoleDistance {
        RoleChess role;
        int distance;

        RoleDistance(RoleChess role, int distance) {
            this.role = role;
            this.distance = distance;
        }

        int distance() {
            return distance;
        }
    }

    /**
     * 获取正方形范围内的所有空白格子（无棋手或棋手不可被选中的格子）
     * @param chessBoard 棋盘
     * @param center 中心坐标
     * @param range 边长（必须为奇数）
     * @param filter 额外的格子过滤条件，可为null
     * @return 范围内的空白格子列表
     */
    public static List<Cell> getEmptyCells(ChessBoard chessBoard, Coord center, int range, Predicate<Cell> filter) {
        List<Cell> emptyCells = new ArrayList<>();
        if (chessBoard == null || chessBoard.cells == null || center == null || range <= 0 || range % 2 == 0) {
            return emptyCells;
        }

        // 计算正方形边界，确保不超出棋盘范围
        int halfRange = range / 2;
        int centerX = center.x;
        int centerY = center.y;

        // 遍历正方形范围内的所有坐标
        for (int x = Math.max(0, centerX - halfRange); x <= Math.min(12, centerX + halfRange); x++) {
            for (int y = Math.max(0, centerY - halfRange); y <= Math.min(8, centerY + halfRange); y++) {
                Cell cell = chessBoard.cells[x][y];
                // 检查格子是否为空
                if (cell != null && (cell.roleChess == null || cell.roleChess.isUntargetable())
                        && (filter == null || filter.test(cell))) {
                    emptyCells.add(cell);
                }
            }
        }

        return emptyCells;
    }
    public static List<Cell> getEmptyCells(ChessBoard chessBoard, Coord center, int range) {
        return getEmptyCells(chessBoard, center, range, null);
    }

    /**
     * 获取起点到终点路径两侧的敌人格子
     * 只检查直线路径两侧的侧格，不包括路径格子本身
     * @param start 起点坐标
     * @param end 终点坐标
     * @param teamType 目标敌人队伍类型
     * @return 路径两侧的敌人格子列表
     */
    public static List<Cell> getSideRoleAlongPath(Coord start, Coord end, TeamType teamType) {
        List<Cell> sideEnemies = new ArrayList<>();
        // Reads the shared User.chessBoard rather than taking a board parameter.
        ChessBoard chessBoard = User.chessBoard;

        // 确定路径方向（仅支持直线：上下左右）
        int dx = end.x - start.x;
        int dy = end.y - start.y;
        int dirX, dirY;
        int[][] sideDirections; // 侧格方向

        // 判断路径方向并确定侧格方向
        if (dx != 0 && dy == 0) {
            // 水平路径
            dirX = Integer.compare(dx, 0);
            dirY = 0;
            sideDirections = new int[][]{{0, -1}, {0, 1}}; // 上下侧格
        } else if (dx == 0 && dy != 0) {
            // 垂直路径
            dirX = 0;
            dirY = Integer.compare(dy, 0);
            sideDirections = new int[][]{{-1, 0}, {1, 0}}; // 左右侧格
        } else {
            // 非直线路径（斜线或重合），返回空列表
            return sideEnemies;
        }

        // 遍历路径上的每个格子
        int distance = Math.max(Math.abs(end.x - start.x), Math.abs(end.y - start.y));
        for (int i = 0; i <= distance; i++) {
            // 计算当前路径格子坐标
            int currentX = start.x + dirX * i;
            int currentY = start.y + dirY * i;

            // 检查当前格子是否超出边界
            if (currentX < 0 || currentX >= ChessBoard.COLUMNS || currentY < 0 || currentY >= ChessBoard.ROWS) {
                // Out-of-board path cells are skipped rather than ending the walk, so a path that
                // re-enters the board is still checked.
                continue;
            }

            // 检查侧格（但不检查当前路径格子本身）
            for (int[] sideDir : sideDirections) {
                int sideX = currentX + sideDir[0];
                int sideY = currentY + sideDir[1];

                // 检查侧格是否超出边界
                if (sideX < 0 || sideX >= ChessBoard.COLUMNS || sideY < 0 || sideY >= ChessBoard.ROWS) {
                    continue;
                }

                Cell sideCell = chessBoard.cells[sideX][sideY];
                // 检查侧格是否有目标队伍的棋手
                if (sideCell.roleChess != null && sideCell.roleChess.teamType == teamType) {
                    // A side cell next to several path cells is added only once.
                    if (!sideEnemies.contains(sideCell)) {
                        sideEnemies.add(sideCell);
                    }
                }
            }
        }

        return sideEnemies;
    }

    /**
     * 计算两个坐标之间的切比雪夫距离
     * @param coord1 第一个坐标
     * @param coord2 第二个坐标
     * @return 切比雪夫距离，若坐标为空则返回0
     */
    public static int calculateDistance(Coord coord1, Coord coord2) {
        // 检查坐标是否为空
        if (coord1 == null || coord2 == null) {
            // Null input yields 0, which is the same as two equal coords.
            return 0;
        }

        // 计算行列差的绝对值并取较大者
        int dx = Math.abs(coord1.x - coord2.x);
        int dy = Math.abs(coord1.y - coord2.y);
        // For example, (1,2) and (4,6) give dx 3 and dy 4, so the distance is 4.
        return Math.max(dx, dy);
    }
    /**
     * 计算从一个坐标到另一个坐标的方向
     * @param from 起点坐标
     * @param to 终点坐标
     * @return 方向数组，若从起点到终点不是八个方向中的任何一个则返回null
     */
    public static int[] calculateDirection(Coord from, Coord to) {
        // 检查坐标是否为空
        if (from == null || to == null) {
            return null;
        }

        int dx = to.x - from.x;
        int dy = to.y - from.y;

        // 如果两个坐标相同，不是有效方向
        if (dx == 0 && dy == 0) {
            return null;
        }

        // 计算方向向量（-1, 0, 1）
        int dirX = Integer.compare(dx, 0);
        int dirY = Integer.compare(dy, 0);

        // 检查是否符合八个方向之一的条件
        // 四个主要方向：dx=0且dy≠0, dx≠0且dy=0
        // 四个对角线方向：|dx|=|dy|
        boolean isCardinal = (dx == 0 && dy != 0) || (dx != 0 && dy == 0);
        // Checks that the offset lies on a line, not just its signs. For example, (2,2) to (5,5)
        // gives {1,1}, while (2,2) to (5,4) is neither cardinal nor diagonal and gives null.
        boolean isDiagonal = Math.abs(dx) == Math.abs(dy);

        if (!isCardinal && !isDiagonal) {
            return null;
        }

        // 在所有方向中查找匹配的方向
        for (int[] direction : ALL_DIRECTIONS) {
            if (direction[0] == dirX && direction[1] == dirY) {
                // Returns the shared constant array itself, not a copy.
                return direction;
            }
        }

        return null;
    }
    /**
     * 判断从一个坐标到另一个坐标的方向是否与预期方向一致
     * @param from 起点坐标
     * @param to 终点坐标
     * @param expectedDirection 预期方向数组
     * @return 如果从起点到终点的方向与预期方向一致返回true，否则返回false
     */
    public static boolean isInDirection(Coord from, Coord to, int[] expectedDirection) {
        // 检查输入参数是否有效
        if (from == null || to == null || expectedDirection == null || expectedDirection.length != 2) {
            // The expected direction must be a two-element {dx, dy} array. Any distance along that
            // line matches, for example (0,0) to (0,4) with {0,1}.
            return false;
        }

        // 计算实际方向
        int[] actualDirection = calculateDirection(from, to);
        if (actualDirection == null) {
            return false;
        }

        // 比较两个方向
        return actualDirection[0] == expectedDirection[0] && actualDirection[1] == expectedDirection[1];
    }

    public static <T extends BottomSkill> T getSkill(RoleChess roleChess, Class<T> skillClass) {
        // Returns the first skill in list order that is an instance of skillClass, subclasses
        // included, or null if none is.
        for (BottomSkill skill : roleChess.skills) {
            if (skillClass.isInstance(skill)) {
                return skillClass.cast(skill);
            }
        }
        return null;
    }
}
