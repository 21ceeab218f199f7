package com.baidu.mgame.onesdk;

public final class R {

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int rationale_ask_again = 2131034114;
        public static final int title_settings_dialog = 2131034115;
        public static final int toast_string = 2131034113;
    }

    public static final class anim {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class integer {
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class styleable {
    }

    public static final class drawable {
        public static final int bj2 = 2130837505;
        public static final int dialog_bg = 2130837506;
        public static final int dialog_button_bg = 2130837507;
        public static final int dialog_button_bg_pressed = 2130837508;
        public static final int dialog_button_selector = 2130837509;
        public static final int ic_launcher = 2130837510;
        public static final int lb2 = 2130837511;
        public static final int share = 2130837504;
    }

    public static final class layout {
        public static final int custom_dialog = 2131099648;
        public static final int login_dialog = 2131099649;
        public static final int toast_view = 2131099650;
        public static final int verified_dialog = 2131099651;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class xml {
        public static final int network_security_config = 2130968576;
        public static final int provider_paths = 2130968577;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230723;
        public static final int AppTheme = 2131230724;
        public static final int MyDialogActivityTheme = 2131230721;
        public static final int dialog_style = 2131230722;
        public static final int login_dialog_style = 2131230720;
    }

    public static final class id {
        public static final int confirmTv = 2131165190;
        public static final int content = 2131165185;
        public static final int contentTv = 2131165189;
        public static final int message = 2131165186;
        public static final int negativeButton = 2131165187;
        public static final int title = 2131165184;
        public static final int titleTv = 2131165188;
        public static final int tv_toast = 2131165191;
        public static final int webview = 2131165192;
    }
}
