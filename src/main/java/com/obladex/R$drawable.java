/*
 * Holds named int constants and nothing else: no methods, no state, no code that runs. Other
 * classes read the values by name. The names appear in ascending string order. From
 * about_code_icon at 0x7f020000 to zx_code_line at 0x7f0203aa, the values rise one step per name.
 * Fourteen names instead take a separate block, 0x7f0203ab to 0x7f0203b8, which follows that run
 * and is not ordered by name. Each field is a public static final int with a literal initializer,
 * so the Java compiler copies its number into every class that reads it; such a class keeps the
 * old number until it is compiled again.
 */
package com.obladex;

/**
 * The class is final and every member is static, so callers reach each value through the class
 * name and never need an instance. The dollar sign is a legal character in a Java identifier, and
 * the class is referred to with it as written.
 */
public final class R$drawable
{
    /**
     * abc_bg_color and abc_btn_press sort first by name, but their values come from the separate
     * block near the top of the range. Their values also run against their name order: 0x7f0203b7
     * and then 0x7f0203b6. The rising alphabetical run starts only at about_code_icon.
     */
    public static final int abc_bg_color=0x7f0203b7;
    public static final int abc_btn_press=0x7f0203b6;
    /**
     * about_code_icon holds 0x7f020000, which is 2130837504 in decimal. The next name, about_logo,
     * adds one to give 2130837505, and the run keeps climbing this way down the list.
     */
    public static final int about_code_icon=0x7f020000;
    public static final int about_logo=0x7f020001;
    public static final int activity_icon=0x7f020002;
    public static final int activity_join=0x7f020003;
    public static final int activity_join_sel=0x7f020004;
    public static final int activity_no_start=0x7f020005;
    public static final int activity_over=0x7f020006;
    public static final int activity_person=0x7f020007;
    public static final int activity_person_new=0x7f020008;
    public static final int activity_person_num_bg=0x7f020009;
    public static final int activity_person_sel=0x7f02000a;
    public static final int activity_start=0x7f02000b;
    public static final int activity_text_bg=0x7f02000c;
    public static final int activity_time=0x7f02000d;
    public static final int activity_time_bg=0x7f02000e;
    public static final int activity_type=0x7f02000f;
    public static final int activity_type_text_color_select=0x7f020010;
    /**
     * address_add at 0x7f020011 follows activity_type_text_color_select at 0x7f020010 with no gap.
     * The run steps straight from one name prefix into the next.
     */
    public static final int address_add=0x7f020011;
    public static final int address_area=0x7f020012;
    public static final int address_defatlt=0x7f020013;
    public static final int address_defatlt_sel=0x7f020014;
    public static final int address_is_defatlt=0x7f020015;
    public static final int address_modify=0x7f020016;
    public static final int agreement_return=0x7f020017;
    public static final int agreement_selected=0x7f020018;
    public static final int agreement_unselect=0x7f020019;
    public static final int alipay=0x7f02001a;
    public static final int alipay_icon=0x7f02001b;
    public static final int alipay_web=0x7f02001c;
    public static final int apply_icon=0x7f02001d;
    public static final int areasearch_item_select=0x7f02001e;
    public static final int around_showlist_default=0x7f02001f;
    public static final int around_ticket=0x7f020020;
    public static final int around_ticket_sel=0x7f020021;
    public static final int aroundlist_location_icon=0x7f020022;
    public static final int array=0x7f020023;
    public static final int arrow_down=0x7f020024;
    public static final int arrow_up=0x7f020025;
    public static final int arrows=0x7f020026;
    public static final int arrows_right=0x7f020027;
    public static final int attention=0x7f020028;
    public static final int attention_no=0x7f020029;
    public static final int attention_text_color_select=0x7f02002a;
    public static final int attention_title_bg_left=0x7f02002b;
    public static final int attention_title_bg_left_sel=0x7f02002c;
    public static final int attention_title_bg_left_select=0x7f02002d;
    public static final int attention_title_bg_right=0x7f02002e;
    public static final int attention_title_bg_right_sel=0x7f02002f;
    public static final int attention_title_bg_right_select=0x7f020030;
    public static final int attentionshow_unlike_icon=0x7f020031;
    public static final int auction=0x7f020032;
    public static final int auction_city_bg=0x7f020033;
    public static final int auction_failed=0x7f020034;
    public static final int auction_go_pay=0x7f020035;
    public static final int auction_going=0x7f020036;
    public static final int auction_has_pay=0x7f020037;
    public static final int auction_head_icon=0x7f020038;
    public static final int auction_head_icon_sel=0x7f020039;
    public static final int auction_head_icon_unsel=0x7f02003a;
    public static final int auction_icon=0x7f02003b;
    public static final int auction_input_bg=0x7f02003c;
    public static final int auction_pay_overtime=0x7f02003d;
    public static final int auction_ren_num=0x7f02003e;
    public static final int auction_ticket_num=0x7f02003f;
    public static final int auctiondetail_location_icon=0x7f020040;
    public static final int auctiondetail_record_icon=0x7f020041;
    public static final int auctiondetail_record_icon_sel=0x7f020042;
	public static final int auctiondetail_rule_icon=0x7f020043;
    public static final int auctiondetail_rule_icon_sel=0x7f020044;
    public static final int auctiondetail_seat_icon=0x7f020045;
    public static final int auctiondetail_showdetail_icon=0x7f020046;
    public static final int auctiondetail_showdetail_icon_sel=0x7f020047;
    public static final int auctionlist_address=0x7f020048;
    public static final int auctionlist_bg=0x7f020049;
    public static final int auctionlist_bottom_bg=0x7f02004a;
    public static final int auctionlist_end=0x7f02004b;
    public static final int auctionlist_head_auctionicon_select=0x7f02004c;
    public static final int auctionlist_head_bottom_left=0x7f02004d;
    public static final int auctionlist_head_bottom_right=0x7f02004e;
    public static final int auctionlist_head_bottom_right_unsel=0x7f02004f;
    public static final int auctionlist_ing=0x7f020050;
    public static final int auctionlist_notstarted=0x7f020051;
    public static final int auctionlist_shadow=0x7f020052;
    public static final int auctionlist_time=0x7f020053;
    public static final int auctionseat_time=0x7f020054;
    public static final int auctionticket_list_head_address=0x7f020055;
    public static final int auctionticket_list_head_bg=0x7f020056;
    public static final int auctionticket_list_head_time=0x7f020057;
    public static final int audit_no_pass=0x7f020058;
    public static final int audit_pass=0x7f020059;
    public static final int audit_wait_pass=0x7f02005a;
    /**
     * back_icon, back_icon_change, back_icon_sel and back_icon_select take the four consecutive
     * values 0x7f02005b to 0x7f02005e. A string that is a prefix of another sorts first. That is
     * why the bare name comes before its suffixed forms and why _sel, being a prefix of _select,
     * takes the lower value.
     */
    public static final int back_icon=0x7f02005b;
    public static final int back_icon_change=0x7f02005c;
    public static final int back_icon_sel=0x7f02005d;
    public static final int back_icon_select=0x7f02005e;
    public static final int backtop_icon=0x7f02005f;
    public static final int bg_img=0x7f020060;
    public static final int bind_tel_icon=0x7f020061;
    /**
     * black_alpha_5 and black_bg sit between bind_tel_icon and btn by name, but not by value.
     * bind_tel_icon holds 0x7f020061 and btn continues directly at 0x7f020062, while these two
     * take 0x7f0203b4 and 0x7f0203b1 from the separate block.
     */
    public static final int black_alpha_5=0x7f0203b4;
    public static final int black_bg=0x7f0203b1;
    public static final int btn=0x7f020062;
    public static final int btn_add_pic=0x7f020063;
    public static final int btn_blue=0x7f020064;
    public static final int btn_blue_sel=0x7f020065;
    public static final int btn_blue_select=0x7f020066;
    public static final int btn_buy_bg=0x7f020067;
    public static final int btn_buy_bg_sel=0x7f020068;
    public static final int btn_cancel=0x7f020069;
    public static final int btn_comment_item=0x7f02006a;
    public static final int btn_comment_item_sel=0x7f02006b;
    public static final int btn_confirm=0x7f02006c;
    public static final int btn_dark_green=0x7f02006d;
    public static final int btn_dark_green_sel=0x7f02006e;
    public static final int btn_del=0x7f02006f;
    public static final int btn_fd7055=0x7f020070;
    public static final int btn_gray=0x7f020071;
    public static final int btn_gray_text_color_select=0x7f020072;
    public static final int btn_light_pink=0x7f020073;
    public static final int btn_order_contral_pink_select=0x7f020074;
    public static final int btn_order_contral_select=0x7f020075;
    public static final int btn_order_detail_gray=0x7f020076;
    public static final int btn_order_detail_light_gray=0x7f020077;
    public static final int btn_order_detail_pink=0x7f020078;
    public static final int btn_order_gray=0x7f020079;
    public static final int btn_pink=0x7f02007a;
    public static final int btn_pink_sel=0x7f02007b;
    public static final int btn_pink_select=0x7f02007c;
    public static final int btn_pink_text_color_select=0x7f02007d;
    public static final int btn_price_text_color_select=0x7f02007e;
    public static final int btn_publish_bg=0x7f02007f;
    public static final int btn_record_select=0x7f020080;
    public static final int btn_red=0x7f020081;
    public static final int btn_red_bg=0x7f020082;
    public static final int btn_rule_select=0x7f020083;
    public static final int btn_sava=0x7f020084;
    public static final int btn_showdetail_select=0x7f020085;
    public static final int btn_showlist_buy_select=0x7f020086;
    public static final int btn_showseats_select=0x7f020087;
    public static final int btn_style_alert_dialog_background=0x7f020088;
    public static final int btn_submit=0x7f020089;
    public static final int btn_submit_bg=0x7f02008a;
    public static final int btn_top_back=0x7f02008b;
    public static final int btn_write=0x7f02008c;
    public static final int btn_yellow_bg=0x7f02008d;
    /**
     * btnleft_bug follows btn_yellow_bg, at 0x7f02008e after 0x7f02008d. The underscore, character
     * code 0x5F, sorts before the letter l, code 0x6C, so every btn_ name comes before it.
     */
    public static final int btnleft_bug=0x7f02008e;
    public static final int bu_red_normal=0x7f02008f;
    public static final int bu_red_press=0x7f020090;
    public static final int burse_icon=0x7f020091;
    public static final int buy=0x7f020092;
    public static final int buy_ticket=0x7f020093;
    public static final int buy_ticket_bg=0x7f020094;
    public static final int buy_ticket_bg_left=0x7f020095;
    public static final int buy_ticket_bg_right=0x7f020096;
    public static final int buy_ticket_sel=0x7f020097;
    public static final int buyticket_icon=0x7f020098;
    public static final int buyticket_icon_sel=0x7f020099;
    public static final int buyticket_select=0x7f02009a;
    public static final int c_calendar_left1_button=0x7f02009b;
    public static final int category_tab_select_indicator=0x7f02009c;
    public static final int choose=0x7f02009d;
    public static final int choose_seat_down=0x7f02009e;
    public static final int choose_seat_icon=0x7f02009f;
    public static final int choose_seat_up=0x7f0200a0;
    public static final int choose_ticket=0x7f0200a1;
    public static final int clock=0x7f0200a2;
    public static final int cloud=0x7f0200a3;
    public static final int color_fd7055=0x7f0200a4;
    public static final int comment=0x7f0200a5;
    public static final int comment_bad_bg=0x7f0200a6;
    public static final int comment_bg1=0x7f0200a7;
    public static final int comment_bg2=0x7f0200a8;
    public static final int comment_good_bg=0x7f0200a9;
    public static final int comment_item_bg=0x7f0200aa;
    public static final int comment_middle_bg=0x7f0200ab;
    public static final int comment_orderdetail_select=0x7f0200ac;
    public static final int comment_selector=0x7f0200ad;
    public static final int comment_top_icon=0x7f0200ae;
    public static final int commenticon_icon=0x7f0200af;
    public static final int commentorder_checkbox_select=0x7f0200b0;
    public static final int commentorder_checked=0x7f0200b1;
    public static final int commentorder_content_bg=0x7f0200b2;
    public static final int commentorder_uncheck=0x7f0200b3;
    public static final int complaindetail_bg=0x7f0200b4;
    public static final int conrners_bg_layout=0x7f0200b5;
    public static final int countdown_icon=0x7f0200b6;
    public static final int create_order_bg_top=0x7f0200b7;
    public static final int custom_back=0x7f0200b8;
    public static final int custom_back_sel=0x7f0200b9;
    public static final int custom_back_select=0x7f0200ba;
    public static final int custom_confirm=0x7f0200bb;
    public static final int custom_confirm_sel=0x7f0200bc;
    public static final int custom_confirm_select=0x7f0200bd;
    public static final int custom_fail_bg_select=0x7f0200be;
    public static final int custom_load_fail_iv_icon=0x7f0200bf;
    public static final int custom_load_fail_iv_icon_sel=0x7f0200c0;    
    public static final int custom_tab_indicator_selected=0x7f0200c1;    
    public static final int custom_tab_indicator_selected_focused=0x7f0200c2;
    public static final int custom_tab_indicator_selected_pressed=0x7f0200c3;
    public static final int custom_tab_indicator_unselected=0x7f0200c4;
    public static final int custom_tab_indicator_unselected_focused=0x7f0200c5;
    public static final int custom_tab_indicator_unselected_pressed=0x7f0200c6;
    public static final int customdialog_bg=0x7f0200c7;
    public static final int damai_down_pic=0x7f0200c8;
    public static final int damai_select_pic=0x7f0200c9;
    /**
     * damai_star_bg holds a block value, 0x7f0203b0, even though its name falls between the damai_
     * pictures. damai_up_pic therefore continues the run at 0x7f0200ca, one step after
     * damai_select_pic at 0x7f0200c9.
     */
    public static final int damai_star_bg=0x7f0203b0;
    public static final int damai_up_pic=0x7f0200ca;
    public static final int dashed=0x7f0200cb;
    public static final int dashed_red=0x7f0200cc;
    /**
     * The numbered default_ names are ordered as strings, not as numbers: default_1, then
     * default_10 through default_19, then default_2. The 38 names default_1 to default_38 fill
     * 0x7f0200cd to 0x7f0200f2; 0xf2 minus 0xcd plus one gives 38.
     */
    public static final int default_1=0x7f0200cd;
    public static final int default_10=0x7f0200ce;
    public static final int default_11=0x7f0200cf;
    public static final int default_12=0x7f0200d0;
    public static final int default_13=0x7f0200d1;
    public static final int default_14=0x7f0200d2;
    public static final int default_15=0x7f0200d3;
    public static final int default_16=0x7f0200d4;
    public static final int default_17=0x7f0200d5;
    public static final int default_18=0x7f0200d6;
    public static final int default_19=0x7f0200d7;
    /**
     * default_2 holds 0x7f0200d8, eleven above default_1's 0x7f0200cd. The ten names default_10 to
     * default_19 sort between them, so default_2 is not one step after default_1.
     */
    public static final int default_2=0x7f0200d8;
    public static final int default_20=0x7f0200d9;
    public static final int default_21=0x7f0200da;
    public static final int default_22=0x7f0200db;
    public static final int default_23=0x7f0200dc;
    public static final int default_24=0x7f0200dd;
    public static final int default_25=0x7f0200de;
    public static final int default_26=0x7f0200df;
    public static final int default_27=0x7f0200e0;
    public static final int default_28=0x7f0200e1;
    public static final int default_29=0x7f0200e2;
    /**
     * default_3 likewise lands at 0x7f0200e3, after default_29 at 0x7f0200e2. From default_4 at
     * 0x7f0200ed to default_9 at 0x7f0200f2 the values are consecutive, because no two-digit name
     * starts with 4 through 9.
     */
    public static final int default_3=0x7f0200e3;
    public static final int default_30=0x7f0200e4;
    public static final int default_31=0x7f0200e5;
    public static final int default_32=0x7f0200e6;
    public static final int default_33=0x7f0200e7;
    public static final int default_34=0x7f0200e8;
    public static final int default_35=0x7f0200e9;
    public static final int default_36=0x7f0200ea;
    public static final int default_37=0x7f0200eb;
    public static final int default_38=0x7f0200ec;
    public static final int default_4=0x7f0200ed;
    public static final int default_5=0x7f0200ee;
    public static final int default_6=0x7f0200ef;
    public static final int default_7=0x7f0200f0;
    public static final int default_8=0x7f0200f1;
    public static final int default_9=0x7f0200f2;
    /**
     * default_big follows default_9 at the next value, 0x7f0200f3. The digit 9, code 0x39, sorts
     * before the letter b, code 0x62.
     */
    public static final int default_big=0x7f0200f3;
    public static final int default_guide_bg=0x7f0200f4;
    public static final int default_icon=0x7f0200f5;
    public static final int default_seller_icon=0x7f0200f6;
    public static final int default_small=0x7f0200f7;
    public static final int delete_ticket=0x7f0200f8;
    public static final int delete_ticket_no_select=0x7f0200f9;
    public static final int delivery_bg=0x7f0200fa;
    public static final int delivery_bg_no=0x7f0200fb;
    public static final int delivery_bg_sel=0x7f0200fc;
    public static final int delivery_type_select=0x7f0200fd;
    /**
     * devider_line holds block value 0x7f0203ad. The run passes straight from delivery_type_select
     * at 0x7f0200fd to dialog_bg at 0x7f0200fe without it.
     */
    public static final int devider_line=0x7f0203ad;
    public static final int dialog_bg=0x7f0200fe;
    public static final int dialog_bg_click=0x7f0200ff;
    public static final int dialog_bg_normal=0x7f020100;
    public static final int dialog_button_colorlist=0x7f020101; //字体颜色
    public static final int dialog_button_submit=0x7f020102;    //按钮样式
    /**
     * 分割线
     */
    public static final int dialog_cut_line=0x7f020103;
    /**
     * dialog_split_h and dialog_split_v take 0x7f020104 and 0x7f020105, directly after
     * dialog_cut_line. The Javadoc above dialog_cut_line therefore does not interrupt the value
     * sequence.
     */
    public static final int dialog_split_h=0x7f020104;
    public static final int dialog_split_v=0x7f020105;

    public static final int dilivery_more=0x7f020106;
    public static final int discover_all=0x7f020107;
    public static final int discover_all_sel=0x7f020108;
    public static final int discover_all_select=0x7f020109;
    public static final int discover_bg=0x7f02010a;
    public static final int discover_city=0x7f02010b;
    public static final int discover_city_sel=0x7f02010c;
    public static final int discover_city_select=0x7f02010d;
    public static final int discover_concert=0x7f02010e;
    public static final int discover_concert_sel=0x7f02010f;
    public static final int discover_concert_select=0x7f020110;
    public static final int discover_default=0x7f020111;
    public static final int discover_down_icon=0x7f020112;
    public static final int discover_drama=0x7f020113;
    public static final int discover_drama_sel=0x7f020114;
    public static final int discover_drama_select=0x7f020115;
    public static final int discover_item_price=0x7f020116;
    public static final int discover_item_select=0x7f020117;
    public static final int discover_item_sign_1=0x7f020118;
    public static final int discover_item_sign_2=0x7f020119;
    public static final int discover_item_ticket=0x7f02011a;
    public static final int discover_music=0x7f02011b;
    public static final int discover_music_sel=0x7f02011c;
    public static final int discover_music_select=0x7f02011d;
    public static final int discover_opera=0x7f02011e;
    public static final int discover_opera_sel=0x7f02011f;
    public static final int discover_opera_select=0x7f020120;
    public static final int discover_search_bg=0x7f020121;
    public static final int discover_search_text_bg=0x7f020122;
    public static final int discover_songdance=0x7f020123;
    public static final int discover_songdance_sel=0x7f020124;
    public static final int discover_songdance_select=0x7f020125;
    public static final int discover_talk=0x7f020126;
    public static final int discover_talk_sel=0x7f020127;
    public static final int discover_talk_select=0x7f020128;
    public static final int discover_ticket=0x7f020129;
    public static final int discover_ticket_sel=0x7f02012a;
    public static final int discover_title_bg_icon_down=0x7f02012b;
    public static final int discover_title_bg_icon_up=0x7f02012c;
    public static final int discover_type_bg=0x7f02012d;
    public static final int discover_up_icon=0x7f02012e;
    public static final int divider=0x7f02012f;
    public static final int dot_icon=0x7f020130;
    public static final int dotted_line=0x7f020131;
    public static final int dummy_line=0x7f020132;
    public static final int empty_icon_turn_ticket_record=0x7f020133;
    public static final int evaluate_checkbox_select=0x7f020134;
    public static final int evaluate_checkbox_sub_select=0x7f020135;
    public static final int evaluate_checked=0x7f020136;
    public static final int evaluate_none_checked_bg=0x7f020137;
    public static final int evaluate_select_checked_bg=0x7f020138;
    public static final int evaluate_uncheck=0x7f020139;
    public static final int event=0x7f02013a;
    public static final int fifth_1=0x7f02013b;
    public static final int filter_spider_line=0x7f02013c;
    public static final int find_filter_bg=0x7f02013d;
    public static final int find_pop_bg=0x7f02013e;
    public static final int first_1=0x7f02013f;
    public static final int folio=0x7f020140;
    public static final int four=0x7f020141;
    public static final int fourth_1=0x7f020142;
    public static final int fragment_activity_detail_share=0x7f020143;
    public static final int get_code_bg=0x7f020144;//normal
    /**
     * gray_dbdbdb holds block value 0x7f0203b5. Its neighbours by name, get_code_bg at 0x7f020144
     * and hammer_1 at 0x7f020145, stay consecutive.
     */
    public static final int gray_dbdbdb=0x7f0203b5;
    public static final int hammer_1=0x7f020145;
    public static final int hammer_2=0x7f020146;
    public static final int hammer_stop_1=0x7f020147;
    public static final int hammer_stop_2=0x7f020148;
    public static final int hammer_stop_3=0x7f020149;
    public static final int hammer_stop_4=0x7f02014a;
    public static final int header_activity_icon=0x7f02014b;
    public static final int header_auction_icon=0x7f02014c;
    public static final int header_left_bg=0x7f02014d;
    public static final int header_robticket_icon=0x7f02014e;
    public static final int header_shaketicket_icon=0x7f02014f;
    public static final int header_transfer_ticket=0x7f020150;
    public static final int homefrg_dot_icon_focused=0x7f020151;
    /**
     * homefrgdot_icon_normal at 0x7f020152 comes after homefrg_dot_icon_focused at 0x7f020151. The
     * underscore sorts before the letter d at the point where the two names first differ.
     */
    public static final int homefrgdot_icon_normal=0x7f020152;
    public static final int homelist_address=0x7f020153;
    public static final int homelist_time=0x7f020154;
    public static final int hot=0x7f020155;
    public static final int hot_icon=0x7f020156;
    public static final int ib_turnticketedit_radio_select=0x7f020157;
    public static final int ib_turnticketedit_radio_select_two=0x7f020158;
    public static final int ic_dialog_alert=0x7f020159;
    public static final int ic_launcher=0x7f02015a;
    public static final int icon_addpic=0x7f02015b;
    public static final int icon_cancel_focused=0x7f02015c;
    public static final int icon_cancel_unfocused=0x7f02015d;
    public static final int icon_confirm_focused=0x7f02015e;
    public static final int icon_confirm_unfocused=0x7f02015f;
    public static final int icon_del_focused=0x7f020160;
    public static final int icon_del_unfocused=0x7f020161;
    public static final int icon_login=0x7f020162;
    public static final int image_selected=0x7f020163;
    public static final int imageviewbound_ticketlist=0x7f020164;
    public static final int imageviewboundshape=0x7f020165;
    public static final int img_address_sel=0x7f020166;
    public static final int img_around_ticket_select=0x7f020167;
    public static final int img_buy_ticket_select=0x7f020168;
    public static final int img_discover_ticket_select=0x7f020169;
    public static final int img_index_select=0x7f02016a;
    public static final int img_list_select=0x7f02016b;
    public static final int img_login_select=0x7f02016c;
    public static final int img_map_select=0x7f02016d;
    public static final int img_my_attention_select=0x7f02016e;
    public static final int img_my_comment_select=0x7f02016f;
    public static final int img_my_like_perform_select=0x7f020170;
    public static final int img_my_order_select=0x7f020171;
    public static final int img_my_ticket_select=0x7f020172;
    public static final int img_refresh_select=0x7f020173;
    public static final int img_scan_ticket_select=0x7f020174;
    public static final int img_scancode_select=0x7f020175;
    public static final int img_session_select=0x7f020176;
    public static final int img_session_text_color=0x7f020177;
    public static final int img_share_select=0x7f020178;
    public static final int img_system_msg_select=0x7f020179;
    public static final int img_type=0x7f02017a;
    public static final int img_type_sel=0x7f02017b;
    public static final int img_type_select=0x7f02017c;
    public static final int immedate_buy=0x7f02017d;
    public static final int index_activity_more=0x7f02017e;
    public static final int index_arrows=0x7f02017f;
    public static final int index_auction_icon=0x7f020180;
    public static final int index_auctiontime_bg=0x7f020181;
    public static final int index_close=0x7f020182;
    public static final int index_fragment_more=0x7f020183;
    public static final int index_icon=0x7f020184;
    public static final int index_icon_sel=0x7f020185;
    public static final int index_jump=0x7f020186;
    public static final int index_logo=0x7f020187;
    public static final int index_more=0x7f020188;
    public static final int index_new_head_framebg=0x7f020189;
    public static final int index_ratingbar_drawable=0x7f02018a;
    public static final int index_ratingbar_select=0x7f02018b;
    public static final int index_ratingbar_two_unselect=0x7f02018c;
    public static final int index_ratingbar_unselect=0x7f02018d;
    public static final int index_search=0x7f02018e;
    public static final int index_search_bg=0x7f02018f;
    public static final int index_search_btn=0x7f020190;
    public static final int index_search_icon=0x7f020191;
    public static final int index_seller_bg_blue=0x7f020192;
    public static final int index_seller_bg_green=0x7f020193;
    public static final int index_seller_bg_yellow=0x7f020194;
    public static final int index_textcolor_select=0x7f020195;
    public static final int introduce_01=0x7f020196;
    public static final int introduce_02=0x7f020197;
    public static final int introduce_03=0x7f020198;
    public static final int introduce_04=0x7f020199;
    public static final int introduce_jump=0x7f02019a;
    public static final int isattention_icon=0x7f02019b;
    public static final int isattention_sel_icon=0x7f02019c;
    public static final int isattention_seller_detail=0x7f02019d;
    public static final int isattention_seller_detail_sel=0x7f02019e;
    public static final int item_bg_select=0x7f02019f;
    public static final int item_checked=0x7f0201a0;
    public static final int item_uncheck=0x7f0201a1;
    public static final int leave_message=0x7f0201a2;
    public static final int line=0x7f0201a3;
    /**
     * list_bg_color holds 0x7f0203b8, the highest value here, which is 2130838456 in decimal. This
     * is still below Integer.MAX_VALUE, 2147483647, so these hex literals never go negative. line
     * at 0x7f0201a3 and list_default at 0x7f0201a4 carry the run past it.
     */
    public static final int list_bg_color=0x7f0203b8;
    public static final int list_default=0x7f0201a4;
    public static final int list_icon=0x7f0201a5;
    public static final int list_icon_sel=0x7f0201a6;
    public static final int listmap_icon=0x7f0201a7;
    public static final int load_fail_button_back=0x7f0201a8;
    public static final int load_fail_button_back_click=0x7f0201a9;
    public static final int load_fail_button_selector=0x7f0201aa;
    public static final int load_fail_icon=0x7f0201ab;
    public static final int location=0x7f0201ac;
    public static final int location_icon=0x7f0201ad;
    public static final int location_marker=0x7f0201ae;
    public static final int lockseat=0x7f0201af;
    public static final int lockseat2=0x7f0201b0;
    public static final int login_bg=0x7f0201b1;
    public static final int login_close=0x7f0201b2;
    public static final int login_div=0x7f0201b3;
    public static final int login_key_icon=0x7f0201b4;
    public static final int login_qq=0x7f0201b5;
    public static final int login_setting=0x7f0201b6;
    public static final int login_sina=0x7f0201b7;
    public static final int login_user_header=0x7f0201b8;
    public static final int login_user_icon=0x7f0201b9;
    public static final int login_wx=0x7f0201ba;
    public static final int logo_login=0x7f0201bb;
    public static final int look_seat_icon=0x7f0201bc;
    public static final int look_seat_icon_two=0x7f0201bd;
    public static final int lookseat_icon=0x7f0201be;
    public static final int lookseat_icon_sel=0x7f0201bf;
    public static final int lookseat_icon_select=0x7f0201c0;
    public static final int m_menu_bg=0x7f0201c1;
    public static final int m_menu_bg_press=0x7f0201c2;
    public static final int main_jump_background=0x7f0201c3;
    public static final int maintitle_left_icon=0x7f0201c4;
    public static final int maintitle_right_icon=0x7f0201c5;
    public static final int map_icon=0x7f0201c6;
    public static final int map_icon_sel=0x7f0201c7;
    public static final int map_item_bg=0x7f0201c8;
    public static final int mapitem_icon=0x7f0201c9;
    public static final int maplist_dot=0x7f0201ca;
    public static final int maplist_icon=0x7f0201cb;
    public static final int member_bg=0x7f0201cc;
    public static final int message=0x7f0201cd;
    public static final int message_icon=0x7f0201ce;
    public static final int minus_icon=0x7f0201cf;
    public static final int minus_icon_sel=0x7f0201d0;
    public static final int minus_icon_select=0x7f0201d1;
    public static final int mm_trans=0x7f0201d2;
    public static final int money_record_line=0x7f0201d3;
    public static final int more_icon=0x7f0201d4;
    public static final int my_activity_icon=0x7f0201d5;
    public static final int my_address=0x7f0201d6;
    public static final int my_attention=0x7f0201d7;
    public static final int my_attention_sel=0x7f0201d8;
    public static final int my_comment=0x7f0201d9;
    public static final int my_comment_sel=0x7f0201da;
    public static final int my_info_tel=0x7f0201db;
    public static final int my_like_perform=0x7f0201dc;
    public static final int my_like_perform_sel=0x7f0201dd;
    public static final int my_login=0x7f0201de;
    public static final int my_money=0x7f0201df;
    public static final int my_money_sel=0x7f0201e0;
    public static final int my_more=0x7f0201e1;
    public static final int my_order=0x7f0201e2;
    public static final int my_order_sel=0x7f0201e3;
    public static final int my_order_transfer=0x7f0201e4;
    public static final int my_setting=0x7f0201e5;
    public static final int my_ticket=0x7f0201e6;
    public static final int my_ticket_sel=0x7f0201e7;
    public static final int myauction_time_icon=0x7f0201e8;
    public static final int myauction_time_icon_15=0x7f0201e9;
    public static final int new_icon=0x7f0201ea;
    /**
     * 新版发现 item 底部个背景
     */
    public static final int newdiscover_item_location_bg=0x7f0201eb;
    public static final int newdiscover_item_money_bg=0x7f0201ec;
    public static final int newdiscover_item_time_bg=0x7f0201ed;
    /**
     * listview 背景颜色
     */
    public static final int newitem_list_bg_bottom=0x7f0201ee;
    public static final int newitem_list_bg_top=0x7f0201ef;
    public static final int nice_ticket_icon=0x7f0201f0;
    public static final int nice_ticket_icon_15=0x7f0201f1;
    public static final int no_one=0x7f0201f2;
    public static final int nologin_bg=0x7f0201f3;
    public static final int noseat=0x7f0201f4;
    public static final int noseat2=0x7f0201f5;
    public static final int not_read=0x7f0201f6;
    public static final int note_base_olor=0x7f0201f7;
    public static final int once_pay_bg=0x7f0201f8;
    public static final int one=0x7f0201f9;
    public static final int order=0x7f0201fa;
    public static final int order_complain=0x7f0201fb;
    public static final int order_detail_address=0x7f0201fc;
    public static final int order_detail_input=0x7f0201fd;
    public static final int order_detail_line=0x7f0201fe;
    public static final int order_detail_send=0x7f0201ff;
    public static final int order_detail_time=0x7f020200;
    public static final int order_line=0x7f020201;
    public static final int order_no_pay_bg=0x7f020202;
    public static final int order_status_already_bg=0x7f020203;
    public static final int order_status_cancel_bg=0x7f020204;
    public static final int order_status_none_bg=0x7f020205;
    public static final int orderfailure_icon=0x7f020206;
    public static final int orderfailure_seat_icon=0x7f020207;
    public static final int p1=0x7f020208;
    public static final int p2=0x7f020209;
    public static final int p3=0x7f02020a;
    public static final int p4=0x7f02020b;
    public static final int pay_error_bg=0x7f02020c;
    public static final int pay_finish=0x7f02020d;
    public static final int pay_finish_bg_bottom=0x7f02020e;
    public static final int pay_finish_bg_top=0x7f02020f;
    public static final int pay_order_icon=0x7f020210;
    public static final int payment_top_bg=0x7f020211;
    public static final int phone=0x7f020212;
    /**
     * photo_select_normal and photo_select_press take 0x7f0203b2 and 0x7f0203b3 from the block.
     * phone at 0x7f020212 is followed in value by piao_right at 0x7f020213.
     */
    public static final int photo_select_normal=0x7f0203b2;
    public static final int photo_select_press=0x7f0203b3;
    public static final int piao_right=0x7f020213;
    public static final int plus_icon=0x7f020214;
    public static final int plus_icon_sel=0x7f020215;
    public static final int plus_icon_select=0x7f020216;
    public static final int pop_close_icon=0x7f020217;
    public static final int pop_list=0x7f020218;
    public static final int pop_map=0x7f020219;
    public static final int pop_menu=0x7f02021a;
    public static final int pop_menu_bg=0x7f02021b;
    public static final int pop_refresh=0x7f02021c;
    public static final int pop_refresh_icon=0x7f02021d;
    public static final int pop_refresh_icon_sel=0x7f02021e;
    public static final int pop_scan=0x7f02021f;
    public static final int popup_bg=0x7f020220;
    public static final int popupback_icon_select=0x7f020221;
    public static final int popupback_img=0x7f020222;
    public static final int popupback_img_sel=0x7f020223;
    public static final int price_off=0x7f020224;
    public static final int pricebg=0x7f020225;
    public static final int privilege=0x7f020226;
    public static final int publish_content_bg=0x7f020227;
    public static final int publish_line=0x7f020228;
    public static final int pull_down=0x7f020229;
    public static final int pull_up=0x7f02022a;
    public static final int pulltorefresh_down_arrow=0x7f02022b;
    public static final int pulltorefresh_up_arrow=0x7f02022c;
    public static final int push_dot=0x7f02022d;
    public static final int ratingbar_drawable=0x7f02022e;
    public static final int ratingbar_select=0x7f02022f;
    public static final int ratingbar_two_unselect=0x7f020230;
    public static final int ratingbar_unselect=0x7f020231;
    public static final int recharge=0x7f020232;
    public static final int record_item_bg=0x7f020233;
    public static final int recordicon_icon=0x7f020234;
    public static final int refresh=0x7f020235;
    /**
     * refresh_icon, refresh_icon_change, refresh_icon_sel and refresh_icon_select run from
     * 0x7f020237 to 0x7f02023a. The letter c sorts before s, which places _change ahead of the
     * selection suffixes.
     */
    public static final int refresh_button=0x7f020236;
    public static final int refresh_icon=0x7f020237;
    public static final int refresh_icon_change=0x7f020238;
    public static final int refresh_icon_sel=0x7f020239;
    public static final int refresh_icon_select=0x7f02023a;
    public static final int refresh_push=0x7f02023b;
    public static final int regiest_header=0x7f02023c;
    public static final int regiest_header_sel=0x7f02023d;
    public static final int regiest_icon=0x7f02023e;
    public static final int regiest_icon_bg=0x7f02023f;
    public static final int regiest_icon_select=0x7f020240;
    public static final int registered_agreement_select=0x7f020241;
    public static final int relationbus_icon=0x7f020242;
    public static final int relationbus_icon_sel=0x7f020243;
    public static final int relationbuss_icon_select=0x7f020244;
    public static final int ren_icon=0x7f020245;
    public static final int report_title_bg=0x7f020246;
    public static final int safeguard=0x7f020247;
    public static final int scan=0x7f020248;
    public static final int scan_code=0x7f020249;
    public static final int scan_default=0x7f02024a;
    public static final int scan_icon=0x7f02024b;
    public static final int scan_icon_sel=0x7f02024c;
    public static final int scan_tickert=0x7f02024d;
    public static final int scan_tickert_sel=0x7f02024e;
    public static final int scan_ticket=0x7f02024f;
    public static final int scan_ticket_btn=0x7f020250;
    public static final int scan_ticket_btn2=0x7f020251;
    public static final int scan_ticket_fail=0x7f020252;
    public static final int scan_ticket_success=0x7f020253;
    public static final int scancode_textcolor_select=0x7f020254;
    public static final int seat_activity_ensure_new=0x7f020255;
    public static final int seat_activity_ensure_new_normal=0x7f020256;
    public static final int seat_activity_ensure_new_pressed=0x7f020257;
    public static final int seat_activity_ensure_new_selector=0x7f020258;
    public static final int seat_close=0x7f020259;
    public static final int seat_close_icon=0x7f02025a;
    public static final int seat_default=0x7f02025b;
    public static final int seat_default_failure=0x7f02025c;
    public static final int seat_del=0x7f02025d;
    public static final int seat_icon=0x7f02025e;
    public static final int seat_line=0x7f02025f;
    public static final int seat_list_backbg=0x7f020260;
    public static final int seat_more=0x7f020261;
    public static final int seat_number=0x7f020262;
    public static final int second_1=0x7f020263;
    public static final int secured_transaction_bg=0x7f020264;
    public static final int secured_transaction_icon=0x7f020265;
    public static final int see_ticket_icon=0x7f020266;
    public static final int select_seat=0x7f020267;
    public static final int selected=0x7f020268;
    public static final int selected_seat_on=0x7f020269;
    public static final int selectedseat=0x7f02026a;
    public static final int selectedseat2=0x7f02026b;
    public static final int selector_tabtext=0x7f02026c;
    public static final int sell_ticket=0x7f02026d;
    public static final int seller_date=0x7f02026e;
    public static final int seller_detail_bg=0x7f02026f;
    public static final int seller_detail_dot=0x7f020270;
    public static final int seller_detail_mobile=0x7f020271;
    public static final int seller_detail_more=0x7f020272;
    public static final int seller_detail_record=0x7f020273;
    public static final int seller_div=0x7f020274;
    public static final int seller_head_icon=0x7f020275;
    public static final int seller_head_img=0x7f020276;
    public static final int seller_info=0x7f020277;
    public static final int seller_info_icon=0x7f020278;
    public static final int seller_less=0x7f020279;
    public static final int seller_list_title_image=0x7f02027a;
    public static final int seller_map=0x7f02027b;
    public static final int seller_more=0x7f02027c;
    public static final int seller_record=0x7f02027d;
    public static final int seller_selling=0x7f02027e;
    public static final int seller_ticket_comment=0x7f02027f;
    public static final int seller_ticket_list_return=0x7f020280;
    public static final int seller_ticket_num=0x7f020281;
    public static final int seller_ticket_phone=0x7f020282;
    public static final int seller_ticket_sold=0x7f020283;
    public static final int sellerdetail_bg=0x7f020284;
    public static final int sellerdetail_bottom=0x7f020285;
    public static final int sellerdetail_bottom_bg_select=0x7f020286;
    public static final int sellerdetail_bottom_sel=0x7f020287;
    public static final int semicolon=0x7f020288;
    public static final int send_type_text_color_select=0x7f020289;
    public static final int session_select=0x7f02028a;
    public static final int session_to_choose=0x7f02028b;
    public static final int setting=0x7f02028c;
    public static final int shadow_line=0x7f02028d;
    public static final int shake_1=0x7f02028e;
    public static final int shake_2=0x7f02028f;
    public static final int shake_3=0x7f020290;
    public static final int shake_4=0x7f020291;
    public static final int shake_5=0x7f020292;
    public static final int shake_bg=0x7f020293;
    public static final int shake_ticket_bg=0x7f020294;
    public static final int shake_ticket_buy=0x7f020295;
    public static final int shake_umeng_socialize_close=0x7f020296;
    public static final int shake_umeng_socialize_close_button_style=0x7f020297;
    public static final int shake_umeng_socialize_close_pressed=0x7f020298;
    public static final int shake_umeng_socialize_edittext_corner=0x7f020299;
    public static final int shake_umeng_socialize_imgview_border=0x7f02029a;
    public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f02029b;
    public static final int shake_umeng_socialize_shake_layout_corner=0x7f02029c;
    public static final int shake_umeng_socialize_share_btn_style=0x7f02029d;

    /**
     * shape_chooseseat_white at 0x7f02029e lies between the shake_ names and share at 0x7f02029f.
     * The names first differ at their fourth letter, and k, p, r sort in that order.
     */
    public static final int shape_chooseseat_white=0x7f02029e;

    public static final int share=0x7f02029f;
    public static final int share_icon=0x7f0202a0;
    public static final int share_press=0x7f0202a1;
    public static final int share_ticket_turn=0x7f0202a2;
    public static final int share_ticket_turn_no_select=0x7f0202a3;
    public static final int shopping_icon=0x7f0202a4;
    public static final int shopping_icon_sel=0x7f0202a5;
    public static final int shopping_icon_select=0x7f0202a6;
    /**
     * 演出详情信息 安全提示
     */
    public static final int show_info_safe=0x7f0202a7;
    /**
     * is_show_like 选择状态
     */
    public static final int show_is_like_select=0x7f0202a8;
    /**
     * 收藏
     */
    public static final int show_like=0x7f0202a9;
    public static final int show_like_sel=0x7f0202aa;
    public static final int show_location=0x7f0202ab;
    public static final int show_seats=0x7f0202ac;
    public static final int show_seats_sel=0x7f0202ad;
    public static final int show_share=0x7f0202ae;
    public static final int show_share_sel=0x7f0202af;
    public static final int showinfo_share=0x7f0202b0;
    public static final int showinfo_top_in=0x7f0202b1;
    public static final int sixth_1=0x7f0202b2;
    public static final int sliding_choose_seat=0x7f0202b3;
    public static final int sliding_left_perform_time=0x7f0202b4;
    public static final int sliding_right_perfrom_time=0x7f0202b5;
    public static final int sort_spider_line=0x7f0202b6;
    public static final int sort_time=0x7f0202b7;
    public static final int sort_way=0x7f0202b8;
    public static final int splash_icon=0x7f0202b9;
    public static final int splash_txt=0x7f0202ba;
    public static final int ssdk_auth_title_back=0x7f0202bb;
    public static final int ssdk_back_arr=0x7f0202bc;
    public static final int ssdk_logo=0x7f0202bd;
    public static final int ssdk_title_div=0x7f0202be;
    public static final int stand_down_icon=0x7f0202bf;
    public static final int system_del=0x7f0202c0;
    public static final int system_info=0x7f0202c1;
    public static final int system_info_sel=0x7f0202c2;
    public static final int system_msg=0x7f0202c3;
    public static final int system_msg_mail=0x7f0202c4;
    public static final int tab_indicator=0x7f0202c5;
    public static final int tabpageindicator_text_bg=0x7f0202c6;
    public static final int tag_selected=0x7f0202c7;
    public static final int tag_selected2=0x7f0202c8;
    public static final int taopiao=0x7f0202c9;
    public static final int taopiao2=0x7f0202ca;
    public static final int taopiaochoose=0x7f0202cb;
    public static final int tel_icon=0x7f0202cc;
    public static final int telphone=0x7f0202cd;
    public static final int test=0x7f0202ce;
    public static final int test_discover_item_price=0x7f0202cf;
    public static final int text_selector=0x7f0202d0;
    /**
     * third_1 at 0x7f0202d1 comes just before three at 0x7f0202d2, because i sorts before r.
     * three_first to three_third then follow at consecutive values.
     */
    public static final int third_1=0x7f0202d1;
    public static final int three=0x7f0202d2;
    public static final int three_first=0x7f0202d3;
    public static final int three_fourth=0x7f0202d4;
    public static final int three_second=0x7f0202d5;
    public static final int three_third=0x7f0202d6;
    public static final int ticket_bg_bottom=0x7f0202d7;
    public static final int ticket_bg_middle=0x7f0202d8;
    public static final int ticket_bg_top=0x7f0202d9;
    public static final int ticket_des=0x7f0202da;
    public static final int ticket_num_add=0x7f0202db;
    public static final int ticket_num_add_sel=0x7f0202dc;
    public static final int ticket_num_add_select=0x7f0202dd;
    public static final int ticket_num_bg=0x7f0202de;
    public static final int ticket_num_del=0x7f0202df;
    public static final int ticket_num_del_sel=0x7f0202e0;
    public static final int ticket_num_del_select=0x7f0202e1;
    public static final int ticket_price_bg=0x7f0202e2;
    public static final int ticket_price_bg_sel=0x7f0202e3;
    public static final int ticket_price_bg_select=0x7f0202e4;
    public static final int ticket_seat=0x7f0202e5;
    public static final int ticket_seller=0x7f0202e6;
    public static final int ticket_seller_icon=0x7f0202e7;
    public static final int ticketlist_head_bg=0x7f0202e8;
    public static final int ticketlist_head_icon=0x7f0202e9;
    public static final int ticketlist_item_bg=0x7f0202ea;
    public static final int ticketlist_item_bg_sel=0x7f0202eb;
    public static final int ticketlist_item_select=0x7f0202ec;

    public static final int time_bg=0x7f0202ed;
    public static final int time_bg_sel=0x7f0202ee;
    public static final int time_item_bg_select=0x7f0202ef;
    public static final int time_item_text_color_select=0x7f0202f0;
    public static final int title=0x7f0202f1;
    public static final int title_background=0x7f0202f2;
    public static final int top_bg_default=0x7f0202f3;
    public static final int trans_bg=0x7f0202f4;
    public static final int transfer_tickcet_order_select=0x7f0202f5;
    public static final int transfer_ticket_bao=0x7f0202f6;
    public static final int transfer_ticket_big_default=0x7f0202f7;
    public static final int transfer_ticket_number=0x7f0202f8;
    public static final int transfer_ticket_order_background=0x7f0202f9;
    public static final int transfer_ticket_order_down=0x7f0202fa;
    public static final int transfer_ticket_order_up=0x7f0202fb;
    public static final int transfer_ticket_piao_left=0x7f0202fc;
    public static final int transfer_ticket_piao_right=0x7f0202fd;
    public static final int transfer_ticket_small_default=0x7f0202fe;
    public static final int transfer_ticket_status=0x7f0202ff;
    public static final int transfer_ticket_v=0x7f020300;
    public static final int translate_frame_bg=0x7f020301;
    /**
     * transparent holds block value 0x7f0203ae. translate_frame_bg at 0x7f020301 and
     * try_turn_ticket at 0x7f020302 remain one step apart.
     */
    public static final int transparent=0x7f0203ae;
    public static final int try_turn_ticket=0x7f020302;
    public static final int turn_point=0x7f020303;
    public static final int turn_ticket=0x7f020304;
    public static final int turn_ticket_down=0x7f020305;
    public static final int turn_ticket_edit_background=0x7f020306;
    /**
     * 转票新手引导图
     */
    public static final int turn_ticket_newbie_guide=0x7f020307;
    public static final int turn_ticket_time_color_select=0x7f020308;
    public static final int turn_ticket_up=0x7f020309;
    public static final int turnticket_select_icon=0x7f02030a;
    public static final int turnticket_unselect_icon=0x7f02030b;
    public static final int turnticketedit_bottom_bg=0x7f02030c;
    public static final int turnticketedit_title_bg=0x7f02030d;
    /**
     * two, two_first, two_fourth, two_second and two_third take 0x7f02030e to 0x7f020312. The
     * suffixes sort as words, so fourth precedes second and third.
     */
    public static final int two=0x7f02030e;
    public static final int two_first=0x7f02030f;
    public static final int two_fourth=0x7f020310;
    public static final int two_second=0x7f020311;
    public static final int two_third=0x7f020312;
    public static final int umeng_socialize_action_back=0x7f020313;
    public static final int umeng_socialize_action_back_normal=0x7f020314;
    public static final int umeng_socialize_action_back_selected=0x7f020315;
    public static final int umeng_socialize_action_like=0x7f020316;
    public static final int umeng_socialize_action_personal_icon=0x7f020317;
    public static final int umeng_socialize_action_personal_normal=0x7f020318;
    public static final int umeng_socialize_action_personal_selected=0x7f020319;
    public static final int umeng_socialize_action_share_icon=0x7f02031a;
    public static final int umeng_socialize_action_share_normal=0x7f02031b;
    public static final int umeng_socialize_action_share_selected=0x7f02031c;
    public static final int umeng_socialize_action_unlike=0x7f02031d;
    public static final int umeng_socialize_actionbar_bg=0x7f02031e;
    public static final int umeng_socialize_at_button=0x7f02031f;
    public static final int umeng_socialize_at_normal=0x7f020320;
    public static final int umeng_socialize_at_selected=0x7f020321;
    public static final int umeng_socialize_bind_bg=0x7f020322;
    public static final int umeng_socialize_button_blue=0x7f020323;
    public static final int umeng_socialize_button_grey=0x7f020324;
    public static final int umeng_socialize_button_grey_blue=0x7f020325;
    public static final int umeng_socialize_button_login=0x7f020326;
    public static final int umeng_socialize_button_login_normal=0x7f020327;
    public static final int umeng_socialize_button_login_pressed=0x7f020328;
    public static final int umeng_socialize_button_red=0x7f020329;
    public static final int umeng_socialize_button_red_blue=0x7f02032a;
    public static final int umeng_socialize_button_white=0x7f02032b;
    public static final int umeng_socialize_button_white_blue=0x7f02032c;
    public static final int umeng_socialize_checked=0x7f02032d;
    public static final int umeng_socialize_comment_bg=0x7f02032e;
    public static final int umeng_socialize_comment_icon=0x7f02032f;
    public static final int umeng_socialize_comment_item_bg_shape=0x7f020330;
    public static final int umeng_socialize_comment_normal=0x7f020331;
    public static final int umeng_socialize_comment_selected=0x7f020332;
    public static final int umeng_socialize_commnet_header_bg=0x7f020333;
    public static final int umeng_socialize_default_avatar=0x7f020334;
    public static final int umeng_socialize_divider_line=0x7f020335;
    public static final int umeng_socialize_douban_off=0x7f020336;
    public static final int umeng_socialize_douban_on=0x7f020337;
    public static final int umeng_socialize_evernote=0x7f020338;
    public static final int umeng_socialize_evernote_gray=0x7f020339;
    public static final int umeng_socialize_facebook=0x7f02033a;
    public static final int umeng_socialize_facebook_close=0x7f02033b;
    public static final int umeng_socialize_facebook_off=0x7f02033c;
    public static final int umeng_socialize_fetch_image=0x7f02033d;
    public static final int umeng_socialize_fetch_location_disabled=0x7f02033e;
    public static final int umeng_socialize_follow_check=0x7f02033f;
    public static final int umeng_socialize_follow_off=0x7f020340;
    public static final int umeng_socialize_follow_on=0x7f020341;
    public static final int umeng_socialize_gmail_off=0x7f020342;
    public static final int umeng_socialize_gmail_on=0x7f020343;
    public static final int umeng_socialize_google=0x7f020344;
    public static final int umeng_socialize_instagram_off=0x7f020345;
    public static final int umeng_socialize_instagram_on=0x7f020346;
    public static final int umeng_socialize_laiwang=0x7f020347;
    public static final int umeng_socialize_laiwang_dynamic=0x7f020348;
    public static final int umeng_socialize_laiwang_dynamic_gray=0x7f020349;
    public static final int umeng_socialize_laiwang_gray=0x7f02034a;
    public static final int umeng_socialize_light_bar_bg=0x7f02034b;
    public static final int umeng_socialize_light_bar_bg_pad=0x7f02034c;
    public static final int umeng_socialize_linkedin=0x7f02034d;
    public static final int umeng_socialize_linkedin_gray=0x7f02034e;
    public static final int umeng_socialize_location_grey=0x7f02034f;
    public static final int umeng_socialize_location_ic=0x7f020350;
    public static final int umeng_socialize_location_mark=0x7f020351;
    public static final int umeng_socialize_location_off=0x7f020352;
    public static final int umeng_socialize_location_on=0x7f020353;
    public static final int umeng_socialize_nav_bar_bg=0x7f020354;
    public static final int umeng_socialize_nav_bar_bg_pad=0x7f020355;
    public static final int umeng_socialize_oauth_check=0x7f020356;
    public static final int umeng_socialize_oauth_check_off=0x7f020357;
    public static final int umeng_socialize_oauth_check_on=0x7f020358;
    public static final int umeng_socialize_pinterest=0x7f020359;
    public static final int umeng_socialize_pinterest_gray=0x7f02035a;
    public static final int umeng_socialize_pocket=0x7f02035b;
    public static final int umeng_socialize_pocket_gray=0x7f02035c;
    public static final int umeng_socialize_pulltorefresh_arrow=0x7f02035d;
    public static final int umeng_socialize_pv=0x7f02035e;
    public static final int umeng_socialize_qq_off=0x7f02035f;
    public static final int umeng_socialize_qq_on=0x7f020360;
    public static final int umeng_socialize_qzone_off=0x7f020361;
    public static final int umeng_socialize_qzone_on=0x7f020362;
    public static final int umeng_socialize_refersh=0x7f020363;
    public static final int umeng_socialize_renren_off=0x7f020364;
    public static final int umeng_socialize_renren_on=0x7f020365;
    public static final int umeng_socialize_search_icon=0x7f020366;
    public static final int umeng_socialize_shape_solid_black=0x7f020367;
    public static final int umeng_socialize_shape_solid_grey=0x7f020368;
    public static final int umeng_socialize_share_music=0x7f020369;
    public static final int umeng_socialize_share_pic=0x7f02036a;
    public static final int umeng_socialize_share_to_button=0x7f02036b;
    public static final int umeng_socialize_share_transparent_corner=0x7f02036c;
    public static final int umeng_socialize_share_video=0x7f02036d;
    public static final int umeng_socialize_shareboard_item_background=0x7f02036e;
    public static final int umeng_socialize_sidebar_normal=0x7f02036f;
    public static final int umeng_socialize_sidebar_selected=0x7f020370;
    public static final int umeng_socialize_sidebar_selector=0x7f020371;
    public static final int umeng_socialize_sina_off=0x7f020372;
    public static final int umeng_socialize_sina_on=0x7f020373;
    public static final int umeng_socialize_sms_off=0x7f020374;
    public static final int umeng_socialize_sms_on=0x7f020375;
    public static final int umeng_socialize_switchimage_choose=0x7f020376;
    public static final int umeng_socialize_switchimage_unchoose=0x7f020377;
    public static final int umeng_socialize_title_back_bt=0x7f020378;
    public static final int umeng_socialize_title_back_bt_normal=0x7f020379;
    public static final int umeng_socialize_title_back_bt_selected=0x7f02037a;
    public static final int umeng_socialize_title_right_bt=0x7f02037b;
    public static final int umeng_socialize_title_right_bt_normal=0x7f02037c;
    public static final int umeng_socialize_title_right_bt_selected=0x7f02037d;
    public static final int umeng_socialize_title_tab_button_left=0x7f02037e;
    public static final int umeng_socialize_title_tab_button_right=0x7f02037f;
    public static final int umeng_socialize_title_tab_left_normal=0x7f020380;
    public static final int umeng_socialize_title_tab_left_pressed=0x7f020381;
    public static final int umeng_socialize_title_tab_right_normal=0x7f020382;
    public static final int umeng_socialize_title_tab_right_pressed=0x7f020383;
    public static final int umeng_socialize_twitter=0x7f020384;
    public static final int umeng_socialize_tx_off=0x7f020385;
    public static final int umeng_socialize_tx_on=0x7f020386;
    public static final int umeng_socialize_wechat=0x7f020387;
    public static final int umeng_socialize_wechat_gray=0x7f020388;
    public static final int umeng_socialize_window_shadow_pad=0x7f020389;
    public static final int umeng_socialize_wxcircle=0x7f02038a;
    public static final int umeng_socialize_wxcircle_gray=0x7f02038b;
    public static final int umeng_socialize_x_button=0x7f02038c;
    public static final int umeng_socialize_yixin=0x7f02038d;
    public static final int umeng_socialize_yixin_circle=0x7f02038e;
    public static final int umeng_socialize_yixin_circle_gray=0x7f02038f;
    public static final int umeng_socialize_yixin_gray=0x7f020390;
    public static final int umeng_socialize_ynote=0x7f020391;
    public static final int umeng_socialize_ynote_gray=0x7f020392;
    public static final int user_icon=0x7f020393;
    public static final int venue_selected=0x7f020394;
    public static final int view_line=0x7f020395;
    public static final int viewpage_bg=0x7f020396;
    public static final int viewpage_bg_sel=0x7f020397;
    public static final int vpi__tab_indicator=0x7f020398;
    public static final int vpi__tab_selected_focused_holo=0x7f020399;
    public static final int vpi__tab_selected_holo=0x7f02039a;
    public static final int vpi__tab_selected_pressed_holo=0x7f02039b;
    public static final int vpi__tab_unselected_focused_holo=0x7f02039c;
    public static final int vpi__tab_unselected_holo=0x7f02039d;
    public static final int vpi__tab_unselected_pressed_holo=0x7f02039e;
    /**
     * wall__cashhead_bg has a doubled underscore, which puts it before wall_compaire_spinner_bg:
     * at the sixth character, the underscore 0x5F sorts below c at 0x63. The values 0x7f02039f and
     * 0x7f0203a0 follow that order.
     */
    public static final int wall__cashhead_bg=0x7f02039f;
    public static final int wall_compaire_spinner_bg=0x7f0203a0;
    public static final int wallet=0x7f0203a1;
    public static final int wayselect_bg=0x7f0203a2;
    public static final int waytitle_bg=0x7f0203a3;
    public static final int weixin_icon=0x7f0203a4;
    public static final int weixinpay_icon=0x7f0203a5;
    public static final int wheel_bg=0x7f0203a6;
    public static final int wheel_val=0x7f0203a7;
    /**
     * 背景
     */
    public static final int window_bg=0x7f0203ab;
    /**
     * 淡红背景
     */
    public static final int window_light_red_bg=0x7f0203af;
    public static final int window_white_bg=0x7f0203ac;
    /**
     * withdraw_icon resumes the alphabetical run at 0x7f0203a8, one past wheel_val's 0x7f0203a7.
     * wutai and zx_code_line then end the run at 0x7f0203a9 and 0x7f0203aa.
     */
    public static final int withdraw_icon=0x7f0203a8;
    public static final int wutai=0x7f0203a9;
    public static final int zx_code_line=0x7f0203aa;
}
