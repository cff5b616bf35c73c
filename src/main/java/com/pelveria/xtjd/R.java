package com.pelveria.xtjd;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static final int has_divider = 0x7f010224;
        public static final int has_footer = 0x7f010225;
        public static final int has_header = 0x7f010226;
        public static final int has_shadow = 0x7f010227;
        public static final int hdBarCanBeClick = 0x7f010228;
        public static final int hdBarCanBeToggle = 0x7f010229;
        public static final int hdBarHeight = 0x7f01022a;
        public static final int hdBarRadius = 0x7f01022b;
        public static final int hdBarTitleColor = 0x7f01022c;
        public static final int hdBarTitleMarginTop = 0x7f01022d;
        public static final int hdBarTitleSelectedColor = 0x7f01022e;
        public static final int hdBarTitleTxtSize = 0x7f01022f;
        public static final int hdBarWidth = 0x7f010230;
        public static final int hdEmptyColor = 0x7f010231;
        public static final int hdMaxValue = 0x7f010232;
        public static final int hdPinBackgroundColor = 0x7f010233;
        public static final int hdPinDrawable = 0x7f010234;
        public static final int hdPinMarginBottom = 0x7f010235;
        public static final int hdPinMarginEnd = 0x7f010236;
        public static final int hdPinMarginStart = 0x7f010237;
        public static final int hdPinMarginTop = 0x7f010238;
        public static final int hdPinPaddingBottom = 0x7f010239;
        public static final int hdPinPaddingEnd = 0x7f01023a;
        public static final int hdPinPaddingStart = 0x7f01023b;
        public static final int hdPinPaddingTop = 0x7f01023c;
        public static final int hdPinTextColor = 0x7f01023d;
        public static final int hdPinTxtSize = 0x7f01023e;
        public static final int hdProgressClickColor = 0x7f01023f;
        public static final int hdProgressColor = 0x7f010240;
        public static final int hdProgressDisableColor = 0x7f010241;
    }
    public static final class color {
        private color() {}
        public static final int add_background = 0x7f05001b;
        public static final int add_stroke = 0x7f05001c;
        public static final int avatar_background = 0x7f05001f;
        public static final int bar_deep_green = 0x7f050024;
        public static final int bar_green = 0x7f050025;
        public static final int bar_red = 0x7f050026;
        public static final int bar_title_color = 0x7f050027;
        public static final int bar_title_selected_color = 0x7f050028;
        public static final int bar_title_txt_selected_color = 0x7f050029;
        public static final int bar_yellow = 0x7f05002a;
        public static final int black = 0x7f05002b;
        public static final int btn_background = 0x7f050032;
        public static final int content_background = 0x7f050041;
        public static final int darkgray = 0x7f050042;
        public static final int divider = 0x7f05006e;
        public static final int empty = 0x7f05006f;
        public static final int grey = 0x7f050075;
        public static final int half_transparent = 0x7f050076;
        public static final int highlight_text = 0x7f050077;
        public static final int icon_background = 0x7f05007a;
        public static final int nick_blue = 0x7f05030a;
        public static final int pin_background = 0x7f05030e;
        public static final int pin_text = 0x7f05030f;
        public static final int progress = 0x7f050318;
        public static final int progress_click = 0x7f050319;
        public static final int progress_disable = 0x7f05031a;
        public static final int pull_to_refresh_bg_color = 0x7f05031b;
        public static final int pull_to_refresh_time_color = 0x7f05031c;
        public static final int pull_to_refresh_tips_color = 0x7f05031d;
        public static final int red = 0x7f05031e;
        public static final int secondary_text = 0x7f050321;
        public static final int timeline_home_bg_color = 0x7f05032d;
        public static final int transparent = 0x7f050330;
        public static final int white = 0x7f050334;
    }
    public static final class dimen {
        private dimen() {}
        public static final int fab_margin = 0x7f060095;
    }
    public static final class drawable {
        private drawable() {}
        public static final int arrow_right = 0x7f070078;
        public static final int bg_btn_send = 0x7f07007b;
        public static final int bg_edit_send = 0x7f07007c;
        public static final int bg_layout_send = 0x7f07007d;
        public static final int bg_toggle_button_off = 0x7f07007e;
        public static final int bg_toggle_button_on = 0x7f07007f;
        public static final int bg_tv_rece_content = 0x7f070080;
        public static final int bg_tv_send_content = 0x7f070081;
        public static final int bg_user_item = 0x7f070082;
        public static final int bluetooth_searching = 0x7f070083;
        public static final int bottom_corners = 0x7f070084;
        public static final int bottom_line = 0x7f070085;
        public static final int bottom_shadow_bg = 0x7f070086;
        public static final int btn_add = 0x7f070087;
        public static final int btn_back = 0x7f070088;
        public static final int btn_contact = 0x7f07008d;
        public static final int btn_del = 0x7f07008e;
        public static final int btn_dial = 0x7f07008f;
        public static final int btn_location = 0x7f070090;
        public static final int btn_message = 0x7f070091;
        public static final int btn_my_location = 0x7f070092;
        public static final int btn_satellite = 0x7f070097;
        public static final int btn_save = 0x7f070098;
        public static final int btn_setting = 0x7f070099;
        public static final int btn_sos = 0x7f07009a;
        public static final int check_circle = 0x7f07009d;
        public static final int ic_launcher_background = 0x7f0700b1;
        public static final int ic_launcher_foreground = 0x7f0700b2;
        public static final int ic_pin = 0x7f0700ba;
        public static final int img_group = 0x7f0700bc;
        public static final int img_search = 0x7f0700bd;
        public static final int img_user = 0x7f0700be;
        public static final int list_divider = 0x7f0700c0;
        public static final int list_divider_line = 0x7f0700c1;
        public static final int list_item_focus = 0x7f0700c2;
        public static final int list_item_normal = 0x7f0700c3;
        public static final int list_selector = 0x7f0700c4;
        public static final int list_shape = 0x7f0700c5;
        public static final int load_list_error_icon = 0x7f0700c6;
        public static final int logo_dev = 0x7f0700c7;
        public static final int msg_check = 0x7f0700dd;
        public static final int msg_fail = 0x7f0700de;
        public static final int pin_shape = 0x7f070112;
        public static final int progress_bar_shape = 0x7f070113;
        public static final int refresh_arrow = 0x7f070114;
        public static final int search = 0x7f070115;
        public static final int sos_contact_actived = 0x7f070116;
        public static final int spinner_background = 0x7f070117;
        public static final int timer = 0x7f070119;
        public static final int title_drawable = 0x7f07011a;
        public static final int toggle_button = 0x7f07011c;
        public static final int top_corners = 0x7f07011f;
        public static final int top_shadow_bg = 0x7f070120;
        public static final int user = 0x7f070121;
    }
    public static final class id {
        private id() {}
        public static final int action_active_sos = 0x7f080038;
        public static final int action_del_msg = 0x7f080042;
        public static final int add_contact = 0x7f08004e;
        public static final int add_from_contact = 0x7f08004f;
        public static final int avatar = 0x7f080062;
        public static final int avatar_card = 0x7f080063;
        public static final int avatar_group = 0x7f080064;
        public static final int blank = 0x7f08006a;
        public static final int bluetooth = 0x7f08006c;
        public static final int bluetoothListView = 0x7f08006d;
        public static final int btn_contact = 0x7f080073;
        public static final int btn_decrease = 0x7f080074;
        public static final int btn_increase = 0x7f080075;
        public static final int btn_layout = 0x7f080076;
        public static final int btn_location = 0x7f080077;
        public static final int btn_message = 0x7f080078;
        public static final int btn_my_location = 0x7f080079;
        public static final int btn_onBack = 0x7f08007a;
        public static final int btn_phone_dial = 0x7f08007b;
        public static final int btn_satellite = 0x7f08007c;
        public static final int btn_scroll = 0x7f08007d;
        public static final int btn_send = 0x7f08007e;
        public static final int btn_setting = 0x7f08007f;
        public static final int btn_sos = 0x7f080080;
        public static final int btn_topMenu = 0x7f080081;
        public static final int button_search = 0x7f080083;
        public static final int by_log = 0x7f080084;
        public static final int card1 = 0x7f080088;
        public static final int cardLocation = 0x7f080089;
        public static final int chart_progress_bar1 = 0x7f080093;
        public static final int chart_progress_bar2 = 0x7f080094;
        public static final int content = 0x7f0800a5;
        public static final int deleteButton = 0x7f0800b6;
        public static final int editButton = 0x7f0800d4;
        public static final int editText = 0x7f0800d5;
        public static final int edit_cardid = 0x7f0800d6;
        public static final int edit_contact_name = 0x7f0800d7;
        public static final int edit_group = 0x7f0800d8;
        public static final int edit_memo = 0x7f0800d9;
        public static final int edit_phone = 0x7f0800da;
        public static final int edit_text = 0x7f0800dc;
        public static final int empty_img = 0x7f0800e0;
        public static final int empty_layout = 0x7f0800e1;
        public static final int empty_text_notice = 0x7f0800e2;
        public static final int error_layout = 0x7f0800e7;
        public static final int et_number = 0x7f0800e9;
        public static final int fullNameView = 0x7f0800fd;
        public static final int groupTextView = 0x7f080104;
        public static final int group_spinner = 0x7f080106;
        public static final int home_fragment = 0x7f080110;
        public static final int imageview_refresh = 0x7f08011a;
        public static final int infoRowContainer = 0x7f080122;
        public static final int input_layout = 0x7f080123;
        public static final int input_search_query = 0x7f080124;
        public static final int lat = 0x7f08012f;
        public static final int list_bottom_shadow = 0x7f080138;
        public static final int list_top_shadow = 0x7f08013a;
        public static final int list_view_conversation = 0x7f08013b;
        public static final int listview = 0x7f08013c;
        public static final int ll1 = 0x7f08013d;
        public static final int ll2 = 0x7f08013e;
        public static final int ll_latlon = 0x7f08013f;
        public static final int ll_split_line = 0x7f080141;
        public static final int loading_img = 0x7f080142;
        public static final int loading_layout = 0x7f080143;
        public static final int logo_dev = 0x7f080145;
        public static final int lon = 0x7f080146;
        public static final int mac = 0x7f080149;
        public static final int main = 0x7f08014a;
        public static final int mainContent = 0x7f08014b;
        public static final int map = 0x7f08014c;
        public static final int menuLayout = 0x7f080166;
        public static final int msgTime = 0x7f080171;
        public static final int name = 0x7f08018a;
        public static final int nameView = 0x7f08018b;
        public static final int nickNameView = 0x7f080198;
        public static final int number_type_spinner = 0x7f0801a1;
        public static final int pb_refresh = 0x7f0801c0;
        public static final int pick_view = 0x7f0801c3;
        public static final int pull_to_refresh_layout = 0x7f0801cb;
        public static final int recyclerView = 0x7f0801cf;
        public static final int recycler_view = 0x7f0801d0;
        public static final int refreshLayout = 0x7f0801d1;
        public static final int reset_rd = 0x7f0801d3;
        public static final int right3 = 0x7f0801d6;
        public static final int rl_user1 = 0x7f0801da;
        public static final int root = 0x7f0801db;
        public static final int searchBarContainer = 0x7f0801e9;
        public static final int sectionTextView = 0x7f0801f4;
        public static final int send_button = 0x7f0801f8;
        public static final int send_state = 0x7f0801f9;
        public static final int sos_active = 0x7f08020a;
        public static final int spinner_card_type = 0x7f08020e;
        public static final int spinner_compatible_type = 0x7f08020f;
        public static final int spinner_msg_type = 0x7f080210;
        public static final int spinner_protocol_type = 0x7f080211;
        public static final int swipeLayout = 0x7f08022d;
        public static final int tbtn_open = 0x7f08023c;
        public static final int textView = 0x7f080244;
        public static final int timeline_list = 0x7f08024f;
        public static final int title = 0x7f080250;
        public static final int topBar = 0x7f080258;
        public static final int top_root = 0x7f08025a;
        public static final int tvSend = 0x7f080267;
        public static final int tv_app_version = 0x7f080268;
        public static final int tv_battery = 0x7f080269;
        public static final int tv_bluetooth_name = 0x7f08026a;
        public static final int tv_card_num = 0x7f08026b;
        public static final int tv_countdown = 0x7f08026c;
        public static final int tv_current_location = 0x7f08026d;
        public static final int tv_device_version = 0x7f08026e;
        public static final int tv_freq = 0x7f08026f;
        public static final int tv_group = 0x7f080270;
        public static final int tv_group_num = 0x7f080271;
        public static final int tv_lat_lon = 0x7f080272;
        public static final int tv_log = 0x7f080273;
        public static final int tv_message = 0x7f080274;
        public static final int tv_name = 0x7f080276;
        public static final int tv_phone = 0x7f080278;
        public static final int tv_pull_to_refresh = 0x7f080279;
        public static final int tv_pull_to_refresh_text = 0x7f08027a;
        public static final int tv_pull_to_refresh_time = 0x7f08027b;
        public static final int tv_right = 0x7f08027d;
        public static final int tv_sign_available = 0x7f08027e;
        public static final int tv_time = 0x7f08027f;
        public static final int tv_topSubTitle = 0x7f080280;
        public static final int tv_topTitle = 0x7f080281;
        public static final int txt_list_click = 0x7f080282;
        public static final int userImg = 0x7f080288;
        public static final int uuid = 0x7f080289;
        public static final int version_info = 0x7f08028a;
        public static final int view_holder = 0x7f08028d;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_bluetooth = 0x7f0b001c;
        public static final int activity_chat = 0x7f0b001d;
        public static final int activity_contact_edit = 0x7f0b001e;
        public static final int activity_contact_list = 0x7f0b001f;
        public static final int activity_contact_list_from_group = 0x7f0b0020;
        public static final int activity_conversation = 0x7f0b0021;
        public static final int activity_group_list = 0x7f0b0022;
        public static final int activity_log = 0x7f0b0023;
        public static final int activity_main = 0x7f0b0024;
        public static final int activity_map_send_location = 0x7f0b0025;
        public static final int activity_map_show = 0x7f0b0026;
        public static final int activity_pick_contact_list = 0x7f0b0027;
        public static final int activity_satellite_status = 0x7f0b0028;
        public static final int activity_setting = 0x7f0b0029;
        public static final int activity_sos_contact_edit = 0x7f0b002a;
        public static final int activity_sos_contact_list = 0x7f0b002b;
        public static final int adapter_log = 0x7f0b002c;
        public static final int contact_list_item = 0x7f0b002d;
        public static final int conversation_list_item = 0x7f0b002e;
        public static final int device_detail_item = 0x7f0b003f;
        public static final int device_list_item = 0x7f0b0040;
        public static final int dialog_edit_text = 0x7f0b0041;
        public static final int dialog_number_input = 0x7f0b0042;
        public static final int example_contact_item = 0x7f0b0043;
        public static final int fragment_bluetooth = 0x7f0b0044;
        public static final int fragment_chat = 0x7f0b0045;
        public static final int fragment_home = 0x7f0b0046;
        public static final int item_bluetooth = 0x7f0b0049;
        public static final int item_bluetooth_footer = 0x7f0b004a;
        public static final int item_bluetooth_header = 0x7f0b004b;
        public static final int item_conversation = 0x7f0b004c;
        public static final int item_group = 0x7f0b004d;
        public static final int item_message_received = 0x7f0b004e;
        public static final int item_message_sent = 0x7f0b004f;
        public static final int item_message_time = 0x7f0b0050;
        public static final int item_sos_contact = 0x7f0b0051;
        public static final int layout_top_bar = 0x7f0b0054;
        public static final int pull_to_refresh_layout = 0x7f0b008e;
        public static final int spinner_dropdown_item = 0x7f0b0094;
        public static final int view_layout_list_head = 0x7f0b0099;
        public static final int view_spinner_item = 0x7f0b009a;
    }
    public static final class menu {
        private menu() {}
        public static final int context_menu = 0x7f0d0000;
        public static final int context_menu_chat = 0x7f0d0001;
        public static final int menu = 0x7f0d0002;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int beidou_icon = 0x7f0e0000;
        public static final int ic_launcher = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f10001c;
        public static final int beidou_card_type = 0x7f10001e;
        public static final int beidou_compatible_type = 0x7f10001f;
        public static final int beidou_msg_type = 0x7f100020;
        public static final int beidou_protocol_type = 0x7f100021;
        public static final int bluetooth = 0x7f100022;
        public static final int current_location = 0x7f10003d;
        public static final int devices = 0x7f100041;
        public static final int e = 0x7f100043;
        public static final int first_fragment_label = 0x7f100049;
        public static final int home_title = 0x7f10004b;
        public static final int last_per_key = 0x7f100050;
        public static final int list_click = 0x7f100051;
        public static final int list_empty = 0x7f100052;
        public static final int location = 0x7f100053;
        public static final int n = 0x7f1000f0;
        public static final int next = 0x7f1000f4;
        public static final int owner_key = 0x7f1000f8;
        public static final int preference_file_key = 0x7f1000fe;
        public static final int previous = 0x7f1000ff;
        public static final int pull_to_refresh_pull_label = 0x7f100100;
        public static final int release_to_refresh_pull_label = 0x7f100105;
        public static final int second_fragment_label = 0x7f10010a;
        public static final int send = 0x7f10010c;
        public static final int string_refreshing = 0x7f100121;
        public static final int string_update_time = 0x7f100122;
        public static final int timer_send_card_id_key = 0x7f100126;
        public static final int title_activity_contact_edit = 0x7f100127;
    }
    public static final class style {
        private style() {}
        public static final int ActionBar_MyAppTheme = 0x7f110000;
        public static final int Base_Theme_Beidou = 0x7f11005a;
        public static final int ListView = 0x7f110129;
        public static final int SpinnerStyle = 0x7f11019c;
        public static final int TextAppearance_Widget_ActionBar_Subtitle = 0x7f110212;
        public static final int TextAppearance_Widget_ActionBar_Title = 0x7f110213;
        public static final int Theme_Beidou = 0x7f11022d;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] ChartProgressBar = { 0x7f010228, 0x7f010229, 0x7f01022a, 0x7f01022b, 0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f, 0x7f010230, 0x7f010231, 0x7f010232, 0x7f010233, 0x7f010234, 0x7f010235, 0x7f010236, 0x7f010237, 0x7f010238, 0x7f010239, 0x7f01023a, 0x7f01023b, 0x7f01023c, 0x7f01023d, 0x7f01023e, 0x7f01023f, 0x7f010240, 0x7f010241 };
        public static final int ChartProgressBar_hdBarCanBeClick = 0;
        public static final int ChartProgressBar_hdBarCanBeToggle = 1;
        public static final int ChartProgressBar_hdBarHeight = 2;
        public static final int ChartProgressBar_hdBarRadius = 3;
        public static final int ChartProgressBar_hdBarTitleColor = 4;
        public static final int ChartProgressBar_hdBarTitleMarginTop = 5;
        public static final int ChartProgressBar_hdBarTitleSelectedColor = 6;
        public static final int ChartProgressBar_hdBarTitleTxtSize = 7;
        public static final int ChartProgressBar_hdBarWidth = 8;
        public static final int ChartProgressBar_hdEmptyColor = 9;
        public static final int ChartProgressBar_hdMaxValue = 10;
        public static final int ChartProgressBar_hdPinBackgroundColor = 11;
        public static final int ChartProgressBar_hdPinDrawable = 12;
        public static final int ChartProgressBar_hdPinMarginBottom = 13;
        public static final int ChartProgressBar_hdPinMarginEnd = 14;
        public static final int ChartProgressBar_hdPinMarginStart = 15;
        public static final int ChartProgressBar_hdPinMarginTop = 16;
        public static final int ChartProgressBar_hdPinPaddingBottom = 17;
        public static final int ChartProgressBar_hdPinPaddingEnd = 18;
        public static final int ChartProgressBar_hdPinPaddingStart = 19;
        public static final int ChartProgressBar_hdPinPaddingTop = 20;
        public static final int ChartProgressBar_hdPinTextColor = 21;
        public static final int ChartProgressBar_hdPinTxtSize = 22;
        public static final int ChartProgressBar_hdProgressClickColor = 23;
        public static final int ChartProgressBar_hdProgressColor = 24;
        public static final int ChartProgressBar_hdProgressDisableColor = 25;
        public static final int[] PullToRefreshFrameLayout = { 0x7f010224, 0x7f010225, 0x7f010226, 0x7f010227 };
        public static final int PullToRefreshFrameLayout_has_divider = 0;
        public static final int PullToRefreshFrameLayout_has_footer = 1;
        public static final int PullToRefreshFrameLayout_has_header = 2;
        public static final int PullToRefreshFrameLayout_has_shadow = 3;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
    }
}
