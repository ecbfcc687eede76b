package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f040092;
        public static final int cardCornerRadius = 0x7f040093;
        public static final int cardElevation = 0x7f040094;
        public static final int cardMaxElevation = 0x7f040096;
        public static final int cardPreventCornerOverlap = 0x7f040097;
        public static final int cardUseCompatPadding = 0x7f040098;
        public static final int cardViewStyle = 0x7f040099;
        public static final int contentPadding = 0x7f04010d;
        public static final int contentPaddingBottom = 0x7f04010e;
        public static final int contentPaddingLeft = 0x7f040110;
        public static final int contentPaddingRight = 0x7f040111;
        public static final int contentPaddingTop = 0x7f040113;
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f060052;
        public static final int cardview_light_background = 0x7f060053;
        public static final int cardview_shadow_end_color = 0x7f060054;
        public static final int cardview_shadow_start_color = 0x7f060055;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f07007d;
        public static final int cardview_default_elevation = 0x7f07007e;
        public static final int cardview_default_radius = 0x7f07007f;
    }

    public static final class style {
        public static final int Base_CardView = 0x7f14000f;
        public static final int CardView = 0x7f1401a4;
        public static final int CardView_Dark = 0x7f1401a5;
        public static final int CardView_Light = 0x7f1401a6;
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000a;
        public static final int CardView_contentPaddingRight = 0x0000000b;
        public static final int CardView_contentPaddingTop = 0x0000000c;

        /**
         * Attributes that can be used with a CardView.
         *
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040092, 0x7f040093,
            0x7f040094, 0x7f040096, 0x7f040097, 0x7f040098,
            0x7f04010d, 0x7f04010e, 0x7f040110, 0x7f040111,
            0x7f040113
        };
    }
}
