package capacitor.cordova.android.plugins;

public final class R {
	private R() { }

	public static final class anim {
		private anim() { }

		public static int slide_in_left = 2130771993;
		public static int slide_in_right = 2130771994;
		public static int slide_out_left = 2130771995;
		public static int slide_out_right = 2130771996;
	}

	public static final class drawable {
		private drawable() { }

		public static int ic_action_next_item = 2131165325;
		public static int ic_action_previous_item = 2131165326;
		public static int ic_action_remove = 2131165327;
	}

	public static final class xml {
		private xml() { }

		public static int camera_provider_paths = 2131820545;
		public static int localnotification_provider_paths = 2131820551;
		public static int sharing_paths = 2131820557;
	}
}
