package com.android.volley;

public final class R {
	private R() {}
	
	public static final class string {
		private string() {}
        public static final int auth_failed      = 2131689517;
        public static final int generic_error    = 2131689548;
        public static final int generic_server_down = 2131689549;
        public static final int generic_server_timeout = 2131689550;
        public static final int no_internet      = 2131689566;
        public static final int no_network_connection = 2131689567;
        public static final int parsing_failed = 2131689570;

    }
	
	public static final class dimen {
		private dimen() {}
		
		public static final int photo_preview_size	 = 2131165399;
		
		public static final int photo_crop_stroke_width = 2131165397;
		
		public static final int photo_crop_width = 2131165398;
	}
	
	public static final class color {
		private color() {}
		
		public static final int photo_crop_dim_color = 2131099948;
		
		public static final int photo_crop_highlight_color = 2131099949;
		
		public static final int solid_black = 2131099967;
	}
}
