package com.bravera.dk.aligames;

public final class R {
    public static final class anim {
    }
    public static final class animator {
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
    public static final class drawable {
        public static final int bj2=0x7f020001;
        public static final int dialog_bg=0x7f020002;
        public static final int dialog_button_bg=0x7f020003;
        public static final int dialog_button_bg_pressed=0x7f020004;
        public static final int dialog_button_selector=0x7f020005;
        /** Drawable used for the launcher.
     */
        public static final int ic_launcher=0x7f020006;
        public static final int lb2=0x7f020007;
        public static final int share=0x7f020000;
    }
    public static final class id {
        public static final int confirmTv=0x7f070006;
        public static final int content=0x7f070001;
        public static final int contentTv=0x7f070005;
        public static final int message=0x7f070002;
        public static final int negativeButton=0x7f070003;
        public static final int title=0x7f070000;
        public static final int titleTv=0x7f070004;
        public static final int tv_toast=0x7f070007;
        public static final int webview=0x7f070008;
    }
    public static final class integer {
    }
    public static final class layout {
        public static final int custom_dialog=0x7f060000;
        public static final int login_dialog=0x7f060001;
        public static final int toast_view=0x7f060002;
        public static final int verified_dialog=0x7f060003;
    }
    public static final class mipmap {
        /** Drawable used for the launcher.
     */
        public static final int ic_launcher=0x7f030000;
    }
    public static final class plurals {
    }
    public static final class raw {
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int rationale_ask_again=0x7f050002;
        public static final int title_settings_dialog=0x7f050003;
        public static final int toast_string=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080003;
        public static final int AppTheme=0x7f080004;
        public static final int MyDialogActivityTheme=0x7f080001;
        public static final int dialog_style=0x7f080002;
        public static final int login_dialog_style=0x7f080000;
    }
    public static final class styleable {
    }
    public static final class xml {
        public static final int network_security_config=0x7f040000;
        public static final int provider_paths=0x7f040001;
    }
}
