package com.example.ssbe;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int blue_code = 0x7f050022;
        public static int purple_200 = 0x7f0502f9;
        public static int purple_500 = 0x7f0502fa;
        public static int purple_700 = 0x7f0502fb;
        public static int src_blue = 0x7f050302;
        public static int src_blue_lite = 0x7f050303;
        public static int src_orange = 0x7f050304;
        public static int teal_200 = 0x7f05030b;
        public static int teal_700 = 0x7f05030c;
        public static int transpanrency = 0x7f05030f;
        public static int white = 0x7f050310;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f070091;
        public static int ic_launcher_foreground = 0x7f070092;
        public static int ssbe_logo = 0x7f0700e4;
        public static int ssbe_reduced = 0x7f0700e5;

        private drawable() {
        }
    }

    public static final class font {
        public static int merge_pro = 0x7f080000;

        private font() {
        }
    }

    public static final class id {
        public static int cancel_btn = 0x7f090065;
        public static int con = 0x7f09007b;
        public static int exit_btn = 0x7f0900b7;
        public static int exit_txt = 0x7f0900b8;
        public static int home_btn = 0x7f0900d9;
        public static int lay_lt = 0x7f0900ed;
        public static int start_btn = 0x7f0901ab;
        public static int web_view = 0x7f0901f2;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0c001c;
        public static int activity_web = 0x7f0c001d;
        public static int exit_alert = 0x7f0c002e;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
        public static int ssbe_logo = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f10001c;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_WebApps = 0x7f110078;
        public static int Theme_WebApps = 0x7f110275;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {
        }
    }
}
