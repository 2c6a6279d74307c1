/*
 * Gives each id name used by the app's views a fixed int, so Java code can refer to an id by name
 * rather than by raw number, for example when looking a view up with findViewById or testing a
 * clicked view's id in a switch. The class holds only public static final int constants, with no
 * methods and no mutable state, so nothing has to be initialized or called in any order. Each
 * value must agree with the id that the packaged resources carry for the same name; otherwise a
 * lookup returns another view or none.
 */
package com.solbedor.jiaolian.app;

/**
 * Declared final, so it cannot be subclassed; every member is static, so callers read them as
 * R$id.name without creating an instance.
 */
public final class R$id {
    /**
     * Every field here is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into each class that reads it, so a changed value here
     * reaches those classes only after they are recompiled too. Because they are constants, these
     * fields can also serve as case labels in a switch.
     */
    public static final int account_name = 2131099719;
    /**
     * action_settings holds 2131100164, the largest value in the class, and circle holds
     * 2131099648, the smallest. The 517 fields cover a range of exactly 517 numbers (2131100164 -
     * 2131099648 + 1), so if any two fields shared a value, some number in that range would have
     * no field.
     */
    public static final int action_settings = 2131100164;
    public static final int actionbarLayout = 2131100098;
    public static final int atDescTextView = 2131100110;
    public static final int atLayout = 2131100105;
    public static final int atTextView = 2131100109;
    public static final int avatar = 2131099792;
    public static final int backImageView = 2131100113;
    public static final int badge = 2131100152;
    public static final int bottom_line = 2131100011;
    public static final int boundary = 2131100042;
    /**
     * btn_20 through btn_300 take the consecutive values 2131099721 to 2131099724, just after
     * ed_money_value at 2131099720. The four values differ, so all four can appear as separate
     * case labels in one switch; javac rejects a switch whose case labels repeat a value.
     */
    public static final int btn_20 = 2131099721;
    public static final int btn_50 = 2131099722;
    public static final int btn_100 = 2131099723;
    public static final int btn_300 = 2131099724;
    /**
     * btn_cancle (2131100148) and btn_cancel_order (2131099958) are separate ids, and btn_ok
     * follows btn_cancle at 2131100149. Each name must be spelled exactly as declared, since a
     * lookup uses whichever value the written name resolves to.
     */
    public static final int btn_cancle = 2131100148;
    public static final int btn_comment_submit = 2131099956;
    public static final int btn_cancel_order = 2131099958;
    public static final int btn_course_take = 2131099846;
    public static final int btn_go = 2131100094;
    public static final int btn_guanzhu = 2131099797;
    public static final int btn_apply = 2131099678;
    public static final int btn_login = 2131099873;
    public static final int btn_minus = 2131099688;
    public static final int btn_ok = 2131100149;
    public static final int btn_order_submit = 2131099941;
    public static final int btn_pay = 2131099998;
    public static final int btn_pay_submit = 2131099700;
    public static final int btn_plus = 2131099690;
    public static final int btn_said = 2131100086;
    public static final int btn_type = 2131099796;
    public static final int btn_exit = 2131099984;
    public static final int btn_finish = 2131099857;
    public static final int btn_regist = 2131099968;
    /**
     * c_coachrating (2131100006), c_p_coachrating (2131099795) and coachrating (2131099962) share
     * part of their names but are three distinct ids, so code must use the exact field for the
     * view it means.
     */
    public static final int c_coachrating = 2131100006;
    public static final int c_p_coachrating = 2131099795;
    public static final int checkBox = 2131100154;
    public static final int checkedImageView = 2131100117;
    public static final int closeImageView = 2131100102;
    public static final int coachrating = 2131099962;
    public static final int course_right_arrows = 2131100008;
    public static final int cr_coach_score = 2131099773;
    public static final int crb_rating = 2131099834;
    public static final int cv_content = 2131099679;
    public static final int dampImg = 2131099727;
    public static final int divider = 2131100103;
    public static final int ed_money_value = 2131099720;
    public static final int firstPage = 2131100043;
    public static final int fl_content = 2131099884;
    public static final int fl_option = 2131099825;
    public static final int fl_bottom_btn = 2131099955;
    public static final int fl_guide = 2131099858;
    public static final int fl_splash = 2131099986;
    public static final int fl_avatar = 2131099728;
    public static final int fl_left = 2131100120;
    public static final int fl_right = 2131100122;
    public static final int fl_title_back = 2131100096;
    public static final int fl_icon = 2131099892;
    /**
     * The footer fields run from footer_progressbar at 2131100128, through footer_hint_text at
     * 2131100129, to footer_arrow at 2131100130. The header fields continue from header_content at
     * 2131100131 to header_arrow at 2131100136, with header_text_layout at 2131100132. Declaration
     * order in this class differs from value order; only the assigned number matters.
     */
    public static final int footer_arrow = 2131100130;
    public static final int footer_hint_text = 2131100129;
    public static final int footer_progressbar = 2131100128;
    public static final int header_arrow = 2131100136;
    public static final int header_content = 2131100131;
    public static final int header_hint_text = 2131100133;
    public static final int header_hint_time = 2131100134;
    public static final int header_progressbar = 2131100135;
    /**
     * iv1 to iv8 are not evenly spaced: iv1 is 2131100059, iv2 is 2131100064, iv3 is 2131100067
     * and iv4 is 2131100070. The id for one of them cannot be computed from another by adding a
     * fixed offset, so each must be read from its own field.
     */
    public static final int iv1 = 2131100059;
    public static final int gv_target = 2131099821;
    public static final int homeViewPager = 2131100048;
    public static final int homeViewf = 2131099907;
    public static final int iv2 = 2131100064;
    public static final int iv3 = 2131100067;
    public static final int iv4 = 2131100070;
    public static final int iv5 = 2131100072;
    public static final int iv6 = 2131100074;
    public static final int iv8 = 2131100076;
    public static final int iv_album = 2131100160;
    public static final int iv_ali = 2131099916;
    public static final int iv_arrow = 2131099695;
    public static final int iv_balace = 2131099920;
    public static final int iv_back = 2131099769;
    public static final int iv_background = 2131100023;
    /**
     * iv_cancel (2131100161) and iv_cancle (2131100138) are two different ids whose names differ
     * only in letter order. Using the wrong one finds a different view, or none if that id is not
     * in the layout being searched.
     */
    public static final int iv_cancel = 2131100161;
    public static final int iv_book_state = 2131100003;
    public static final int iv_camera = 2131100159;
    public static final int iv_cancle = 2131100138;
    public static final int iv_check = 2131099969;
    public static final int iv_coupon_off = 2131099694;
    public static final int iv_favorite = 2131099739;
    public static final int iv_collect = 2131099782;
    public static final int iv_comment = 2131099793;
    /**
     * iv_course0 to iv_course11 hold the consecutive values 2131099925 to 2131099936 in index
     * order, even though iv_course10 and iv_course11 are declared before iv_course3. For example,
     * iv_course10 is 2131099935, which equals iv_course0 + 10. Declaration order has no effect on
     * the value a field holds.
     */
    public static final int iv_course0 = 2131099925;
    public static final int iv_course1 = 2131099926;
    public static final int iv_course2 = 2131099927;
    public static final int iv_course10 = 2131099935;
    public static final int iv_course11 = 2131099936;
    public static final int iv_course3 = 2131099928;
    public static final int iv_course4 = 2131099929;
    public static final int iv_course5 = 2131099930;
    public static final int iv_course6 = 2131099931;
    public static final int iv_course7 = 2131099932;
    public static final int iv_course8 = 2131099933;
    public static final int iv_course9 = 2131099934;
    /**
     * iv_date0 to iv_date3 take 2131099921 to 2131099924, the four values directly before
     * iv_course0 at 2131099925.
     */
    public static final int iv_date0 = 2131099921;
    public static final int iv_date1 = 2131099922;
    public static final int iv_date2 = 2131099923;
    public static final int iv_date3 = 2131099924;
    public static final int iv_edit = 2131099893;
    public static final int iv_expire = 2131100014;
    public static final int iv_female = 2131099868;
    public static final int iv_gender = 2131100127;
    public static final int iv_icon = 2131099781;
    public static final int iv_male = 2131099867;
    public static final int iv_mine = 2131099882;
    public static final int iv_more_award = 2131099790;
    public static final int iv_more_content = 2131099824;
    public static final int iv_more_intro = 2131099789;
    /**
     * tv_course_remind sits among the iv_ fields, but its place in the class changes nothing,
     * because a static field is found by name, not by position.
     */
    public static final int tv_course_remind = 2131100065;
    public static final int iv_nextApplyIcon = 2131099832;
    public static final int iv_no_record = 2131099974;
    public static final int iv_option = 2131100013;
    public static final int iv_other = 2131100089;
    public static final int iv_qian = 2131099794;
    public static final int iv_redPoint = 2131100078;
    public static final int iv_ren = 2131099745;
    public static final int iv_retweet = 2131099676;
    public static final int iv_sex = 2131099732;
    public static final int iv_share = 2131099770;
    public static final int iv_sport = 2131100118;
    public static final int iv_star = 2131099674;
    public static final int iv_time = 2131100093;
    public static final int iv_title_back = 2131100097;
    public static final int iv_top = 2131099810;
    public static final int iv_top_bg = 2131099777;
    public static final int iv_top_pic = 2131099827;
    public static final int iv_user_icon = 2131100010;
    public static final int launch_product_query = 2131099659;
    /**
     * layout_home is 2131099878, and layout_coach, layout_course and layout_my follow at
     * 2131099879 to 2131099881, even though layout_coach is declared first. Code that compares a
     * view's id must test each field rather than rely on their order.
     */
    public static final int layout_coach = 2131099879;
    public static final int layout_course = 2131099880;
    public static final int layout_home = 2131099878;
    public static final int layout_my = 2131099881;
    public static final int line_horizontal = 2131100119;
    public static final int line_vertical = 2131100004;
    public static final int linearLayout1 = 2131100012;
    public static final int list_item_text = 2131100137;
    public static final int ll_address = 2131099757;
    public static final int ll_applied_user = 2131099829;
    public static final int ll_applyIcon = 2131099831;
    public static final int ll_area = 2131100046;
    public static final int ll_balance = 2131100156;
    public static final int ll_award = 2131099763;
    public static final int ll_ali = 2131100155;
    public static final int ll_birthdate = 2131099866;
    public static final int ll_collect = 2131099847;
    public static final int ll_book = 2131099761;
    public static final int ll_chongzhi = 2131100057;
    public static final int ll_classroom = 2131099887;
    public static final int ll_coach_mobile = 2131099994;
    public static final int ll_comment = 2131099741;
    public static final int ll_content = 2131099680;
    public static final int ll_course = 2131099826;
    public static final int ll_course_info = 2131099951;
    public static final int ll_date = 2131100044;
    public static final int ll_distance = 2131100039;
    public static final int ll_education = 2131099759;
    public static final int ll_end = 2131099870;
    public static final int ll_favorite = 2131099738;
    public static final int ll_filter = 2131100041;
    public static final int ll_filter_sort = 2131100038;
    public static final int ll_height = 2131099862;
    public static final int ll_helper = 2131099885;
    public static final int ll_hot_coach = 2131100050;
    public static final int ll_input = 2131099987;
    public static final int ll_intro = 2131099754;
    public static final int ll_label = 2131099820;
    public static final int ll_left = 2131100031;
    public static final int ll_level = 2131100040;
    public static final int ll_midle = 2131100035;
    public static final int ll_more = 2131099843;
    public static final int ll_name = 2131100088;
    public static final int ll_nickname = 2131099860;
    public static final int ll_num = 2131099687;
    public static final int ll_one = 2131099839;
    public static final int ll_option1 = 2131100153;
    public static final int ll_order_info = 2131099946;
    public static final int ll_pay_order = 2131099957;
    public static final int ll_pay_type = 2131099997;
    public static final int ll_pay_type_select = 2131099913;
    public static final int ll_phone = 2131099749;
    public static final int ll_rank = 2131099736;
    public static final int ll_rating_coach = 2131099960;
    public static final int ll_rating_course = 2131099964;
    public static final int ll_ren = 2131099743;
    public static final int ll_right = 2131100017;
    public static final int ll_said = 2131100053;
    public static final int ll_sex_age = 2131099731;
    public static final int ll_share = 2131099988;
    public static final int ll_sn = 2131099993;
    public static final int ll_sport_type = 2131099746;
    public static final int ll_start = 2131099859;
    public static final int ll_target = 2131099978;
    public static final int ll_teach_area = 2131099748;
    public static final int ll_top_item = 2131099942;
    public static final int ll_type = 2131100045;
    public static final int ll_use_coupon = 2131099692;
    public static final int ll_want = 2131100051;
    public static final int ll_weight = 2131099864;
    public static final int ll_xiangce = 2131099751;
    /**
     * loaded_nodata (2131099718), lv_nodata (2131099977), tv_nodata (2131099703) and iv_no_record
     * (2131099974) are four separate ids with similar meanings in their names, so each view must
     * be looked up by its own field.
     */
    public static final int loaded_nodata = 2131099718;
    public static final int loading = 2131100083;
    public static final int loading_view = 2131099702;
    public static final int lv_applied_user = 2131099673;
    public static final int lv_coach = 2131099804;
    public static final int lv_comment = 2131099766;
    public static final int lv_content = 2131099975;
    public static final int lv_course = 2131099768;
    public static final int lv_coupons = 2131099809;
    public static final int lv_hotCourse = 2131100047;
    public static final int lv_left = 2131100150;
    public static final int lv_midle = 2131100036;
    public static final int lv_nodata = 2131099977;
    public static final int lv_order = 2131099906;
    public static final int lv_right = 2131100037;
    /**
     * mListView (2131100002), listView (2131099872) and the lv_ fields are unrelated constants; a
     * shared word or prefix in a name does not group ids or tie their values together.
     */
    public static final int mListView = 2131100002;
    public static final int mainRelLayout = 2131100099;
    public static final int map = 2131099883;
    public static final int nameTextView = 2131100116;
    /**
     * normal (2131099650) and small (2131099651) fall in the lowest group of values, along with
     * circle (2131099648), round (2131099649) and mini (2131099652). These names carry no prefix
     * and share one namespace with every other id; Java forbids a second field with the same name
     * in this class.
     */
    public static final int normal = 2131099650;
    public static final int okImageView = 2131100114;
    public static final int pb_code = 2131099854;
    public static final int pb_loading = 2131100085;
    /**
     * rg_teach_type is 2131099938. The two fields declared after it are not in value order:
     * rb_by_student is 2131099940, while rb_by_coach is 2131099939.
     */
    public static final int rg_teach_type = 2131099938;
    public static final int rb_by_student = 2131099940;
    public static final int rb_by_coach = 2131099939;
    public static final int quit = 2131099660;
    public static final int restart_preview = 2131099661;
    public static final int rl_about_us = 2131099979;
    public static final int rl_apply_coach = 2131100073;
    public static final int rl_balance = 2131099917;
    public static final int rl_ali = 2131099914;
    public static final int rl_age = 2131099897;
    public static final int rl_area = 2131100032;
    public static final int rl_background = 2131100022;
    public static final int rl_call_service = 2131100075;
    public static final int rl_call_us = 2131099983;
    public static final int rl_coach = 2131099780;
    public static final int rl_coach_item = 2131099833;
    public static final int rl_coupons = 2131100071;
    public static final int rl_wallet = 2131100069;
    public static final int rl_resetPassword = 2131099982;
    public static final int rl_coupon = 2131099691;
    public static final int rl_loation = 2131099818;
    public static final int rl_follow = 2131100066;
    public static final int rl_mobile = 2131099697;
    public static final int rl_course = 2131100063;
    public static final int rl_feedback = 2131099980;
    public static final int rl_more_content = 2131099823;
    public static final int rl_collect = 2131100068;
    public static final int rl_msg = 2131100058;
    public static final int rl_nickname = 2131099894;
    public static final int rl_order = 2131100061;
    public static final int rl_recharge = 2131100000;
    public static final int rl_date = 2131100034;
    public static final int rl_share_app = 2131099981;
    public static final int rl_sex = 2131099895;
    public static final int rl_top = 2131099776;
    public static final int rl_sport = 2131099900;
    public static final int rl_weight = 2131099899;
    public static final int rl_height = 2131099898;
    public static final int rl_zhifubao = 2131099725;
    public static final int scrollView = 2131099752;
    public static final int search_book_contents_failed = 2131099663;
    public static final int search_book_contents_succeeded = 2131099664;
    public static final int small = 2131099651;
    public static final int smlv_msg = 2131099889;
    public static final int sv_content = 2131099726;
    /**
     * The tab_ ids form three runs. tab_course and tab_coach are at 2131099802 and 2131099803.
     * tab_unStart and tab_completed are at 2131099890 and 2131099891. tab_all, tab_unpay,
     * tab_uncomment and tab_paid are at 2131099902 to 2131099905, just before lv_order at
     * 2131099906.
     */
    public static final int tab_coach = 2131099803;
    public static final int tab_all = 2131099902;
    public static final int tab_completed = 2131099891;
    public static final int tab_course = 2131099802;
    public static final int tab_paid = 2131099905;
    public static final int tab_uncomment = 2131099904;
    public static final int tab_unpay = 2131099903;
    public static final int tab_unStart = 2131099890;
    public static final int textCounterTextView = 2131100106;
    public static final int textEditText = 2131100104;
    public static final int title = 2131100151;
    public static final int titleBar = 2131099670;
    public static final int titleEditText = 2131100101;
    public static final int titleLayout = 2131100100;
    public static final int toast_text = 2131100009;
    /**
     * none, triangle, underline, bottom and top hold 2131099665 to 2131099669 in that order, right
     * after search_book_contents_succeeded. Like normal and small they are bare words, so each
     * name must be unique across the whole class.
     */
    public static final int underline = 2131099667;
    public static final int viewPager = 2131099778;
    public static final int webView = 2131100001;
    public static final int wheelView = 2131100030;
    public static final int gv_category = 2131099717;
    public static final int gv_label = 2131099871;
    public static final int listView = 2131099872;
    public static final int et_key = 2131099966;
    public static final int tv_version = 2131099672;
    public static final int tv_origin_price = 2131100016;
    public static final int tv_course_num = 2131099954;
    public static final int tv_sex = 2131099896;
    public static final int tv_course_adapt_object = 2131099838;
    /**
     * rb_course_1 (2131100145) is declared before rb_course_0 (2131100144). Together with
     * rb_course_2 (2131100146) they sit right after rg_course at 2131100143, so their values
     * follow index order even though their declarations do not.
     */
    public static final int rb_course_1 = 2131100145;
    public static final int rb_course_0 = 2131100144;
    public static final int tv_area = 2131100033;
    public static final int et_mobile = 2131099999;
    public static final int tv_course_address = 2131099685;
    public static final int tv_course_time = 2131099686;
    public static final int tv_course_name = 2131099682;
    public static final int tv_course_duration = 2131099817;
    public static final int tv_agreement = 2131099970;
    public static final int tv_nickname = 2131099861;
    public static final int tv_course_date = 2131099911;
    public static final int tv_other = 2131100090;
    public static final int et_content = 2131099850;
    public static final int tv_course_price = 2131099683;
    public static final int tv_balance = 2131099919;
    public static final int album_image = 2131100077;
    public static final int auto_focus = 2131099653;
    public static final int bottom = 2131099668;
    public static final int btn_send = 2131099853;
    public static final int btn_submit = 2131099851;
    public static final int circle = 2131099648;
    /**
     * decode through encode_succeeded take 2131099654 to 2131099658. They form part of a
     * consecutive block that runs from auto_focus (2131099653) to search_book_contents_succeeded
     * (2131099664), which includes launch_product_query, quit, restart_preview and
     * return_scan_result. A comparison against any of them must use the field, because a literal
     * copied from here would not follow a change to the value.
     */
    public static final int decode = 2131099654;
    public static final int decode_failed = 2131099655;
    public static final int decode_succeeded = 2131099656;
    public static final int encode_failed = 2131099657;
    public static final int encode_succeeded = 2131099658;
    public static final int et_authcode = 2131099855;
    public static final int et_comment_content = 2131099965;
    public static final int et_coupon = 2131099807;
    /**
     * et_oldpwd, et_newpwd and et_renewpwd take the consecutive values 2131099971 to 2131099973,
     * even though they are declared in a different order.
     */
    public static final int et_newpwd = 2131099972;
    public static final int et_num = 2131099689;
    public static final int et_oldpwd = 2131099971;
    public static final int et_phone = 2131099852;
    public static final int et_pwd = 2131099856;
    public static final int et_renewpwd = 2131099973;
    public static final int fl_overlay = 2131099701;
    public static final int fl_title_search = 2131100125;
    /**
     * fragment_container is 2131099876 and text_line is 2131099877, the two values just below
     * layout_home at 2131099878.
     */
    public static final int fragment_container = 2131099876;
    /**
     * gridView (2131099753) and gridview (2131099712) differ only in the case of one letter. Java
     * names are case sensitive, so these are two fields with two different values, and the exact
     * case decides which view is found.
     */
    public static final int gridView = 2131099753;
    public static final int gridview = 2131099712;
    public static final int gv_sport = 2131100147;
    public static final int hScrollView = 2131100107;
    public static final int header_text_layout = 2131100132;
    public static final int ic_app_icon = 2131099671;
    public static final int image = 2131100082;
    public static final int imageRemoveBtn = 2131100112;
    public static final int imageView = 2131100111;
    public static final int imagesLinearLayout = 2131100108;
    public static final int indicator = 2131099805;
    public static final int iv_avatar = 2131099729;
    public static final int iv_coach_icon = 2131100081;
    public static final int iv_more_course = 2131100049;
    public static final int iv_setting = 2131100055;
    public static final int iv_title_option = 2131100124;
    public static final int list_comment = 2131099765;
    public static final int list_course = 2131099767;
    public static final int logoImageView = 2131100115;
    public static final int mini = 2131099652;
    public static final int none = 2131099665;
    public static final int pager = 2131099806;
    public static final int preview_view = 2131099715;
    public static final int rb_course_2 = 2131100146;
    /**
     * rb_gender_0 to rb_gender_2 hold 2131100140 to 2131100142, directly after rg_gender at
     * 2131100139. rg_course and rb_course_0 to rb_course_2 continue the same pattern from
     * 2131100143 to 2131100146.
     */
    public static final int rb_gender_0 = 2131100140;
    public static final int rb_gender_1 = 2131100141;
    public static final int rb_gender_2 = 2131100142;
    public static final int return_scan_result = 2131099662;
    public static final int rg_course = 2131100143;
    public static final int rg_gender = 2131100139;
    public static final int round = 2131099649;
    public static final int space_view = 2131099699;
    public static final int teach_divider = 2131100005;
    public static final int text_line = 2131099877;
    public static final int title_divider = 2131100126;
    public static final int top = 2131099669;
    public static final int triangle = 2131099666;
    public static final int tv_address = 2131099758;
    public static final int tv_age = 2131099733;
    public static final int tv_ali = 2131099915;
    public static final int tv_amount_tips = 2131099779;
    public static final int tv_apply = 2131099772;
    public static final int tv_applyCount = 2131099830;
    public static final int tv_apply_coach = 2131099874;
    public static final int tv_apply_count = 2131100015;
    public static final int tv_apply_user_count = 2131099814;
    public static final int tv_attention = 2131099783;
    public static final int tv_award = 2131099764;
    public static final int tv_book = 2131099762;
    public static final int tv_book_info = 2131099713;
    public static final int tv_book_time = 2131099996;
    public static final int tv_call_coach = 2131100091;
    public static final int tv_cancel = 2131100026;
    public static final int tv_class_address = 2131099845;
    public static final int tv_class_time = 2131099816;
    public static final int tv_classroom_count = 2131099888;
    public static final int tv_clear = 2131099976;
    public static final int tv_coach = 2131099961;
    public static final int tv_coach_moblie = 2131099995;
    public static final int tv_coach_name = 2131099681;
    public static final int tv_coach_rate = 2131099963;
    public static final int tv_coach_score = 2131099774;
    public static final int tv_coach_student_count = 2131099787;
    public static final int tv_collect = 2131099849;
    public static final int tv_collect_text = 2131099848;
    public static final int tv_comment = 2131099742;
    public static final int tv_comment_count = 2131099775;
    public static final int tv_comment_num = 2131099791;
    public static final int tv_content = 2131099822;
    public static final int tv_coupon_money = 2131099693;
    public static final int tv_course_content = 2131099837;
    public static final int tv_course_location = 2131099952;
    public static final int tv_course_mobile = 2131099953;
    public static final int tv_course_type = 2131099684;
    public static final int tv_couse_count = 2131099788;
    public static final int tv_date = 2131099959;
    public static final int tv_default = 2131100162;
    public static final int tv_desc = 2131099985;
    public static final int tv_detail_address = 2131099819;
    public static final int tv_dis = 2131100007;
    public static final int tv_distance = 2131099734;
    public static final int tv_distance_address = 2131100080;
    public static final int tv_duration = 2131099836;
    public static final int tv_education = 2131099760;
    public static final int tv_ensure_classed = 2131100092;
    public static final int tv_exchange = 2131099808;
    public static final int tv_expire = 2131099992;
    public static final int tv_favorite = 2131099740;
    public static final int tv_findPwd = 2131099875;
    public static final int tv_first = 2131100028;
    /**
     * The date and week fields alternate in value: tv_first_date is 2131099704, tv_first_week is
     * 2131099705 and tv_second_date is 2131099706, continuing to tv_fourth_week at 2131099711. So
     * tv_second_date equals tv_first_date + 2, yet code should still read each field by name
     * rather than compute it.
     */
    public static final int tv_first_date = 2131099704;
    public static final int tv_first_week = 2131099705;
    public static final int tv_fourth_date = 2131099710;
    public static final int tv_fourth_week = 2131099711;
    public static final int tv_group_time = 2131100019;
    public static final int tv_head_date = 2131099944;
    public static final int tv_head_price = 2131099945;
    public static final int tv_head_title = 2131099943;
    public static final int tv_height = 2131099863;
    public static final int tv_helper_count = 2131099886;
    public static final int tv_home = 2131100157;
    public static final int tv_home_address = 2131099841;
    public static final int tv_info = 2131100021;
    public static final int tv_intro = 2131099755;
    public static final int tv_keyword = 2131100084;
    public static final int tv_location = 2131099910;
    public static final int tv_message = 2131100025;
    public static final int tv_message_code = 2131099937;
    public static final int tv_mobile = 2131099698;
    public static final int tv_money = 2131099990;
    public static final int tv_more = 2131099756;
    public static final int tv_msg_count = 2131100060;
    public static final int tv_name = 2131099730;
    public static final int tv_next = 2131099869;
    public static final int tv_no_user = 2131099828;
    public static final int tv_nodata = 2131099703;
    public static final int tv_num = 2131099909;
    public static final int tv_ok = 2131099714;
    public static final int tv_order = 2131100158;
    public static final int tv_orderState = 2131100095;
    public static final int tv_order_created_time = 2131099948;
    public static final int tv_order_mobile = 2131099949;
    public static final int tv_order_no = 2131099908;
    public static final int tv_order_num = 2131099950;
    public static final int tv_order_remind = 2131100062;
    public static final int tv_pay_type = 2131099912;
    public static final int tv_people = 2131100024;
    public static final int tv_people_num = 2131099844;
    public static final int tv_phone = 2131099750;
    public static final int tv_present_price = 2131099813;
    public static final int tv_price = 2131099771;
    public static final int tv_qianming = 2131099735;
    public static final int tv_rank = 2131099737;
    public static final int tv_rating = 2131100163;
    public static final int tv_recharge = 2131099967;
    public static final int tv_remind_count = 2131100087;
    public static final int tv_ren = 2131099744;
    public static final int tv_retweet = 2131099677;
    public static final int tv_said = 2131100054;
    public static final int tv_second = 2131100029;
    public static final int tv_second_date = 2131099706;
    public static final int tv_second_week = 2131099707;
    public static final int tv_sn = 2131099947;
    public static final int tv_soprt_type = 2131099747;
    public static final int tv_sport = 2131099901;
    public static final int tv_sport_type = 2131099784;
    public static final int tv_sports_type = 2131099811;
    /**
     * tv_sprort_type (2131099835), tv_soprt_type (2131099747), tv_sport_type (2131099784) and
     * tv_sports_type (2131099811) are four separate ids with similar names. Each must be written
     * exactly as declared to reach the intended view.
     */
    public static final int tv_sprort_type = 2131099835;
    public static final int tv_star = 2131099675;
    public static final int tv_stu_count = 2131100079;
    public static final int tv_student_total = 2131100018;
    public static final int tv_symbol = 2131099989;
    public static final int tv_tag = 2131099798;
    public static final int tv_teach_area = 2131099842;
    public static final int tv_teach_out = 2131099786;
    public static final int tv_teach_site = 2131099785;
    public static final int tv_teach_type = 2131099840;
    public static final int tv_text = 2131099918;
    public static final int tv_third_date = 2131099708;
    public static final int tv_third_week = 2131099709;
    public static final int tv_time = 2131100020;
    public static final int tv_title = 2131099812;
    public static final int tv_title_city = 2131100121;
    public static final int tv_title_content = 2131100056;
    public static final int tv_title_ok = 2131100123;
    public static final int tv_total_money = 2131099696;
    public static final int tv_total_student = 2131099815;
    public static final int tv_type = 2131099991;
    public static final int tv_unit = 2131100027;
    public static final int tv_user_award = 2131099801;
    public static final int tv_user_edu = 2131099800;
    public static final int tv_user_profile = 2131099799;
    public static final int tv_want = 2131100052;
    public static final int tv_weight = 2131099865;
    /**
     * viewfinder_view is 2131099716, one past preview_view at 2131099715.
     */
    public static final int viewfinder_view = 2131099716;
}
