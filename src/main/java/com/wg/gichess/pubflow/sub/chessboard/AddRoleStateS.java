/*
 * Handles role-state requests on the chessboard. The subscriber attaches the request's role state
 * to the context's target role when the add flag is set, or removes it otherwise. It then posts an
 * AddRoleStateE.D wrapping the original request.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;

/**
 * 添加角色状态订阅者
 */
public class AddRoleStateS extends Subs {
    public AddRoleStateS() {
        super(User.chessBoard);
        // 添加角色状态
        Subscriber<AddRoleStateE.R> s1 = new Subscriber<AddRoleStateE.R>() {
            @Override
            public void handleEvent(AddRoleStateE.R event) {
                if (event.add) event.roleStateS.addToRole(event.context.targetRole);
                else event.roleStateS.remove();
                EventManager.postToCB(new AddRoleStateE.D(event));
            }
        };
        add(s1);
    }
}
