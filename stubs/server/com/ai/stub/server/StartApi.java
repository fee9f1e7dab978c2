/*
 * Stand-in backend (see Backend): login and help requests.
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;

import org.codehaus.jackson.node.ObjectNode;

public class StartApi {

    /** Login: the user whose systemUserCode and password match gets its EmpInfo. */
    public static IBody System105(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.system.system105.req.Request req = (com.ai.partybuild.protocol.system.system105.req.Request) request;
        com.ai.partybuild.protocol.system.system105.rsp.Response rsp = new com.ai.partybuild.protocol.system.system105.rsp.Response();
        ObjectNode user = Store.find(store.list("users"), "systemUserCode", req.getSystemUserCode());
        if (user == null || !user.path("password").getTextValue().equals(req.getSystemUserPassword())) {
            header.setRspCode("1001");
            header.setRspInfo("用户名或密码错误");
            return rsp;
        }
        rsp.setRspCode("0000");
        rsp.setRspInfo("登录成功");
        rsp.setEmpInfo(store.mapper.convertValue(user.get("empInfo"), EmpInfo.class));
        return rsp;
    }

    /** A help request of a poor household: recorded, answered with its new collectId. */
    public static IBody Poor106(Store store, IBody request, JsonHeader header) {
        String empCode = ((com.ai.partybuild.protocol.poor.poor106.req.Request) request).getEmpCode();
        com.ai.partybuild.protocol.poor.poor106.rsp.Response rsp = new com.ai.partybuild.protocol.poor.poor106.rsp.Response();
        if (store.user(empCode) == null) {
            header.setRspCode("1002");
            header.setRspInfo("用户不存在");
            return rsp;
        }
        ObjectNode help = store.list("helpRequests").addObject();
        help.put("collectId", store.nextId());
        help.put("empCode", empCode);
        rsp.setCollectId(help.get("collectId").getTextValue());
        rsp.setRspCode("0000");
        rsp.setRspInfo("求助成功");
        return rsp;
    }
}
