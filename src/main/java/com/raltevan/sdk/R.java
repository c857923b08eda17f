package com.raltevan.sdk;

public final class R {
    private R() {}

    public static final class drawable {
    private drawable() {}
     public static final int axisbank = 0x7f08009b;
     public static final int ic_launcher = 0x7f08023c;
     public static final int ic_progressing = 0x7f080285;
     public static final int payswiff = 0x7f080337;
     public static final int rblbank = 0x7f08037b;
    }
	 public static final class raw {
	     public	 static final int beep = 0x7f0f0000;
		 public	 static final int click1 = 0x7f0f0001;
		 private	 raw() {}
	  }

    public static final class string {
        public static final int app_name = 0x7f100029;

        private string() {}

		public static final int app_name_config = 0x7f10002a;
    }


    public static final class style {
        public static final int AppBaseTheme = 0x7f110011;
        public static final int AppTheme = 0x7f110016;
        public static final int TransparentProgressDialog = 0x7f110215;
        private style() {}
    }

}
