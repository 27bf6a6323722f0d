/*
 * Holds a fixed table of named int constants in package app.resources and nothing else: no
 * methods, no instance state and no static initializer work. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it, and a changed
 * value reaches those readers only when they are recompiled. Values rise strictly in declaration
 * order but are not contiguous. Every value here sits below every value in Drawables (2131166200
 * against 2131230727), so no number appears in both classes.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. Its 117 fields are all public static final int and
 * are read directly as Dimens.name, with no instance needed.
 */
public final class Dimens {

    /**
     * First of a run of 78 constants, ending at abc_text_size_title_material_toolbar, whose values
     * step by exactly one: from 2131165844 here up to 2131165921 at the end, a span of 77. Adding
     * 1 to a value lands on the next member in order, but only inside this run.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;

    public static final int abc_action_bar_content_inset_with_nav = 2131165845;

    public static final int abc_action_bar_default_height_material = 2131165846;

    public static final int abc_action_bar_default_padding_end_material = 2131165847;

    public static final int abc_action_bar_default_padding_start_material = 2131165848;

    public static final int abc_action_bar_elevation_material = 2131165849;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;

    public static final int abc_action_bar_stacked_max_height = 2131165853;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;

    public static final int abc_action_button_min_height_material = 2131165857;

    public static final int abc_action_button_min_width_material = 2131165858;

    public static final int abc_action_button_min_width_overflow_material = 2131165859;

    public static final int abc_alert_dialog_button_bar_height = 2131165860;

    public static final int abc_alert_dialog_button_dimen = 2131165861;

    public static final int abc_button_inset_horizontal_material = 2131165862;

    public static final int abc_button_inset_vertical_material = 2131165863;

    public static final int abc_button_padding_horizontal_material = 2131165864;

    public static final int abc_button_padding_vertical_material = 2131165865;

    /**
     * Like its neighbours this is a plain constant expression, so it is legal as a switch case
     * label. Because no two values in this class match, a switch that lists any of them has no
     * duplicate labels.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;

    public static final int abc_config_prefDialogWidth = 2131165867;

    public static final int abc_control_corner_material = 2131165868;

    public static final int abc_control_inset_material = 2131165869;

    public static final int abc_control_padding_material = 2131165870;

    public static final int abc_dialog_corner_radius_material = 2131165871;

    public static final int abc_dialog_fixed_height_major = 2131165872;

    public static final int abc_dialog_fixed_height_minor = 2131165873;

    public static final int abc_dialog_fixed_width_major = 2131165874;

    public static final int abc_dialog_fixed_width_minor = 2131165875;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;

    public static final int abc_dialog_list_padding_top_no_title = 2131165877;

    public static final int abc_dialog_min_width_major = 2131165878;

    public static final int abc_dialog_min_width_minor = 2131165879;

    public static final int abc_dialog_padding_material = 2131165880;

    public static final int abc_dialog_padding_top_material = 2131165881;

    public static final int abc_dialog_title_divider_material = 2131165882;

    public static final int abc_disabled_alpha_material_dark = 2131165883;

    public static final int abc_disabled_alpha_material_light = 2131165884;

    public static final int abc_dropdownitem_icon_width = 2131165885;

    public static final int abc_dropdownitem_text_padding_left = 2131165886;

    public static final int abc_dropdownitem_text_padding_right = 2131165887;

    public static final int abc_edit_text_inset_bottom_material = 2131165888;

    public static final int abc_edit_text_inset_horizontal_material = 2131165889;

    public static final int abc_edit_text_inset_top_material = 2131165890;

    public static final int abc_floating_window_z = 2131165891;

    public static final int abc_list_item_height_large_material = 2131165892;

    public static final int abc_list_item_height_material = 2131165893;

    public static final int abc_list_item_height_small_material = 2131165894;

    public static final int abc_list_item_padding_horizontal_material = 2131165895;

    public static final int abc_panel_menu_list_width = 2131165896;

    public static final int abc_progress_bar_height_material = 2131165897;

    public static final int abc_search_view_preferred_height = 2131165898;

    public static final int abc_search_view_preferred_width = 2131165899;

    public static final int abc_seekbar_track_background_height_material = 2131165900;

    public static final int abc_seekbar_track_progress_height_material = 2131165901;

    public static final int abc_select_dialog_padding_start_material = 2131165902;

    public static final int abc_switch_padding = 2131165903;

    /**
     * The abc_text_size_ names hold 18 consecutive values, 2131165904 through 2131165921. Digits
     * inside names such as body_1 or display_4 have no arithmetic tie to the value: display_1 is
     * 2131165908 and display_4 is 2131165911.
     */
    public static final int abc_text_size_body_1_material = 2131165904;

    public static final int abc_text_size_body_2_material = 2131165905;

    public static final int abc_text_size_button_material = 2131165906;

    public static final int abc_text_size_caption_material = 2131165907;

    public static final int abc_text_size_display_1_material = 2131165908;

    public static final int abc_text_size_display_2_material = 2131165909;

    public static final int abc_text_size_display_3_material = 2131165910;

    public static final int abc_text_size_display_4_material = 2131165911;

    public static final int abc_text_size_headline_material = 2131165912;

    public static final int abc_text_size_large_material = 2131165913;

    public static final int abc_text_size_medium_material = 2131165914;

    public static final int abc_text_size_menu_header_material = 2131165915;

    public static final int abc_text_size_menu_material = 2131165916;

    public static final int abc_text_size_small_material = 2131165917;

    public static final int abc_text_size_subhead_material = 2131165918;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;

    public static final int abc_text_size_title_material = 2131165920;

    public static final int abc_text_size_title_material_toolbar = 2131165921;

    /**
     * The sequence skips here. The previous constant is 2131165921 and this one is 2131165935, a
     * gap of 14, so 2131165922 matches no field. The compat_ names then run consecutively to
     * 2131165941.
     */
    public static final int compat_button_inset_horizontal_material = 2131165935;

    public static final int compat_button_inset_vertical_material = 2131165936;

    public static final int compat_button_padding_horizontal_material = 2131165937;

    public static final int compat_button_padding_vertical_material = 2131165938;

    public static final int compat_control_corner_material = 2131165939;

    public static final int compat_notification_large_icon_max_height = 2131165940;

    public static final int compat_notification_large_icon_max_width = 2131165941;

    /**
     * Another jump, from 2131165941 to 2131165990. This pair and the following run are separate
     * blocks, and only the declared value links a name to its number.
     */
    public static final int disabled_alpha_material_dark = 2131165990;

    public static final int disabled_alpha_material_light = 2131165991;

    /**
     * Seven consecutive values run from 2131165998 to 2131166004. The step from 2131165999 to
     * 2131166000 is an ordinary increment of one, not the start of a new block.
     */
    public static final int highlight_alpha_material_colored = 2131165998;

    public static final int highlight_alpha_material_dark = 2131165999;

    public static final int highlight_alpha_material_light = 2131166000;

    public static final int hint_alpha_material_dark = 2131166001;

    public static final int hint_alpha_material_light = 2131166002;

    public static final int hint_pressed_alpha_material_dark = 2131166003;

    public static final int hint_pressed_alpha_material_light = 2131166004;

    /**
     * The notification_ names hold 15 consecutive values, 2131166170 through 2131166184, after a
     * gap of 166 from 2131166004.
     */
    public static final int notification_action_icon_size = 2131166170;

    public static final int notification_action_text_size = 2131166171;

    public static final int notification_big_circle_margin = 2131166172;

    public static final int notification_content_margin_start = 2131166173;

    public static final int notification_large_icon_height = 2131166174;

    public static final int notification_large_icon_width = 2131166175;

    public static final int notification_main_column_padding_top = 2131166176;

    public static final int notification_media_narrow_margin = 2131166177;

    public static final int notification_right_icon_size = 2131166178;

    public static final int notification_right_side_padding_top = 2131166179;

    public static final int notification_small_icon_background_padding = 2131166180;

    public static final int notification_small_icon_size_as_large = 2131166181;

    public static final int notification_subtext_size = 2131166182;

    public static final int notification_top_pad = 2131166183;

    public static final int notification_top_pad_large_text = 2131166184;

    /**
     * The eight tooltip_ constants run from 2131166193 to 2131166200, after a gap of 9 from
     * 2131166184.
     */
    public static final int tooltip_corner_radius = 2131166193;

    public static final int tooltip_horizontal_padding = 2131166194;

    public static final int tooltip_margin = 2131166195;

    public static final int tooltip_precise_anchor_extra_offset = 2131166196;

    public static final int tooltip_precise_anchor_threshold = 2131166197;

    public static final int tooltip_vertical_padding = 2131166198;

    public static final int tooltip_y_offset_non_touch = 2131166199;

    /**
     * Largest value in the class. It is positive and 16317447 below Integer.MAX_VALUE, so it fits
     * in an int without wrapping and compares correctly with plain < and >.
     */
    public static final int tooltip_y_offset_touch = 2131166200;

}
