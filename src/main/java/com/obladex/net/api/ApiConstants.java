package com.obladex.net.api;

/**
 * Server addresses and the sentinel messages ApiClient hands to callbacks.
 * <p>
 * The server is one setting: the system property "obladex.server" (the start command and the
 * tests point it at the local backend), read once when this class is loaded. API and web pages
 * share that host.
 */
public class ApiConstants {

    /** Host of the API and of the web pages (share links). */
    public static final String BASE_URL = System.getProperty("obladex.server", "http://127.0.0.1:8080");

    /** Base of every API path ApiClient calls. */
    public static final String API_HOST = BASE_URL;

    /** Share page of a transfer ticket: BASE_URL + TURN_TICKET_SHARE_PATH + transfer_ticket_id. */
    public static final String TURN_TICKET_SHARE_PATH = "/share/transfer/";

    /** Deletes a transfer ticket (15319), parameter transfer_ticket_id. */
    public static final String TRANSFER_DELETE_PATH = "/api/transfer/delete";

    /** Sets a forgotten pay password; POST mobile, code (SMS), pay_password. */
    public static final String MODIFY_PASSWORD_URL = API_HOST + "/api/wallet/password/reset";

    /** Opens the e-wallet; POST mobile, pay_password, code. */
    public static final String OPEN_WALLET_API = API_HOST + "/api/wallet/open";

    /** Clears system messages; POST system_message_id, type ("1" all, "0" one). */
    public static final String clearSystemMessage = API_HOST + "/api/message/clear";

    /** Binds a mobile number after a third-party login; POST mobile, code, password. */
    public static final String SUB_THIRD_LOGIN = API_HOST + "/api/user/third-bind";

    /** Logs in; POST mobile, password; data is the UserModel with its token. */
    public static final String LOGIN_URL = API_HOST + "/api/user/login";

    /** Changes the nickname; POST nickname. */
    public static final String MODIFY_NICKNAME_URL = API_HOST + "/api/user/nickname";

    /** Sends feedback; POST title, content. */
    public static final String FEEDBACK_URL = API_HOST + "/api/feedback";

    /** Complaint detail; data is a ConplainModel. */
    public static final String COMPLAIN_DETAIL_URL = API_HOST + "/api/complaint/detail";

    /** Wallet transactions; data is {records:[DealRecordModel]}. */
    public static final String DEAL_RECORD_URL = API_HOST + "/api/wallet/records";

    /** Wallet balance; data is a WalletModel. */
    public static final String PORT_URL_ACCOUNTBALANCE = API_HOST + "/api/wallet/balance";

    /** Message given with an empty list: the server has nothing for the request. */
    public static final String NO_DATA_MESSAGE = "NO_DATA";

    /** Message given when the server no longer accepts the user's token. */
    public static final String ERROR_RELOGIN = "RELOGIN";

    /** Envelope code of success. */
    public static final String CODE_OK = "0";

    /** Envelope code the server answers when the token is missing or expired. */
    public static final String CODE_RELOGIN = "401";
}
