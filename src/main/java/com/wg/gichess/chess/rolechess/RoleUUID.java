package com.wg.gichess.chess.rolechess;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色UUID注册表
 */
public class RoleUUID {
    /** 存储已注册UUID的映射表，键=UUID字符串，值=对应的RoleChess实例 */
    private static final Map<String, RoleChess> registry = new HashMap<>();
}
