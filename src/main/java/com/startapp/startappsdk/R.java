package com.startapp.startappsdk;

public final class R {
	private R() {}
	
	public static final class drawable {
		public static int io_start_info = 2131231228;

		private drawable() {}
	}
	
	public static final class id {
	    public static int io_start_banner_description = 2131362180;
	    public static int io_start_banner_download = 2131362181;
	    public static int io_start_banner_photo = 2131362182;
	    public static int io_start_banner_rating = 2131362183;
	    public static int io_start_banner_title = 2131362184;
	    public static int io_start_fullscreen_info = 2131362185;
	    public static int io_start_fullscreen_main = 2131362186;
	    public static int io_start_list3d_close = 2131362187;
	    public static int io_start_list3d_description = 2131362188;
	    public static int io_start_list3d_download = 2131362189;
	    public static int io_start_list3d_photo = 2131362190;
	    public static int io_start_list3d_rating = 2131362191;
	    public static int io_start_list3d_title = 2131362192;
	    public static int io_start_navigation_bar = 2131362193;
	    public static int io_start_navigation_bar_back = 2131362194;
	    public static int io_start_navigation_bar_close = 2131362195;
	    public static int io_start_navigation_bar_external = 2131362196;
	    public static int io_start_navigation_bar_forward = 2131362197;
	    public static int io_start_navigation_bar_progress = 2131362198;
	    public static int io_start_navigation_bar_title = 2131362199;
	    public static int io_start_navigation_bar_title_url = 2131362200;
	    public static int io_start_video_main = 2131362201;
	    public static int io_start_video_view = 2131362202;

	    private id() {}
	}
}
