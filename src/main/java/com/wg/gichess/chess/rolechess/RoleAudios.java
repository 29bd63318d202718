package com.wg.gichess.chess.rolechess;

/**
 * 角色音频接口
 */
public interface RoleAudios {
}
