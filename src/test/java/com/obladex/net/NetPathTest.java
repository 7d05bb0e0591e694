/*
 * Drives JsonRequestManager's request methods against the signed-in TestBackend, records each
 * callback's arguments in a Reply, and blocks in TestBackend.waitFor until that callback has run.
 * Each test covers one shape of answer: a single model, a plain list, a paged list that echoes a
 * mode, a string result, a ResultCodeModel envelope, a multipart register, and a refused
 * connection. setUp signs in before every test and takes the manager from AppContext, so every
 * request here runs as that user. The helpers projects, balance, envelope and register each wrap
 * one request and return its awaited Reply.
 */
package com.obladex.net;

import com.obladex.TestBackend;
import com.obladex.backend.Backend;
import com.obladex.callback.AddressListCallback;
import com.obladex.callback.BannerCallback;
import com.obladex.callback.CityListCallback;
import com.obladex.callback.PayStatusCallback;
import com.obladex.callback.ProjectDetailCallback;
import com.obladex.callback.ProjectListCallback;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.callback.ShareCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.model.AddressModel;
import com.obladex.model.CityModel;
import com.obladex.model.PayModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.net.api.AppContext;
import com.obladex.net.manager.JsonRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network core's real path: facade → task → TaskExecutor → ApiClient → HttpUtil → local backend →
 * resultHandler → the task's deliver method → callback on the main looper. One test per shape of answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetPathTest {

    /** What a callback got. */
    static final class Reply<T> {
        /**
         * Set last in set() and polled by await(); tests read the other fields only after it turns
         * true.
         */
        boolean done;
        int code;
        /**
         * The callback's second int where it has one (the paged list's mode, the address list's
         * page number); otherwise 0.
         */
        int mode;
        T data;
        String msg;

        /**
         * Each test's callback calls this once, passing 0 for mode when the callback has no second
         * int.
         */
        void set(int code, int mode, T data, String msg) {
            this.code = code;
            this.mode = mode;
            this.data = data;
            this.msg = msg;
            done = true;
        }

        /**
         * Polls through TestBackend.waitFor until set() has run, then returns this Reply so
         * helpers can hand it back directly.
         */
        Reply<T> await() {
            TestBackend.waitFor(() -> done);
            return this;
        }
    }

    private JsonRequestManager api;

    @Before
    public void setUp() {
        // Signs in before the manager is taken, so every test's requests run as the signed-in
        // user.
        TestBackend.signIn();
        api = AppContext.getInstance().jsonRequestManager.jsonHelper;
    }

    @Test
    public void modelShape() {
        Reply<ProjectModel> r = new Reply<>();
        // Request code 1502 comes back unchanged as requestCode, and the project name asserted
        // below is what the backend answers for these arguments.
        api.requestProjectDetail(1502, true, new ProjectDetailCallback() {
            @Override
            public void getJsonData(int requestCode, ProjectModel data, String message) {
                r.set(requestCode, 0, data, message);
            }
        }, "103");
        r.await();
        assertEquals(1502, r.code);
        assertEquals("篮球联赛总决赛", r.data.getProject_name());
    }

    @Test
    public void listShape() {
        Reply<List<CityModel>> r = new Reply<>();
        // anyMatch is used because this test fixes neither the order nor the length of the city
        // list.
        api.requestCityList(1013, true, new CityListCallback() {
            @Override
            public void getJsonData(int requestCode, List<CityModel> data, String message) {
                r.set(requestCode, 0, data, message);
            }
        });
        r.await();
        assertEquals(1013, r.code);
        assertTrue(r.data.stream().anyMatch(c -> "北京".equals(c.getCityName())));
    }

    @Test
    public void pagedListEchoesModeAndEmptyListGivesNoData() {
        // The first project must match the searched name, and the mode 7 passed to getProjectList
        // must come back as the callback's mode.
        Reply<List<ProjectModel>> r = projects("群星");
        assertEquals(1001, r.code);
        assertEquals(7, r.mode);
        assertEquals("群星演唱会", r.data.get(0).getProject_name());

        // A name that matches nothing yields an empty list rather than null, with
        // ApiConstants.NO_DATA_MESSAGE as the message; isEmpty would throw if data were null.
        Reply<List<ProjectModel>> none = projects("no such show");
        assertTrue(none.data.isEmpty());
        assertEquals(ApiConstants.NO_DATA_MESSAGE, none.msg);
    }

    /**
     * Only the name varies between calls; request code 1001, the leading strings, the two ints and
     * mode 7 are the same every time.
     */
    private Reply<List<ProjectModel>> projects(String name) {
        Reply<List<ProjectModel>> r = new Reply<>();
        api.getProjectList(1001, "852", "0", "0", "0", 10, 1, true, new ProjectListCallback() {
            @Override
            public void getJsonData(int type, int mode, List<ProjectModel> data, String statusMsg) {
                r.set(type, mode, data, statusMsg);
            }
        }, 7, name);
        return r.await();
    }

    @Test
    public void stringShapeStoresWhatIsListedBack() {
        Reply<String> saved = new Reply<>();
        // Saving an address answers with a non-empty string; "Net Tester" is the receiver that the
        // address list must show afterwards.
        api.getModifyAddress(true, 1084, new BannerCallback() {
            @Override
            public void getJsonData(int requestCode, String data, String message) {
                saved.set(requestCode, 0, data, message);
            }
        }, "", "Net Tester", "13800000000", "1", "2", "3", "518000", "Road 9");
        saved.await();
        assertEquals(1084, saved.code);
        assertTrue(!saved.data.isEmpty());

        Reply<List<AddressModel>> list = new Reply<>();
        // The callback's pageNum is stored in mode, and the test expects it to equal the trailing
        // 3 passed to requestList.
        api.requestList(1083, 10, 1, true, new AddressListCallback() {
            @Override
            public void getJsonData(int type, int pageNum, List<AddressModel> data, String statusMsg) {
                list.set(type, pageNum, data, statusMsg);
            }
        }, 3);
        list.await();
        assertEquals(3, list.mode);
        assertTrue(list.data.stream().anyMatch(a -> "Net Tester".equals(a.getReceiver())));
    }

    /** Envelope shape (ResultCodeTask); a recharge through a billing stand-in stays pending. */
    @Test
    public void envelopeShapeAndRechargeDoesNotRaiseBalance() {
        // The balance is read as a string before and after the recharge, so the two reads can be
        // compared directly.
        String before = balance();
        Reply<PayModel> pay = new Reply<>();
        // The test needs only an order code from request 1403; no payment is completed, so the
        // balance must not move.
        api.requestRecharge(1403, true, "1", "50", new PayStatusCallback() {
            @Override
            public void getJsonData(int requestCode, PayModel data, String message) {
                pay.set(requestCode, 0, data, message);
            }
        });
        pay.await();
        assertTrue(pay.data.getOrder_code().length() > 0);
        assertEquals(before, balance());
    }

    private String balance() {
        // The test requires envelope code "0"; the envelope's data is a JSON string, which
        // fastjson parses to read balance_amount.
        Reply<ResultCodeModel> r = envelope(ApiConstants.PORT_URL_ACCOUNTBALANCE);
        assertEquals("0", r.data.getCode());
        return com.alibaba.fastjson.JSON.parseObject(r.data.getData()).getString("balance_amount");
    }

    private Reply<ResultCodeModel> envelope(String url) {
        Reply<ResultCodeModel> r = new Reply<>();
        // Sends a GET with empty key and value arrays to any URL, so the same helper reaches both
        // the balance endpoint and a closed port.
        api.requestResultCode(true, url, new String[0], new String[0], "get", new ResultCodeCallback() {
            @Override
            public void getJsonData(int requestCode, ResultCodeModel data, String message) {
                r.set(requestCode, 0, data, message);
            }
        });
        return r.await();
    }

    /** Multipart register: the SMS code the backend issued is checked (a wrong one is the server's error). */
    @Test
    public void multipartShapeAndServerError() {
        // No other test here uses this number, so the last SMS code the backend holds for it comes
        // from this test's request.
        String phone = "13700000071";
        Reply<String> sms = new Reply<>();
        // Request 1027 with this phone and 1 makes the backend issue the code that
        // Backend.lastSmsCode reads next.
        api.request(1027, true, new StatusCallback() {
            @Override
            public void getJsonData(int id, String status, String msg) {
                sms.set(id, 0, status, msg);
            }
        }, phone, 1);
        sms.await();
        String code = Backend.lastSmsCode(phone);
        assertEquals(6, code.length());

        // Picks a six-digit code that cannot equal the issued one: "111111" only when the issued
        // code is "000000", otherwise "000000".
        Reply<String> wrong = register(phone, code.equals("000000") ? "111111" : "000000");
        assertNull(wrong.data);
        assertEquals("验证码错误", wrong.msg);

        Reply<String> ok = register(phone, code);
        assertEquals(1022, ok.code);
        // A successful register answers data ending in "," plus the phone number; only that ending
        // is checked.
        assertTrue(ok.data.endsWith("," + phone));
    }

    private Reply<String> register(String phone, String code) {
        Reply<String> r = new Reply<>();
        api.request(1022, true, new ShareCallback() {
            @Override
            public void getJsonData(int requestCode, String data, String message) {
                r.set(requestCode, 0, data, message);
            }
        }, phone, code, new byte[] {1, 2, 3}, "net-tester", "123456");
        return r.await();
    }

    @Test
    public void noConnectionGivesNullResultAndNullMessage() throws Exception {
        int closed;
        // Binds an ephemeral port and closes it at once, leaving a local port that most likely has
        // nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The connection is refused before any answer arrives, yet the callback still runs, with
        // both data and message null.
        Reply<ResultCodeModel> r = envelope("http://127.0.0.1:" + closed + "/api/wallet/balance");
        assertNull(r.data);
        assertNull(r.msg);
    }
}
