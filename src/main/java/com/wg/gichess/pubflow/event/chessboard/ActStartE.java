package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Event;

/**
 * 行动开始事件
 * 在玩家开始进行行动时触发，用于处理行动开始时的相关逻辑
 */
public class ActStartE extends Event {
}
