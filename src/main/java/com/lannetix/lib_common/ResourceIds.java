/*
 * Holds int resource ids as compile-time constants, grouped by resource type into LayoutIds,
 * ViewIds and AnimIds. DataBinderMapperImpl keys its layout lookups on three of the LayoutIds
 * values, so those values must equal the ids its callers pass in. Each one is a static final int
 * with a literal initializer, so it is inlined into every class that reads it, and a changed value
 * reaches those classes only when they are recompiled.
 */
package com.lannetix.lib_common;

/**
 * @ClassName ResourceIds
 */
public final class ResourceIds {
    /**
     * Layout ids, listed in ascending value order with gaps. Every value is positive, so none can
     * be confused with the 0 that DataBinderMapperImpl.getLayoutId returns for an unknown tag.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        public static final int abc_tooltip = 2131427354;
        /**
         * activity_base, common_error_view and common_loading_view are the keys of
         * DataBinderMapperImpl.layoutIds (case indexes 1, 2 and 3) and the values of its
         * LayoutTags map. Renaming one breaks that class's compilation, and a value that differs
         * from the id its callers pass makes getDataBinder return null for that layout.
         */
        public static final int activity_base = 2131427355;
        /**
         * DataBinderMapperImpl binds this layout to ButtonTextBindingImpl, but only when the root
         * view's tag equals layout/common_error_view_0.
         */
        public static final int common_error_view = 2131427367;
        public static final int common_loading_layout = 2131427368;
        /**
         * DataBinderMapperImpl binds this one to LoadingBindingImpl. common_loading_layout just
         * above has no entry there, so getDataBinder returns null for it.
         */
        public static final int common_loading_view = 2131427369;
        public static final int design_bottom_navigation_item = 2131427372;
        public static final int design_bottom_sheet_dialog = 2131427373;
        public static final int design_layout_snackbar = 2131427374;
        public static final int design_layout_snackbar_include = 2131427375;
        public static final int design_layout_tab_icon = 2131427376;
        public static final int design_layout_tab_text = 2131427377;
        /**
         * A constant named design_menu_item_action_area also exists in ViewIds with a different
         * value. The two are separate constants, so refer to each through its enclosing class.
         */
        public static final int design_menu_item_action_area = 2131427378;
        public static final int design_navigation_item = 2131427379;
        public static final int design_navigation_item_header = 2131427380;
        public static final int design_navigation_item_separator = 2131427381;
        public static final int design_navigation_item_subheader = 2131427382;
        public static final int design_navigation_menu = 2131427383;
        public static final int design_navigation_menu_item = 2131427384;
        public static final int design_text_input_password_icon = 2131427385;
        public static final int notification_action = 2131427405;
        public static final int notification_action_tombstone = 2131427406;
        public static final int notification_media_action = 2131427407;
        public static final int notification_media_cancel_action = 2131427408;
        public static final int notification_template_big_media = 2131427409;
        public static final int notification_template_big_media_custom = 2131427410;
        public static final int notification_template_big_media_narrow = 2131427411;
        public static final int notification_template_big_media_narrow_custom = 2131427412;
        public static final int notification_template_custom_big = 2131427413;
        public static final int notification_template_icon_group = 2131427414;
        public static final int notification_template_lines_media = 2131427415;
        public static final int notification_template_media = 2131427416;
        public static final int notification_template_media_custom = 2131427417;
        public static final int notification_template_part_chronometer = 2131427418;
        public static final int notification_template_part_time = 2131427419;
        public static final int select_dialog_item_material = 2131427433;
        public static final int select_dialog_multichoice_material = 2131427434;
        public static final int select_dialog_singlechoice_material = 2131427435;
        public static final int support_simple_spinner_dropdown_item = 2131427436;
        public static final int swipeback_layout = 2131427437;
    }
    /**
     * View ids, listed in ascending value order with gaps like LayoutIds. The whole range lies
     * below the lowest LayoutIds value, so no view id equals a layout id here.
     */
    public static final class ViewIds {
        /**
         * An int id named LinearLayout, unrelated to the widget class of the same simple name.
         */
        public static final int LinearLayout = 2131296259;
        public static final int action0 = 2131296263;
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        public static final int action_container = 2131296271;
        public static final int action_context_bar = 2131296272;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_menu_divider = 2131296275;
        public static final int action_menu_presenter = 2131296276;
        public static final int action_mode_bar = 2131296277;
        public static final int action_mode_bar_stub = 2131296278;
        public static final int action_mode_close_button = 2131296279;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int activity_chooser_view_content = 2131296282;
        public static final int add = 2131296283;
        public static final int alertTitle = 2131296284;
        public static final int all = 2131296285;
        public static final int always = 2131296286;
        public static final int appContent = 2131296289;
        public static final int async = 2131296292;
        public static final int auto = 2131296293;
        public static final int barrier = 2131296294;
        public static final int beginning = 2131296295;
        public static final int blocking = 2131296296;
        public static final int bottom = 2131296297;
        public static final int buttonPanel = 2131296308;
        public static final int cancel_action = 2131296310;
        public static final int center = 2131296311;
        public static final int chains = 2131296314;
        public static final int checkbox = 2131296315;
        public static final int chronometer = 2131296317;
        public static final int collapseActionView = 2131296320;
        public static final int common_error_btn_refresh = 2131296325;
        public static final int common_error_text_des = 2131296326;
        public static final int common_state_view_error_view = 2131296327;
        public static final int common_state_view_host = 2131296328;
        public static final int common_state_view_progress_view = 2131296329;
        public static final int container = 2131296330;
        public static final int contentPanel = 2131296331;
        public static final int coordinator = 2131296333;
        public static final int custom = 2131296336;
        public static final int customPanel = 2131296337;
        public static final int dataBinding = 2131296338;
        public static final int decor_content_parent = 2131296339;
        public static final int default_activity_button = 2131296340;
        public static final int design_bottom_sheet = 2131296341;
        /**
         * This is the view-id counterpart of LayoutIds.design_menu_item_action_area, and its value
         * differs from that one.
         */
        public static final int design_menu_item_action_area = 2131296342;
        public static final int design_menu_item_action_area_stub = 2131296343;
        public static final int design_menu_item_text = 2131296344;
        public static final int design_navigation_view = 2131296345;
        public static final int dimensions = 2131296348;
        public static final int direct = 2131296349;
        public static final int disableHome = 2131296350;
        public static final int edit_query = 2131296352;
        public static final int end = 2131296358;
        public static final int end_padder = 2131296359;
        public static final int expand_activities_button = 2131296384;
        public static final int expanded_menu = 2131296385;
        public static final int fill = 2131296386;
        public static final int fixed = 2131296390;
        public static final int forever = 2131296393;
        public static final int ghost_view = 2131296394;
        public static final int gone = 2131296395;
        public static final int home = 2131296410;
        public static final int homeAsUp = 2131296411;
        public static final int icon = 2131296413;
        public static final int icon_group = 2131296414;
        public static final int ifRoom = 2131296415;
        public static final int image = 2131296416;
        public static final int info = 2131296418;
        public static final int invisible = 2131296419;
        public static final int italic = 2131296420;
        public static final int item_touch_helper_previous_elevation = 2131296431;
        public static final int largeLabel = 2131296433;
        public static final int left = 2131296442;
        public static final int line1 = 2131296444;
        public static final int line3 = 2131296445;
        public static final int listMode = 2131296446;
        public static final int list_item = 2131296447;
        public static final int list_item_click_tag_id = 2131296448;
        public static final int list_item_tag = 2131296449;
        public static final int masked = 2131296456;
        public static final int media_actions = 2131296457;
        public static final int message = 2131296458;
        public static final int middle = 2131296459;
        public static final int mini = 2131296460;
        public static final int multiply = 2131296462;
        public static final int navigation_header_container = 2131296463;
        public static final int never = 2131296464;
        public static final int none = 2131296465;
        public static final int normal = 2131296466;
        public static final int notification_background = 2131296467;
        public static final int notification_main_column = 2131296468;
        public static final int notification_main_column_container = 2131296469;
        public static final int onAttachStateChangeListener = 2131296472;
        public static final int onDateChanged = 2131296473;
        public static final int packed = 2131296475;
        public static final int parallax = 2131296476;
        public static final int parent = 2131296477;
        public static final int parentPanel = 2131296478;
        public static final int parent_matrix = 2131296479;
        public static final int percent = 2131296481;
        public static final int pin = 2131296482;
        public static final int progressBar1 = 2131296483;
        public static final int progress_circular = 2131296484;
        public static final int progress_horizontal = 2131296485;
        public static final int radio = 2131296498;
        public static final int right = 2131296501;
        public static final int right_icon = 2131296502;
        public static final int right_side = 2131296503;
        public static final int save_image_matrix = 2131296509;
        public static final int save_non_transition_alpha = 2131296510;
        public static final int save_scale_type = 2131296511;
        public static final int screen = 2131296512;
        public static final int scrollIndicatorDown = 2131296514;
        public static final int scrollIndicatorUp = 2131296515;
        public static final int scrollView = 2131296516;
        public static final int scrollable = 2131296517;
        public static final int search_badge = 2131296518;
        public static final int search_bar = 2131296519;
        public static final int search_button = 2131296520;
        public static final int search_close_btn = 2131296521;
        public static final int search_edit_frame = 2131296522;
        public static final int search_go_btn = 2131296523;
        public static final int search_mag_icon = 2131296524;
        public static final int search_plate = 2131296525;
        public static final int search_src_text = 2131296526;
        public static final int search_voice_btn = 2131296527;
        public static final int select_dialog_listview = 2131296528;
        public static final int shortcut = 2131296529;
        public static final int showCustom = 2131296530;
        public static final int showHome = 2131296531;
        public static final int showTitle = 2131296532;
        public static final int smallLabel = 2131296534;
        public static final int snackbar_action = 2131296535;
        public static final int snackbar_text = 2131296536;
        public static final int spacer = 2131296538;
        public static final int split_action_bar = 2131296540;
        public static final int spread = 2131296541;
        public static final int spread_inside = 2131296542;
        public static final int src_atop = 2131296543;
        public static final int src_in = 2131296544;
        public static final int src_over = 2131296545;
        public static final int standard = 2131296546;
        public static final int start = 2131296547;
        public static final int status_bar_latest_event_content = 2131296548;
        public static final int statusbar_view = 2131296550;
        public static final int submenuarrow = 2131296552;
        public static final int submit_area = 2131296553;
        public static final int swipe = 2131296555;
        public static final int tabMode = 2131296557;
        public static final int tag_transition_group = 2131296559;
        public static final int text = 2131296560;
        public static final int text2 = 2131296561;
        public static final int textSpacerNoButtons = 2131296562;
        public static final int textSpacerNoTitle = 2131296563;
        public static final int textWatcher = 2131296564;
        public static final int text_input_password_toggle = 2131296565;
        public static final int textinput_counter = 2131296566;
        public static final int textinput_error = 2131296567;
        public static final int time = 2131296569;
        public static final int title = 2131296570;
        public static final int titleDividerNoCustom = 2131296571;
        public static final int title_template = 2131296572;
        public static final int top = 2131296573;
        public static final int topPanel = 2131296574;
        public static final int touch_outside = 2131296575;
        public static final int transition_current_scene = 2131296576;
        public static final int transition_layout_save = 2131296577;
        public static final int transition_position = 2131296578;
        public static final int transition_scene_layoutid_cache = 2131296579;
        public static final int transition_transform = 2131296580;
        public static final int translucent_view = 2131296581;
        public static final int tv = 2131296582;
        public static final int uniform = 2131296592;
        public static final int up = 2131296593;
        public static final int useLogo = 2131296594;
        public static final int view_offset_helper = 2131296596;
        public static final int visible = 2131296597;
        public static final int withText = 2131296599;
        public static final int wrap = 2131296600;
        public static final int wrap_content = 2131296601;
    }
    /**
     * Animation ids, also in ascending value order. Their values lie below every ViewIds and
     * LayoutIds value, so AnimIds, ViewIds and LayoutIds occupy three separate ranges and no id
     * appears in two groups.
     */
    public static final class AnimIds {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int common_decelerate_factor_interpolator = 2130771980;
        public static final int design_bottom_sheet_slide_in = 2130771983;
        public static final int design_bottom_sheet_slide_out = 2130771984;
        public static final int design_snackbar_in = 2130771985;
        public static final int design_snackbar_out = 2130771986;
        public static final int slide_in_left = 2130772001;
        public static final int slide_out_right = 2130772004;
    }
}
