/*
 * Checks that Handler_Json.JsonToBean copies JSON values into the bean fields of the same name.
 */
package com.alvetec.eluxc.app.utils;

import com.alvetec.eluxc.app.entity.Result;
import com.alvetec.eluxc.app.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Handler_JsonTest {

    @Test
    public void fieldsAreFilledByNameAndOthersLeftAlone() {
        // score arrives as a JSON number and is expected back as the string "320".
        UserInfo user = Handler_Json.JsonToBean(UserInfo.class,
                "{\"userId\":\"13800000004\",\"score\":320,\"isProxy\":\"Y\",\"vipNo\":null,\"addresses\":[],\"sequenceNBR\":\"7\"}");
        assertEquals("13800000004", user.getUserId());
        assertEquals("320", user.getScore());
        assertEquals("Y", user.getIsProxy());
        assertNull(user.getVipNo());
        // nickName is not in the JSON, so it is expected to stay null.
        assertNull(user.getNickName());
        assertEquals("abc", Handler_Json.JsonToBean(Result.class, "{\"token\":\"abc\",\"userId\":\"1\"}").getToken());
        // Text that is not JSON is expected to give null, not an exception.
        assertNull(Handler_Json.JsonToBean(Result.class, "not json"));
    }
}
