package com.dalbenix.hq51;

public final class R {
    public static final class color {
        public static final int fuse19_color_black = 0x7f020007;
        public static final int fuse19_color_gray_light = 0x7f020008;
        public static final int fuse19_color_orange = 0x7f020009;
        public static final int fuse19_color_white = 0x7f02000a;
    }
    public static final class drawable {
        public static final int fuse19_img_login_et = 0x7f040000;
        public static final int fuse19_img_logo_l = 0x7f040001;
        public static final int fuse19_img_logo_p = 0x7f040002;
        public static final int fuse19_pay_title_back = 0x7f040003;
        public static final int fuse19_selector_btn_left = 0x7f040004;
        public static final int fuse19_selector_btn_right = 0x7f040005;
    }
    public static final class id {
        public static final int fuse19_btn_cancel = 0x7f050016;
        public static final int fuse19_btn_ok = 0x7f050017;
        public static final int fuse19_btn_oneok = 0x7f050018;
        public static final int fuse19_double_btn = 0x7f050019;
        public static final int fuse19_ll_msg = 0x7f05001a;
        public static final int fuse19_msg = 0x7f05001b;
        public static final int fuse19_pay_black = 0x7f05001c;
        public static final int fuse19_pay_llTitle = 0x7f05001d;
        public static final int fuse19_pay_progressBar = 0x7f05001e;
        public static final int fuse19_pay_title = 0x7f05001f;
        public static final int fuse19_pay_webView = 0x7f050020;
        public static final int fuse19_single_btn = 0x7f050021;
        public static final int fuse19_title = 0x7f050022;
        public static final int lv_update_progress = 0x7f050026;
        public static final int update_progress = 0x7f0500cb;
        public static final int update_progress_text = 0x7f0500cc;
    }
    public static final class layout {
        public static final int fuse19_down_dialog = 0x7f060001;
        public static final int fuse19_init_dialog = 0x7f060002;
        public static final int fuse19_layout_webview = 0x7f060003;
    }
    public static final class string {
        public static final int app_name = 0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
        public static final int fuse19_style_Dialog = 0x7f090003;
        public static final int fuse19_style_dialog_title = 0x7f090004;
    }
}
