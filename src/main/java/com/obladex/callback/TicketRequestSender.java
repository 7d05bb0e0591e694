/*
 * Turns each kind of request into a task object and puts it on the queue reached through
 * AppContext.getInstance().component.requestQueue. Every method has the same two-step body: build
 * one task from its arguments, callback included, then add that task to the queue. Nothing is
 * returned, so the callback handed to the task is the only thing the caller gets back from a
 * request. Java chooses the overload from the static argument types, and many overloads share one
 * parameter shape and differ only in their callback class, so the declared callback type decides
 * which task is built. The sender keeps no fields; the only shared state is the queue behind the
 * AppContext singleton.
 */
package com.obladex.callback;

import com.obladex.net.core.AppContext;
import com.obladex.net.task.*;

/**
 * There are no fields and no explicit constructor, so the default no-argument constructor applies
 * and any two instances behave identically.
 */
public class TicketRequestSender {

    /**
     * This is the only overload that takes a sign and a userId, and MerchantsTask receives all
     * eight arguments in the order declared here.
     */
    public void send(int action, int pageNo, int pageSize, String sign, String userId, boolean cachable, MerchantsCallback callback, int keyword) {
        // The singleton and its component are read again on every call rather than cached, so the
        // next send sees a replaced component; a null component makes this field access throw
        // NullPointerException.
        AppContext.getInstance().component.requestQueue.add(new MerchantsTask(action, pageNo, pageSize, sign, userId, cachable, callback, keyword));
    }

    /**
     * Its requestType is a String, which keeps this overload apart from the int-typed requestType
     * overloads that follow.
     */
    public void send(int action, int pageSize, int keyword, String requestType, boolean cachable, UserListPagerCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(new UserListTask4(action, pageSize, keyword, requestType, cachable, callback, page));
    }

    /**
     * This overload and the six others ending at PageListCallback2 share the shape (int, int, int,
     * boolean, callback, int), so the callback's static type alone picks the task; a bare null
     * callback is ambiguous among them and fails to compile unless cast.
     */
    public void send(int action, int requestType, int page, boolean cachable, AddressListCallback callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new AddressListTask(action, requestType, page, cachable, callback, keyword));
    }

    public void send(int action, int requestType, int page, boolean cachable, UserListCallback3 callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new UserListTask3(action, requestType, page, cachable, callback, keyword));
    }

    public void send(int action, int requestType, int page, boolean cachable, AuctionListCallback callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new AuctionListTask(action, requestType, page, cachable, callback, keyword));
    }

    /**
     * This builds ShowVenueListTask, while ShowVenueListCallback2 goes through the overload with a
     * String id further down.
     */
    public void send(int action, int requestType, int page, boolean cachable, ShowVenueListCallback callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new ShowVenueListTask(action, requestType, page, cachable, callback, keyword));
    }

    /**
     * The JSON string and a String requestType follow the callback, and UserListTask receives them
     * in the declared order.
     */
    public void send(int action, int pageSize, int keyword, boolean cachable, UserListCallback callback, String jsonObject, String requestType) {
        AppContext.getInstance().component.requestQueue.add(new UserListTask(action, pageSize, keyword, cachable, callback, jsonObject, requestType));
    }

    public void send(int action, int requestType, int page, boolean cachable, ActivityPageCallback callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new ActivityPageTask(action, requestType, page, cachable, callback, keyword));
    }

    public void send(int action, int requestType, int page, boolean cachable, PageListCallback callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new PageListTask(action, requestType, page, cachable, callback, keyword));
    }

    public void send(int action, int requestType, int page, boolean cachable, PageListCallback2 callback, int keyword) {
        AppContext.getInstance().component.requestQueue.add(new PageListTask2(action, requestType, page, cachable, callback, keyword));
    }

    /**
     * Although its callback is a UserListPageCallback, this overload builds a UserLoginTask, which
     * receives all nine arguments in declared order.
     */
    public void send(int action, String jsonObject, int pageSize, int keyword, String sortType, boolean cachable, UserListPageCallback callback, int page, String requestType) {
        AppContext.getInstance().component.requestQueue.add(new UserLoginTask(action, jsonObject, pageSize, keyword, sortType, cachable, callback, page, requestType));
    }

    /**
     * The callback comes last here, after page, and SeatListTask receives the arguments in that
     * same order.
     */
    public void send(int action, String jsonObject, int requestType, int keyword, boolean cachable, int page, SeatListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new SeatListTask(action, jsonObject, requestType, keyword, cachable, page, callback));
    }

    /**
     * This is the only paged overload that takes a password string, and TurnTicketListTask
     * receives the arguments in declared order.
     */
    public void send(int action, String password, int pageSize, int keyword, boolean cachable, TurnTicketListCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketListTask(action, password, pageSize, keyword, cachable, callback, page));
    }

    /**
     * code and phone come before the paging values, and TransferTicketOrderListTask takes them
     * unchanged.
     */
    public void send(int action, String code, String phone, int pageSize, int keyword, boolean cachable, TransferTicketOrderListCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(new TransferTicketOrderListTask(action, code, phone, pageSize, keyword, cachable, callback, page));
    }

    /**
     * All eleven arguments, secleted_pid through phone, reach ProjectListTask in declared order.
     */
    public void send(int action, String secleted_pid, String searchType, String timeType, String timePhase, int pageSize, int keyword, boolean cachable,
                     ProjectListCallback callback, int page, String phone) {
        AppContext.getInstance().component.requestQueue.add(new ProjectListTask(action, secleted_pid, searchType, timeType, timePhase, pageSize, keyword, cachable, callback, page, phone));
    }

    /**
     * Every request value here is a String, page included, and UserInfoTask receives them in
     * declared order before cachable and callback.
     */
    public void send(int action, String phone, String ip, String page, String id, String requestType, String city, boolean cachable,
                     UserInfoCallback callback) {
        AppContext.getInstance().component.requestQueue.add(
                new UserInfoTask(action, phone, ip, page, id, requestType, city, cachable, callback));
    }

    /**
     * The strings are reordered in the call: send takes code, phone, name, but TextTripleTask
     * receives phone, name, code, so callers must follow this method's order and not the task's.
     */
    public void send(int action, String code, String phone, String name, boolean cachable, TextTripleCallback callback, int type) {
        AppContext.getInstance().component.requestQueue.add(new TextTripleTask(action, phone, name, code, cachable, callback, type));
    }

    /**
     * ShowVenueInfoTask receives code and name in declared order.
     */
    public void send(int action, String code, String name, boolean cachable, ShowVenueCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ShowVenueInfoTask(action, code, name, cachable, callback));
    }

    /**
     * PriceListTask takes cachable before action and the callback before ip, so the first two
     * values are swapped relative to this signature.
     */
    public void send(int action, String phone, boolean cachable, PriceListCallback callback, String ip) {
        AppContext.getInstance().component.requestQueue.add(new PriceListTask(cachable, action, phone, callback, ip));
    }

    /**
     * The values are reordered the same way as in the price list request: cachable, action,
     * password, callback, orderId.
     */
    public void send(int action, String password, boolean cachable, TicketPerformsListCallback callback, String orderId) {
        AppContext.getInstance().component.requestQueue.add(new TicketPerformsTask(cachable, action, password, callback, orderId));
    }

    /**
     * This overload and every one down to TextQueryCallback share the shape (int, String, boolean,
     * callback), so the callback type decides the task; this one builds a CouponTask with cachable
     * moved ahead of action.
     */
    public void send(int action, String response, boolean cachable, ConfigCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new CouponTask(cachable, action, response, callback));
    }

    public void send(int action, String phone, boolean cachable, SmsStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new CodeTask(action, phone, cachable, callback));
    }

    /**
     * TextPostTask receives cachable, action, callback and then code, so code moves from second
     * place to last.
     */
    public void send(int action, String code, boolean cachable, CommentCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TextPostTask(cachable, action, callback, code));
    }

    /**
     * BindingTask receives the arguments in declared order.
     */
    public void send(int action, String response, boolean cachable, VersionCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new BindingTask(action, response, cachable, callback));
    }

    public void send(int action, String jsonObject, boolean cachable, UserListCallback2 callback) {
        AppContext.getInstance().component.requestQueue.add(new UserListTask2(action, jsonObject, cachable, callback));
    }

    /**
     * BarCodeScanTask receives the id string in declared order.
     */
    public void send(int action, String id, boolean cachable, BarCodeScanCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new BarCodeScanTask(action, id, cachable, callback));
    }

    /**
     * This is the String-id counterpart of the paged ShowVenueListCallback overload and builds
     * ShowVenueListTask2 instead.
     */
    public void send(int action, String id, boolean cachable, ShowVenueListCallback2 callback) {
        AppContext.getInstance().component.requestQueue.add(new ShowVenueListTask2(action, id, cachable, callback));
    }

    public void send(int action, String text, boolean cachable, TextQueryCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TextQueryTask(action, text, cachable, callback));
    }

    /**
     * This overload and the next two begin (int, boolean, int, int, int); OrderListTask receives
     * those ints as requestType, keyword, pageSize, which reverses this method's pageSize,
     * keyword, requestType.
     */
    public void send(int action, boolean cachable, int pageSize, int keyword, int requestType, OrderListCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(new OrderListTask(cachable, action, requestType, keyword, pageSize, callback, page));
    }

    /**
     * TicketListTask2 takes keyword before pageSize and requestType after the callback, so the
     * same three ints arrive in yet another order.
     */
    public void send(int action, boolean cachable, int pageSize, int keyword, int requestType, TicketPageCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(new TicketListTask2(action, keyword, pageSize, cachable, callback, requestType, page));
    }

    /**
     * ActivityListTask receives keyword, pageSize, cachable, callback, jsonObject, requestType,
     * page, so the JSON string moves behind the callback.
     */
    public void send(int action, boolean cachable, int pageSize, int keyword, int requestType, String jsonObject, ActivityListCallback callback, int page) {
        AppContext.getInstance().component.requestQueue.add(
                new ActivityListTask(action, keyword, pageSize, cachable, callback, jsonObject, requestType, page));
    }

    /**
     * NiceTicketListTask takes the callback second and cachable last.
     */
    public void send(int action, boolean cachable, int pageSize, int keyword, NiceTicketListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new NiceTicketListTask(action, callback, pageSize, keyword, cachable));
    }

    /**
     * The address fields reach AddressTask in declared order after the callback.
     */
    public void send(int action, boolean cachable, AddressCallback callback, String phone, String name, String address) {
        AppContext.getInstance().component.requestQueue.add(new AddressTask(action, cachable, callback, phone, name, address));
    }

    /**
     * A LoginCallback builds AddressTask2, with cachable and action swapped in the call.
     */
    public void send(int action, boolean cachable, LoginCallback callback, String code, String city, String phone) {
        AppContext.getInstance().component.requestQueue.add(new AddressTask2(cachable, action, callback, code, city, phone));
    }

    /**
     * A RegisterCallback builds CodeTextTask, and the strings keep the order phone, code, city.
     */
    public void send(int action, boolean cachable, RegisterCallback callback, String phone, String code, String city) {
        AppContext.getInstance().component.requestQueue.add(new CodeTextTask(cachable, action, callback, phone, code, city));
    }

    public void send(int action, boolean cachable, TicketListStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TicketsTask(action, cachable, callback));
    }

    /**
     * cachable leads in the call, and phone and pin follow the callback.
     */
    public void send(int action, boolean cachable, SmsCallback callback, String phone, String pin) {
        AppContext.getInstance().component.requestQueue.add(new ResultStringTask(cachable, action, callback, phone, pin));
    }

    /**
     * This is the only overload whose sole payload is a byte array; ByteArrayTask takes cachable
     * first.
     */
    public void send(int action, boolean cachable, FavoriteCallback callback, byte[] data) {
        AppContext.getInstance().component.requestQueue.add(new ByteArrayTask(cachable, action, callback, data));
    }

    /**
     * ProjectDetailTask takes cachable, action, callback and then the id.
     */
    public void send(int action, boolean cachable, ProjectDetailCallback callback, String id) {
        AppContext.getInstance().component.requestQueue.add(new ProjectDetailTask(cachable, action, callback, id));
    }

    /**
     * This has the same shape as the NoticeCallback overload below, so the callback type alone
     * decides between DataPairTask and TextPairTask.
     */
    public void send(int action, boolean cachable, FeedbackCallback callback, String phone, String password) {
        AppContext.getInstance().component.requestQueue.add(new DataPairTask(cachable, action, callback, phone, password));
    }

    public void send(int action, boolean cachable, NoticeCallback callback, String phone, String password) {
        AppContext.getInstance().component.requestQueue.add(new TextPairTask(cachable, action, callback, phone, password));
    }

    /**
     * An ItemStringCallback builds NoticeTask, whereas a NoticeCallback builds TextPairTask, so
     * choose the route by callback type and not by task name.
     */
    public void send(int action, boolean cachable, ItemStringCallback callback, String id) {
        AppContext.getInstance().component.requestQueue.add(new NoticeTask(cachable, action, callback, id));
    }

    /**
     * UploadTask receives all eight arguments with cachable first; the byte array sits between
     * password and jsonObject.
     */
    public void send(int action, boolean cachable, ShareCallback callback, String phone, String password, byte[] data, String jsonObject, String requestType) {
        AppContext.getInstance().component.requestQueue.add(new UploadTask(cachable, action, callback, phone, password, data, jsonObject, requestType));
    }

    /**
     * PassengerInfoTask receives the five strings in declared order after the callback.
     */
    public void send(int action, boolean cachable, SearchCallback callback, String productId, String orderType, String requestType, String phone, String id) {
        AppContext.getInstance().component.requestQueue.add(new PassengerInfoTask(cachable, action, callback, productId, orderType, requestType, phone, id));
    }

    /**
     * This is the only route for a StatusCallback, whose getJsonData puts status before msg;
     * CityQueryTask receives cachable, action, callback, id, type.
     */
    public void send(int action, boolean cachable, StatusCallback callback, String id, int type) {
        AppContext.getInstance().component.requestQueue.add(new CityQueryTask(cachable, action, callback, id, type));
    }

    public void send(int action, boolean cachable, ShakeTicketCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ShakeTicketTask(action, callback));
    }

    /**
     * TicketTask receives cachable, action, callback and then code.
     */
    public void send(int action, boolean cachable, TicketCallback callback, String code) {
        AppContext.getInstance().component.requestQueue.add(new TicketTask(cachable, action, callback, code));
    }

    public void send(int action, boolean cachable, ShowTypeListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ShowTypeTask(action, cachable, callback));
    }

    /**
     * In this signature all four ints follow the callback, but MessageListTask takes pageSize,
     * keyword and requestType before the callback and page after it.
     */
    public void send(int action, boolean cachable, MessageListCallback callback, int pageSize, int keyword, int requestType, int page) {
        AppContext.getInstance().component.requestQueue.add(new MessageListTask(cachable, action, pageSize, keyword, requestType, callback, page));
    }

    public void send(int action, boolean cachable, TimeCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TimeTask(action, cachable, callback));
    }

    /**
     * TurnTicketDetailTask receives the orderId after the callback.
     */
    public void send(int action, boolean cachable, TurnTicketDetailCallback callback, String orderId) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketDetailTask(action, cachable, callback, orderId));
    }

    /**
     * TurnTicketOrderTask takes code, phone and remark before the callback, whereas this signature
     * puts the callback before them.
     */
    public void send(int action, boolean cachable, ResponseCallback callback, String code, String phone, String remark) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketOrderTask(action, cachable, code, phone, remark, callback));
    }

    /**
     * A CreateOrderMoreCallback builds CreateOrderListTask, while the next overload's
     * CreateOrderListCallback builds OrderCreateTask; in both calls the callback moves to the last
     * argument.
     */
    public void send(int action, boolean cachable, CreateOrderMoreCallback callback, String jsonObject) {
        AppContext.getInstance().component.requestQueue.add(new CreateOrderListTask(action, cachable, jsonObject, callback));
    }

    public void send(int action, boolean cachable, CreateOrderListCallback callback, String id, String phone) {
        AppContext.getInstance().component.requestQueue.add(new OrderCreateTask(action, cachable, id, phone, callback));
    }

    /**
     * TurnTicketRefundTask receives jsonObject, requestType and city before the callback.
     */
    public void send(int action, boolean cachable, OrderStringCallback callback, String jsonObject, String requestType, String city) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketRefundTask(action, cachable, jsonObject, requestType,
                city, callback));
    }

    public void send(int action, boolean cachable, SingleStringCallback callback, String phone) {
        AppContext.getInstance().component.requestQueue.add(new VoucherTask(action, cachable, callback, phone));
    }

    public void send(int action, boolean cachable, ShowStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ShowInfoTask(action, cachable, callback));
    }

    public void send(int action, boolean cachable, UserInfoCallback2 callback) {
        AppContext.getInstance().component.requestQueue.add(new UserInfoTask3(cachable, action, callback));
    }

    /**
     * A FeeStringCallback builds BannerTask, and the next overload's RegisterStringCallback builds
     * OrderQueryTask; both pass cachable first.
     */
    public void send(int action, boolean cachable, FeeStringCallback callback, String phone) {
        AppContext.getInstance().component.requestQueue.add(new BannerTask(cachable, action, callback, phone));
    }

    public void send(int action, boolean cachable, RegisterStringCallback callback, String phone) {
        AppContext.getInstance().component.requestQueue.add(new OrderQueryTask(cachable, action, callback, phone));
    }

    /**
     * CityListCallback and CityListCallback2 share the (int, boolean, callback) shape with several
     * overloads above, and each one maps to its own task.
     */
    public void send(int action, boolean cachable, CityListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new CityListTask(action, cachable, callback));
    }

    /**
     * A ResetStringCallback builds OrderDetailTask2, and a NoticeStringCallback builds
     * AddressTask3; both pass cachable first.
     */
    public void send(int action, boolean cachable, ResetStringCallback callback, String phone) {
        AppContext.getInstance().component.requestQueue.add(new OrderDetailTask2(cachable, action, callback, phone));
    }

    public void send(int action, boolean cachable, NoticeStringCallback callback, String jsonObject) {
        AppContext.getInstance().component.requestQueue.add(new AddressTask3(cachable, action, callback, jsonObject));
    }

    public void send(int action, boolean cachable, CityListCallback2 callback) {
        AppContext.getInstance().component.requestQueue.add(new CityListTask2(action, cachable, callback));
    }

    /**
     * This uses the PosterTask constructor that takes a Long status and an id; the
     * SeatStringCallback overload below reaches a different PosterTask constructor.
     */
    public void send(int action, boolean cachable, Long status, String id, OrderDetailCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new PosterTask(cachable, action, status, id, callback));
    }

    /**
     * AuctionBidListTask takes the callback before response and page.
     */
    public void send(int action, boolean cachable, String response, int page, AuctionBidListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new AuctionBidListTask(action, cachable, callback, response, page));
    }

    /**
     * ProjectInfoTask receives cachable, action, callback, phone, orderType, city.
     */
    public void send(int action, boolean cachable, String phone, int orderType, String city, ProfileStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ProjectInfoTask(cachable, action, callback, phone, orderType, city));
    }

    /**
     * ContactTask receives the three values before the callback, with cachable first.
     */
    public void send(int action, boolean cachable, String jsonObject, int requestType, String city, ShareStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ContactTask(cachable, action, jsonObject, requestType, city, callback));
    }

    /**
     * From here on the callback follows the strings in each signature; TurnTicketOrderDetailTask
     * takes the same order.
     */
    public void send(int action, boolean cachable, String orderId, TurnTicketOrderDetailCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketOrderDetailTask(action, cachable, orderId, callback));
    }

    public void send(int action, boolean cachable, String phone, SeatCallback2 callback) {
        AppContext.getInstance().component.requestQueue.add(new SeatTask2(cachable, action, phone, callback));
    }

    public void send(int action, boolean cachable, String key, KeyQueryCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new KeyQueryTask(action, cachable, key, callback));
    }

    public void send(int action, boolean cachable, String id, OrderCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new OrderDetailTask(cachable, action, id, callback));
    }

    /**
     * PayTask2 takes cachable first, then action, jsonObject, the callback and the four trailing
     * strings.
     */
    public void send(int action, boolean cachable, String jsonObject, PayCallback2 callback, String phone, String city, String ip, String remark) {
        AppContext.getInstance().component.requestQueue.add(new PayTask2(cachable, action, jsonObject, callback, phone, city, ip, remark));
    }

    public void send(int action, boolean cachable, String response, IndexInfoCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new IndexInfoTask(action, cachable, response, callback));
    }

    /**
     * This overload and the ones through LoginStringCallback share the shape (int, boolean,
     * String, String, callback), so the callback type alone selects the task.
     */
    public void send(int action, boolean cachable, String phone, String password, SeatStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new PosterTask(cachable, action, phone, password, callback));
    }

    public void send(int action, boolean cachable, String id, String phone, PayCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new PayTask(action, cachable, id, phone, callback));
    }

    /**
     * PayStatusTask receives cachable, action, phone, password, callback; sendDefault below
     * reaches the same class by a different constructor.
     */
    public void send(int action, boolean cachable, String phone, String password, PayStatusCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new PayStatusTask(cachable, action, phone, password, callback));
    }

    public void send(int action, boolean cachable, String jsonObject, String requestType, SeatStateListCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new SeatStateListTask(action, cachable, jsonObject, requestType, callback));
    }

    public void send(int action, boolean cachable, String ticketId, String jsonObject, TicketStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketSubmitTask(action, cachable, ticketId, jsonObject, callback));
    }

    /**
     * An ImageCallback builds StringQueryTask, with cachable moved ahead of action.
     */
    public void send(int action, boolean cachable, String jsonObject, String requestType, ImageCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new StringQueryTask(cachable, action, jsonObject, requestType, callback));
    }

    /**
     * FieldPairTask receives cachable first, then action, name, value and the callback.
     */
    public void send(int action, boolean cachable, String name, String value, FieldPairCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new FieldPairTask(cachable, action, name, value, callback));
    }

    public void send(int action, boolean cachable, String city, String phone, LoginStringCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ProfileTask(action, cachable, city, phone, callback));
    }

    /**
     * All twelve parameters reach TurnTicketTask in declared order; several neighbouring
     * parameters are Strings or byte arrays, so only position tells them apart at the call site.
     */
    public void send(int action, boolean cachable, String password, String orderId, byte[] fileA, byte[] fileB, byte[] fileC, String bankNo,
                     String bankName, String area, String phone, TurnTicketCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new TurnTicketTask(action, cachable, password,
                orderId, fileA, fileB, fileC, bankNo, bankName, area, phone, callback));
    }

    /**
     * From here the boolean comes before the int action, so callers must pass cachable first;
     * ContactInfoTask receives the eight strings after the callback.
     */
    public void send(boolean cachable, int action, BannerCallback callback, String username, String phone, String name, String type, String content,
                     String link, String lng, String lat) {
        AppContext.getInstance().component.requestQueue.add(
                new ContactInfoTask(cachable, action, callback, username, phone, name, type, content, link, lng, lat)
        );
    }

    /**
     * MessageTask is built for a MessageCallback2, whose getJsonData takes an id, a message and a
     * status.
     */
    public void send(boolean cachable, int action, MessageCallback2 callback, String id) {
        AppContext.getInstance().component.requestQueue.add(new MessageTask(cachable, action, callback, id));
    }

    /**
     * This has the same shape as the MessageCallback2 overload and differs only in building a
     * SeatTask for a SeatCallback.
     */
    public void send(boolean cachable, int action, SeatCallback callback, String id) {
        AppContext.getInstance().component.requestQueue.add(new SeatTask(cachable, action, callback, id));
    }

    /**
     * This is the only method without an action code; ResultCodeTask receives cachable, the
     * callback, numbers, the two arrays and api.
     */
    public void send(boolean cachable, String numbers, String[] names, String[] play, String api, ResultCodeCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new ResultCodeTask(cachable, callback, numbers, names, play, api));
    }

    /**
     * This needs its own name because its parameters match the PayStatusCallback send, which Java
     * would reject as a duplicate; it passes an extra empty string as the third argument, so a
     * different PayStatusTask constructor runs.
     */
    public void sendDefault(int action, boolean cachable, String phone, String password, PayStatusCallback callback) {
        AppContext.getInstance().component.requestQueue.add(new PayStatusTask(cachable, action, "", phone, password, callback));
    }
}
