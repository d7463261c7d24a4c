package com.norrinia.my.guopan;

public final class R {
    public static final class anim {
    }
    public static final class array {
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background_gradient_end=0x7f020000;
        public static final int background_gradient_start=0x7f020001;
        public static final int black=0x7f020002;
        public static final int black_opaque=0x7f020003;
        public static final int default_background=0x7f020004;
        public static final int detail_background=0x7f020005;
        public static final int fastlane_background=0x7f020006;
        public static final int fuse19_color_black=0x7f020007;
        public static final int fuse19_color_gray_light=0x7f020008;
        public static final int fuse19_color_orange=0x7f020009;
        public static final int fuse19_color_white=0x7f02000a;
        public static final int img_full_opaque=0x7f02000b;
        public static final int img_soft_opaque=0x7f02000c;
        public static final int orange=0x7f02000d;
        public static final int orange_transparent=0x7f02000e;
        public static final int search_opaque=0x7f020018;
        public static final int soft_opaque=0x7f020019;
        public static final int white=0x7f020030;
        public static final int yellow=0x7f020031;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f030000;
        public static final int activity_vertical_margin=0x7f030001;
    }
    public static final class drawable {
        public static final int fuse19_img_login_et=0x7f040000;
        public static final int fuse19_img_logo_l=0x7f040001;
        public static final int fuse19_img_logo_p=0x7f040002;
        public static final int fuse19_pay_title_back=0x7f040003;
        public static final int fuse19_selector_btn_left=0x7f040004;
        public static final int fuse19_selector_btn_right=0x7f040005;
        public static final int ic_launcher=0x7f040006;
        public static final int icon=0x7f040007;
        public static final int logo_l=0x7f04001d;
        public static final int splash=0x7f04001b;
    }
    public static final class id {
        public static final int bofang_bt=0x7f050000;
        public static final int btnCancel=0x7f050001;
        public static final int btnFinish=0x7f050002;
        public static final int btnPlay=0x7f050003;
        public static final int btnStart=0x7f050004;
        public static final int btn_ceshi=0x7f050005;
        public static final int btn_change=0x7f050006;
        public static final int btn_createRole=0x7f050007;
        public static final int btn_exit=0x7f050008;
        public static final int btn_exitSub=0x7f050009;
        public static final int btn_init=0x7f05000a;
        public static final int btn_into=0x7f05000b;
        public static final int btn_login=0x7f05000c;
        public static final int btn_pay=0x7f05000d;
        public static final int btn_set=0x7f05000e;
        public static final int btn_sp=0x7f05000f;
        public static final int cancel=0x7f050010;
        public static final int change=0x7f0500d0;
        public static final int changesub=0x7f0500d6;
        public static final int createsub=0x7f0500d4;
        public static final int entersub=0x7f0500d5;
        public static final int et_aid=0x7f050011;
        public static final int et_channelid=0x7f050012;
        public static final int et_gameid=0x7f050013;
        public static final int et_pid=0x7f050014;
        public static final int et_sbid=0x7f050015;
        public static final int exit=0x7f0500d2;
        public static final int exitsub=0x7f0500d7;
        public static final int fuse19_btn_cancel=0x7f050016;
        public static final int fuse19_btn_ok=0x7f050017;
        public static final int fuse19_btn_oneok=0x7f050018;
        public static final int fuse19_double_btn=0x7f050019;
        public static final int fuse19_ll_msg=0x7f05001a;
        public static final int fuse19_msg=0x7f05001b;
        public static final int fuse19_pay_black=0x7f05001c;
        public static final int fuse19_pay_llTitle=0x7f05001d;
        public static final int fuse19_pay_progressBar=0x7f05001e;
        public static final int fuse19_pay_title=0x7f05001f;
        public static final int fuse19_pay_webView=0x7f050020;
        public static final int fuse19_single_btn=0x7f050021;
        public static final int fuse19_title=0x7f050022;
        public static final int keyboard_back=0x7f050023;
        public static final int login=0x7f0500cf;
        public static final int luXiang_bt=0x7f050025;
        public static final int lv_update_progress=0x7f050026;
        public static final int pay=0x7f0500d1;
        public static final int queren=0x7f050063;
        public static final int selectsub=0x7f0500d3;
        public static final int spiner_text=0x7f050064;
        public static final int splash=0x7f050065;
        public static final int surfaceview=0x7f050066;
        public static final int time=0x7f050067;
        public static final int tv_md5=0x7f050068;
        public static final int update_progress=0x7f0500cb;
        public static final int update_progress_text=0x7f0500cc;
    }
    public static final class integer {
    }
    public static final class layout {
        public static final int fuse19_down_dialog=0x7f060001;
        public static final int fuse19_init_dialog=0x7f060002;
        public static final int fuse19_layout_webview=0x7f060003;
        public static final int splash=0x7f06000e;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int UnityThemeSelector=0x7f090002;
        public static final int fuse19_style_Dialog=0x7f090003;
        public static final int fuse19_style_dialog_title=0x7f090004;
    }
    public static final class styleable {
    }
}
