/*
 * Names five integer resources with the consecutive ids 2131492864 to 2131492868, so code can look
 * each one up by name instead of by raw number.
 */
package com.solbedor.jiaolian.app;

public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131492864;
    public static final int default_title_indicator_footer_indicator_style = 2131492865;
    public static final int default_title_indicator_line_position = 2131492866;
    public static final int default_underline_indicator_fade_delay = 2131492867;
    public static final int default_underline_indicator_fade_length = 2131492868;
}
