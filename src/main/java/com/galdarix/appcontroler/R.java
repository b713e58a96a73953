package com.galdarix.appcontroler;

public final class R {
    public static final class attr {
        public static final int alphabeticShortcut = 2130771972;
        public static final int buttonBarButtonStyle = 2130771987;
        public static final int buttonBarStyle = 2130771986;
        public static final int checkable = 2130771974;
        public static final int defaultValue = 2130771982;
        public static final int dependency = 2130771981;
        public static final int enabled = 2130771969;
        public static final int key = 2130771977;
        public static final int numericShortcut = 2130771973;
        public static final int order = 2130771979;
        public static final int orderingFromXml = 2130771976;
        public static final int persistent = 2130771970;
        public static final int selectable = 2130771975;
        public static final int shouldDisableView = 2130771983;
        public static final int summary = 2130771978;
        public static final int summaryOff = 2130771985;
        public static final int summaryOn = 2130771984;
        public static final int title = 2130771968;
        public static final int titleCondensed = 2130771971;
        public static final int widgetLayout = 2130771980;
    }

    public static final class color {
        public static final int black_overlay = 2131165184;
        public static final int btn_shadow = 2131165189;
        public static final int button_unselected = 2131165190;
        public static final int n_light_grey = 2131165186;
        public static final int transparent = 2131165185;
        public static final int transparent_half_b = 2131165187;
        public static final int transparent_half_c = 2131165188;
    }

    public static final class dimen {
        public static final int list_item_height = 2131034115;
        public static final int preference_icon_width = 2131034112;
        public static final int preference_margin = 2131034113;
        public static final int preference_widget_icon_width = 2131034114;
    }

    public static final class drawable {
        public static final int app_lockdialog_bg = 2130837504;
        public static final int applock_pswpage_list_item_selector = 2130837505;
        public static final int arrow = 2130837506;
        public static final int bg_button = 2130837507;
        public static final int bg_button_pressed = 2130837508;
        public static final int bottom = 2130837509;
        public static final int brand_box_leftnm = 2130837510;
        public static final int brand_box_lefton = 2130837511;
        public static final int brand_box_rightnm = 2130837512;
        public static final int brand_box_righton = 2130837513;
        public static final int brand_left = 2130837514;
        public static final int brand_right = 2130837515;
        public static final int btn_blue_selector = 2130837516;
        public static final int btn_corners_transparent_half_bg = 2130837517;
        public static final int btn_corners_transparent_half_bg_ed = 2130837518;
        public static final int btn_default_xml = 2130837519;
        public static final int btn_pressed = 2130837520;
        public static final int btn_pressed_xml = 2130837521;
        public static final int btn_red_selector = 2130837522;
        public static final int btn_selected_xml = 2130837523;
        public static final int btn_unpressed = 2130837524;
        public static final int corners_bg = 2130837525;
        public static final int current = 2130837526;
        public static final int frame = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int lock = 2130837529;
        public static final int lock_stroke = 2130837530;
        public static final int mask = 2130837531;
        public static final int net_control = 2130837532;
        public static final int notcurrent = 2130837533;
        public static final int op_bg_selector = 2130837534;
        public static final int setting = 2130837535;
        public static final int shape_bg = 2130837536;
        public static final int shape_line = 2130837537;
    }

    public static final class id {
        public static final int appList = 2131296268;
        public static final int app_icon = 2131296276;
        public static final int app_list = 2131296271;
        public static final int app_lock = 2131296261;
        public static final int app_name = 2131296277;
        public static final int applock_protect_psw_key_gridview = 2131296287;
        public static final int applock_protect_psw_title_panel = 2131296283;
        public static final int applock_protect_psw_title_panel_btn_del = 2131296285;
        public static final int applock_protect_psw_title_panel_txt_psw = 2131296284;
        public static final int applock_protect_psw_title_panel_txt_tip = 2131296286;
        public static final int applock_psw_edit = 2131296281;
        public static final int btn_save = 2131296282;
        public static final int change_password = 2131296265;
        public static final int checkbox = 2131296300;
        public static final int deleteLayout = 2131296273;
        public static final int dummy_button = 2131296258;
        public static final int fullscreen_content = 2131296256;
        public static final int fullscreen_content_controls = 2131296257;
        public static final int http_action = 2131296295;
        public static final int http_addr = 2131296294;
        public static final int http_addr_add = 2131296292;
        public static final int http_addr_edit = 2131296291;
        public static final int http_list = 2131296293;
        public static final int imageView1 = 2131296266;
        public static final int index_applock = 2131296262;
        public static final int index_net = 2131296264;
        public static final int index_psw = 2131296267;
        public static final int install = 2131296278;
        public static final int lock_ip_list = 2131296290;
        public static final int login_div = 2131296259;
        public static final int name = 2131296288;
        public static final int net_lock = 2131296263;
        public static final int net_lock_layout = 2131296269;
        public static final int point_layout = 2131296274;
        public static final int primary = 2131296296;
        public static final int protection_app_protect_psw_grid_item_img_ico = 2131296301;
        public static final int protection_app_protect_psw_grid_item_txt_Title = 2131296302;
        public static final int scrollLayout = 2131296272;
        public static final int settings_layout = 2131296270;
        public static final int summary = 2131296298;
        public static final int switch_app_lock = 2131296279;
        public static final int textView2 = 2131296260;
        public static final int title = 2131296297;
        public static final int unlock_app_use_time = 2131296280;
        public static final int vw2 = 2131296275;
        public static final int white_ip_list = 2131296289;
        public static final int widget_frame = 2131296299;
    }

    public static final class layout {
        public static final int activity_controler_main = 2130903040;
        public static final int app_controler_all = 2130903041;
        public static final int app_list = 2130903042;
        public static final int app_list_item = 2130903043;
        public static final int app_lock_settings = 2130903044;
        public static final int applock_protect_psw = 2130903045;
        public static final int main = 2130903046;
        public static final int net_lock_list = 2130903047;
        public static final int net_lock_list_item = 2130903048;
        public static final int preference = 2130903049;
        public static final int preference_widget_checkbox = 2130903050;
        public static final int protection_app_protect_psw_grid_item = 2130903051;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int applock_default_psw = 2131099656;
        public static final int dummy_button = 2131099650;
        public static final int dummy_content = 2131099651;
        public static final int hello = 2131099648;
        public static final int register_tip = 2131099661;
        public static final int str_app_add_lock = 2131099653;
        public static final int str_app_error_psw = 2131099655;
        public static final int str_app_lock = 2131099663;
        public static final int str_app_parent_control = 2131099662;
        public static final int str_app_unlock = 2131099654;
        public static final int str_http_addr_lock = 2131099664;
        public static final int str_http_black = 2131099681;
        public static final int str_http_exist = 2131099682;
        public static final int str_http_input_error = 2131099679;
        public static final int str_http_input_info = 2131099678;
        public static final int str_http_white = 2131099680;
        public static final int str_privacy_applock_appprotectpswactivity_input_again = 2131099660;
        public static final int str_privacy_applock_appprotectpswactivity_title_default = 2131099659;
        public static final int str_privacy_applock_appptotectpswactivity_itm_cancel = 2131099657;
        public static final int str_privacy_applock_appptotectpswactivity_itm_delete = 2131099658;
        public static final int str_privacy_applock_protect_psw_delete = 2131099652;
        public static final int str_set_error_info = 2131099675;
        public static final int str_set_input_info = 2131099671;
        public static final int str_set_input_time = 2131099672;
        public static final int str_set_openaddr_lock = 2131099669;
        public static final int str_set_openapp_lock = 2131099668;
        public static final int str_set_password = 2131099673;
        public static final int str_set_password_error = 2131099677;
        public static final int str_set_password_info = 2131099674;
        public static final int str_set_save = 2131099666;
        public static final int str_set_save_ok = 2131099667;
        public static final int str_set_unlock_time_error = 2131099676;
        public static final int str_set_using_time = 2131099670;
        public static final int str_settings = 2131099665;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int ButtonBar = 2131230723;
        public static final int ButtonBarButton = 2131230724;
        public static final int FullscreenActionBarStyle = 2131230727;
        public static final int FullscreenTheme = 2131230722;
        public static final int Theme_dialog = 2131230725;
        public static final int Translucent_NoTitle = 2131230726;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = { 2130771986, 2130771987 };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
        public static final int[] Preference;
        public static final int Preference_alphabeticShortcut = 4;
        public static final int Preference_checkable = 6;
        public static final int Preference_defaultValue = 14;
        public static final int Preference_dependency = 13;
        public static final int Preference_enabled = 1;
        public static final int Preference_key = 9;
        public static final int Preference_numericShortcut = 5;
        public static final int Preference_order = 11;
        public static final int Preference_orderingFromXml = 8;
        public static final int Preference_persistent = 2;
        public static final int Preference_selectable = 7;
        public static final int Preference_shouldDisableView = 15;
        public static final int Preference_summary = 10;
        public static final int Preference_summaryOff = 17;
        public static final int Preference_summaryOn = 16;
        public static final int Preference_title = 0;
        public static final int Preference_titleCondensed = 3;
        public static final int Preference_widgetLayout = 12;
        
        static {
            Preference = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
        }
    }

    public static final class xml {
        public static final int test4preference = 2130968576;
    }
}
