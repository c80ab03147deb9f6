/*
 * Feeds response bodies to RequestFailureUtil.failureResolve and records which of its three
 * callbacks fired, to check how each kind of body is sorted.
 */
package com.alvetec.eluxc.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestFailureUtilTest {

    private static String resolve(byte[] body) {
        // A one-element array lets the anonymous callback hand its result back to resolve. got[0]
        // stays null unless a callback runs before failureResolve returns.
        final String[] got = {null};
        RequestFailureUtil.failureResolve(RuntimeEnvironment.getApplication(), body,
                new RequestFailureUtil.ErrorMesCallBack() {
                    public void failture() { got[0] = "failture"; }
                    public void errorMessage(String message) { got[0] = "message:" + message; }
                    public void timeout() { got[0] = "timeout"; }
                });
        return got[0];
    }

    @Test
    public void aMessageInTheBodyNoBodyAndAnythingElseGoTheirOwnWay() throws Exception {
        assertEquals("message:验证码错误", resolve("{\"status\":400,\"message\":\"验证码错误\"}".getBytes("UTF-8")));
        assertEquals("timeout", resolve(null));
        assertEquals("timeout", resolve(new byte[0]));
        assertEquals("failture", resolve("<html>502 Bad Gateway</html>".getBytes("UTF-8")));
        // Valid JSON without a message goes to the generic failure, the same as non-JSON text.
        assertEquals("failture", resolve("{\"status\":500}".getBytes("UTF-8")));
    }
}
