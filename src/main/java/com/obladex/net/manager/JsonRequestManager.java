package com.obladex.net.manager;

import com.obladex.callback.*;
import com.obladex.model.OrderModel;
import com.obladex.net.api.TaskManager;
import com.obladex.net.request.*;

/**
 * The request facade of the screens: each method builds the task for its request code and runs it
 * on the task manager's worker pool. Results come back on the UI thread through the callback.
 * Screens reach it as jsonHelpManager.jsonHelper.
 */
public class JsonRequestManager {

    /** The member screens call the facade through. */
    public final JsonRequestManager jsonHelper = this;

    private final TaskManager taskManager;

    public JsonRequestManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    private void run(BaseTask task) {
        taskManager.execute(task);
    }

    // ---- account: register, SMS codes, user info, passwords, avatar ----

    /** 1022: register with mobile, SMS code, optional avatar, nickname and password. */
    public void request(int code, boolean async, ShareCallback callback, String phone, String vcode, byte[] pic,
                        String name, String pwd) {
        run(new UploadTask(async, code, callback, phone, vcode, pic, name, pwd));
    }

    /** 1027: sends an SMS code to mobile; type 1 register/bind, 3 change mobile, 5 open wallet, 6 reset. */
    public void request(int code, boolean async, StatusCallback callback, String mobile, int type) {
        run(new CityQueryTask(async, code, callback, mobile, type));
    }

    public void sendVerifyCode(int code, boolean async, StatusCallback callback, String mobile, int type) {
        request(code, async, callback, mobile, type);
    }

    public void requestSmsCode(int code, boolean async, StatusCallback callback, String mobile, int type) {
        request(code, async, callback, mobile, type);
    }

    public void requestSendMsg(int code, boolean async, StatusCallback callback, String mobile, int type) {
        request(code, async, callback, mobile, type);
    }

    public void requestSendVerifyCode(int code, boolean async, StatusCallback callback, String mobile, int type) {
        request(code, async, callback, mobile, type);
    }

    /** 1031: the logged-in user. */
    public void request(int code, boolean async, UserInfoCallback2 callback) {
        run(new UserInfoTask3(async, code, callback));
    }

    /** 1070: resets the login password with mobile, new password and SMS code. */
    public void forgetPassword(int code, boolean async, RegisterCallback callback, String mobile, String pwd,
                               String vcode) {
        run(new CodeTextTask(async, code, callback, mobile, pwd, vcode));
    }

    /** 1098: resets the pay password with mobile, new pay password and SMS code. */
    public void requestRetrievePassword(int code, boolean async, LoginCallback callback, String mobile, String pwd,
                                        String vcode) {
        run(new AddressTask2(async, code, callback, mobile, pwd, vcode));
    }

    /** 1026: changes the login password. */
    public void getModifyPwd(int code, boolean async, NoticeCallback callback, String oldPwd, String newPwd) {
        run(new TextPairTask(async, code, callback, oldPwd, newPwd));
    }

    /** 1025: changes the mobile number, checked by SMS code. */
    public void requestModifyTel(int code, boolean async, FeedbackCallback callback, String tel, String vcode) {
        run(new DataPairTask(async, code, callback, tel, vcode));
    }

    /** 1023: uploads a new avatar. */
    public void modifyUserHeader(int code, boolean async, FavoriteCallback callback, byte[] image) {
        run(new ByteArrayTask(async, code, callback, image));
    }

    /** 1024: posts a comment (JSON text). */
    public void postComment(int code, boolean async, CommentCallback callback, String comment) {
        run(new TextPostTask(async, code, callback, comment));
    }

    // ---- orders ----

    /** 1035: order detail. */
    public void request(int code, boolean async, String orderId, final OrderCallback callback) {
        run(new OrderDetailTask(async, code, orderId, new OrderDetailCallback() {
            @Override
            public void getJsonData(int requestCode, OrderModel data, String message) {
                callback.getJsonData(requestCode, data, message);
            }
        }));
    }

    /** 1038: pays an unpaid order. */
    public void request(int code, boolean async, String orderId, String payType, PayStatusCallback callback) {
        run(new PayStatusTask(async, code, orderId, payType, callback));
    }

    /** 1033: confirms receipt of an order. */
    public void request(int code, String orderId, boolean async, VersionCallback callback) {
        run(new BindingTask(code, orderId, async, callback));
    }

    /** 1034: cancels an order. */
    public void request(int code, String orderId, boolean async, SmsStringCallback callback) {
        run(new CodeTask(code, orderId, async, callback));
    }

    /** 1028: the ticket a scanned QR code stands for. */
    public void request(int code, String qrCode, boolean async, SeatCallback callback) {
        run(new SeatTask(async, code, callback, qrCode));
    }

    public void requestScanTicket(int code, String qrCode, boolean async, SeatCallback callback) {
        request(code, qrCode, async, callback);
    }

    public void getSeatInfo(int code, String qrCode, boolean async, SeatCallback callback) {
        request(code, qrCode, async, callback);
    }

    /** 1039: creates an order for a seat and returns its payment. */
    public void request(int code, boolean async, String seatId, PayCallback2 callback, String deliveryType,
                        String addressId, String payType, String amount) {
        run(new PayTask2(async, code, seatId, callback, deliveryType, addressId, payType, amount));
    }

    public void createAndPay(int code, boolean async, String seatId, PayCallback2 callback, String deliveryType,
                             String addressId, String payType, String amount) {
        request(code, async, seatId, callback, deliveryType, addressId, payType, amount);
    }

    /** 1040: order confirmation for a seat and a ticket (or share token). */
    public void request(int code, boolean async, Long seatId, String ticketId, final Callback<OrderModel> callback) {
        getOrderSubmitInfo(code, async, seatId, ticketId, new OrderDetailCallback() {
            @Override
            public void getJsonData(int requestCode, OrderModel data, String message) {
                callback.getJsonData(requestCode, data, message);
            }
        });
    }

    public void getOrderSubmitInfo(int code, boolean async, Long seatId, String ticketId,
                                   OrderDetailCallback callback) {
        run(new OrderCreateTask(async, code, seatId, ticketId, callback));
    }

    /** 1551: what an order of the ticket (or auction ticket) would hold. */
    public void requestOrderInfo(int code, boolean async, String ticketId, String auctionTicketId,
                                 CreateOrderListCallback callback) {
        run(new OrderCreateTask(async, code, ticketId, auctionTicketId, callback));
    }

    /** 1552: creates several orders from a JSON array of PayMoreRequestMode. */
    public void requestCreateOrders(int code, boolean async, String orders, CreateOrderMoreCallback callback) {
        run(new CreateOrderListTask(code, async, orders, callback));
    }

    /** 1032: the user's orders of a type, one page. */
    public void requestOrderList(int code, boolean async, int page, int pageSize, int type,
                                 OrderListCallback callback, int mode) {
        run(new OrderListTask(async, code, pageSize, page, type, callback, mode));
    }

    /** 1553: pays orders (comma separated ids). */
    public void requestPay(int code, boolean async, String orderIds, String payType, PayCallback callback) {
        run(new PayTask(code, async, orderIds, payType, callback));
    }

    /** 1036: complains about an order. */
    public void requestComplaint(int code, boolean async, String orderId, int type, String content,
                                 ShareStringCallback callback) {
        run(new ContactTask(async, code, orderId, type, content, callback));
    }

    /** 1037: asks a refund of orders. */
    public void requestRefundOrder(int code, boolean async, String orderIds, String reason,
                                   ImageCallback callback) {
        run(new StringQueryTask(async, code, orderIds, reason, callback));
    }

    // ---- wallet ----

    /** 1403: recharges the wallet. */
    public void requestRecharge(int code, boolean async, String payType, String amount, PayStatusCallback callback) {
        run(new PayStatusTask(async, code, "", payType, amount, callback));
    }

    /** 1096: pays the bond of an auction ticket from the wallet. */
    public void requestPayBond(int code, boolean async, String auctionTicketId, String payPwd,
                               LoginStringCallback callback) {
        run(new ProfileTask(code, async, auctionTicketId, payPwd, callback));
    }

    // ---- addresses ----

    /** 1083: the user's addresses, one page. */
    public void requestList(int code, int pageSize, int page, boolean async, AddressListCallback callback, int mode) {
        run(new AddressListTask(code, pageSize, page, async, callback, mode));
    }

    /** 1084: adds (empty id) or changes an address. */
    public void getModifyAddress(boolean async, int code, BannerCallback callback, String addressId,
                                 String receiver, String mobile, String provinceId, String cityId, String areaId,
                                 String postcode, String address) {
        run(new ContactInfoTask(async, code, callback, addressId, receiver, mobile, provinceId, cityId, areaId,
                postcode, address));
    }

    /** 1085: deletes an address. */
    public void requestJsonData(boolean async, int code, NoticeStringCallback callback, String addressId) {
        run(new AddressTask3(async, code, callback, addressId));
    }

    /** 1086: makes an address the default. */
    public void requestJsonData(boolean async, int code, MessageCallback2 callback, String addressId) {
        run(new VenueQueryTask(async, code, callback, addressId));
    }

    // ---- home, shows, venues, cities ----

    /** 1089: the home page of a city. */
    public void requestIndexInfo(int code, boolean async, String cityId, IndexInfoCallback callback) {
        run(new IndexInfoTask(code, async, cityId, callback));
    }

    /** 1013: the cities. */
    public void requestCityList(int code, boolean async, CityListCallback callback) {
        run(new CityListTask(code, async, callback));
    }

    /** 1001: shows filtered by city, show type, venue and time, one page. */
    public void getProjectList(int code, String cityId, String showTypeId, String venueId, String timeId,
                               int pageSize, int page, boolean async, ProjectListCallback callback, int mode,
                               String projectName) {
        run(new ProjectListTask(code, cityId, showTypeId, venueId, timeId, pageSize, page, async, callback, mode,
                projectName));
    }

    /** 1071: searches shows by keyword in a city; the callback gets the JSON text of the list. */
    public void requestSearch(int code, boolean async, SearchCallback callback, String keyword, String cityId,
                              String page, String pageSize, String sort) {
        run(new PassengerInfoTask(async, code, callback, keyword, cityId, page, pageSize, sort));
    }

    /** 1002: the show types. */
    public void requestShowTypes(int code, boolean async, ShowTypeListCallback callback) {
        run(new ShowTypeTask(code, async, callback));
    }

    /** 1502: a show. */
    public void requestProjectDetail(int code, boolean async, ProjectDetailCallback callback, String projectId) {
        run(new ProjectDetailTask(async, code, callback, projectId));
    }

    /** 1072: follows a show. */
    public void requestFeeString(int code, boolean async, FeeStringCallback callback, String projectId) {
        run(new BannerTask(async, code, callback, projectId));
    }

    /** 1073: unfollows a show. */
    public void requestResetString(int code, boolean async, ResetStringCallback callback, String projectId) {
        run(new OrderDetailTask2(async, code, callback, projectId));
    }

    public void requestResult(int code, boolean async, ResetStringCallback callback, String projectId) {
        requestResetString(code, async, callback, projectId);
    }

    /** 15323: the performances of a show (with the seller's prices when a seller is given). */
    public void requestTicketPerformsList(int code, String projectId, boolean async,
                                          TicketPerformsListCallback callback, String sellerId) {
        run(new TicketPerformsTask(async, code, projectId, callback, sellerId));
    }

    public void requestPerformsList(int code, String projectId, boolean async, TicketPerformsListCallback callback,
                                    String sellerId) {
        requestTicketPerformsList(code, projectId, async, callback, sellerId);
    }

    /** 15324: the price tiers of a performance. */
    public void requestPriceList(int code, String performId, boolean async, PriceListCallback callback,
                                 String sellerId) {
        run(new PriceListTask(async, code, performId, callback, sellerId));
    }

    /** 1082: share info of a performance. */
    public void requestTicket(int code, boolean async, TicketCallback callback, String performId) {
        run(new TicketTask(async, code, callback, performId));
    }

    /**
     * Paged lists: 1004 nearby shows, 1078 followed sellers, 1132 my activities, 1133 my auctions.
     */
    public void requestList(int code, int pageSize, int page, boolean async, ShowVenueListCallback callback,
                            int mode) {
        run(new ShowVenueListTask(code, pageSize, page, async, callback, mode));
    }

    public void requestList(int code, int pageSize, int page, boolean async, UserListCallback3 callback, int mode) {
        run(new UserListTask3(code, pageSize, page, async, callback, mode));
    }

    public void requestList(int code, int pageSize, int page, boolean async, ActivityListCallback callback,
                            int mode) {
        run(new ActivityPageTask(code, pageSize, page, async, callback, mode));
    }

    public void requestList(int code, int pageSize, int page, boolean async, AuctionListCallback callback, int mode) {
        run(new AuctionListTask(code, pageSize, page, async, callback, mode));
    }

    /** 1093: hot shows, one page. */
    public void requestTicketList(int code, int pageSize, int page, boolean async, TicketListCallback callback,
                                  int mode) {
        run(new TicketListTask(code, pageSize, page, async, callback, mode));
    }

    /** 1006: followed shows, one page. */
    public void requestTicketList(int code, int pageSize, int page, boolean async, TicketPageCallback callback,
                                  int mode) {
        run(new TicketListTask2(code, pageSize, page, async, callback, mode));
    }

    /** 1010: a seller's tickets of a performance, one page. */
    public void requestTicketList(int code, int pageSize, int page, String merchantId, String performId,
                                  boolean async, MerchantsCallback callback, int mode) {
        run(new MerchantsTask(code, pageSize, page, merchantId, performId, async, callback, mode));
    }

    /** 1011: the venues of a city. */
    public void requestVenueList(int code, String cityId, boolean async, ShowVenueListCallback2 callback) {
        run(new ShowVenueListTask2(code, cityId, async, callback));
    }

    /** 1009: the sellers of a city, with their position. */
    public void requestUserList(int code, String cityId, boolean async, UserListCallback2 callback) {
        run(new UserListTask2(code, cityId, async, callback));
    }

    /** 1003: the sellers of a performance (optionally of one price tier or one seller), one page. */
    public void requestUserList(int code, String performId, int pageSize, int page, String priceId, boolean async,
                                UserListPageCallback callback, int mode, String sellerId) {
        run(new UserLoginTask(code, performId, pageSize, page, priceId, async, callback, mode, sellerId));
    }

    public void requestBusinessList(int code, String performId, int pageSize, int page, boolean async,
                                    UserListPageCallback callback, int mode) {
        requestUserList(code, performId, pageSize, page, null, async, callback, mode, null);
    }

    /** 1131: activities of a time range, one page (all as strings). */
    public void requestActivityList(int code, String pageSize, String timeId, String page, boolean async,
                                    ActivityPageCallback callback, int mode) {
        run(new ActivityListTask(code, pageSize, timeId, page, async, callback, mode));
    }

    /** 1401: nice tickets, one page. */
    public void getNiceTicketList(int code, boolean async, int page, int pageSize,
                                  NiceTicketListCallback callback) {
        run(new NiceTicketListTask(code, callback, page, pageSize, async));
    }

    /** 1402: a random ticket. */
    public void requestShakeTicket(int code, boolean async, ShakeTicketCallback callback) {
        ShakeTicketTask task = new ShakeTicketTask(code, callback);
        task.async = async;
        run(task);
    }

    /** 1007: the download url of the newest app version. */
    public void requestUpdateUrl(int code, boolean async, ShowStringCallback callback) {
        run(new ShowInfoTask(code, async, callback));
    }

    public void request4Data(int code, boolean async, ShowStringCallback callback) {
        requestUpdateUrl(code, async, callback);
    }

    // ---- sellers and comments ----

    /** 1012: a seller. */
    public void requestUserInfo(int code, String sellerId, boolean async, UserInfoCallback callback) {
        run(new UserInfoTask2(code, sellerId, async, callback));
    }

    /** 150326: a seller with the shows he sells, one page. */
    public void getSellerInfo(int code, String sellerId, int page, int pageSize, boolean async, int mode,
                              SellerInfoCallback callback) {
        run(new SellerInfoTask(code, sellerId, page, pageSize, async, mode, callback));
    }

    /** 1076: follows a seller. */
    public void requestMerchantAttention(int code, boolean async, ItemStringCallback callback, String sellerId) {
        run(new NoticeTask(async, code, callback, sellerId));
    }

    /** 1077: unfollows a seller. */
    public void requestMerchantAttention(int code, boolean async, RegisterStringCallback callback, String sellerId) {
        run(new OrderQueryTask(async, code, callback, sellerId));
    }

    /** 1079: comments on a seller of a type, one page. */
    public void requestCommentList(int code, boolean async, int page, int pageSize, int type, String sellerId,
                                   UserListCallback callback, int mode) {
        run(new UserListTask(code, page, pageSize, async, callback, sellerId, type, mode));
    }

    /** 1080: the user's own comments of a type, one page. */
    public void requestMemberCommentList(int code, boolean async, int page, int pageSize, int type,
                                         UserListPagerCallback callback, int mode) {
        run(new UserListTask4(code, page, pageSize, async, callback, type, mode));
    }

    // ---- messages ----

    /** 1051: system messages, one page. */
    public void requestMessageList(int code, boolean async, MessageListCallback callback, int type, int page,
                                   int pageSize, int mode) {
        run(new MessageListTask(async, code, type, page, pageSize, callback, mode));
    }

    /** 1052: marks a message read. */
    public void requestReadMessage(int code, String messageId, boolean async, ConfigCallback callback) {
        run(new CouponTask(async, code, messageId, callback));
    }

    // ---- auctions ----

    /** 1090: tickets on auction. */
    public void getAuctionTicketListString(int code, boolean async, TicketListStringCallback callback) {
        run(new TicketsTask(code, async, callback));
    }

    /** 1091: the auctioned seats of a ticket, one page. */
    public void getAuctionTicketSeatList(int code, int pageSize, int page, String ticketId, boolean async,
                                         SeatListCallback callback, int mode) {
        run(new SeatListTask(code, pageSize, page, ticketId, async, callback, mode));
    }

    /** 1092: an auction. */
    public void getAuctionDetail(int code, boolean async, String auctionTicketId, SeatCallback2 callback) {
        run(new SeatTask2(async, code, auctionTicketId, callback));
    }

    /** 1094: bids on an auction. */
    public void postAuctionBid(int code, boolean async, String auctionTicketId, String price,
                               SeatStringCallback callback) {
        run(new PosterTask(async, code, auctionTicketId, price, callback));
    }

    /** 1095: the bids of an auction. */
    public void getAuctionBidList(int code, boolean async, String auctionTicketId, int count,
                                  AuctionBidListCallback callback) {
        run(new AuctionBidListTask(code, async, callback, auctionTicketId, count));
    }

    // ---- seat map ----

    /** 1554: the stands, prices and floors of a venue for a performance (RegionActivity). */
    public void requestRegionData(int code, boolean async, String venueId, String performId,
                                  RegionDataCallback callback) {
        run(new RegionDataTask(code, async, venueId, performId, callback));
    }

    /** 1555: the seats of a stand. */
    public void requestStandSeats(int code, boolean async, String standId, RegionSeatInfoCallback callback) {
        run(new RegionSeatInfoTask(code, async, standId, callback));
    }

    /** 1556: the states of a stand's seats in a batch. */
    public void requestSeatStates(int code, boolean async, String standId, String batchId,
                                  SeatStateListCallback callback) {
        run(new SeatStateListTask(code, async, standId, batchId, callback));
    }

    // ---- ticket transfer ----

    /** 150318: publishes a transfer ticket with up to three photos. */
    public void createTransferTicket(int code, boolean async, String type, String showName, byte[] image1,
                                     byte[] image2, byte[] image3, String desc, String startTime, String price,
                                     String quantity, TurnTicketCallback callback) {
        run(new TurnTicketTask(code, async, type, showName, image1, image2, image3, desc, startTime, price,
                quantity, callback));
    }

    /** 1501: transfer tickets matching a keyword, one page. */
    public void requestTurnTicketList(int code, String keyword, int pageSize, int page, boolean async,
                                      TurnTicketListCallback callback, int mode) {
        run(new TurnTicketListTask(code, keyword, pageSize, page, async, callback, mode));
    }

    /** 15411: a transfer ticket. */
    public void requestTurnTicketDetail(int code, boolean async, TurnTicketDetailCallback callback,
                                        String ticketId) {
        run(new TurnTicketInfoTask(code, async, callback, ticketId));
    }

    /** 15321: the user's transfer tickets filtered by time and price, one page. */
    public void requestPage(int code, int loadType, int page, boolean async, TurnTicketDetailCallback2 callback,
                            String timeCondition, String priceCondition) {
        run(new TurnTicketDetailTask(code, loadType, page, async, callback, timeCondition, priceCondition));
    }

    /** 15330: the time filters of the transfer list. */
    public void request(int code, boolean async, TimeCallback callback) {
        run(new TimeTask(code, async, callback));
    }

    /** 15319: deletes a transfer ticket. */
    public void requestWithParam(int code, boolean async, SingleStringCallback callback, String transferTicketId) {
        run(new VoucherTask(code, async, callback, transferTicketId));
    }

    /** 150401: orders of a transfer ticket, one page. */
    public void getTransferTicketOrderList(int code, String orderType, String ticketId, int page, int pageSize,
                                           boolean async, TransferTicketOrderListCallback callback, int mode) {
        run(new TransferOrderListTask(code, orderType, ticketId, page, pageSize, async, callback, mode));
    }

    /** 150414: a transfer order. */
    public void requestData(int code, boolean async, TurnTicketOrderDetailCallback callback, String orderId) {
        run(new TurnTicketOrderDetailTask(code, async, orderId, callback));
    }

    /** 150418: agrees to a refund (order id, amount, quantity). */
    public void requestData(int code, boolean async, ResponseCallback callback, String orderId, String amount,
                            String quantity) {
        run(new TurnTicketOrderTask(code, async, orderId, amount, quantity, callback));
    }

    /** 150419: refuses a refund with a reason. */
    public void requestData(int code, boolean async, TicketStringCallback callback, String orderId, String reason) {
        run(new TurnTicketSubmitTask(code, async, orderId, reason, callback));
    }

    /** 150417: ships a transfer order (order code, express company, express number). */
    public void requestData(int code, boolean async, OrderStringCallback callback, String orderCode,
                            String company, String expressNo) {
        run(new TurnTicketRefundTask(code, async, orderCode, company, expressNo, callback));
    }

    // ---- whole-envelope requests to a url ("post" = form POST, otherwise GET) ----

    public void requestResultCode(boolean async, String url, String[] keys, String[] values, String method,
                                  ResultCodeCallback callback) {
        run(new ResultCodeTask(async, callback, url, keys, values, method));
    }

    public void requestPostData(boolean async, String url, String[] keys, String[] values, String method,
                                ResultCodeCallback callback) {
        requestResultCode(async, url, keys, values, method, callback);
    }

    public void request4Result(boolean async, String url, String[] keys, String[] values, String method,
                               ResultCodeCallback callback) {
        requestResultCode(async, url, keys, values, method, callback);
    }

    public void requestData(boolean async, String url, String[] keys, String[] values, String method,
                            ResultCodeCallback callback) {
        requestResultCode(async, url, keys, values, method, callback);
    }

    public void requestWithParams(boolean async, String url, String[] keys, String[] values, String method,
                                  ResultCodeCallback callback) {
        requestResultCode(async, url, keys, values, method, callback);
    }

    public void requestJson(boolean async, String url, String[] keys, String[] values, String method,
                            ResultCodeCallback callback) {
        requestResultCode(async, url, keys, values, method, callback);
    }
}
