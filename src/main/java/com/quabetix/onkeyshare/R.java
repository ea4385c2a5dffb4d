package com.quabetix.onkeyshare;

/**
 * Wrapper class for the application resources
 */
public final class R {

	
	public static final class string {

		public static final int app_btn1 = 0x7f080285;
		public static final int app_btn2 = 0x7f080286;
		public static final int app_btn3 = 0x7f080287;
		public static final int app_btn4 = 0x7f080288;
		public static final int app_derect_share = 0x7f080289;
		public static final int app_name = 0x7f080237;
		public static final int ssdk_alipay = 0x7f08000f;
		public static final int ssdk_alipay_client_inavailable = 0x7f080010;
		public static final int ssdk_alipaymoments = 0x7f080011;
		public static final int ssdk_bluetooth = 0x7f080012;
		public static final int ssdk_douban = 0x7f080013;
		public static final int ssdk_dropbox = 0x7f080014;
		public static final int ssdk_email = 0x7f080015;
		public static final int ssdk_evernote = 0x7f080016;
		public static final int ssdk_facebook = 0x7f080017;
		public static final int ssdk_facebookmessenger = 0x7f080018;
		public static final int ssdk_facebookmessenger_client_inavailable = 0x7f080019;
		public static final int ssdk_flickr = 0x7f08001a;
		public static final int ssdk_foursquare = 0x7f08001b;
		public static final int ssdk_google_plus_client_inavailable = 0x7f08001c;
		public static final int ssdk_googleplus = 0x7f08001d;
		public static final int ssdk_instagram = 0x7f08001e;
		public static final int ssdk_instagram_client_inavailable = 0x7f08001f;
		public static final int ssdk_instapager_email_or_password_incorrect = 0x7f080020;
		public static final int ssdk_instapager_login_html = 0x7f08034d;
		public static final int ssdk_instapaper = 0x7f080021;
		public static final int ssdk_instapaper_email = 0x7f080022;
		public static final int ssdk_instapaper_login = 0x7f080023;
		public static final int ssdk_instapaper_logining = 0x7f080024;
		public static final int ssdk_instapaper_pwd = 0x7f080025;
		public static final int ssdk_kaixin = 0x7f080026;
		public static final int ssdk_kakaostory = 0x7f080027;
		public static final int ssdk_kakaostory_client_inavailable = 0x7f080028;
		public static final int ssdk_kakaotalk = 0x7f080029;
		public static final int ssdk_kakaotalk_client_inavailable = 0x7f08002a;
		public static final int ssdk_laiwang = 0x7f08002b;
		public static final int ssdk_laiwang_client_inavailable = 0x7f08002c;
		public static final int ssdk_laiwangmoments = 0x7f08002d;
		public static final int ssdk_line = 0x7f08002e;
		public static final int ssdk_line_client_inavailable = 0x7f08002f;
		public static final int ssdk_linkedin = 0x7f080030;
		public static final int ssdk_mingdao = 0x7f080031;
		public static final int ssdk_mingdao_share_content = 0x7f080032;
		public static final int ssdk_neteasemicroblog = 0x7f080033;
		public static final int ssdk_oks_cancel = 0x7f080034;
		public static final int ssdk_oks_confirm = 0x7f080035;
		public static final int ssdk_oks_contacts = 0x7f080036;
		public static final int ssdk_oks_multi_share = 0x7f080037;
		public static final int ssdk_oks_pull_to_refresh = 0x7f080038;
		public static final int ssdk_oks_refreshing = 0x7f080039;
		public static final int ssdk_oks_release_to_refresh = 0x7f08003a;
		public static final int ssdk_oks_share = 0x7f08003b;
		public static final int ssdk_oks_share_canceled = 0x7f08003c;
		public static final int ssdk_oks_share_completed = 0x7f08003d;
		public static final int ssdk_oks_share_failed = 0x7f08003e;
		public static final int ssdk_oks_sharing = 0x7f08003f;
		public static final int ssdk_pinterest = 0x7f080040;
		public static final int ssdk_pinterest_client_inavailable = 0x7f080041;
		public static final int ssdk_plurk = 0x7f080042;
		public static final int ssdk_pocket = 0x7f080043;
		public static final int ssdk_qq = 0x7f080044;
		public static final int ssdk_qq_client_inavailable = 0x7f080045;
		public static final int ssdk_qzone = 0x7f080046;
		public static final int ssdk_renren = 0x7f080047;
		public static final int ssdk_share_to_facebook = 0x7f080048;
		public static final int ssdk_share_to_googleplus = 0x7f080049;
		public static final int ssdk_share_to_mingdao = 0x7f08004a;
		public static final int ssdk_share_to_qq = 0x7f08004b;
		public static final int ssdk_share_to_qzone = 0x7f08004c;
		public static final int ssdk_share_to_qzone_default = 0x7f08004d;
		public static final int ssdk_shortmessage = 0x7f08004e;
		public static final int ssdk_sinaweibo = 0x7f08004f;
		public static final int ssdk_sohumicroblog = 0x7f080050;
		public static final int ssdk_sohusuishenkan = 0x7f080051;
		public static final int ssdk_tencentweibo = 0x7f080052;
		public static final int ssdk_tumblr = 0x7f080053;
		public static final int ssdk_twitter = 0x7f080054;
		public static final int ssdk_use_login_button = 0x7f080055;
		public static final int ssdk_vkontakte = 0x7f080056;
		public static final int ssdk_website = 0x7f080057;
		public static final int ssdk_wechat = 0x7f080058;
		public static final int ssdk_wechat_client_inavailable = 0x7f080059;
		public static final int ssdk_wechatfavorite = 0x7f08005a;
		public static final int ssdk_wechatmoments = 0x7f08005b;
		public static final int ssdk_weibo_oauth_regiseter = 0x7f08005c;
		public static final int ssdk_weibo_upload_content = 0x7f08005d;
		public static final int ssdk_whatsapp = 0x7f08005e;
		public static final int ssdk_whatsapp_client_inavailable = 0x7f08005f;
		public static final int ssdk_yixin = 0x7f080060;
		public static final int ssdk_yixin_client_inavailable = 0x7f080061;
		public static final int ssdk_yixinmoments = 0x7f080062;
		public static final int ssdk_youdao = 0x7f080063;
	}
	public static final class layout {
		public static final int activity_derect_share = 0x7f040024;
		public static final int activity_main = 0x7f040033;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f0201cd;
		public static final int ssdk_auth_title_back = 0x7f0202b1;
		public static final int ssdk_back_arr = 0x7f0202b2;
		public static final int ssdk_logo = 0x7f0202b3;
		public static final int ssdk_oks_classic_alipay = 0x7f0202b4;
		public static final int ssdk_oks_classic_alipaymoments = 0x7f0202b5;
		public static final int ssdk_oks_classic_bluetooth = 0x7f0202b6;
		public static final int ssdk_oks_classic_check_checked = 0x7f0202b7;
		public static final int ssdk_oks_classic_check_default = 0x7f0202b8;
		public static final int ssdk_oks_classic_douban = 0x7f0202b9;
		public static final int ssdk_oks_classic_dropbox = 0x7f0202ba;
		public static final int ssdk_oks_classic_email = 0x7f0202bb;
		public static final int ssdk_oks_classic_evernote = 0x7f0202bc;
		public static final int ssdk_oks_classic_facebook = 0x7f0202bd;
		public static final int ssdk_oks_classic_facebookmessenger = 0x7f0202be;
		public static final int ssdk_oks_classic_flickr = 0x7f0202bf;
		public static final int ssdk_oks_classic_foursquare = 0x7f0202c0;
		public static final int ssdk_oks_classic_googleplus = 0x7f0202c1;
		public static final int ssdk_oks_classic_instagram = 0x7f0202c2;
		public static final int ssdk_oks_classic_instapaper = 0x7f0202c3;
		public static final int ssdk_oks_classic_kaixin = 0x7f0202c4;
		public static final int ssdk_oks_classic_kakaostory = 0x7f0202c5;
		public static final int ssdk_oks_classic_kakaotalk = 0x7f0202c6;
		public static final int ssdk_oks_classic_laiwang = 0x7f0202c7;
		public static final int ssdk_oks_classic_laiwangmoments = 0x7f0202c8;
		public static final int ssdk_oks_classic_line = 0x7f0202c9;
		public static final int ssdk_oks_classic_linkedin = 0x7f0202ca;
		public static final int ssdk_oks_classic_mingdao = 0x7f0202cb;
		public static final int ssdk_oks_classic_pinterest = 0x7f0202cc;
		public static final int ssdk_oks_classic_platform_cell_back = 0x7f0202cd;
		public static final int ssdk_oks_classic_pocket = 0x7f0202ce;
		public static final int ssdk_oks_classic_progressbar = 0x7f0202cf;
		public static final int ssdk_oks_classic_qq = 0x7f0202d0;
		public static final int ssdk_oks_classic_qzone = 0x7f0202d1;
		public static final int ssdk_oks_classic_renren = 0x7f0202d2;
		public static final int ssdk_oks_classic_shortmessage = 0x7f0202d3;
		public static final int ssdk_oks_classic_sinaweibo = 0x7f0202d4;
		public static final int ssdk_oks_classic_tencentweibo = 0x7f0202d5;
		public static final int ssdk_oks_classic_tumblr = 0x7f0202d6;
		public static final int ssdk_oks_classic_twitter = 0x7f0202d7;
		public static final int ssdk_oks_classic_vkontakte = 0x7f0202d8;
		public static final int ssdk_oks_classic_wechat = 0x7f0202d9;
		public static final int ssdk_oks_classic_wechatfavorite = 0x7f0202da;
		public static final int ssdk_oks_classic_wechatmoments = 0x7f0202db;
		public static final int ssdk_oks_classic_whatsapp = 0x7f0202dc;
		public static final int ssdk_oks_classic_yixin = 0x7f0202dd;
		public static final int ssdk_oks_classic_yixinmoments = 0x7f0202de;
		public static final int ssdk_oks_classic_youdao = 0x7f0202df;
		public static final int ssdk_oks_ptr_ptr = 0x7f0202e0;
		public static final int ssdk_title_div = 0x7f0202e1;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f020305;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f020306;
	}
	public static final class id {
		public static final int linearLayout1 = 0x7f0f009e;
	}

}
