/*
 * Tests helper classes against the in-process app state and server. UserInfoUtils must store a
 * logged-in user's token, sign key, id and phone, and return empty strings after clearing.
 * SignUtils must produce a signature the createGroup call accepts, which the server rejects once a
 * signed field changes. CalcUtils' number rules and TimeUtils' timestamp formats are checked with
 * fixed inputs.
 */
package com.ixvalio.eg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.bean.ResultBean;
import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.tencent.imsdk.v2.ImStore;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TreeMap;

public class UtilsTest extends AppTestCase {

    @Test
    public void userInfoSaveAndClear() {
        // The test expects to start logged out; login is what stores the user.
        assertFalse(UserInfoUtils.isLogin());
        UserBean user = login("13800000021");
        assertTrue(UserInfoUtils.isLogin());
        assertEquals(user.getAccountSecToken(), UserInfoUtils.getToken());
        assertEquals(user.getSignKey(), UserInfoUtils.getSignKey());
        assertEquals(user.getUserInfo().getId(), UserInfoUtils.getUserId());
        assertEquals("13800000021", UserInfoUtils.getPhone());
        UserInfoUtils.clearUserInfo();
        assertFalse(UserInfoUtils.isLogin());
        // After clearing, the getters return empty strings, not null.
        assertEquals("", UserInfoUtils.getUserId());
        assertEquals("", UserInfoUtils.getSignKey());
    }

    // signed as CreateGroupChatActivity does; the server checks it with the issued signKey
    @Test
    public void signAcceptedByServerOnlyUntampered() {
        login("13800000022");
        // A TreeMap iterates keys in sorted order, so the map's order does not depend on insertion
        // order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ownerAid", UserInfoUtils.getUserId());
        map.put("name", "签名群");
        map.put("joinType", "0");
        SignUtils.setBaseMap(AppUtils.getContext(), map);
        String sign = SignUtils.getSignText(map);
        map.put("sign", sign);
        // Adding the "sign" entry leaves the computed signature unchanged, so the sign key itself
        // is left out of what is signed.
        assertEquals(sign, SignUtils.getSignText(map));
        // blockingFirst waits for the first response, keeping the test synchronous.
        ResultBean<Object> ok = ApiManager.getInstance().mApiServer.createGroup(PostJsonBody.create(new Gson().toJson(map))).blockingFirst();
        assertEquals("200", ok.getCode());
        // The returned data is a group id, and the IM store must know the group under the signed
        // name.
        assertEquals("签名群", ImStore.getGroupName((String) ok.getData()));
        // The name changes but the old signature stays in the map, so the server must answer
        // "400".
        map.put("name", "改过的群");
        ResultBean<Object> bad = ApiManager.getInstance().mApiServer.createGroup(PostJsonBody.create(new Gson().toJson(map))).blockingFirst();
        assertEquals("400", bad.getCode());
    }

    @Test
    public void calcRules() {
        // isNumeric accepts only plain digit strings: null, empty, a decimal point and a minus
        // sign are all rejected.
        assertFalse(CalcUtils.isNumeric(null));
        assertFalse(CalcUtils.isNumeric(""));
        assertFalse(CalcUtils.isNumeric("1.5"));
        assertFalse(CalcUtils.isNumeric("-3"));
        assertTrue(CalcUtils.isNumeric("12"));
        // isBigZero is false both for "0" and for text that is not a number.
        assertFalse(CalcUtils.isBigZero("0"));
        assertFalse(CalcUtils.isBigZero("abc"));
        assertTrue(CalcUtils.isBigZero("5"));
        // CreateGameRoomActivity: a count above 500 is refused
        assertTrue(CalcUtils.compare("501", "500"));
        assertFalse(CalcUtils.compare("500", "500"));
        assertFalse(CalcUtils.compare("60", "500"));
    }

    @Test
    public void timeFormats() {
        // GregorianCalendar months start at 0, so 0 is January. The calendar uses the default time
        // zone, so the expected strings hold in any zone.
        GregorianCalendar c = new GregorianCalendar(2021, 0, 5, 9, 5);
        long ms = c.getTimeInMillis();
        assertEquals("2021-01-05 09:05", TimeUtils.formatTimeStamp(ms));
        assertEquals("09:05", TimeUtils.formatTimeStamp(ms, new SimpleDateFormat("HH:mm")));
        // This overload takes the millisecond timestamp as a decimal string.
        assertEquals("2021年01月05日", TimeUtils.formatTimeStamp("" + ms, new SimpleDateFormat("yyyy年MM月dd日")));
        assertEquals("09:05", TimeUtils.formatTime(c.getTime(), new SimpleDateFormat("HH:mm")));
    }
}
