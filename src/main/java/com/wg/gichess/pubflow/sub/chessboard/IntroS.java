/*
 * Handles intro requests by searching the role's skills for the first Mondstadt.IntroSkill,
 * posting IntroE.D and then calling its onIntro. Later intro skills are skipped, and a role
 * without one causes nothing to be posted.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.IntroE;

import java.util.List;

/**
 * IntroS（登场执行订阅者）
 * 功能：触发角色的登场技能
 */
public class IntroS extends Subs {
    public IntroS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);
        Subscriber<IntroE.R> introSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(IntroE.R event) {
                // 调用技能
                List<BottomSkill> skills = event.mondstadtRole.skills;
                for (BottomSkill skill : skills) {
                    if(skill instanceof Mondstadt.IntroSkill introSkill){
                        // The completion event is posted before onIntro runs.
                        EventManager.postToCB(new IntroE.D(event));
                        introSkill.onIntro(event);
                        break;
                    }
                }
            }
        };
        add(introSubscriber);
    }
}
