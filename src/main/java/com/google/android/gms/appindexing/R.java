package com.google.android.gms.appindexing;

public final class R {
  public static final class attr {
    public static final int circleCrop = 0x7f0100b2;
    public static final int imageAspectRatio = 0x7f0100b1;
    public static final int imageAspectRatioAdjust = 0x7f0100b0;
  }

  public static final class color {
    public static final int common_action_bar_splitter = 0x7f0e0025;
    public static final int common_signin_btn_dark_text_default = 0x7f0e0026;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0e0027;
    public static final int common_signin_btn_dark_text_focused = 0x7f0e0028;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0e0029;
    public static final int common_signin_btn_default_background = 0x7f0e002a;
    public static final int common_signin_btn_light_text_default = 0x7f0e002b;
    public static final int common_signin_btn_light_text_disabled = 0x7f0e002c;
    public static final int common_signin_btn_light_text_focused = 0x7f0e002d;
    public static final int common_signin_btn_light_text_pressed = 0x7f0e002e;
    public static final int common_signin_btn_text_dark = 0x7f0e00e4;
    public static final int common_signin_btn_text_light = 0x7f0e00e5;
  }

  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f02010e;
    public static final int common_ic_googleplayservices = 0x7f02010f;
  }

  public static final class id {
    public static final int adjust_height = 0x7f10007f;
    public static final int adjust_width = 0x7f100080;
    public static final int none = 0x7f100059;
    public static final int normal = 0x7f100052;
    public static final int wrap_content = 0x7f10008c;
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f0d0006;
  }

  public static final class raw {
  }

  public static final class string {
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f09003b;
    public static final int auth_google_play_services_client_google_display_name = 0x7f09003c;
    public static final int common_android_wear_notification_needs_update_text = 0x7f090011;
    public static final int common_android_wear_update_text = 0x7f090012;
    public static final int common_android_wear_update_title = 0x7f090013;
    public static final int common_google_play_services_api_unavailable_text = 0x7f090014;
    public static final int common_google_play_services_enable_button = 0x7f090015;
    public static final int common_google_play_services_enable_text = 0x7f090016;
    public static final int common_google_play_services_enable_title = 0x7f090017;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f090018;
    public static final int common_google_play_services_install_button = 0x7f090019;
    public static final int common_google_play_services_install_text_phone = 0x7f09001a;
    public static final int common_google_play_services_install_text_tablet = 0x7f09001b;
    public static final int common_google_play_services_install_title = 0x7f09001c;
    public static final int common_google_play_services_invalid_account_text = 0x7f09001d;
    public static final int common_google_play_services_invalid_account_title = 0x7f09001e;
    public static final int common_google_play_services_needs_enabling_title = 0x7f09001f;
    public static final int common_google_play_services_network_error_text = 0x7f090020;
    public static final int common_google_play_services_network_error_title = 0x7f090021;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f090022;
    public static final int common_google_play_services_notification_ticker = 0x7f090023;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f090024;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f090025;
    public static final int common_google_play_services_unknown_issue = 0x7f090026;
    public static final int common_google_play_services_unsupported_text = 0x7f090027;
    public static final int common_google_play_services_unsupported_title = 0x7f090028;
    public static final int common_google_play_services_update_button = 0x7f090029;
    public static final int common_google_play_services_update_text = 0x7f09002a;
    public static final int common_google_play_services_update_title = 0x7f09002b;
    public static final int common_google_play_services_updating_text = 0x7f09002c;
    public static final int common_google_play_services_updating_title = 0x7f09002d;
    public static final int common_open_on_phone = 0x7f09002e;
  }

  public static final class style {
  }

  public static final class styleable {
    public static final int LoadingImageView_circleCrop = 0x00000002;
    public static final int LoadingImageView_imageAspectRatio = 0x00000001;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;
    public static final int[] LoadingImageView = { 0x7f0100b0, 0x7f0100b1, 0x7f0100b2 };
  }
}
