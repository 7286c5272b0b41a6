package com.dc.sdk.quick;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int qk_game_load01;
        public static int qk_game_load02;
        public static int qk_game_load03;
        public static int qk_game_load04;
        public static int qk_game_load05;
        public static int qk_game_load06;
        public static int qk_game_load07;
        public static int qk_game_load08;
        public static int qk_game_loadbg;
        public static int qk_game_loading;

        private drawable() {
        }
    }

    public static final class id {
        public static int qk_img_loading;

        private id() {
        }
    }

    public static final class layout {
        public static int qk_game_view_loading;

        private layout() {
        }
    }

    public static final class style {
        public static int qk_game_style_loading;

        private style() {
        }
    }
}
