package com.obladex.net.api;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.selseat.model.RegionData;
import com.example.selseat.model.RegionSeatInfo;
import com.example.selseat.model.SeatState;
import com.obladex.http.HttpUtil;
import com.obladex.model.ActivityModel;
import com.obladex.model.AddressModel;
import com.obladex.model.AuctionBidListModel;
import com.obladex.model.AuctionModel;
import com.obladex.model.BarCodeScanModel;
import com.obladex.model.CityModel;
import com.obladex.model.IndexInfoModel;
import com.obladex.model.MessageModel;
import com.obladex.model.OrderModel;
import com.obladex.model.PayModel;
import com.obladex.model.PriceModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.ResultCodeModel;
import com.obladex.model.SeatModel;
import com.obladex.model.SellerInfoModel;
import com.obladex.model.ShowTypeModel;
import com.obladex.model.ShowVenueModel;
import com.obladex.model.TicketModel;
import com.obladex.model.TicketPerformsModel;
import com.obladex.model.TimeModel;
import com.obladex.model.TransferTicketOrderModel;
import com.obladex.model.TurnTicketDetailModel;
import com.obladex.model.TurnTicketModel;
import com.obladex.model.TurnTicketOrderDetailModel;
import com.obladex.model.UserModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.model.result.CreateOrderModel;
import com.obladex.model.result.CreateOrderMoreModel;
import com.obladex.model.result.MerchantsModel;
import com.obladex.model.result.NiceTicketModel;
import com.obladex.model.result.ShakeTicketModel;
import com.obladex.net.request.AddressListTask;
import com.obladex.net.request.AddressTask3;
import com.obladex.net.request.BannerTask;
import com.obladex.net.request.BaseTask;
import com.obladex.net.request.CodeTask;
import com.obladex.net.request.ContactTask;
import com.obladex.net.request.NoticeTask;
import com.obladex.net.request.OrderDetailTask2;
import com.obladex.net.request.OrderQueryTask;
import com.obladex.net.request.PosterTask;
import com.obladex.net.request.ProfileTask;
import com.obladex.net.request.ProjectInfoTask;
import com.obladex.net.request.ShowTypeTask;
import com.obladex.net.request.TicketListTask2;
import com.obladex.net.request.TicketsTask;
import com.obladex.net.request.TurnTicketOrderTask;
import com.obladex.net.request.TurnTicketRefundTask;
import com.obladex.net.request.TurnTicketSubmitTask;
import com.obladex.net.request.UserListTask3;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's server calls. Each method blocks (tasks call it on a worker thread), sends its request
 * to ApiConstants.API_HOST through HttpUtil and reads the answer's envelope
 * {code, msg, data}: code "0" is success, and data is parsed with fastjson into the model.
 * <p>
 * The task's messages tell the callback what happened: no answer leaves them null; an answer sets
 * successMessage, errorMessage and responseData to the server's msg (ERROR_RELOGIN when the token
 * is no longer valid, NO_DATA_MESSAGE when a success carries no data or an empty list). A
 * non-success answer returns null. Paths and parameters are listed in the server notes.
 */
public class ApiClient {

    // ---- transport ----

    private static String url(String path) {
        return ApiConstants.API_HOST + path;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String query(String url, String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder(url);
        for (int i = 0; i < keys.length; i++) {
            sb.append(i == 0 ? '?' : '&').append(encode(keys[i])).append('=').append(encode(values[i]));
        }
        return sb.toString();
    }

    private static List<BasicNameValuePair> pairs(String[] keys, String[] values) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < keys.length; i++) {
            list.add(new BasicNameValuePair(keys[i], values[i] == null ? "" : values[i]));
        }
        return list;
    }

    private static String[] keys(String[] keyValues) {
        String[] keys = new String[keyValues.length / 2];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keyValues[2 * i];
        }
        return keys;
    }

    private static String[] values(String[] keyValues) {
        String[] values = new String[keyValues.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = keyValues[2 * i + 1];
        }
        return values;
    }

    /** GET path?key=value&...; keyValues alternate names and values. Null when no answer. */
    private static String get(String path, String... keyValues) {
        return HttpUtil.httpGetString(query(url(path), keys(keyValues), values(keyValues)));
    }

    /** Form POST. Null when no answer. */
    private static String post(String path, String... keyValues) {
        return HttpUtil.httpPostForm(url(path), pairs(keys(keyValues), values(keyValues)));
    }

    /** Multipart POST with an optional file part. Null when no answer. */
    private static String postFile(String path, byte[] file, String... keyValues) {
        String body = HttpUtil.httpPostMultipart(url(path), pairs(keys(keyValues), values(keyValues)), file);
        return body == null || body.length() == 0 ? null : body;
    }

    // ---- envelope ----

    private static void setMessage(BaseTask task, String message) {
        task.successMessage = message;
        task.errorMessage = message;
        task.responseData = message;
    }

    /**
     * Reads the envelope and sets the task's messages. Returns the envelope on success, null on no
     * answer or a non-success code.
     */
    private static JSONObject read(String body, BaseTask task) {
        JSONObject envelope = parse(body);
        if (envelope == null) {
            return null;
        }
        String code = envelope.getString("code");
        String msg = envelope.getString("msg");
        if (ApiConstants.CODE_RELOGIN.equals(code)) {
            msg = ApiConstants.ERROR_RELOGIN;
        } else if (msg == null) {
            msg = code == null ? "" : code;
        }
        setMessage(task, msg);
        return ApiConstants.CODE_OK.equals(code) ? envelope : null;
    }

    private static JSONObject parse(String body) {
        if (body == null || body.length() == 0) {
            return null;
        }
        try {
            Object value = JSON.parse(body);
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> T object(String body, Class<T> type, BaseTask task) {
        JSONObject envelope = read(body, task);
        if (envelope == null) {
            return null;
        }
        Object data = envelope.get("data");
        if (!(data instanceof JSONObject)) {
            setMessage(task, ApiConstants.NO_DATA_MESSAGE);
            return null;
        }
        return ((JSONObject) data).toJavaObject(type);
    }

    private static <T> List<T> list(String body, Class<T> type, BaseTask task) {
        JSONObject envelope = read(body, task);
        if (envelope == null) {
            return null;
        }
        Object data = envelope.get("data");
        List<T> result = data instanceof JSONArray ? ((JSONArray) data).toJavaList(type) : new ArrayList<T>();
        if (result.isEmpty()) {
            setMessage(task, ApiConstants.NO_DATA_MESSAGE);
        }
        return result;
    }

    /** data as text ("" when the success carries none). */
    private static String text(String body, BaseTask task) {
        JSONObject envelope = read(body, task);
        if (envelope == null) {
            return null;
        }
        String data = envelope.getString("data");
        return data == null ? "" : data;
    }

    /** The envelope's code whenever there is an answer ("0" = success). */
    private static String code(String body, BaseTask task) {
        read(body, task);
        JSONObject envelope = parse(body);
        return envelope == null ? null : envelope.getString("code");
    }

    private static UnsupportedOperationException unknown(BaseTask task) {
        return new UnsupportedOperationException("no endpoint for " + task.getClass().getName());
    }

    // ---- account ----

    /** 1021: sends an SMS code. */
    public static String sendSms(String mobile, String type, BaseTask task) {
        return text(post("/api/sms/code", "mobile", mobile, "type", type), task);
    }

    /** 1027: sends an SMS code; type 1 register/bind, 3 change mobile, 5 open wallet, 6 reset. */
    public static String sendSmsCode(String mobile, int type, BaseTask task) {
        return text(post("/api/sms/code", "mobile", mobile, "type", String.valueOf(type)), task);
    }

    /** 1022: registers; returns "userId,token,mobile". */
    public static String register(String mobile, String code, byte[] image, String nickname, String password,
                                BaseTask task) {
        UserModel user = object(postFile("/api/user/register", image, "mobile", mobile, "code", code,
                "nickname", nickname, "password", password), UserModel.class, task);
        return user == null ? null : user.getId() + "," + user.getToken() + "," + user.getTel();
    }

    /** 1023: uploads a new avatar; returns its url. */
    public static String submitImage(byte[] image, BaseTask task) {
        return text(postFile("/api/user/avatar", image), task);
    }

    /** 1020: a user by id and token. */
    public static UserModel getUserInfo(String userId, String token, String version, String deviceId,
                                        String sessionId, String incremental, BaseTask task) {
        return object(get("/api/user/info", "user_id", userId, "token", token, "version", version,
                "device_id", deviceId, "session_id", sessionId, "incremental", incremental), UserModel.class, task);
    }

    /** 1031: the logged-in user. */
    public static UserModel requestUser(BaseTask task) {
        return object(get("/api/user/me"), UserModel.class, task);
    }

    /** 1025: changes the mobile number. */
    public static String changeMobile(String mobile, String code, BaseTask task) {
        return text(post("/api/user/mobile", "mobile", mobile, "code", code), task);
    }

    /** 1026: changes the login password. */
    public static String changePassword(String oldPassword, String newPassword, BaseTask task) {
        return text(post("/api/user/password", "old_password", oldPassword, "new_password", newPassword), task);
    }

    /** 1070: resets the login password; returns the envelope code. */
    public static String resetPassword(String mobile, String password, String code, BaseTask task) {
        return code(post("/api/user/password/reset", "mobile", mobile, "password", password, "code", code), task);
    }

    /** 1098: resets the pay password; returns the envelope code. */
    public static String resetPayPassword(String mobile, String payPassword, String code, BaseTask task) {
        return code(post("/api/wallet/password/reset", "mobile", mobile, "pay_password", payPassword,
                "code", code), task);
    }

    /** 1024: posts a comment. */
    public static String postComment(String content, BaseTask task) {
        return text(post("/api/comment/add", "content", content), task);
    }

    /** 1097: sends feedback. */
    public static String requestAccountText(String token, String content, String mobile, BaseTask task) {
        return text(post("/api/feedback", "token", token, "content", content, "mobile", mobile), task);
    }

    /** 1029: checks a passenger's id, name and mobile. */
    public static String queryId(long id, String name, String mobile, BaseTask task) {
        return text(post("/api/passenger/check", "id", String.valueOf(id), "name", name, "mobile", mobile), task);
    }

    /** 1071: searches shows by keyword in a city; returns the JSON text of [ProjectModel]. */
    public static String searchProjects(String keyword, String cityId, String page, String pageSize, String sort,
                                         BaseTask task) {
        return text(get("/api/project/search", "keyword", keyword, "city_id", cityId, "page", page,
                "page_size", pageSize, "sort", sort), task);
    }

    // ---- home, cities, shows, venues ----

    /** 1089: the home page of a city. */
    public static IndexInfoModel getIndexInfo(String cityId, BaseTask task) {
        return object(get("/api/index", "city_id", cityId), IndexInfoModel.class, task);
    }

    /** 1008, 1013: the cities. */
    public static List<CityModel> getCityList(BaseTask task) {
        return list(get("/api/city/list"), CityModel.class, task);
    }

    /** 1001: shows filtered by city, show type, venue and time. */
    public static List<ProjectModel> getProjectList(String cityId, String showTypeId, String venueId, String timeId,
                                                    int pageSize, int page, String projectName, BaseTask task) {
        return list(get("/api/project/list", "city_id", cityId, "show_type_id", showTypeId, "venue_id", venueId,
                "time_id", timeId, "page_size", String.valueOf(pageSize), "page", String.valueOf(page),
                "project_name", projectName), ProjectModel.class, task);
    }

    /** 1502: a show. */
    public static ProjectModel getProjectDetail(String projectId, BaseTask task) {
        return object(get("/api/project/detail", "project_id", projectId), ProjectModel.class, task);
    }

    /** 1075: a show. */
    public static ProjectModel getProject(String projectId, BaseTask task) {
        return getProjectDetail(projectId, task);
    }

    /** 15323: the performances of a show, with a seller's prices when seller_id is given. */
    public static List<TicketPerformsModel> getTicketPerforms(BaseTask task, String projectId, String sellerId) {
        return list(get("/api/project/performs", "project_id", projectId, "seller_id", sellerId),
                TicketPerformsModel.class, task);
    }

    /** 15324: the price tiers of a performance. */
    public static List<PriceModel> getPriceList(BaseTask task, String performId, String sellerId) {
        return list(get("/api/perform/prices", "perform_id", performId, "seller_id", sellerId), PriceModel.class,
                task);
    }

    /** 1082: share info of a performance. */
    public static TicketModel getTicket(String performId, BaseTask task) {
        return object(get("/api/perform/share", "perform_id", performId), TicketModel.class, task);
    }

    /** 1093: hot shows. */
    public static List<TicketModel> getTicketList(int pageSize, int page, BaseTask task) {
        return list(get("/api/hot/tickets", "page_size", String.valueOf(pageSize), "page", String.valueOf(page)),
                TicketModel.class, task);
    }

    /** 1004: shows near the user's city. */
    public static List<ShowVenueModel> getShowVenueList(int pageSize, int page, BaseTask task) {
        return list(get("/api/around/list", "page_size", String.valueOf(pageSize), "page", String.valueOf(page)),
                ShowVenueModel.class, task);
    }

    /** 1011: the venues of a city. */
    public static List<ShowVenueModel> requestVenueList(String cityId, BaseTask task) {
        return list(get("/api/around/venues", "city_id", cityId), ShowVenueModel.class, task);
    }

    /** 1088: a venue. */
    public static ShowVenueModel requestVenue(String venueId, String cityId, BaseTask task) {
        return object(get("/api/venue/detail", "venue_id", venueId, "city_id", cityId), ShowVenueModel.class, task);
    }

    /** 1401: nice tickets. */
    public static List<NiceTicketModel> getNiceTicketList(int page, int pageSize, BaseTask task) {
        return list(get("/api/nice-tickets", "page", String.valueOf(page), "page_size", String.valueOf(pageSize)),
                NiceTicketModel.class, task);
    }

    /** 1402: a random ticket. */
    public static ShakeTicketModel shakeTicket(BaseTask task) {
        return object(get("/api/shake"), ShakeTicketModel.class, task);
    }

    /** 1131: activities of a time range. */
    public static List<ActivityModel> getActivityList(String pageSize, String timeId, String page, BaseTask task) {
        return list(get("/api/activity/list", "page_size", pageSize, "time_id", timeId, "page", page),
                ActivityModel.class, task);
    }

    /** 1132: the user's activities. */
    public static List<ActivityModel> getActivityPage(int pageSize, int page, BaseTask task) {
        return list(get("/api/user/activities", "page_size", String.valueOf(pageSize), "page", String.valueOf(page)),
                ActivityModel.class, task);
    }

    /** 1007: the download url of the newest app version. */
    public static String requestString(BaseTask task) {
        return text(get("/api/app/update"), task);
    }

    /** 1002 show types, 1090 tickets on auction. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> requestList(BaseTask task) {
        if (task instanceof ShowTypeTask) {
            return (List<T>) list(get("/api/show/types"), ShowTypeModel.class, task);
        }
        if (task instanceof TicketsTask) {
            return (List<T>) list(get("/api/auction/tickets"), TicketModel.class, task);
        }
        throw unknown(task);
    }

    /** 1083 addresses, 1006 followed shows, 1078 followed sellers; one page. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> requestPagedList(int pageSize, int page, BaseTask task) {
        String size = String.valueOf(pageSize);
        String number = String.valueOf(page);
        if (task instanceof AddressListTask) {
            return (List<T>) list(get("/api/address/list", "page_size", size, "page", number), AddressModel.class,
                    task);
        }
        if (task instanceof TicketListTask2) {
            return (List<T>) list(get("/api/user/followed-shows", "page_size", size, "page", number),
                    TicketModel.class, task);
        }
        if (task instanceof UserListTask3) {
            return (List<T>) list(get("/api/user/followed-sellers", "page_size", size, "page", number),
                    UserModel.class, task);
        }
        throw unknown(task);
    }

    /** 1072 follows a show, 1076 follows a seller. */
    public static String requestContent(String id, BaseTask task) {
        if (task instanceof BannerTask) {
            return text(post("/api/project/follow", "project_id", id), task);
        }
        if (task instanceof NoticeTask) {
            return text(post("/api/seller/follow", "seller_id", id), task);
        }
        throw unknown(task);
    }

    /** 1034 cancels an order, 1073 unfollows a show, 1077 unfollows a seller, 1085 deletes an address. */
    public static String requestString(String id, BaseTask task) {
        if (task instanceof CodeTask) {
            return text(post("/api/order/cancel", "order_id", id), task);
        }
        if (task instanceof OrderDetailTask2) {
            return text(post("/api/project/unfollow", "project_id", id), task);
        }
        if (task instanceof OrderQueryTask) {
            return text(post("/api/seller/unfollow", "seller_id", id), task);
        }
        if (task instanceof AddressTask3) {
            return text(post("/api/address/delete", "receive_address_id", id), task);
        }
        throw unknown(task);
    }

    /** 1081: a show remark. */
    public static String requestStringWithCount(String first, int count, String third, BaseTask task) {
        if (task instanceof ContactTask) {
            // 1036: complains about an order.
            return text(post("/api/order/complaint", "order_id", first, "complaint_type", String.valueOf(count),
                    "content", third), task);
        }
        if (task instanceof ProjectInfoTask) {
            return text(post("/api/project/info", "name", first, "count", String.valueOf(count), "remark", third),
                    task);
        }
        throw unknown(task);
    }

    // ---- sellers, comments ----

    /** 1003: sellers of a performance (optionally of a price tier or one seller). */
    public static List<UserModel> getUserList(String performId, String priceId, int pageSize, int page,
                                              BaseTask task, String sellerId) {
        return list(get("/api/perform/sellers", "perform_id", performId, "perform_price_id", priceId,
                "page_size", String.valueOf(pageSize), "page", String.valueOf(page), "seller_id", sellerId),
                UserModel.class, task);
    }

    /** 1009: the sellers of a city with their position. */
    public static List<UserModel> getUserList(String cityId, BaseTask task) {
        return list(get("/api/around/sellers", "city_id", cityId), UserModel.class, task);
    }

    /** 1079: comments on a seller of a type. */
    public static List<UserModel> getUserList(int page, int pageSize, BaseTask task, String sellerId,
                                              int commentType) {
        return list(get("/api/seller/comments", "page", String.valueOf(page), "page_size", String.valueOf(pageSize),
                "seller_id", sellerId, "comment_type", String.valueOf(commentType)), UserModel.class, task);
    }

    /** 1080: the user's comments of a type. */
    public static List<UserModel> getUserListByStatus(int page, int pageSize, BaseTask task, int commentType) {
        return list(get("/api/user/comments", "page", String.valueOf(page), "page_size", String.valueOf(pageSize),
                "comment_type", String.valueOf(commentType)), UserModel.class, task);
    }

    /** 1012: a seller. */
    public static UserModel getUserInfo(String sellerId, BaseTask task) {
        return object(get("/api/seller/detail", "seller_id", sellerId), UserModel.class, task);
    }

    /** 1010: a seller's tickets of a performance. */
    public static MerchantsModel requestMerchants(String merchantId, String performId, int pageSize, int page,
                                                  BaseTask task) {
        return object(get("/api/seller/perform-tickets", "merchant_id", merchantId, "perform_id", performId,
                "page_size", String.valueOf(pageSize), "page", String.valueOf(page)), MerchantsModel.class, task);
    }

    /** 150326: a seller with the shows he sells. */
    public static SellerInfoModel getSellerInfo(String sellerId, int page, int pageSize, BaseTask task) {
        return object(get("/api/seller/shows", "seller_id", sellerId, "page", String.valueOf(page),
                "page_size", String.valueOf(pageSize)), SellerInfoModel.class, task);
    }

    // ---- orders, pay ----

    /** 1028: the ticket a QR code stands for. */
    public static SeatModel getSeat(String qrCode, BaseTask task) {
        return object(get("/api/ticket/by-qr", "qr_code", qrCode), SeatModel.class, task);
    }

    /** 1503: looks up a scanned bar code. */
    public static BarCodeScanModel scanBarCode(String code, BaseTask task) {
        return object(get("/api/ticket/barcode", "code", code), BarCodeScanModel.class, task);
    }

    /** 1039: creates an order for a seat and returns its payment. */
    public static PayModel getPayInfo(String seatId, BaseTask task, String deliveryType, String addressId,
                                      String payType, String amount) {
        return object(post("/api/order/create-pay", "seat_id", seatId, "delivery_type", deliveryType,
                "receive_address_id", addressId, "pay_type", payType, "amount", amount), PayModel.class, task);
    }

    /** 1040: the order a seat and ticket (or share token) would make. */
    public static OrderModel submitOrder(Long seatId, String ticketId, BaseTask task) {
        return object(get("/api/order/confirm", "seat_id", String.valueOf(seatId), "ticket_id", ticketId),
                OrderModel.class, task);
    }

    /** 1551: what orders of a ticket would hold, per seller. */
    public static List<CreateOrderModel> queryCreateOrder(String ticketId, BaseTask task) {
        return list(get("/api/order/prepare", "ticket_id", ticketId), CreateOrderModel.class, task);
    }

    /** 1552: creates orders from a JSON array of PayMoreRequestMode. */
    public static List<CreateOrderMoreModel> getCreateOrderList(String orders, BaseTask task) {
        return list(post("/api/order/batch", "orders", orders), CreateOrderMoreModel.class, task);
    }

    /** 1032: the user's orders of a type. */
    public static List<OrderModel> getOrderList(int orderType, int page, int pageSize, BaseTask task) {
        return list(get("/api/order/list", "order_type", String.valueOf(orderType), "page", String.valueOf(page),
                "page_size", String.valueOf(pageSize)), OrderModel.class, task);
    }

    /** 1035: an order. */
    public static OrderModel getOrderDetail(String orderId, BaseTask task) {
        return object(get("/api/order/detail", "order_id", orderId), OrderModel.class, task);
    }

    /** 1033: confirms receipt of an order. */
    public static String confirmReceipt(String orderId, BaseTask task) {
        return text(post("/api/order/receive", "order_id", orderId), task);
    }

    /** 1037: asks a refund of orders (comma separated ids). */
    public static String requestRefund(String orderIds, String reason, BaseTask task) {
        return text(post("/api/order/refund", "order_ids", orderIds, "reason", reason), task);
    }

    /** 1038: pays an unpaid order. */
    public static PayModel queryPayStatus(String orderId, String payType, BaseTask task) {
        return object(post("/api/order/pay", "order_id", orderId, "pay_type", payType), PayModel.class, task);
    }

    /** 1553: pays orders (comma separated ids). */
    public static PayModel pay(String orderIds, String payType, BaseTask task) {
        return object(post("/api/order/pay-batch", "order_ids", orderIds, "pay_type", payType), PayModel.class,
                task);
    }

    /** 1403: recharges the wallet. */
    public static PayModel queryPayStatusByTransaction(String amount, String payType, BaseTask task) {
        return object(post("/api/wallet/recharge", "amount", amount, "pay_type", payType), PayModel.class, task);
    }

    /** 1201: WeChat prepay of an order. */
    public static WeixinPayModel getWeixinPrepay(String orderId, String amount, BaseTask task) {
        return object(post("/api/pay/weixin-prepay", "order_id", orderId, "amount", amount), WeixinPayModel.class,
                task);
    }

    // ---- addresses ----

    /** 1083 list: see requestPagedList. 1084: adds (empty id) or changes an address. */
    public static String submitContactInfo(String addressId, String receiver, String mobile, String provinceId,
                                           String cityId, String areaId, String postcode, String address,
                                           BaseTask task) {
        return text(post("/api/address/save", "receive_address_id", addressId, "receiver", receiver,
                "mobile", mobile, "province_id", provinceId, "city_id", cityId, "area_id", areaId,
                "postcode", postcode, "address", address), task);
    }

    /** 1086: makes an address the default. */
    public static String setDefaultAddress(String addressId, BaseTask task) {
        return text(post("/api/address/default", "receive_address_id", addressId), task);
    }

    /** 1087: an address. */
    public static AddressModel getAddress(String addressId, BaseTask task) {
        return object(get("/api/address/detail", "receive_address_id", addressId), AddressModel.class, task);
    }

    // ---- messages ----

    /** 1051: system messages. */
    public static List<MessageModel> requestMessageList(int type, int page, int pageSize, BaseTask task) {
        return list(get("/api/message/list", "type", String.valueOf(type), "page", String.valueOf(page),
                "page_size", String.valueOf(pageSize)), MessageModel.class, task);
    }

    /** 1052: marks a message read. */
    public static String markMessageRead(String messageId, BaseTask task) {
        return text(post("/api/message/read", "system_message_id", messageId), task);
    }

    // ---- auctions ----

    /** 1091: the auctioned seats of a ticket. */
    public static List<SeatModel> getSeatList(String ticketId, int pageSize, int page, BaseTask task) {
        return list(get("/api/auction/seats", "ticket_id", ticketId, "page_size", String.valueOf(pageSize),
                "page", String.valueOf(page)), SeatModel.class, task);
    }

    /** 1092: an auction. */
    public static SeatModel requestSeat(String auctionTicketId, BaseTask task) {
        return object(get("/api/auction/detail", "auction_ticket_id", auctionTicketId), SeatModel.class, task);
    }

    /** 1095: the bids of an auction, newest first. */
    public static List<AuctionBidListModel> requestBidList(String auctionTicketId, int count, BaseTask task) {
        return list(get("/api/auction/bids", "auction_ticket_id", auctionTicketId, "count", String.valueOf(count)),
                AuctionBidListModel.class, task);
    }

    /** 1133: the user's auctions. */
    public static List<AuctionModel> getAuctionList(int pageSize, int page, BaseTask task) {
        return list(get("/api/user/auctions", "page_size", String.valueOf(pageSize), "page", String.valueOf(page)),
                AuctionModel.class, task);
    }

    /** 1094 bids, 1096 pays an auction's bond, 150419 refuses a transfer refund. */
    public static String requestResult(String first, String second, BaseTask task) {
        if (task instanceof PosterTask) {
            return text(post("/api/auction/bid", "auction_ticket_id", first, "price", second), task);
        }
        if (task instanceof ProfileTask) {
            return text(post("/api/auction/bond", "auction_ticket_id", first, "pay_password", second), task);
        }
        if (task instanceof TurnTicketSubmitTask) {
            return text(post("/api/transfer/order/refund-refuse", "order_id", first, "reason", second), task);
        }
        throw unknown(task);
    }

    // ---- seat map ----

    /** 1554: the seat map of a venue. */
    public static RegionData getRegionData(String venueId, String performId, BaseTask task) {
        return object(get("/api/seatmap/venue", "venue_id", venueId, "perform_id", performId), RegionData.class,
                task);
    }

    /** 1555: the seats of a stand. */
    public static RegionSeatInfo getRegionSeatInfo(String standId, BaseTask task) {
        return object(get("/api/seatmap/stand", "stand_id", standId), RegionSeatInfo.class, task);
    }

    /** 1556: the states of a stand's seats in a batch. */
    public static List<SeatState> getSeatStates(String standId, String batchId, BaseTask task) {
        return list(get("/api/seatmap/states", "stand_id", standId, "batch_id", batchId), SeatState.class, task);
    }

    // ---- ticket transfer ----

    /** 150318: publishes a transfer ticket; the first photo is the file part, the others go base64. */
    public static TurnTicketModel requestTurnTicket(String type, String showName, byte[] image1, byte[] image2,
                                                    byte[] image3, String desc, String startTime, String price,
                                                    String quantity, BaseTask task) {
        return object(postFile("/api/transfer/create", image1, "transfer_ticket_type", type, "show_name", showName,
                "desc", desc, "start_time", startTime, "transaction_price", price, "quantity", quantity,
                "image_2", base64(image2), "image_3", base64(image3)), TurnTicketModel.class, task);
    }

    private static String base64(byte[] image) {
        return image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP);
    }

    /** 1501: transfer tickets matching a keyword. */
    public static List<TurnTicketModel> requestTurnTicketList(String keyword, int pageSize, int page,
                                                              BaseTask task) {
        return list(get("/api/transfer/list", "keyword", keyword, "page_size", String.valueOf(pageSize),
                "page", String.valueOf(page)), TurnTicketModel.class, task);
    }

    /** 15411: a transfer ticket. */
    public static TurnTicketModel requestTurnTicketInfo(BaseTask task, String transferTicketId) {
        return object(get("/api/transfer/detail", "transfer_ticket_id", transferTicketId), TurnTicketModel.class,
                task);
    }

    /** 15321: the user's transfer tickets filtered by time and price. */
    public static TurnTicketDetailModel requestTurnTicketDetail(BaseTask task, String timeCondition,
                                                                String priceCondition, int page) {
        return object(get("/api/transfer/mine", "time_condition", timeCondition, "price_condition", priceCondition,
                "page", String.valueOf(page)), TurnTicketDetailModel.class, task);
    }

    /** 15330: the time filters of the transfer list. */
    public static TimeModel requestTime(BaseTask task) {
        return object(get("/api/transfer/times"), TimeModel.class, task);
    }

    /** 15319: deletes a transfer ticket; "done." on success, "" otherwise. */
    public static String deleteTransferTicket(BaseTask task, String transferTicketId) {
        String result = text(get(ApiConstants.TRANSFER_DELETE_PATH, "transfer_ticket_id", transferTicketId), task);
        return result == null ? "" : "done.";
    }

    /** 150401: the orders of a transfer ticket. */
    public static List<TransferTicketOrderModel> requestTransferOrderList(String orderType, String ticketId,
                                                                          int page, int pageSize, BaseTask task) {
        return list(get("/api/transfer/orders", "order_type", orderType, "ticket_id", ticketId,
                "page", String.valueOf(page), "page_size", String.valueOf(pageSize)),
                TransferTicketOrderModel.class, task);
    }

    /** 150414: a transfer order. */
    public static TurnTicketOrderDetailModel requestTurnTicketOrderDetail(String orderId, BaseTask task) {
        return object(get("/api/transfer/order", "order_id", orderId), TurnTicketOrderDetailModel.class, task);
    }

    /** 150417 ships a transfer order, 150418 agrees to its refund. */
    public static String requestOrderAction(String first, String second, String third, BaseTask task) {
        if (task instanceof TurnTicketRefundTask) {
            return text(post("/api/transfer/order/ship", "order_code", first, "delivery_company", second,
                    "delivery_sn", third), task);
        }
        if (task instanceof TurnTicketOrderTask) {
            return text(post("/api/transfer/order/refund-agree", "order_id", first, "refund_amount", second,
                    "refund_quantity", third), task);
        }
        throw unknown(task);
    }

    // ---- whole envelope ----

    /**
     * Sends keys/values to a full url ("post" = form POST, anything else GET) and returns the whole
     * envelope, whatever its code; null when there is no answer.
     */
    public static ResultCodeModel fetchResultCode(String method, String url, String[] keys, String[] values) {
        String body;
        if ("post".equals(method)) {
            body = HttpUtil.httpPostForm(url, pairs(keys, values));
        } else {
            body = HttpUtil.httpGetString(query(url, keys, values));
        }
        if (parse(body) == null) {
            return null;
        }
        return JSON.parseObject(body, ResultCodeModel.class);
    }
}
