/*
 * Lobby background that loads its texture and stretches it to width by height.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.material.Material;

/**
 * 大厅背景（全屏）
 */
public class LobbyBack extends Material {
    public LobbyBack(boolean isFirst) {
        super("textures/map/lobbyback.png");
        setSize(width, height);
    }
}
