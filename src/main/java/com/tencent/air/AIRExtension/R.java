package com.tencent.air.AIRExtension;

/**
 * Wrapper class that exposes the resources that are bundled with the jar library.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int unipay_anim_in_from_left = 0x7f010000;
        public static final int unipay_anim_in_from_right = 0x7f010001;
        public static final int unipay_anim_out_to_left = 0x7f010002;
        public static final int unipay_anim_out_to_right = 0x7f010003;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int unipay_pic_load = 0x7f03000e;
        public static final int unipay_pic_tipsbg_thin = 0x7f03000f;
        public static final int xzuan = 0x7f030010;

        private drawable() {
        }
    }

    public static final class id {
        public static final int unipay_id_LoadingTxt = 0x7f04001a;
        public static final int unipay_id_ProgressDialog = 0x7f04001b;
        public static final int unipay_id_WebView = 0x7f04001c;
        public static final int unipay_progress = 0x7f04001d;

        private id() {
        }
    }

    public static final class layout {
        public static final int unipay_layout_activity_web = 0x7f050007;
        public static final int unipay_layout_loadding = 0x7f050008;

        private layout() {
        }
    }

    public static final class string {
        public static final int loadingText = 0x7f080019;

        private string() {
        }
    }

    public static final class style {
        public static final int unipay_text = 0x7f090001;
        public static final int unipay_toast = 0x7f090002;

        private style() {
        }
    }
}
