/*
 * Exercises the networking layer the view models use. Some tests run against the shared test
 * backend and use session to store a logged-in user the way the app does. Others point
 * NetworkConfig's URL converter at a local JDK HttpServer, either to capture each request's
 * method, path, content type, body and token header or to return an empty body. Those tests reset
 * the converter to null and stop the server in a finally block, so later tests are not sent to a
 * dead port.
 */
package com.valrinix.xmd;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.lib_network.config.NetworkConfig;
import com.valrinix.lib_network.util.RequestParamsUtils;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.MatchListBean;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.view.listener.LoginListener;
import com.valrinix.xmd.view.listener.MailListListener;
import com.valrinix.xmd.view.listener.MatchListener;
import com.valrinix.xmd.view.listener.MyBoxListener;
import com.valrinix.xmd.viewmodel.BoxModel;
import com.valrinix.xmd.viewmodel.LoginModel;
import com.valrinix.xmd.viewmodel.MailListModel;
import com.valrinix.xmd.viewmodel.MatchModel;
import com.valrinix.xmd.viewmodel.PersonEditUserModel;
import com.valrinix.xmd.viewmodel.StartPayModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTest {

    /** Logs in on the backend directly and stores the session as the app does. */
    private static LoginBens session(String phone) {
        // The backend's user JSON maps onto LoginBens, and the stored copy is what later calls
        // read the token and id from.
        LoginBens bens = new Gson().fromJson(user(phone), LoginBens.class);
        UserManager.get().saveUserInfo(bens);
        return bens;
    }

    /**
     * The two users befriend each other through request and accept, and me is granted a quota of
     * 3. The mail list callback must receive a typed list holding the one friend, and the quota
     * callback must receive 3 as its type argument. Each response is therefore shaped by the
     * callback's declared parameter type.
     */
    @Test
    public void responseIsTypedFromTheCallbackArgument() {
        LoginBens friend = session(registerUser());
        LoginBens me = session(registerUser());
        assertTrue(call(me.getToken(), "api/friend/request?peerid=" + friend.getId()).contains("20000"));
        assertTrue(call(friend.getToken(), "api/friend/accept?peerid=" + me.getId()).contains("20000"));
        backend.grantQuota(me.getId(), 3);

        // Slots filled by the two callbacks. The test waits until both are non-null.
        Object[] got = new Object[2];
        MailListModel mailList = new MailListModel();
        mailList.setMailListListener(new MailListListener() {
            public void onRequestList(List<RequestListBean> list) { }
            public void onMailList(List<MailListBean> list) { got[0] = list; }
        });
        mailList.getMailList();
        BoxModel box = new BoxModel();
        box.setMyBoxListener(new MyBoxListener() {
            public void onMyBoxSuccess(List<MyBoxBean> list) { }
            public void onQuitBox(int position) { }
            public void onTopBox(int position) { }
            public void onJionBox() { }
            public void onRemainQuota(int type, int position, SearchBoxBean s, MyBoxBean m) { got[1] = type; }
        });
        box.getRemainQuota(me.getId(), 0, null, null);
        waitFor(() -> got[0] != null && got[1] != null);
        @SuppressWarnings("unchecked") List<MailListBean> list = (List<MailListBean>) got[0];
        assertEquals(1, list.size());
        assertEquals(String.valueOf(friend.getId()), list.get(0).getId());
        assertEquals(3, got[1]);
    }

    @Test
    public void requestsAreEncodedByMethodAndCarryTheToken() throws Exception {
        List<String[]> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each captured request holds method plus URI, Content-Type, body text and the token
            // header, in that order.
            seen.add(new String[]{ex.getRequestMethod() + " " + ex.getRequestURI(), ex.getRequestHeaders().getFirst("Content-Type"),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("token")});
            byte[] out = "{\"code\":20000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Relative API paths are prefixed with the local server's address.
        NetworkConfig.getInstance().withNetUrlConverter(url -> host + url);
        try {
            session(registerUser());
            String token = UserManager.get().getAccessToken();
            new BoxModel().getRemainQuota(7, 0, null, null);
            waitFor(() -> seen.size() == 1);
            // Each call waits for its own capture, so the indexes below match the call order.
            new LoginModel().PwdLogin("13800000000", "pw", null);
            waitFor(() -> seen.size() == 2);
            new PersonEditUserModel().EditUserInfo("Nick", 0, null, null, null);
            waitFor(() -> seen.size() == 3);

            assertEquals("GET /api/match/getRemainQuota?userid=7", seen.get(0)[0]);
            assertEquals("", seen.get(0)[2]);
            assertEquals("POST /api/user/login", seen.get(1)[0]);
            assertTrue(seen.get(1)[1].startsWith("application/x-www-form-urlencoded"));
            // The form fields are compared as sets, so their order in the body does not matter.
            // The password must arrive as its MD5 digest, not as plain text.
            assertEquals(new HashSet<>(Arrays.asList("phone=13800000000", "password=" + MD5Utils.digest("pw"))),
                    new HashSet<>(Arrays.asList(seen.get(1)[2].split("&"))));
            assertEquals("POST /api/user/edit_user", seen.get(2)[0]);
            assertTrue(seen.get(2)[1].startsWith("application/json"));
            Map<?, ?> json = new Gson().fromJson(seen.get(2)[2], Map.class);
            assertEquals("Nick", json.get("nickname"));
            // Gson reads JSON numbers into a Map as Double, so the account id is cast to double
            // for the comparison.
            assertEquals((double) UserManager.get().getAccountInfo().getId(), json.get("id"));
            for (String[] request : seen) {
                assertEquals(token, request[3]);
            }
            // With the saved token empty, no token header is sent at all, so getFirst returns
            // null.
            UserManager.get().saveAccessToken("");
            new StartPayModel().getPrice();
            waitFor(() -> seen.size() == 4);
            assertNull(seen.get(3)[3]);
        } finally {
            NetworkConfig.getInstance().withNetUrlConverter(null);
            server.stop(0);
        }
    }

    /**
     * Log lines under the ResponseIntercept tag must include the phone, which proves the login was
     * logged. They must not include the hashed password, the returned token or the returned user's
     * password field.
     */
    @Test
    public void loginLogsNeitherPasswordNorToken() {
        String phone = registerUser();
        LoginBens[] got = new LoginBens[1];
        LoginModel login = new LoginModel();
        login.setLoginListener(new LoginListener() {
            public void onSuccessLogin(LoginBens bens) { got[0] = bens; }
            public void onFailLogin() { }
        });
        login.PwdLogin(phone, PASSWORD, null);
        waitFor(() -> got[0] != null);
        StringBuilder logged = new StringBuilder();
        ShadowLog.getLogsForTag("ResponseIntercept").forEach(l -> logged.append(l.msg));
        assertTrue(logged.toString().contains(phone));
        for (String secret : new String[]{MD5Utils.digest(PASSWORD), got[0].getToken(), got[0].getPassword()}) {
            assertFalse(logged.toString().contains(secret));
        }
    }

    @Test
    public void emptyBodyReachesTheCallbackAsNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of -1 tells the JDK server the response has no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        NetworkConfig.getInstance().withNetUrlConverter(url -> "http://127.0.0.1:" + server.getAddress().getPort() + "/" + url);
        try {
            session(registerUser());
            boolean[] got = new boolean[2];
            // A raw client request on the empty body must reach its success callback with a null
            // result.
            HttpClient.Builder().url("api/user/get_user").build().get().request(new ISuccess<Result>() {
                public void success(Result result) { got[0] = result == null; }
            });
            MatchModel match = new MatchModel();
            match.setMatchListener(new MatchListener() {
                public void onMatch(List<MatchListBean> list, int type) { }
                public void onFailMatch(int type) { got[1] = type == 2; }
            });
            match.getMatch(1, 2);
            // Both flags must turn true: the null result above, and a match failure reported with
            // type 2 and a failure toast.
            waitFor(() -> got[0] && got[1]);
            assertToast("匹配失败");
        } finally {
            NetworkConfig.getInstance().withNetUrlConverter(null);
            server.stop(0);
        }
    }

    /**
     * addPostParameters must keep a PUT as PUT, for both a form body and a JSON body. The added
     * b=2 must show up in what getBodyParameters reports.
     */
    @Test
    public void addedPostParametersKeepThePutMethod() throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("b", "2");
        // The builder is reused, and each pass replaces the method and body through put(body).
        Request.Builder put = new Request.Builder().url("http://127.0.0.1/x");
        for (RequestBody body : new RequestBody[]{new FormBody.Builder().add("a", "1").build(),
                RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}")}) {
            Request added = RequestParamsUtils.addPostParameters(put.put(body).build(), extra);
            assertEquals("PUT", added.method());
            // The JSON-style "b":"2" fragment is expected for the form body too, so
            // getBodyParameters reports both body kinds in that form.
            assertTrue(RequestParamsUtils.getBodyParameters(added).contains("\"b\":\"2\""));
        }
    }
}
