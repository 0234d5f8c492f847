package com.solrivik.menkuicamera;

public final class R {
    public static final class attr {
        public static final int adSize          = 0x7f010000;
        public static final int adSizes         = 0x7f010001;
        public static final int adUnitId        = 0x7f010002;
        public static final int mapType         = 0x7f010003;
        public static final int cameraBearing   = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt      = 0x7f010007;
        public static final int cameraZoom      = 0x7f010008;
        public static final int uiCompass       = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures  = 0x7f01000c;
        public static final int uiZoomControls  = 0x7f01000d;
        public static final int uiZoomGestures  = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop     = 0x7f010010;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f080000;
        public static final int ga_reportUncaughtExceptions = 0x7f080001;
    }
    public static final class color {
        public static final int com_unicon_ltd_konect_sdk_blue = 0x7f050012;
        public static final int com_unicon_ltd_konect_sdk_dark = 0x7f050010;
        public static final int com_unicon_ltd_konect_sdk_gray = 0x7f05000d;
        public static final int com_unicon_ltd_konect_sdk_green = 0x7f050011;
        public static final int com_unicon_ltd_konect_sdk_halftransparent = 0x7f05000b;
        public static final int com_unicon_ltd_konect_sdk_light = 0x7f05000e;
        public static final int com_unicon_ltd_konect_sdk_lightgray = 0x7f05000f;
        public static final int com_unicon_ltd_konect_sdk_transparent = 0x7f05000a;
        public static final int com_unicon_ltd_konect_sdk_white = 0x7f05000c;
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_text_dark = 0x7f050013;
        public static final int common_signin_btn_text_light = 0x7f050014;
    }
    public static final class drawable {
        public static final int abecobe_rense_ = 0x7f020000;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_300_250_landscape_frame = 0x7f020001;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_300_250_portrait_frame = 0x7f020002;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_close = 0x7f020003;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_landscape_close_default = 0x7f020004;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_landscape_close_pressed = 0x7f020005;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_landscape_frame = 0x7f020006;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_portrait_close_default = 0x7f020007;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_portrait_close_pressed = 0x7f020008;
        public static final int com_unicon_ltd_konect_sdk_ad_typeb_mobile_portrait_frame = 0x7f020009;
        public static final int com_unicon_ltd_konect_sdk_selector_button_negative = 0x7f02000a;
        public static final int com_unicon_ltd_konect_sdk_selector_button_positive = 0x7f02000b;
        public static final int com_unicon_ltd_konect_sdk_shadow = 0x7f02000c;
        public static final int com_unicon_ltd_konect_sdk_shape_button_negative_default = 0x7f02000d;
        public static final int com_unicon_ltd_konect_sdk_shape_button_negative_pressed = 0x7f02000e;
        public static final int com_unicon_ltd_konect_sdk_shape_button_positive_default = 0x7f02000f;
        public static final int com_unicon_ltd_konect_sdk_shape_button_positive_pressed = 0x7f020010;
        public static final int com_unicon_ltd_konect_sdk_shape_header = 0x7f020011;
        public static final int common_signin_btn_icon_dark = 0x7f020012;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020013;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020015;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020016;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020017;
        public static final int common_signin_btn_icon_focus_light = 0x7f020018;
        public static final int common_signin_btn_icon_light = 0x7f020019;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02001a;
        public static final int common_signin_btn_icon_normal_light = 0x7f02001b;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02001c;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02001d;
        public static final int common_signin_btn_text_dark = 0x7f02001e;
        public static final int common_signin_btn_text_disabled_dark = 0x7f02001f;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020021;
        public static final int common_signin_btn_text_disabled_light = 0x7f020022;
        public static final int common_signin_btn_text_focus_dark = 0x7f020023;
        public static final int common_signin_btn_text_focus_light = 0x7f020024;
        public static final int common_signin_btn_text_light = 0x7f020025;
        public static final int common_signin_btn_text_normal_dark = 0x7f020026;
        public static final int common_signin_btn_text_normal_light = 0x7f020027;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020028;
        public static final int common_signin_btn_text_pressed_light = 0x7f020029;
        public static final int eye_rense = 0x7f02002a;
        public static final int flower = 0x7f02002b;
        public static final int good_face = 0x7f02002c;
        public static final int ic_launcher = 0x7f02002d;
        public static final int ic_plusone_medium_off_client = 0x7f02002e;
        public static final int ic_plusone_small_off_client = 0x7f02002f;
        public static final int ic_plusone_standard_off_client = 0x7f020030;
        public static final int ic_plusone_tall_off_client = 0x7f020031;
        public static final int information_image = 0x7f020032;
        public static final int mouth_rense = 0x7f020033;
        public static final int new_effect_rense200 = 0x7f020034;
        public static final int no_empty = 0x7f020035;
        public static final int save = 0x7f020036;
        public static final int score_text_bg = 0x7f020037;
        public static final int send = 0x7f020038;
        public static final int setting = 0x7f020039;
        public static final int shop = 0x7f02003a;
        public static final int store_icon600 = 0x7f02003b;
    }
    public static final class id {
        public static final int ScrollView           = 0x7f0b0009;
        public static final int ad_lists             = 0x7f0b000a;
        public static final int app_icon             = 0x7f0b0021;
        public static final int btn_review           = 0x7f0b0023;
        public static final int btn_store            = 0x7f0b0024;
        public static final int cameraButton         = 0x7f0b000d;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_name = 0x7f0b0014;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_text = 0x7f0b0015;
        public static final int com_unicon_ltd_konect_sdk_firstlayout = 0x7f0b001c;
        public static final int com_unicon_ltd_konect_sdk_flipper = 0x7f0b001b;
        public static final int com_unicon_ltd_konect_sdk_notification_popup = 0x7f0b0013;
        public static final int com_unicon_ltd_konect_sdk_notification_popup_icon = 0x7f0b0018;
        public static final int com_unicon_ltd_konect_sdk_notification_popup_name = 0x7f0b0019;
        public static final int com_unicon_ltd_konect_sdk_notification_popup_text = 0x7f0b001a;
        public static final int com_unicon_ltd_konect_sdk_popup_button_negative = 0x7f0b0016;
        public static final int com_unicon_ltd_konect_sdk_popup_button_positive = 0x7f0b0017;
        public static final int com_unicon_ltd_konect_sdk_secondlayout = 0x7f0b001d;
        public static final int com_unicon_ltd_konect_sdk_webview = 0x7f0b001e;
        public static final int description          = 0x7f0b0025;
        public static final int detailText           = 0x7f0b0007;
        public static final int equipButton          = 0x7f0b0011;
        public static final int equipNameText        = 0x7f0b0006;
        public static final int equipRenseThumbnail  = 0x7f0b0005;
        public static final int firstlayout          = 0x7f0b001f;
        public static final int galleryButton        = 0x7f0b000e;
        public static final int hybrid               = 0x7f0b0000;
        public static final int mainImageView        = 0x7f0b000b;
        public static final int menu_action_info     = 0x7f0b0028;
        public static final int nameText             = 0x7f0b0027;
        public static final int none                 = 0x7f0b0001;
        public static final int normal               = 0x7f0b0002;
        public static final int renseGridView        = 0x7f0b0008;
        public static final int satellite            = 0x7f0b0003;
        public static final int saveButton           = 0x7f0b000f;
        public static final int scoreText            = 0x7f0b000c;
        public static final int secondlayout         = 0x7f0b0020;
        public static final int shareButton          = 0x7f0b0010;
        public static final int shopButton           = 0x7f0b0012;
        public static final int terrain              = 0x7f0b0004;
        public static final int thumbnail            = 0x7f0b0026;
        public static final int title                = 0x7f0b0022;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_equip       = 0x7f030000;
        public static final int activity_gamefeatview = 0x7f030001;
        public static final int activity_main        = 0x7f030002;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup = 0x7f030003;
        public static final int com_unicon_ltd_konect_sdk_notification_popup = 0x7f030004;
        public static final int com_unicon_ltd_konect_sdk_popup_webview_300_250_landscape = 0x7f030005;
        public static final int com_unicon_ltd_konect_sdk_popup_webview_300_250_portrait = 0x7f030006;
        public static final int com_unicon_ltd_konect_sdk_popup_webview_landscape = 0x7f030007;
        public static final int com_unicon_ltd_konect_sdk_popup_webview_portrait = 0x7f030008;
        public static final int custom_row           = 0x7f030009;
        public static final int dialog_infomation    = 0x7f03000a;
        public static final int gridview_renses      = 0x7f03000b;
        public static final int shit_ad_dialog       = 0x7f03000c;
    }
    public static final class menu {
        public static final int main                 = 0x7f0a0000;
    }
    public static final class string {
        public static final int CameraButton         = 0x7f060024;
        public static final int GalleryButton        = 0x7f060023;
        public static final int app_name             = 0x7f060022;
        public static final int auth_client_needs_enabling_title = 0x7f060015;
        public static final int auth_client_needs_installation_title = 0x7f060016;
        public static final int auth_client_needs_update_title = 0x7f060017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f060018;
        public static final int auth_client_requested_by_msg = 0x7f060019;
        public static final int auth_client_using_bad_version_title = 0x7f060014;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_button_negative = 0x7f06001f;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_button_positive = 0x7f060020;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_message = 0x7f06001e;
        public static final int com_unicon_ltd_konect_sdk_confirm_quit_popup_title = 0x7f06001d;
        public static final int com_unicon_ltd_konect_sdk_place_holder = 0x7f06001a;
        public static final int com_unicon_ltd_konect_sdk_popup_button_negative = 0x7f06001b;
        public static final int com_unicon_ltd_konect_sdk_popup_button_positive = 0x7f06001c;
        public static final int common_google_play_services_enable_button = 0x7f060006;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060004;
        public static final int common_google_play_services_install_button = 0x7f060003;
        public static final int common_google_play_services_install_text_phone = 0x7f060001;
        public static final int common_google_play_services_install_text_tablet = 0x7f060002;
        public static final int common_google_play_services_install_title = 0x7f060000;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000b;
        public static final int common_google_play_services_network_error_text = 0x7f06000a;
        public static final int common_google_play_services_network_error_title = 0x7f060009;
        public static final int common_google_play_services_unknown_issue = 0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f060010;
        public static final int common_google_play_services_unsupported_text = 0x7f06000f;
        public static final int common_google_play_services_unsupported_title = 0x7f06000e;
        public static final int common_google_play_services_update_button = 0x7f060011;
        public static final int common_google_play_services_update_text = 0x7f060008;
        public static final int common_google_play_services_update_title = 0x7f060007;
        public static final int common_signin_button_text = 0x7f060012;
        public static final int common_signin_button_text_long = 0x7f060013;
        public static final int equipButton          = 0x7f060027;
        public static final int ga_trackingId        = 0x7f060021;
        public static final int informationMessage   = 0x7f060029;
        public static final int informationRenseEquip = 0x7f06002a;
        public static final int saveButton           = 0x7f060025;
        public static final int shareButton          = 0x7f060026;
        public static final int shopButton           = 0x7f060028;
    }
    public static final class style {
        public static final int AppBaseTheme         = 0x7f090000;
        public static final int AppTheme             = 0x7f090001;
        public static final int my_actionbar_style   = 0x7f090002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt  = 4;
        public static final int MapAttrs_cameraZoom  = 5;
        public static final int MapAttrs_mapType     = 0;
        public static final int MapAttrs_uiCompass   = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
    public static final class xml {
        public static final int fello_config         = 0x7f040000;
    }
}
