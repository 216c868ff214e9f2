/*
 * Maps 253 layout names to fixed int resource ids, so code can name a layout by constant instead
 * of by string. Every value has the same shape: high byte 0x7f, then type byte 0x03, then a 16-bit
 * entry that counts up by one from 0x0000 to 0x00fc. The entries follow the sorted order of the
 * names. The class holds only compile-time constants, so it has no mutable state and needs no call
 * order. A value finds the intended layout only while it matches the entry with the same number in
 * the packaged resource table.
 */
package com.lorrarix;

/**
 * The class is final and holds only static constants, so callers read fields directly, such as
 * R$layout.index. Each field is a static final int set from a literal, so javac copies the number
 * into every calling class. A changed value therefore reaches a caller only after that caller is
 * recompiled.
 */
public final class R$layout {
    /**
     * The first entry shows how an id is built: 0x7f030000 splits into package byte 0x7f, type
     * byte 0x03 and entry 0x0000. With 0x7f as the high byte, every value stays below 0x80000000
     * and is a positive int. Android calls such as Activity.setContentView and
     * LayoutInflater.inflate take values of this form and resolve them against the packaged
     * resource table.
     */
    public static final int about=0x7f030000;
    public static final int acceptdialog=0x7f030001;
    /**
     * Names sort by raw character code, not by word. '_' (0x5F) comes before 'i' (0x69), so
     * act_pull_to_refresh_sample takes entry 0x0002 ahead of actionbar at 0x0003. The same rule
     * puts activity_title (0x0009) before activityenddialogview (0x000a).
     */
    public static final int act_pull_to_refresh_sample=0x7f030002;
    public static final int actionbar=0x7f030003;
    public static final int actionbar_item=0x7f030004;
    public static final int activity_capture=0x7f030005;
    public static final int activity_meidigame=0x7f030006;
    public static final int activity_meidivote=0x7f030007;
    public static final int activity_singlepane_empty=0x7f030008;
    public static final int activity_title=0x7f030009;
    public static final int activityenddialogview=0x7f03000a;
    public static final int activityendstyle=0x7f03000b;
    public static final int activityeventadapter=0x7f03000c;
    public static final int activityeventgroup=0x7f03000d;
    public static final int activityeventpollimage=0x7f03000e;
    public static final int activityeventvote=0x7f03000f;
    public static final int activityeventvoteadapter=0x7f030010;
    public static final int activitylist=0x7f030011;
    public static final int addialogtip=0x7f030012;
    public static final int adinteracte=0x7f030013;
    public static final int applylist_item=0x7f030014;
    public static final int atstar=0x7f030015;
    public static final int atstaritem=0x7f030016;
    /**
     * A name that is a prefix of another sorts first. baomin takes entry 0x0017 and
     * baomin_activity takes the next one, 0x0018, so the two never share a number even though one
     * name contains the other.
     */
    public static final int baomin=0x7f030017;
    public static final int baomin_activity=0x7f030018;
    public static final int base=0x7f030019;
    public static final int btvadinteracte=0x7f03001a;
    public static final int btvnewsstyle=0x7f03001b;
    public static final int caicaicai=0x7f03001c;
    public static final int commentitem=0x7f03001d;
    public static final int dialog_meidi_userguide=0x7f03001e;
    public static final int dialog_meidigame_login=0x7f03001f;
    public static final int dialog_meidigame_result=0x7f030020;
    public static final int dialog_postmsg=0x7f030021;
    public static final int dialoglistviewstyle=0x7f030022;
    public static final int dialogstyle=0x7f030023;
    public static final int fourpollgroup=0x7f030024;
    public static final int fragment_pager=0x7f030025;
    public static final int gamechoicedialog=0x7f030026;
    public static final int gameguide=0x7f030027;
    public static final int goldgame=0x7f030028;
    public static final int gooditemcheckin=0x7f030029;
    public static final int gooditemdetail=0x7f03002a;
    public static final int goodliststyle=0x7f03002b;
    public static final int groupitemlistview=0x7f03002c;
    public static final int helpinfo=0x7f03002d;
    public static final int herolist=0x7f03002e;
    public static final int heroliststyle=0x7f03002f;
    public static final int hisstatuslist=0x7f030030;
    public static final int hisuserinfo=0x7f030031;
    public static final int htmlrecomm=0x7f030032;
    /**
     * Worked example of the numbering: index is the 52nd name in sorted order, so its entry is 51,
     * which is 0x33, giving 0x7f030033. Any entry can be checked the same way by counting its
     * position from about, which is zero.
     */
    public static final int index=0x7f030033;
    public static final int infos_list=0x7f030034;
    public static final int inputaddress=0x7f030035;
    public static final int invitation=0x7f030036;
    /**
     * item at 0x0037 is followed by jifenranklist at 0x0038. Adjacent ids need only adjacent
     * positions in the sorted list, not a shared prefix.
     */
    public static final int item=0x7f030037;
    public static final int jifenranklist=0x7f030038;
    public static final int joindialog=0x7f030039;
    public static final int kaiguan=0x7f03003a;
    public static final int leftmenu=0x7f03003b;
    public static final int linkgame=0x7f03003c;
    /**
     * list, list_header and listdialogtitle take three consecutive entries: 0x003d, 0x003e and
     * 0x003f. The short name comes first, then '_' before 'd'. logon and its two longer names
     * below follow the same pattern.
     */
    public static final int list=0x7f03003d;
    public static final int list_header=0x7f03003e;
    public static final int listdialogtitle=0x7f03003f;
    public static final int loadshake=0x7f030040;
    public static final int logon=0x7f030041;
    public static final int logon_withoutlocallogon=0x7f030042;
    public static final int logonphone=0x7f030043;
    public static final int maintab=0x7f030044;
    public static final int memory_usage=0x7f030045;
    public static final int mijistyle=0x7f030046;
    public static final int mmmanswer=0x7f030047;
    public static final int msgbox_fragment_tabs=0x7f030048;
    public static final int msgbox_tabitem=0x7f030049;
    public static final int mybaowu=0x7f03004a;
    public static final int mygiftlist=0x7f03004b;
    public static final int mygooditemdetail=0x7f03004c;
    /**
     * mym sorts after mygooditemdetail because its third character 'm' follows 'g'. That puts it
     * at 0x004d, the last of the names starting with my.
     */
    public static final int mym=0x7f03004d;
    public static final int navigatebar=0x7f03004e;
    public static final int plain_question=0x7f03004f;
    public static final int plainquestionlistviewstyle=0x7f030050;
    public static final int poll_text_image=0x7f030051;
    public static final int postmsg=0x7f030052;
    public static final int preparetogame=0x7f030053;
    public static final int preslotmachine=0x7f030054;
    public static final int prizedetail=0x7f030055;
    public static final int puzzle=0x7f030056;
    public static final int question=0x7f030057;
    public static final int rank_style=0x7f030058;
    public static final int rankdetail=0x7f030059;
    public static final int rankdetail_item=0x7f03005a;
    public static final int ranklist=0x7f03005b;
    public static final int realtimeacthasanwsers=0x7f03005c;
    public static final int realtimeacttimeout=0x7f03005d;
    public static final int recommendadapter=0x7f03005e;
    public static final int register=0x7f03005f;
    public static final int repostitem=0x7f030060;
    public static final int rubbler=0x7f030061;
    public static final int screenshot=0x7f030062;
    public static final int screenshotitem=0x7f030063;
    public static final int selectdistrict=0x7f030064;
    public static final int sensorsetting=0x7f030065;
    public static final int serviceitem=0x7f030066;
    public static final int setting=0x7f030067;
    public static final int shadow=0x7f030068;
    public static final int showimage=0x7f030069;
    public static final int slidingcontent=0x7f03006a;
    public static final int slidingleft=0x7f03006b;
    public static final int slidingmenumain=0x7f03006c;
    public static final int slotmachine=0x7f03006d;
    public static final int startup=0x7f03006e;
    public static final int starweibo=0x7f03006f;
    public static final int starweiboitem=0x7f030070;
    public static final int tabitem=0x7f030071;
    public static final int textviewoflistview=0x7f030072;
    public static final int thirdbaoluoview=0x7f030073;
    public static final int thirdgodialog=0x7f030074;
    public static final int thirdgodialogresult=0x7f030075;
    public static final int thirdstart=0x7f030076;
    public static final int titlebar=0x7f030077;
    public static final int topic_pic_detail=0x7f030078;
    public static final int topicdetail=0x7f030079;
    public static final int topicdetail_content=0x7f03007a;
    public static final int topicitem=0x7f03007b;
    public static final int topictimeline=0x7f03007c;
    public static final int topictimeline_activity=0x7f03007d;
    public static final int tvepg=0x7f03007e;
    public static final int tvfeed=0x7f03007f;
    public static final int tvfeeditem=0x7f030080;
    public static final int tvshowitem=0x7f030081;
    public static final int tvshowweek=0x7f030082;
    public static final int tvweekshowitem=0x7f030083;
    /**
     * The umeng_ prefixed names run without a break from entry 0x0084 through 0x00ee, 107
     * consecutive ids. They share one sequence with the other layouts rather than having a range
     * of their own, so comparing ids numerically gives no grouping by prefix.
     */
    public static final int umeng_bak_at_list=0x7f030084;
    public static final int umeng_bak_at_list_item=0x7f030085;
    public static final int umeng_bak_platform_item_simple=0x7f030086;
    public static final int umeng_bak_platform_selector_dialog=0x7f030087;
    public static final int umeng_common_download_notification=0x7f030088;
    public static final int umeng_example_analytics=0x7f030089;
    public static final int umeng_example_analytics_fragment_stack=0x7f03008a;
    public static final int umeng_example_analytics_fragment_tabs=0x7f03008b;
    public static final int umeng_example_analytics_webview=0x7f03008c;
    public static final int umeng_example_common_splash_activity=0x7f03008d;
    public static final int umeng_example_fb_home=0x7f03008e;
    public static final int umeng_example_fb_main=0x7f03008f;
    public static final int umeng_example_home_dashboard_fragment=0x7f030090;
    public static final int umeng_example_socialize_actionbar_detail=0x7f030091;
    public static final int umeng_example_socialize_actionbar_hash=0x7f030092;
    public static final int umeng_example_socialize_actionbar_hash_item=0x7f030093;
    public static final int umeng_example_socialize_actionbar_viewpager=0x7f030094;
    public static final int umeng_example_socialize_actionbar_viewpager_singel=0x7f030095;
    public static final int umeng_example_socialize_analyticsmod_example=0x7f030096;
    public static final int umeng_example_socialize_commentmod_example=0x7f030097;
    public static final int umeng_example_socialize_customplatform_example=0x7f030098;
    public static final int umeng_example_socialize_home=0x7f030099;
    public static final int umeng_example_socialize_home_activity=0x7f03009a;
    public static final int umeng_example_socialize_othermod_example=0x7f03009b;
    public static final int umeng_example_socialize_sharemod_example=0x7f03009c;
    public static final int umeng_example_socialize_simple=0x7f03009d;
    public static final int umeng_example_socialize_welcome=0x7f03009e;
    public static final int umeng_example_tab_indicator=0x7f03009f;
    public static final int umeng_example_update_main=0x7f0300a0;
    public static final int umeng_example_xp_banner_activity=0x7f0300a1;
    public static final int umeng_example_xp_container_activity=0x7f0300a2;
    public static final int umeng_example_xp_container_and_icon=0x7f0300a3;
    public static final int umeng_example_xp_container_full=0x7f0300a4;
    public static final int umeng_example_xp_custom_promoter_wall=0x7f0300a5;
    public static final int umeng_example_xp_home=0x7f0300a6;
    public static final int umeng_example_xp_hyperlinktext_activity=0x7f0300a7;
    public static final int umeng_example_xp_scroll_view_activity=0x7f0300a8;
    public static final int umeng_example_xp_small_handler_activity=0x7f0300a9;
    public static final int umeng_example_xp_small_handler_list_activity=0x7f0300aa;
    public static final int umeng_example_xp_tab_activity=0x7f0300ab;
    public static final int umeng_example_xp_tabfragment=0x7f0300ac;
    public static final int umeng_fb_activity_contact=0x7f0300ad;
    public static final int umeng_fb_activity_conversation=0x7f0300ae;
    public static final int umeng_fb_list_header=0x7f0300af;
    public static final int umeng_fb_list_item=0x7f0300b0;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f0300b1;
    /**
     * umeng_socialize_ names come after the umeng_fb_ names and before the umeng_update_ and
     * umeng_xp_ ones, purely from character order after the shared prefix.
     */
    public static final int umeng_socialize_actionbar=0x7f0300b2;
    public static final int umeng_socialize_at_item=0x7f0300b3;
    public static final int umeng_socialize_at_overlay=0x7f0300b4;
    public static final int umeng_socialize_at_view=0x7f0300b5;
    public static final int umeng_socialize_base_alert_dialog=0x7f0300b6;
    public static final int umeng_socialize_base_alert_dialog_button=0x7f0300b7;
    public static final int umeng_socialize_bind_select_dialog=0x7f0300b8;
    public static final int umeng_socialize_comment_content=0x7f0300b9;
    public static final int umeng_socialize_comment_detail=0x7f0300ba;
    public static final int umeng_socialize_comment_detail_nomap=0x7f0300bb;
    public static final int umeng_socialize_comment_item=0x7f0300bc;
    public static final int umeng_socialize_comment_more=0x7f0300bd;
    public static final int umeng_socialize_comment_view=0x7f0300be;
    public static final int umeng_socialize_composer_header=0x7f0300bf;
    public static final int umeng_socialize_failed_load_page=0x7f0300c0;
    public static final int umeng_socialize_full_alert_dialog=0x7f0300c1;
    public static final int umeng_socialize_full_alert_dialog_item=0x7f0300c2;
    public static final int umeng_socialize_full_curtain=0x7f0300c3;
    public static final int umeng_socialize_oauth_dialog=0x7f0300c4;
    public static final int umeng_socialize_post_comment=0x7f0300c5;
    public static final int umeng_socialize_post_comment_platform=0x7f0300c6;
    public static final int umeng_socialize_post_share=0x7f0300c7;
    public static final int umeng_socialize_pull_to_refresh_header=0x7f0300c8;
    public static final int umeng_socialize_shareboard_item=0x7f0300c9;
    public static final int umeng_socialize_simple_spinner_item=0x7f0300ca;
    public static final int umeng_socialize_titile_bar=0x7f0300cb;
    public static final int umeng_socialize_titile_bar_comment=0x7f0300cc;
    public static final int umeng_socialize_ucenter=0x7f0300cd;
    public static final int umeng_socialize_ucenter_platform_item=0x7f0300ce;
    public static final int umeng_update_dialog=0x7f0300cf;
    public static final int umeng_ut_loadpic=0x7f0300d0;
    public static final int umeng_xp_banner=0x7f0300d1;
    public static final int umeng_xp_clould_dialog=0x7f0300d2;
    public static final int umeng_xp_component_back_bottom=0x7f0300d3;
    public static final int umeng_xp_component_back_top=0x7f0300d4;
    public static final int umeng_xp_component_flipper_content=0x7f0300d5;
    public static final int umeng_xp_component_focus_banner=0x7f0300d6;
    public static final int umeng_xp_component_foucused_app=0x7f0300d7;
    public static final int umeng_xp_container_banner=0x7f0300d8;
    public static final int umeng_xp_container_banner_more=0x7f0300d9;
    public static final int umeng_xp_download_dialog=0x7f0300da;
    public static final int umeng_xp_download_dialog_landscape=0x7f0300db;
    public static final int umeng_xp_fimageview_landscape=0x7f0300dc;
    public static final int umeng_xp_fimageview_portrait=0x7f0300dd;
    public static final int umeng_xp_floatdialog_content=0x7f0300de;
    public static final int umeng_xp_full_screen_focus=0x7f0300df;
    public static final int umeng_xp_full_screen_list=0x7f0300e0;
    public static final int umeng_xp_full_screen_list_layout=0x7f0300e1;
    public static final int umeng_xp_handler_gallery=0x7f0300e2;
    public static final int umeng_xp_handler_grid_item=0x7f0300e3;
    public static final int umeng_xp_handler_template=0x7f0300e4;
    public static final int umeng_xp_highlight_banner=0x7f0300e5;
    public static final int umeng_xp_highlight_banner_more=0x7f0300e6;
    public static final int umeng_xp_large_gallery=0x7f0300e7;
    public static final int umeng_xp_large_gallery_item=0x7f0300e8;
    public static final int umeng_xp_normal_banner=0x7f0300e9;
    public static final int umeng_xp_partners_banner=0x7f0300ea;
    public static final int umeng_xp_partners_banner_grid_item=0x7f0300eb;
    public static final int umeng_xp_recom_header=0x7f0300ec;
    public static final int umeng_xp_scroll_view_list=0x7f0300ed;
    public static final int umeng_xp_webview_landing_page=0x7f0300ee;
    /**
     * userinfo takes 0x00ef, directly after the last umeng_ entry at 0x00ee, because "us" sorts
     * after "um". There is no gap between the two runs.
     */
    public static final int userinfo=0x7f0300ef;
    public static final int verifyvip=0x7f0300f0;
    public static final int volume=0x7f0300f1;
    public static final int vzone_fragment_tabs=0x7f0300f2;
    public static final int vzone_guide=0x7f0300f3;
    public static final int weixindowndialog=0x7f0300f4;
    public static final int weixinitemdialog=0x7f0300f5;
    public static final int winneritem=0x7f0300f6;
    /**
     * xlistview_footer sorts ahead of xlistview_header because 'f' comes before 'h'. The footer
     * therefore holds the smaller id, 0x00f7, and the header holds 0x00f8.
     */
    public static final int xlistview_footer=0x7f0300f7;
    public static final int xlistview_header=0x7f0300f8;
    public static final int xunbaoguide=0x7f0300f9;
    public static final int xunbaomiji=0x7f0300fa;
    public static final int ylymall=0x7f0300fb;
    /**
     * This is the last layout entry: 0x00fc is 252, so the ids run from 0x7f030000 to 0x7f0300fc.
     * Ids in the other resource classes never equal these, even at the same entry index, because
     * the type byte differs. For example, entry zero is 0x7f030000 here, 0x7f050000 in R$raw and
     * 0x7f0b0000 in R$menu.
     */
    public static final int young_dialog=0x7f0300fc;

}
