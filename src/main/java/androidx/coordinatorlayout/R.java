package androidx.coordinatorlayout;

public final class R {
	private R() { }

	public static final class attr {
		private attr() { }

		public static int coordinatorLayoutStyle = 2130903155;
		public static int keylines = 2130903219;
		public static int layout_anchor = 2130903224;
		public static int layout_anchorGravity = 2130903225;
		public static int layout_behavior = 2130903226;
		public static int layout_dodgeInsetEdges = 2130903227;
		public static int layout_insetEdge = 2130903228;
		public static int layout_keyline = 2130903229;
		public static int statusBarBackground = 2130903304;
	}

	public static final class id {
		private id() { }

		public static int bottom = 2131230790;
		public static int end = 2131230854;
		public static int left = 2131230903;
		public static int none = 2131230914;
		public static int right = 2131230951;
		public static int start = 2131230981;
		public static int top = 2131231021;
	}

	public static final class style {
		private style() { }

		public static int Widget_Support_CoordinatorLayout = 2131689846;
	}

	public static final class styleable {
		private styleable() { }

		public static int[] CoordinatorLayout = {
			2130903219,
			2130903304
		};
		public static int CoordinatorLayout_keylines = 0;
		public static int CoordinatorLayout_statusBarBackground = 1;
		public static int[] CoordinatorLayout_Layout = {
			16842931,
			2130903224,
			2130903225,
			2130903226,
			2130903227,
			2130903228,
			2130903229
		};
		public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static int CoordinatorLayout_Layout_layout_anchor = 1;
		public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static int CoordinatorLayout_Layout_layout_behavior = 3;
		public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static int CoordinatorLayout_Layout_layout_keyline = 6;
	}
}
