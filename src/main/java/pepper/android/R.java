package pepper.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		public static final int font = 0x7f010000;
		public static final int slider = 0x7f010001;
		public static final int onCheckChanged = 0x7f010002;
		public static final int buttonStyleSlidingToggle = 0x7f010003;
	}
	public static final class color {
		public static final int background = 0x7f050000;
		public static final int background_odd = 0x7f050001;
		public static final int pepper__light__blue_gradient_inner = 0x7f050002;
		public static final int pepper__light__blue_gradient_outer = 0x7f050003;
		public static final int pepper__light_transparent__blue_gradient_inner = 0x7f050004;
		public static final int pepper__light_transparent__blue_gradient_outer = 0x7f050005;
		public static final int pepper__radio_button__light_featureless__text_color = 0x7f05000f;
		public static final int pepper__sliding_button__text_color = 0x7f050010;
	}
	public static final class drawable {
		public static final int empty = 0x7f020016;
		public static final int pepper__radio_button__light_featureless__background_left = 0x7f020075;
		public static final int pepper__radio_button__light_featureless__background_left_checked = 0x7f020076;
		public static final int pepper__radio_button__light_featureless__background_left_unchecked = 0x7f020077;
		public static final int pepper__radio_button__light_featureless__background_right = 0x7f020078;
		public static final int pepper__radio_button__light_featureless__background_right_checked = 0x7f020079;
		public static final int pepper__radio_button__light_featureless__background_right_unchecked = 0x7f02007a;
		public static final int pepper__radio_button__light_transparent_featureless__background_left = 0x7f02007b;
		public static final int pepper__radio_button__light_transparent_featureless__background_left_checked = 0x7f02007c;
		public static final int pepper__radio_button__light_transparent_featureless__background_left_unchecked = 0x7f02007d;
		public static final int pepper__radio_button__light_transparent_featureless__background_right = 0x7f02007e;
		public static final int pepper__radio_button__light_transparent_featureless__background_right_checked = 0x7f02007f;
		public static final int pepper__radio_button__light_transparent_featureless__background_right_unchecked = 0x7f020080;
		public static final int pepper__sliding_toggle_button__background = 0x7f020081;
		public static final int pepper__sliding_toggle_button__background_off = 0x7f020082;
		public static final int pepper__sliding_toggle_button__background_on = 0x7f020083;
		public static final int pepper__sliding_toggle_button__slider = 0x7f020084;
	}
	public static final class id {
		public static final int talvenex__waitfordata_progress = 0x7f0b01a2;
	}
	public static final class layout {
		public static final int preference__layout = 0x7f030030;
		public static final int preference__sub_app_link = 0x7f030031;
		public static final int wait_for_data = 0x7f03004b;
	}
	public static final class string {
		public static final int preference__category_logindata = 0x7f060000;
		public static final int preference__category_subapps = 0x7f060001;
		public static final int pepper__sliding_toggle_button__text_on_default = 0x7f060002;
		public static final int pepper__sliding_toggle_button__text_off_default = 0x7f060003;
		public static final int wait_for_data = 0x7f060004;
		public static final int pepper__errordialog_default_title = 0x7f060005;
		public static final int pepper__errordialog_default_message = 0x7f060006;
	}
	public static final class style {
		public static final int SlidingToggleButtonStyle = 0x7f070004;
		public static final int PepperTheme = 0x7f070005;
		public static final int PepperTheme_Light = 0x7f070006;
		public static final int PepperTheme_NoTitleBar = 0x7f070007;
		public static final int PepperTheme_Light_NoTitleBar = 0x7f070008;
		public static final int pepper__radio_button__light_featureless__left = 0x7f070000;
		public static final int pepper__radio_button__light_featureless__right = 0x7f070001;
		public static final int pepper__radio_button__light_transparent_featureless__left = 0x7f070002;
		public static final int pepper__radio_button__light_transparent_featureless__right = 0x7f070003;
	}
	public static final class styleable {
		public static final int[] SlidingToggleButton = { 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x01010124, 0x01010125, 0x7f010001, 0x7f010002 };
		public static final int SlidingToggleButton_android_padding = 0;
		public static final int SlidingToggleButton_android_paddingLeft = 1;
		public static final int SlidingToggleButton_android_paddingTop = 2;
		public static final int SlidingToggleButton_android_paddingRight = 3;
		public static final int SlidingToggleButton_android_paddingBottom = 4;
		public static final int SlidingToggleButton_android_textOn = 5;
		public static final int SlidingToggleButton_android_textOff = 6;
		public static final int SlidingToggleButton_slider = 7;
		public static final int SlidingToggleButton_onCheckChanged = 8;
	};
}
