package com.tellevan.minghuicalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tellevan.minghuicalc.api.BaseResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import androidx.appcompat.widget.j_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ApiClient;
import app.AppState;
import stubs.StubServer;

/** The client of the app's backend (issue 3): the RSA envelope, the Retrofit client, the saved password. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    private static final String API = "https://www.calcserver.example:9010/appserver/api/";

    @BeforeClass
    public static void backend() {
        StubServer.start();
    }

    /** LoginActivity.doLogin's request for a password login. */
    private static JSONObject login(String username, String password) throws Exception {
        String reply = (String) new LoginRequest(false, false, username, AppState.encodePassword(password), "", "", "",
                AppState.getDeviceId(), false, "1.0.0", API + "login").call();
        return new JSONObject(reply);
    }

    @Test
    public void registerThenLoginAnswersWhatTheServerDecided() throws Exception {
        // a long Chinese name: the request JSON is 208 bytes of keys and literals + 24 (password)
        // + deviceId + 3 bytes per character > 245 = k - 11 of a 2048-bit key, so it takes two blocks
        String username = "网络测试用的一个相当长的用户名称" + System.nanoTime();
        // RegisterActivity's request: the 5-argument form with the encoded password
        JSONObject registered = new JSONObject((String) new LoginRequest(username, AppState.encodePassword("s3cret"),
                AppState.getDeviceId(), "1.0.0", "https://www.vendor.example:9010/appserver/api/register").call());
        assertTrue(registered.getBoolean("success"));

        JSONObject refused = login(username, "wrong");
        assertFalse(refused.getBoolean("success"));
        assertEquals(1, refused.getInt("code"));
        assertEquals("用户名或密码不正确", refused.getString("message"));

        JSONObject ok = login(username, "s3cret");
        assertTrue(ok.getBoolean("success"));
        assertEquals(0, ok.getInt("code"));
        assertEquals(username, ok.getString("username"));
        assertFalse(ok.getString("token").isEmpty());
        // the stand-in grants no licence
        assertTrue(ok.getBoolean("isLicenseDue"));
        assertFalse(ok.getBoolean("canCalcAllItem"));
    }

    @Test
    public void anHttpErrorIsANetworkFailureUnlikeARefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // a 404 makes LoginRequest answer "", which g_2 shows as a network failure
        assertEquals("登陆失败, 请检查您的手机网络状况或稍后再试", loginDialog(login, API + "no_such_call"));
        // a success:false reply is shown by the server's own message
        assertEquals("用户名或密码不正确", loginDialog(login, API + "login"));
    }

    /** doLogin's chain for an unknown user: LoginRequest in a FutureTask, j_2 kind 15, then g_2. */
    private static String loginDialog(LoginActivity login, String url) throws Exception {
        FutureTask<String> future = new FutureTask<>(new LoginRequest(false, false, "nobody" + System.nanoTime(),
                AppState.encodePassword("x"), "", "", "", AppState.getDeviceId(), false, "1.0.0", url));
        future.run();
        new j_2(15, login, future).run();
        ShadowLooper.idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void calcInfoThroughApiClientIsTheRefusalHandleCalcInfoReads() throws Exception {
        // btnCalculateClick2's map for a 400 m standard track (a part of its keys)
        Map<String, String> params = new HashMap<>();
        params.put("token", AppState.userInfo.getToken());
        params.put("deviceid", AppState.getDeviceId());
        params.put("trackType", "1");
        params.put("totalTrackLength", "400");
        params.put("straightTrackLength", "80");
        params.put("trackRadius", "37.897(37.898)");
        params.put("laneWidth", "1.22");
        params.put("laneCount", "8");
        params.put("hasRoadSide", "有(0.3米)");
        params.put("DisplayPrecision", "3");
        params.put("CalcPrecision", "3");
        BaseResponse response = ApiClient.getService().calculateTrack(params).blockingFirst();
        assertTrue(response.getSucdess());
        // read as handleCalcInfo reads it: a missing key would throw
        JSONObject info = new JSONObject(response.getData().toString());
        info.getInt("CalcId");
        info.getBoolean("IsFirstCalcWithTimes");
        info.getString("UseTipDesc");
        assertEquals(0, info.getInt("VipCardClass"));
        assertEquals(0, info.getJSONArray("CanCalcItems").length());
        // 100 m, 200 m, 400 m (EventType codes 3, 4, 5)
        JSONArray free = info.getJSONArray("FreeCalcItems");
        assertEquals("[3,4,5]", free.toString());

        // a refusal with success:false carries the message TaskRunnable / ShowResultTask show
        BaseResponse card = ApiClient.getInstance().requestRaceData("", 0, 0, 1, 400, 80, 37.897, 0, 0).blockingFirst();
        assertFalse(card.getSucdess());
        assertFalse(card.getMessage().trim().isEmpty());
    }

    @Test
    public void theSavedPasswordEncodingIsReversible() throws Exception {
        // more than one AES block (16 bytes) and non-ASCII text
        String password = "pässwörd 密码 0123456789";
        String encoded = AppState.encodePassword(password);
        assertNotEquals(password, encoded);
        // deterministic: the server compares the encoded strings of register and login
        assertEquals(encoded, AppState.encodePassword(password));
        // LoginActivity restores "保存密码" with decrypt
        assertEquals(password, AppState.decrypt(encoded));
    }
}
