package com.talvatro;

public final class R {
    public static final class anim {
        public static final int picker_panel_bottom_down = 2131034135;
        public static final int picker_panel_bottom_up = 2131034136;
    }

    public static final class attr {
        public static final int autoDismiss = 2130772190;
        public static final int backgroundColor = 2130772188;
        public static final int blur = 2130772195;
        public static final int blur_FilterColor = 2130772197;
        public static final int blur_downScaleFactor = 2130772196;
        public static final int blur_radius = 2130772198;
        public static final int blur_use_renderscript = 2130772199;
        public static final int entries = 2130772192;
        public static final int itemsClickables = 2130772191;
        public static final int linesCenterColor = 2130772189;
        public static final int pickerUI = 2130771973;
        public static final int textCenterColor = 2130772193;
        public static final int textNoCenterColor = 2130772194;
    }

    public static final class color {
        public static final int background_panel_pickerui = 2131558416;
        public static final int grey1 = 2131558522;
        public static final int grey2 = 2131558523;
        public static final int grey3 = 2131558524;
        public static final int grey4 = 2131558525;
        public static final int grey5 = 2131558526;
        public static final int lines_panel_pickerui = 2131558545;
        public static final int pickerui_btn_color = 2131558561;
        public static final int text_center_pickerui = 2131558591;
        public static final int text_no_center_pickerui = 2131558592;
    }

    public static final class dimen {
        public static final int height_hidden_panel_pickerui = 2131362035;
        public static final int height_lines_center_pickerui = 2131362036;
        public static final int height_normal_item_pickerui = 2131362037;
        public static final int margin_top_line_bottom_pickerui = 2131362061;
        public static final int margin_top_line_top_pickerui = 2131362062;
        public static final int textsize_center_pickerui_item = 2131362115;
        public static final int textsize_far_center_pickerui_item = 2131362116;
        public static final int textsize_near_center_pickerui_item = 2131362118;
        public static final int textsize_small_pickerui_item = 2131362119;
    }

    public static final class drawable {
        public static final int container_dropshadow = 2130837598;
        public static final int ic_launcher = 2130837965;
        public static final int list_item_selected = 2130838276;
        public static final int list_item_selector = 2130838027;
    }

    public static final class id {
        public static final int btnCancel = 2131690310;
        public static final int btnSubmit = 2131690311;
        public static final int hidden_panel = 2131690306;
        public static final int picker_line_bottom = 2131690309;
        public static final int picker_line_top = 2131690308;
        public static final int picker_ui_listview = 2131690307;
        public static final int pickerui_day = 2131690316;
        public static final int pickerui_hour = 2131690312;
        public static final int pickerui_minute = 2131690313;
        public static final int pickerui_mouth = 2131690315;
        public static final int pickerui_year = 2131690314;
        public static final int tv_item = 2131690317;
    }

    public static final class integer {
        public static final int animation_time = 2131427329;
        public static final int blur_downscale_max = 2131427330;
        public static final int blur_downscale_min = 2131427331;
        public static final int blur_radius_max = 2131427332;
        public static final int blur_radius_min = 2131427333;
    }

    public static final class layout {
        public static final int pickerui = 2130968853;
        public static final int pickerui_choose_hs = 2130968854;
        public static final int pickerui_choosetime = 2130968855;
        public static final int pickerui_item = 2130968856;
    }

    public static final class string {
        public static final int app_name = 2131231287;
    }

    public static final class style {
        public static final int PickerUI_Center_Item = 2131493023;
        public static final int PickerUI_Far_Center_Item = 2131493024;
        public static final int PickerUI_ListView = 2131493025;
        public static final int PickerUI_No_Center_Item = 2131493027;
        public static final int PickerUI_Near_Center_Item = 2131493026;
        public static final int PickerUI_Small_Item = 2131493028;
        public static final int line_center_default = 2131493158;
    }

    public static final class styleable {
        public static final int[] PickerUI = new int[]{R.attr.backgroundColor, R.attr.linesCenterColor, R.attr.autoDismiss, R.attr.itemsClickables, R.attr.entries, R.attr.textCenterColor, R.attr.textNoCenterColor, R.attr.blur, R.attr.blur_downScaleFactor, R.attr.blur_FilterColor, R.attr.blur_radius, R.attr.blur_use_renderscript};
        public static final int PickerUI_autoDismiss = 2;
        public static final int PickerUI_backgroundColor = 0;
        public static final int PickerUI_blur = 7;
        public static final int PickerUI_blur_FilterColor = 9;
        public static final int PickerUI_blur_downScaleFactor = 8;
        public static final int PickerUI_blur_radius = 10;
        public static final int PickerUI_blur_use_renderscript = 11;
        public static final int PickerUI_entries = 4;
        public static final int PickerUI_itemsClickables = 3;
        public static final int PickerUI_linesCenterColor = 1;
        public static final int PickerUI_textCenterColor = 5;
        public static final int PickerUI_textNoCenterColor = 6;
    }
}
