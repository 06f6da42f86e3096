package com.drameto.mode.filter.android;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int black = 2131230720;
        public static final int colorAccent = 2131230721;
        public static final int colorPrimary = 2131230722;
        public static final int colorPrimaryDark = 2131230723;
        public static final int common_google_signin_btn_text_dark = 2131230733;
        public static final int common_google_signin_btn_text_dark_default = 2131230724;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230725;
        public static final int common_google_signin_btn_text_dark_focused = 2131230726;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230727;
        public static final int common_google_signin_btn_text_light = 2131230734;
        public static final int common_google_signin_btn_text_light_default = 2131230728;
        public static final int common_google_signin_btn_text_light_disabled = 2131230729;
        public static final int common_google_signin_btn_text_light_focused = 2131230730;
        public static final int common_google_signin_btn_text_light_pressed = 2131230731;
        public static final int common_google_signin_btn_tint = 2131230735;
        public static final int text_value = 2131230732;
    }

    public static final class dimen {
        public static final int itemWH = 2131099650;
        public static final int itemWHMarg = 2131099651;
        public static final int notificationWH = 2131099652;
        public static final int padding_large = 2131099653;
        public static final int padding_medium = 2131099654;
        public static final int padding_small = 2131099655;
        public static final int preference_padding_end = 2131099648;
        public static final int preference_padding_start = 2131099649;
        public static final int rowpind = 2131099656;
        public static final int text_content = 2131099657;
        public static final int text_content_value = 2131099658;
    }

    public static final class drawable {
        public static final int bg_row = 2130837504;
        public static final int bg_seekbar_progress_green = 2130837505;
        public static final int bg_seekbar_progress_green_bleak = 2130837506;
        public static final int bg_seekbar_progress_green_blue = 2130837507;
        public static final int bg_seekbar_progress_red = 2130837508;
        public static final int btn_welcome = 2130837509;
        public static final int cb_bg = 2130837510;
        public static final int common_full_open_on_phone = 2130837511;
        public static final int common_google_signin_btn_icon_dark = 2130837512;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837513;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837514;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837515;
        public static final int common_google_signin_btn_icon_disabled = 2130837516;
        public static final int common_google_signin_btn_icon_light = 2130837517;
        public static final int common_google_signin_btn_icon_light_focused = 2130837518;
        public static final int common_google_signin_btn_icon_light_normal = 2130837519;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837520;
        public static final int common_google_signin_btn_text_dark = 2130837521;
        public static final int common_google_signin_btn_text_dark_focused = 2130837522;
        public static final int common_google_signin_btn_text_dark_normal = 2130837523;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837524;
        public static final int common_google_signin_btn_text_disabled = 2130837525;
        public static final int common_google_signin_btn_text_light = 2130837526;
        public static final int common_google_signin_btn_text_light_focused = 2130837527;
        public static final int common_google_signin_btn_text_light_normal = 2130837528;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837529;
        public static final int googleg_disabled_color_18 = 2130837530;
        public static final int googleg_standard_color_18 = 2130837531;
        public static final int ic_launcher = 2130837532;
        public static final int rg_item_0 = 2130837533;
        public static final int rg_item_1 = 2130837534;
        public static final int rg_item_2 = 2130837535;
        public static final int rg_item_3 = 2130837536;
        public static final int rg_item_4 = 2130837537;
        public static final int rg_item_5 = 2130837538;
    }

    public static final class id {
        public static final int adView = 2131361832;
        public static final int adjust_height = 2131361792;
        public static final int adjust_width = 2131361793;
        public static final int alph_value = 2131361812;
        public static final int alphaControl = 2131361813;
        public static final int appinstall_app_icon = 2131361834;
        public static final int appinstall_body = 2131361837;
        public static final int appinstall_call_to_action = 2131361841;
        public static final int appinstall_headline = 2131361835;
        public static final int appinstall_media = 2131361838;
        public static final int appinstall_price = 2131361839;
        public static final int appinstall_stars = 2131361836;
        public static final int appinstall_store = 2131361840;
        public static final int auto = 2131361798;
        public static final int background = 2131361854;
        public static final int blackControl = 2131361821;
        public static final int black_value = 2131361820;
        public static final int blueControl = 2131361819;
        public static final int blueLabel = 2131361818;
        public static final int btn_start = 2131361833;
        public static final int cbOpenTop = 2131361831;
        public static final int cb_open = 2131361802;
        public static final int cb_open_settime = 2131361826;
        public static final int closeTimeText = 2131361825;
        public static final int color_value = 2131361804;
        public static final int contentad_advertiser = 2131361846;
        public static final int contentad_body = 2131361845;
        public static final int contentad_call_to_action = 2131361844;
        public static final int contentad_headline = 2131361842;
        public static final int contentad_image = 2131361843;
        public static final int contentad_logo = 2131361847;
        public static final int dark = 2131361799;
        public static final int greenControl = 2131361817;
        public static final int greenLabel = 2131361816;
        public static final int icon_lunacher = 2131361848;
        public static final int icon_only = 2131361795;
        public static final int key_item1 = 2131361849;
        public static final int key_item2 = 2131361850;
        public static final int key_item3 = 2131361851;
        public static final int key_item4 = 2131361852;
        public static final int key_item5 = 2131361853;
        public static final int light = 2131361800;
        public static final int none = 2131361794;
        public static final int notification = 2131361829;
        public static final int openNotification = 2131361830;
        public static final int openTimeText = 2131361824;
        public static final int progress = 2131361856;
        public static final int radioGroup = 2131361805;
        public static final int rb0 = 2131361806;
        public static final int rb1 = 2131361807;
        public static final int rb2 = 2131361808;
        public static final int rb3 = 2131361809;
        public static final int rb4 = 2131361810;
        public static final int rb5 = 2131361811;
        public static final int redControl = 2131361815;
        public static final int redLabel = 2131361814;
        public static final int root_layout = 2131361801;
        public static final int secondaryProgress = 2131361855;
        public static final int setStopTiemicon = 2131361827;
        public static final int settiemicon = 2131361822;
        public static final int standard = 2131361796;
        public static final int stop60s = 2131361828;
        public static final int timeImformation = 2131361823;
        public static final int tx0 = 2131361803;
        public static final int wide = 2131361797;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activityopenstate = 2130968577;
        public static final int ad_app_install = 2130968578;
        public static final int ad_content = 2130968579;
        public static final int notifyed = 2130968580;
    }

    public static final class mipmap {
        public static final int bg_welcome = 2130903040;
        public static final int btn_welcome_normal = 2130903041;
        public static final int btn_welcome_pressed = 2130903042;
        public static final int control_to_pressed = 2130903043;
        public static final int ic_action_search = 2130903044;
        public static final int ic_color_0_normal = 2130903045;
        public static final int ic_color_0_pressed = 2130903046;
        public static final int ic_color_1_normal = 2130903047;
        public static final int ic_color_1_pressed = 2130903048;
        public static final int ic_color_2_normal = 2130903049;
        public static final int ic_color_2_pressed = 2130903050;
        public static final int ic_color_3_normal = 2130903051;
        public static final int ic_color_3_pressed = 2130903052;
        public static final int ic_color_4_normal = 2130903053;
        public static final int ic_color_4_pressed = 2130903054;
        public static final int ic_color_5_normal = 2130903055;
        public static final int ic_color_5_pressed = 2130903056;
        public static final int ic_launcher = 2130903057;
        public static final int ic_launcher_round = 2130903058;
        public static final int icon_dim = 2130903059;
        public static final int icon_intensity = 2130903060;
        public static final int pause = 2130903061;
        public static final int switch_yellow_off = 2130903062;
        public static final int switch_yellow_on = 2130903063;
        public static final int timer = 2130903064;
    }

    public static final class string {
        public static final int ad_unit_id = 2131034147;
        public static final int app_name = 2131034135;
        public static final int closeText = 2131034136;
        public static final int colorTemp = 2131034137;
        public static final int common_google_play_services_enable_button = 2131034112;
        public static final int common_google_play_services_enable_text = 2131034113;
        public static final int common_google_play_services_enable_title = 2131034114;
        public static final int common_google_play_services_install_button = 2131034115;
        public static final int common_google_play_services_install_text = 2131034116;
        public static final int common_google_play_services_install_title = 2131034117;
        public static final int common_google_play_services_notification_ticker = 2131034118;
        public static final int common_google_play_services_unknown_issue = 2131034119;
        public static final int common_google_play_services_unsupported_text = 2131034120;
        public static final int common_google_play_services_update_button = 2131034121;
        public static final int common_google_play_services_update_text = 2131034122;
        public static final int common_google_play_services_update_title = 2131034123;
        public static final int common_google_play_services_updating_text = 2131034124;
        public static final int common_google_play_services_wear_update_text = 2131034125;
        public static final int common_open_on_phone = 2131034126;
        public static final int common_signin_button_text = 2131034127;
        public static final int common_signin_button_text_long = 2131034128;
        public static final int howstop = 2131034138;
        public static final int intensity = 2131034139;
        public static final int notificationbar = 2131034140;
        public static final int notificationbarOff = 2131034141;
        public static final int notificationbarOn = 2131034142;
        public static final int openText = 2131034143;
        public static final int s1 = 2131034129;
        public static final int s2 = 2131034130;
        public static final int s3 = 2131034131;
        public static final int s4 = 2131034132;
        public static final int s5 = 2131034133;
        public static final int s6 = 2131034134;
        public static final int screenDim = 2131034144;
        public static final int setTimeOpen = 2131034145;
        public static final int stop60mm = 2131034146;
    }

    public static final class style {
        public static final int AppTheme = 2131165185;
        public static final int PreferenceTextStyle = 2131165184;
        public static final int Theme_IAPTheme = 2131165186;
        public static final int Transparency = 2131165187;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
